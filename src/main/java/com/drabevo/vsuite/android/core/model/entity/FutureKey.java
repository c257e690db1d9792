/*
 * Entity pairing a key string with an int index; the index reads 0 when never set.
 */
package com.drabevo.vsuite.android.core.model.entity;

/**
 * A device key received after verification.
 */
public class FutureKey extends Entity {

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
