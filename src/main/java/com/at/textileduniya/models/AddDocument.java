package com.at.textileduniya.models;

/**
 * A file picked for upload with a defaulter report: its display name and local path.
 */
public class AddDocument {

    private String fileName;
    private String filePath;
    /**
     * True hides the row's delete icon.
     */
    private boolean header;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public boolean isHeader() {
        return header;
    }

    public void setHeader(boolean header) {
        this.header = header;
    }
}
