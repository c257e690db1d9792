/*
 * Holds the back end's answer to the document upload, which DocumentApi.postDocument parses into
 * this type; all five fields are plain strings that Jackson fills through the setters.
 */
package com.drabevo.vsuite.android.core.api.dto;

/**
 * A document upload: data is the base64 image.
 */
public class DocumentDto {

    private String id;
    private String data;
    private String displayName;
    private String ownerId;
    private String type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
