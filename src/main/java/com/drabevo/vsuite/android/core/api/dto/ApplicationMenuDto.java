/*
 * Holds the app menu with its id and timestamps, the menu itself being JSON text in data;
 * NgBackEndApi fills only id with the datum name and data with the serialized menu, leaving both
 * dates null.
 */
package com.drabevo.vsuite.android.core.api.dto;

import java.util.Date;

public class ApplicationMenuDto {

    private String id;
    private Date created;
    private Date updated;
    private String data;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
