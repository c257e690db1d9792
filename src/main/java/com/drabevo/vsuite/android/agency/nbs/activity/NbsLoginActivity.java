/*
 * Adapts the shared login screen for this agency build: device helper setup and service binding at
 * creation, a different reaction to the device verification reply, an OTP dialog that passes the
 * entered code to fetchKeys, and a PIN format hint whose visibility depends on whether the view
 * model already holds an msisdn. Setup failures during creation are only printed, so the screen
 * still opens.
 */
package com.drabevo.vsuite.android.agency.nbs.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.drabevo.vsuite.android.agency.nbs.R;
import com.drabevo.vsuite.android.agency.nbs.pos.DeviceHelper;
import com.drabevo.vsuite.android.core.api.dto.ResponseCode;
import com.drabevo.vsuite.android.core.model.domain.InitiateVerificationResponse;
import com.drabevo.vsuite.android.core.view.activity.LoginActivity;
import com.drabevo.vsuite.android.core.view.fragment.dialog.DialogFragment;

public class NbsLoginActivity extends LoginActivity {

	@Override
	protected void onInitiateDeviceVerificationResponse(InitiateVerificationResponse initiateVerificationResponse) {
		// A missing reply and any code other than APPROVED (compared ignoring case) both lead to
		// the same warning, so only an approved reply leads to OTP entry.
		if (initiateVerificationResponse == null) {
			showWarnDialog("Processing Error");
		} else {
			if (ResponseCode.APPROVED.equalsIgnoreCase(initiateVerificationResponse.getResponseCode())) {
				showEnterOtpDialog();
			} else {
				 showWarnDialog("Processing Error");
			}
		}
	}

	@Override
	public void handleCustomerStatus() {
		super.handleCustomerStatus();

		TextView labelPinFormat = findViewById(R.id.label_login_pin_format);

		// TextUtils.isEmpty treats null and empty alike, so the hint shows only while no msisdn is
		// held.
		if (!TextUtils.isEmpty(getViewModel().msisdn.get())) {
			labelPinFormat.setVisibility(View.GONE);
		} else {
			labelPinFormat.setVisibility(View.VISIBLE);
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			DeviceHelper.getInstance().init(this);
			DeviceHelper.getInstance().bindService();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void showEnterOtpDialog() {
		hideWaitDialog();
		// The message template is filled with the device's verification OTP reference.
		String diagMessage = String.format(getString(com.drabevo.vsuite.android.core.R.string.dialog_message_enter_otp),
				getViewModel().getDevice().getVerificationOtpReference());
		dialog().title(getString(com.drabevo.vsuite.android.core.R.string.dialog_title_device_validation)).message(diagMessage).hasTextEntry(true)
				.confirmText("Confirm").onConfirm(new DialogFragment.OnConfirmHandler() {

					@Override
					public void OnConfirm(String inputText) {
						NbsLoginActivity.this.fetchKeys(inputText);
					}

				}).minInputLength(6).show("DIALOG_OTP");
	}
}
