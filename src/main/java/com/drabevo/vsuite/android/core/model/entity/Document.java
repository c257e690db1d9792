/*
 * Plain entity describing one captured file for upload: its owner, its kind, its status, when it
 * was made and changed, and the last response as text. The id, set by callers, is what
 * DocumentDaoImpl stores it under, since that store generates no ids.
 */
package com.drabevo.vsuite.android.core.model.entity;

import java.util.Date;

/**
 * A captured file waiting for upload: id is the file URI.
 */
public class Document extends Entity {

    private String displayName;
    private String ownerId;
    private String ownerName;
    private String type;
    /**
     * DocumentDaoImpl.getPending selects a document only when this equals the text PENDING_UPLOAD
     * exactly.
     */
    private String status;
    private Date created;
    private Date updated;
    /**
     * Kept as plain text, whatever its content.
     */
    private String lastResponse;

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

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Date getCreated() {
        return created;
    }

    public void setCreated(Date created) {
        this.created = created;
    }

    public Date getUpdated() {
        return updated;
    }

    public void setUpdated(Date updated) {
        this.updated = updated;
    }

    public String getLastResponse() {
        return lastResponse;
    }

    public void setLastResponse(String lastResponse) {
        this.lastResponse = lastResponse;
    }
}
