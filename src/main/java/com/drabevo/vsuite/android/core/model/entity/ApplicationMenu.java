/*
 * Holds the received menu unparsed as a string in data, with created and updated timestamps set by
 * callers; decoding it into menu items is left to whoever reads data.
 */
package com.drabevo.vsuite.android.core.model.entity;

import java.util.Date;

/**
 * The main menu as received: data is the MenuItem JSON.
 */
public class ApplicationMenu extends Entity {

    private Date created;
    private Date updated;
    private String data;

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
