/*
 * Holds one key and its index; BackEndApi.fetchKeys returns a list of these, and index stays 0
 * when the answer omits it.
 */
package com.drabevo.vsuite.android.core.api.dto;

public class FutureKeyDto {

    private int index;
    private String key;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
