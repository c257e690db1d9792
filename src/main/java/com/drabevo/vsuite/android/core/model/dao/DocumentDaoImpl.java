/*
 * Document store whose ids come from callers and are never generated. getPending scans every
 * stored document in memory and keeps those marked PENDING_UPLOAD, in storage order.
 */
package com.drabevo.vsuite.android.core.model.dao;

import com.drabevo.vsuite.android.core.model.entity.Document;

import java.util.ArrayList;
import java.util.List;

public class DocumentDaoImpl extends DaoImpl<Document> implements DocumentDao {

    public DocumentDaoImpl() {
        super(Document.class, false);
    }

    @Override
    public List<Document> getPending() {
        List<Document> pending = new ArrayList<>();
        for (Document document : getAll()) {
            if (PENDING_UPLOAD.equals(document.getStatus())) {
                pending.add(document);
            }
        }
        return pending;
    }
}
