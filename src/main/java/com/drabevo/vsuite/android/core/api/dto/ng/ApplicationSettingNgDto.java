/*
 * Holds one setting as the NG back end returns it inside the app settings datum; value holds
 * whatever JSON value arrived, and ApiMapper turns these into ApplicationSettingDto.
 */
package com.drabevo.vsuite.android.core.api.dto.ng;

public class ApplicationSettingNgDto {

    private String applicationId;
    private String key;
    private Object value;

    public String getApplicationId() {
        return applicationId;
    }

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
