package com.at.textileduniya.models;

/**
 * One gallery folder: its MediaStore bucket id and name, and the path of its latest image.
 */
public class AlbumBucket {

    private int bucketId;
    private String bucketName;
    private String lastBucketImageUrl;

    public int getBucketId() {
        return bucketId;
    }

    public void setBucketId(int bucketId) {
        this.bucketId = bucketId;
    }

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public String getLastBucketImageUrl() {
        return lastBucketImageUrl;
    }

    public void setLastBucketImageUrl(String lastBucketImageUrl) {
        this.lastBucketImageUrl = lastBucketImageUrl;
    }
}
