/*
 * Turns transaction records into rows of a list view. A row layout is inflated only when no
 * recycled view is offered, and its amount, description, result and timestamp fields are then
 * filled from the item at that position. The result shows the response code's name in green when
 * the code is approved, ignoring case, and in red for every other code.
 */
package com.drabevo.vsuite.android.agency.nbs.activity;

import android.content.Context;
import android.graphics.Color;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.drabevo.vsuite.android.agency.nbs.R;
import com.drabevo.vsuite.android.core.api.dto.ResponseCode;
import com.drabevo.vsuite.android.core.api.dto.TransactionDto;

import java.util.LinkedList;

public class TransactionLogAdapter extends ArrayAdapter<TransactionDto> {
	public TransactionLogAdapter(Context context) {
		// Starts with an empty list and passes 0 as the layout resource because getView inflates
		// its own row layout.
		super(context, 0, new LinkedList<TransactionDto>());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TransactionDto transaction = getItem(position);

		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.adapter_transaction_log, parent, false);
		}

		TextView amountText = convertView.findViewById(R.id.transaction_amount_text);
		TextView descriptionText = convertView.findViewById(R.id.transaction_description_text);
		TextView transactionResult = convertView.findViewById(R.id.transaction_result);
		TextView timestampText = convertView.findViewById(R.id.transaction_timestamp_text);

		// A null amount leaves the field blank; toPlainString makes a value such as 1E+3 show as
		// 1000.
		amountText.setText(transaction.getAmount() != null ? transaction.getAmount().toPlainString() : "");
		descriptionText.setText(transaction.getDescription());
		populateTransactionResult(transactionResult, transaction);
		populateTransactionTimestamp(timestampText, transaction);

		return convertView;
	}

	private void populateTransactionResult(TextView textView, TransactionDto transaction){
		String result = ResponseCode.getName(transaction.getResponseCode());
		textView.setText(result);
		if(transaction.getResponseCode().equalsIgnoreCase(ResponseCode.APPROVED))
			textView.setTextColor(Color.GREEN);
		else
			textView.setTextColor(Color.RED);
	}

	private void populateTransactionTimestamp(TextView timestampText, TransactionDto dto) {
		// Android DateFormat pattern: short weekday, two-digit day, short month name, four-digit
		// year, then unpadded 12-hour hour, minutes and an AM/PM marker with no space before it.
		String format = "E dd MMM yyyy h:mmaa";
		timestampText.setText(DateFormat.format(format, dto.getCreated()));
	}
}
