/*
 * Binds the generic DaoImpl to the Transaction entity class, passing true as its second
 * constructor argument.
 */
package com.drabevo.vsuite.android.agency.nbs.model.dao;

import com.drabevo.vsuite.android.agency.nbs.model.entity.Transaction;
import com.drabevo.vsuite.android.core.model.dao.DaoImpl;

public class TransactionDaoImpl extends DaoImpl<Transaction> implements TransactionDao {
    public TransactionDaoImpl() {
        super(Transaction.class, true);
    }
}
