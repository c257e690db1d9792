/*
 * Shows the agent's transactions in a list. onCreate wires the list, the two text fields and the
 * pull-to-refresh layout, then starts the first load. load hands the view model's blocking load to
 * AsyncRunner; when it returns, show asks the view model to filter the loaded list by the current
 * search and date text and refills the adapter. Edits to either field call show again without
 * reloading, so the filter only sees what the last load kept. Tapping a row starts the manifest's
 * FlowActivity with that transaction's result flow as JSON.
 */
package com.drabevo.vsuite.android.agency.nbs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.drabevo.vsuite.android.agency.nbs.R;
import com.drabevo.vsuite.android.agency.nbs.view_model.TransactionLogViewModel;
import com.drabevo.vsuite.android.core.CoreApplication;
import com.drabevo.vsuite.android.core.api.dto.TransactionDto;
import com.drabevo.vsuite.android.core.util.AsyncRunner;
import com.drabevo.vsuite.android.core.util.JsonUtil;
import com.drabevo.vsuite.android.core.view.activity.CoreActivity;
import com.drabevo.vsuite.android.core.view.activity.FlowActivity;

import java.util.List;

/**
 * The agent's transactions, narrowed by a search text and a date; pull to load them again. A tap
 * opens the transaction's result, from where its receipts print again.
 */
public class TransactionLogActivity extends CoreActivity {

    private TransactionLogAdapter adapter;
    private EditText search;
    private EditText date;
    private SwipeRefreshLayout refresh;

    @Override
    public TransactionLogViewModel getViewModel() {
        return getViewModel(TransactionLogViewModel.class);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_transaction_log);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.transaction_log_title);
        // The adapter must exist before any load finishes, since show fills it.
        adapter = new TransactionLogAdapter(this);
        ListView list = findViewById(R.id.transactions_list_view);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the adapter's current, filtered rows, not the full loaded
                // list.
                TransactionDto transaction = adapter.getItem(position);
                // The flow activity class is looked up through CoreApplication, and the flow
                // travels as JSON in the PARAM extra.
                startActivity(new Intent(TransactionLogActivity.this, CoreApplication.getManifestActivity(FlowActivity.class))
                        .putExtra("PARAM", JsonUtil.toJson(getViewModel().resultFlow(transaction))));
            }
        });
        search = findViewById(R.id.search_edit_text);
        date = findViewById(R.id.date_edit_text);
        // Both fields share one watcher, and only afterTextChanged acts, so the list is filtered
        // again after every edit.
        TextWatcher narrow = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                show();
            }
        };
        search.addTextChangedListener(narrow);
        date.addTextChangedListener(narrow);
        refresh = findViewById(R.id.pull_to_refresh);
        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                load();
            }
        });
        // The first load runs only after search and date are assigned, because show reads both
        // fields.
        load();
    }

    private void load() {
        // Both the result and the exception handler clear the spinner, so it never stays on after
        // a failure.
        refresh.setRefreshing(true);
        AsyncRunner.builder().method(new AsyncRunner.RunHandler() {
            @Override
            public Object run() {
                // load blocks on the back end; it is given to AsyncRunner instead of being called
                // here directly.
                return getViewModel().load();
            }
        }).onResult(new AsyncRunner.ResultHandler() {
            @Override
            public void handle(Object result) {
                refresh.setRefreshing(false);
                // show ignores the result object and reads the view model's list, which load has
                // just replaced.
                show();
            }
        }).onException(new AsyncRunner.ExceptionHandler() {
            @Override
            public void handle(Exception e) {
                refresh.setRefreshing(false);
                // A failed load leaves the rows already shown in place.
                handleException(e);
            }
        }).run();
    }

    private void show() {
        List<TransactionDto> shown = getViewModel().filter(search.getText().toString(), date.getText().toString());
        // Clearing and then adding replaces every row; an empty filter result leaves an empty
        // list.
        adapter.clear();
        adapter.addAll(shown);
    }
}
