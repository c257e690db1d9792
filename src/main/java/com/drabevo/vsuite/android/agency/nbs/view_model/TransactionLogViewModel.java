package com.drabevo.vsuite.android.agency.nbs.view_model;

import android.text.format.DateFormat;

import androidx.lifecycle.ViewModel;

import com.drabevo.vsuite.android.agency.nbs.model.dao.TransactionDao;
import com.drabevo.vsuite.android.agency.nbs.model.entity.Transaction;
import com.drabevo.vsuite.android.core.api.ApiException;
import com.drabevo.vsuite.android.core.api.BackEndApi;
import com.drabevo.vsuite.android.core.api.dto.ResponseCode;
import com.drabevo.vsuite.android.core.api.dto.TransactionDto;
import com.drabevo.vsuite.android.core.util.IocUtil;
import com.drabevo.vsuite.flow.model.flow.Flow;
import com.drabevo.vsuite.flow.util.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The agent's transactions: from the back end, kept on the device, and the kept ones when the
 * back end cannot be reached.
 */
public class TransactionLogViewModel extends ViewModel {

    private final TransactionDao transactionDao = IocUtil.inject(TransactionDao.class);
    private List<TransactionDto> transactions = new ArrayList<>();

    /**
     * Loads the transactions, newest first; blocks.
     */
    public List<TransactionDto> load() {
        List<TransactionDto> loaded = new ArrayList<>();
        try {
            for (TransactionDto dto : IocUtil.inject(BackEndApi.class).getTransactions()) {
                transactionDao.save(Util.getJacksonObjectMapper().convertValue(dto, Transaction.class));
                loaded.add(0, dto);
            }
        } catch (ApiException e) {
            if (e.getStatus() != 0) {
                throw e;
            }
            for (Transaction kept : transactionDao.getAll()) {
                loaded.add(0, Util.getJacksonObjectMapper().convertValue(kept, TransactionDto.class));
            }
        }
        transactions = loaded;
        return loaded;
    }

    /**
     * The loaded transactions whose text holds the search (ignoring case) and whose day is the
     * date (dd/MM/yyyy); an empty search or date does not narrow.
     */
    public List<TransactionDto> filter(String search, String date) {
        List<TransactionDto> shown = new ArrayList<>();
        String wanted = search.trim().toLowerCase(Locale.ROOT);
        for (TransactionDto transaction : transactions) {
            String text = (ResponseCode.getName(transaction.getResponseCode()) + " " + transaction.getDescription() + " "
                    + transaction.getAmount() + " " + transaction.getId() + " " + transaction.getAdditionalData()).toLowerCase(Locale.ROOT);
            String day = transaction.getCreated() == null ? "" : DateFormat.format("dd/MM/yyyy", transaction.getCreated()).toString();
            if (text.contains(wanted) && (date.trim().isEmpty() || day.equals(date.trim()))) {
                shown.add(transaction);
            }
        }
        return shown;
    }

    /**
     * The transaction as a flow showing its result form, with receipt buttons when it names a
     * receipt template.
     */
    public Flow resultFlow(TransactionDto transaction) {
        return new ResultFormFlow(transaction).create();
    }
}
