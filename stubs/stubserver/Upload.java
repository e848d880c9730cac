// Stand-in for the app's server: one uploaded file part; only its names and size are kept.
package stubserver;

public class Upload {
    public final String field;
    public final String fileName;
    public final long size;

    public Upload(String field, String fileName, long size) {
        this.field = field;
        this.fileName = fileName;
        this.size = size;
    }
}
