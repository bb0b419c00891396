package app.media;

import com.valtevel.brasarex.dto.response.ResponseUploadFile;

/**
 * The result of one file upload: the server's record of the file (with the local source it came
 * from) and the type it was filed under. An image also carries its pixel size.
 */
public class ProfileRecord {

    private final String type;
    private final ResponseUploadFile uploadFile;
    private final int width;
    private final int height;

    public ProfileRecord(String type, ResponseUploadFile uploadFile, int width, int height) {
        this.type = type;
        this.uploadFile = uploadFile;
        this.width = width;
        this.height = height;
    }

    /**
     * The folder the file was filed under ("grouping", "headers", ...), or the upload type
     * ("image", "video", "document", "audio") when no folder was given.
     */
    public String getType() {
        return type;
    }

    public ResponseUploadFile getUploadFile() {
        return uploadFile;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
