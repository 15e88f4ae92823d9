// Part of the stand-in for the app's web service: one file part of a multipart request.
package stubserver;

public final class Upload {
    public final String field, fileName;
    public final byte[] data;

    Upload(String field, String fileName, byte[] data) {
        this.field = field;
        this.fileName = fileName;
        this.data = data;
    }
}
