// Stand-in for TakePhoto's TImage: one picture handed back, as a file on the device.
package org.devio.takephoto.model;

public class TImage {
    private final String originalPath;

    public TImage(String originalPath) {
        this.originalPath = originalPath;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    /** No compression is configured in this stand-in, so the compressed picture is the original file. */
    public String getCompressPath() {
        return originalPath;
    }
}
