/*
 * Extends the generic store for documents with a lookup of those whose status equals
 * PENDING_UPLOAD.
 */
package com.drabevo.vsuite.android.core.model.dao;

import com.drabevo.vsuite.android.core.model.entity.Document;

import java.util.List;

public interface DocumentDao extends Dao<Document> {

    String PENDING_UPLOAD = "PENDING_UPLOAD";

    /**
     * Documents still waiting for upload.
     */
    List<Document> getPending();
}
