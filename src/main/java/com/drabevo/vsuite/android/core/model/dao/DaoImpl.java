/*
 * Persists entities as JSON text in one shared SQLite file, with one table per entity class named
 * after its simple class name. Each DaoImpl opens the file through its own SQLiteOpenHelper and
 * creates its table when it is constructed, so no schema lives in the helper callbacks. Reads go
 * through query, which decodes each row's JSON back into the entity class. Writes encode the whole
 * entity with JsonUtil and upsert it by id. DocumentDaoImpl builds its own lookup on top of
 * getAll.
 */
package com.drabevo.vsuite.android.core.model.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.drabevo.vsuite.android.core.CoreApplication;
import com.drabevo.vsuite.android.core.model.entity.Entity;
import com.drabevo.vsuite.android.core.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * SQLite storage: one table per entity class, a row per entity holding its id and its JSON.
 */
public class DaoImpl<T extends Entity> implements Dao<T> {

    private static final String DATABASE = "vsuite.db";

    private final Class<T> entityClass;
    private final boolean generateIds;
    private final String table;
    private final SQLiteOpenHelper helper;

    /**
     * generateIds: an entity saved without an id gets a new unique one.
     */
    public DaoImpl(Class<T> entityClass, boolean generateIds) {
        this.entityClass = entityClass;
        this.generateIds = generateIds;
        // Quoted, as a class name such as Transaction is an SQL keyword.
        this.table = "\"" + entityClass.getSimpleName() + "\"";
        // Version 1 with empty callbacks: the helper only opens the file, and the statement below
        // makes each table instead of onCreate.
        this.helper = new SQLiteOpenHelper(CoreApplication.context(), DATABASE, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        // Runs on every construction; IF NOT EXISTS makes repeats harmless and keeps rows saved
        // earlier.
        database().execSQL("CREATE TABLE IF NOT EXISTS " + table + " (id TEXT PRIMARY KEY, json TEXT NOT NULL)");
    }

    private SQLiteDatabase database() {
        return helper.getWritableDatabase();
    }

    @Override
    public T get(String id) {
        // id is the primary key, so the list holds at most one entity.
        List<T> found = query("id = ?", new String[]{id});
        return found.isEmpty() ? null : found.get(0);
    }

    @Override
    public List<T> getAll() {
        return query(null, null);
    }

    protected List<T> query(String selection, String[] selectionArgs) {
        List<T> result = new ArrayList<>();
        // Only the json column is read. Ordering by rowid returns rows in insertion order, and
        // because a replace deletes the old row and inserts a new one, a re-saved entity moves to
        // the end.
        try (Cursor cursor = database().query(table, new String[]{"json"}, selection, selectionArgs, null, null, "rowid")) {
            while (cursor.moveToNext()) {
                // A row whose JSON does not fit the class makes JsonUtil throw
                // IllegalArgumentException, which ends the whole query.
                result.add(JsonUtil.fromJson(cursor.getString(0), entityClass));
            }
        }
        return result;
    }

    @Override
    public void save(T entity) {
        // An existing id is kept, and with generateIds false a missing id stays missing.
        if (entity.getId() == null && generateIds) {
            entity.setId(UUID.randomUUID().toString());
        }
        ContentValues values = new ContentValues();
        values.put("id", entity.getId());
        values.put("json", JsonUtil.toJson(entity));
        // CONFLICT_REPLACE turns a save under an existing id into an overwrite, so save works as
        // an upsert.
        database().insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    @Override
    public void delete(String id) {
        database().delete(table, "id = ?", new String[]{id});
    }

    @Override
    public void deleteAll() {
        database().delete(table, null, null);
    }
}
