package com.drabevo.vsuite.android.core.model.entity;

/**
 * Base of what the DAOs keep: each entity is stored under its id.
 */
public abstract class Entity {

    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
