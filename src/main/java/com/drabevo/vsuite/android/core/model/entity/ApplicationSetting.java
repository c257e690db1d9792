/*
 * Holds one setting as text in value, under the name that serves as its inherited id, with created
 * and updated timestamps that callers set; nothing here parses or types the value.
 */
package com.drabevo.vsuite.android.core.model.entity;

import java.util.Date;

/**
 * A setting kept on the device, keyed by its name.
 */
public class ApplicationSetting extends Entity {

    private Date created;
    private Date updated;
    private String value;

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

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
