package com.drabevo.vsuite.flow.model.flow;

/**
 * Config of a DOCUMENT_PROPERTY_SETTER step: owner and status stamped on the flow's documents, including those captured later.
 */
public class DocumentPropertySetter {

    private Binding ownerId;
    private Binding ownerName;
    private String status;

    public Binding getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(Binding ownerId) {
        this.ownerId = ownerId;
    }

    public Binding getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(Binding ownerName) {
        this.ownerName = ownerName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
