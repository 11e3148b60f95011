/*
 * Holds one media reference from a schema: a file id and a category string, both public and also
 * reachable through getters and setters.
 */
package com.media.wenplayer.addon.obj;

public class SchemaMedia {
    public String fileId;
    public String catagory;

    public SchemaMedia() {
    }

    public SchemaMedia(String fileId, String catagory) {
        this.fileId = fileId;
        this.catagory = catagory;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getCatagory() {
        return catagory;
    }

    public void setCatagory(String catagory) {
        this.catagory = catagory;
    }


}
