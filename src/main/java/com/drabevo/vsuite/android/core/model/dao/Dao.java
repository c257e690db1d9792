package com.drabevo.vsuite.android.core.model.dao;

import java.util.List;

/**
 * Keeps entities of one type on the device, each under its id.
 */
public interface Dao<T> {

    /**
     * The entity of that id, or null.
     */
    T get(String id);

    /**
     * All kept entities, oldest first.
     */
    List<T> getAll();

    /**
     * Adds the entity, or replaces the one kept under its id.
     */
    void save(T entity);

    void delete(String id);

    void deleteAll();
}
