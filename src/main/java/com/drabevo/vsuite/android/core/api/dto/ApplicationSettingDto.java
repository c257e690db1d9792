/*
 * Holds one application setting as a key and a string value, with its id, app id and timestamps;
 * BackEndApi.getSettings parses a list of these directly, while NgBackEndApi gets them from
 * ApiMapper out of ApplicationSettingNgDto.
 */
package com.drabevo.vsuite.android.core.api.dto;

import java.util.Date;

public class ApplicationSettingDto {

    private String id;
    private String key;
    private String appId;
    private Date created;
    private Date updated;
    /**
     * A plain string here, whereas the NG form holds any JSON value.
     */
    private String value;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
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

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
