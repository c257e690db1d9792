/*
 * Runs login as a chain of AsyncRunner steps, each started from the previous step's result
 * handler. onLogin checks the inputs, then either starts device verification or, when keys exist,
 * goes straight to the status check. An approved verification asks for the OTP, fetchKeys uses it,
 * and then checkCustomerStatus and handleCustomerStatus lead to the PIN login and the main menu.
 * Every step goes through run, so any exception reaches handleException. The LoginViewModel holds
 * what the steps share: the number, the device and the customer status.
 */
package com.drabevo.vsuite.android.core.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.drabevo.vsuite.android.core.CoreApplication;
import com.drabevo.vsuite.android.core.R;
import com.drabevo.vsuite.android.core.api.dto.ResponseCode;
import com.drabevo.vsuite.android.core.databinding.ActivityLoginBinding;
import com.drabevo.vsuite.android.core.model.domain.InitiateVerificationResponse;
import com.drabevo.vsuite.android.core.util.AsyncRunner;
import com.drabevo.vsuite.android.core.view.fragment.dialog.DialogFragment;
import com.drabevo.vsuite.android.core.viewmodel.login.LoginViewModel;

/**
 * The agent enters the mobile number and PIN. A device without keys is verified first with an
 * OTP; then the number's registration is checked and the PIN login leads to the main menu.
 * Arriving here ends any earlier session.
 */
public class LoginActivity extends CoreActivity {

    protected ActivityLoginBinding binding;

    @Override
    public LoginViewModel getViewModel() {
        // Narrows the base getViewModel to LoginViewModel so the steps reach its login methods
        // without a cast.
        return getViewModel(LoginViewModel.class);
    }

    @Override
    protected void setContentView() {
        binding = ActivityLoginBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding.textviewLoginVersion.setText(CoreApplication.getVersionName());
        binding.buttonLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLogin();
            }
        });
        // Runs on every creation, including recreation after a configuration change, not only on
        // the first launch.
        getViewModel().logout();
    }

    private void onLogin() {
        // The number is trimmed, so spaces alone count as empty; the PIN is only checked for
        // emptiness, untrimmed.
        String msisdn = binding.textviewLoginMsisdn.getText().toString().trim();
        if (TextUtils.isEmpty(msisdn)) {
            showWarnDialog(getString(R.string.warning_message_invalid_msdisdn));
            return;
        }
        if (TextUtils.isEmpty(binding.textviewLoginPin.getText())) {
            showWarnDialog(getString(R.string.warning_message_invalid_pin));
            return;
        }
        // The number is kept in the view model rather than passed along; none of the later step
        // calls takes it as an argument.
        getViewModel().msisdn.set(msisdn);
        // Hides the label left over from an earlier failed attempt.
        binding.labelLoginNotRegistered.setVisibility(View.GONE);
        showWaitDialog(getString(R.string.wait_dialog_login_title), getString(R.string.wait_dialog_login_message));
        run(new AsyncRunner.RunHandler() {
            @Override
            public Object run() {
                // A device that already has keys yields null and skips verification; otherwise the
                // verification response is returned. A null response also takes the status-check
                // path, since the handler only tests for null.
                return getViewModel().hasKeys() ? null : getViewModel().initiateDeviceVerification();
            }
        }, new AsyncRunner.ResultHandler() {
            @Override
            public void handle(Object result) {
                if (result == null) {
                    checkCustomerStatus();
                } else {
                    onInitiateDeviceVerificationResponse((InitiateVerificationResponse) result);
                }
            }
        });
    }

    /**
     * "000" means the OTP was sent: it is asked for; anything else is refused.
     */
    protected void onInitiateDeviceVerificationResponse(InitiateVerificationResponse initiateVerificationResponse) {
        // The code is compared ignoring case, and a null response counts as refused.
        if (initiateVerificationResponse != null && ResponseCode.APPROVED.equalsIgnoreCase(initiateVerificationResponse.getResponseCode())) {
            showEnterOtpDialog();
        } else {
            showWarnDialog(getString(R.string.customer_status_warn));
        }
    }

    protected void showEnterOtpDialog() {
        // The wait dialog comes down so the OTP prompt can be seen; fetchKeys shows it again once
        // the OTP is confirmed.
        hideWaitDialog();
        // The message's format placeholder gets the device's OTP reference, and the entry's
        // minimum length comes from the otp_min_length resource.
        dialog().title(getString(R.string.dialog_title_device_validation))
                .message(String.format(getString(R.string.dialog_message_enter_otp), getViewModel().getDevice().getVerificationOtpReference()))
                .hasTextEntry(true)
                .minInputLength(getResources().getInteger(R.integer.otp_min_length))
                .onConfirm(new DialogFragment.OnConfirmHandler() {
                    @Override
                    public void OnConfirm(String inputText) {
                        fetchKeys(inputText);
                    }
                }).show("DIALOG_OTP");
    }

    public void fetchKeys(final String otp) {
        showWaitDialog(getString(R.string.wait_dialog_login_title), getString(R.string.wait_dialog_login_message));
        run(new AsyncRunner.RunHandler() {
            @Override
            public Object run() {
                // The result is ignored, so the status check always runs next; a failure only
                // stops the chain by throwing, which run routes to handleException.
                getViewModel().fetchKeys(otp);
                return null;
            }
        }, new AsyncRunner.ResultHandler() {
            @Override
            public void handle(Object result) {
                checkCustomerStatus();
            }
        });
    }

    private void checkCustomerStatus() {
        // No wait dialog is shown here because both callers, onLogin and fetchKeys, already have
        // one up.
        run(new AsyncRunner.RunHandler() {
            @Override
            public Object run() {
                // The handler ignores this return value; handleCustomerStatus reads the status
                // back from the view model.
                return getViewModel().checkCustomerStatus();
            }
        }, new AsyncRunner.ResultHandler() {
            @Override
            public void handle(Object result) {
                handleCustomerStatus();
            }
        });
    }

    /**
     * A registered number logs in with the PIN; otherwise the not-registered label shows.
     */
    public void handleCustomerStatus() {
        // A missing status is treated the same as an unregistered number, and no login is
        // attempted.
        if (getViewModel().getCustomerStatus() == null || !getViewModel().getCustomerStatus().isRegistered()) {
            hideWaitDialog();
            binding.labelLoginNotRegistered.setVisibility(View.VISIBLE);
            return;
        }
        // The PIN text is read here, outside the RunHandler, so the background step does not touch
        // the view.
        final String pin = binding.textviewLoginPin.getText().toString();
        run(new AsyncRunner.RunHandler() {
            @Override
            public Object run() {
                getViewModel().login(pin);
                return null;
            }
        }, new AsyncRunner.ResultHandler() {
            @Override
            public void handle(Object result) {
                // Reached only when login returns without throwing; a thrown failure goes to
                // handleException instead.
                hideWaitDialog();
                showMainMenu();
            }
        });
    }

    /**
     * Gives every step of the chain the same exception path into handleException.
     */
    private void run(AsyncRunner.RunHandler method, AsyncRunner.ResultHandler onResult) {
        AsyncRunner.builder().method(method).onResult(onResult).onException(new AsyncRunner.ExceptionHandler() {
            @Override
            public void handle(Exception e) {
                handleException(e);
            }
        }).run();
    }
}
