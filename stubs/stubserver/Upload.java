// Stand-in for the app's server: one uploaded file part, its names and its bytes.
package stubserver;

public class Upload {
    public final String field;
    public final String fileName;
    public final long size;
    public final byte[] bytes;

    public Upload(String field, String fileName, byte[] bytes) {
        this.field = field;
        this.fileName = fileName;
        this.size = bytes.length;
        this.bytes = bytes;
    }
}
