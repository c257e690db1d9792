/*
 * Declares data access for Transaction entities, adding nothing beyond the generic Dao.
 */
package com.drabevo.vsuite.android.agency.nbs.model.dao;

import com.drabevo.vsuite.android.agency.nbs.model.entity.Transaction;
import com.drabevo.vsuite.android.core.model.dao.Dao;

public interface TransactionDao extends Dao<Transaction> {
}
