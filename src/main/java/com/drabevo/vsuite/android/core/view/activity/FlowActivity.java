/*
 * Runs a multi-step flow. The flow is read as JSON from the "PARAM" intent extra and handed to a
 * FlowViewModel, and the activity acts out whichever step the view model reports as current: it
 * shows a form, sends a request, captures over Bluetooth or by simulation, hands off to an
 * external transaction, or prints a receipt. onCreate registers the step-changed and end-of-flow
 * handlers before starting the flow, and onStart runs the current step again. Each asynchronous
 * step ends by hiding the wait dialog and asking the view model to advance, until the end handler
 * starts the upload service and returns to the main menu.
 */
package com.drabevo.vsuite.android.core.view.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.drabevo.vsuite.android.core.R;
import com.drabevo.vsuite.android.core.api.dto.ResponseCode;
import com.drabevo.vsuite.android.core.externaltran.ExternalTranActivity;
import com.drabevo.vsuite.android.core.mpos.BluetoothConnectionManager;
import com.drabevo.vsuite.android.core.mpos.DeviceHelperImplementation;
import com.drabevo.vsuite.android.core.service.DocumentUploadService;
import com.drabevo.vsuite.android.core.util.AsyncRunner;
import com.drabevo.vsuite.android.core.util.JsonUtil;
import com.drabevo.vsuite.android.core.util.ResourceUtil;
import com.drabevo.vsuite.android.core.util.Util;
import com.drabevo.vsuite.android.core.view.fragment.CoreFragment;
import com.drabevo.vsuite.android.core.view.fragment.FormFragment;
import com.drabevo.vsuite.android.core.viewmodel.flow.FlowViewModel;
import com.drabevo.vsuite.android.mpos.managers.DeviceManager;
import com.drabevo.vsuite.android.mpos.utils.TRACE;
import com.drabevo.vsuite.flow.model.flow.Flow;
import com.drabevo.vsuite.flow.model.flow.SendRequest;
import com.drabevo.vsuite.flow.model.flow.Step;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class FlowActivity extends CoreActivity {
    /**
     * Request code shared by requestAllPermissions and onRequestPermissionsResult; results
     * carrying any other code are ignored here.
     */
    private static final int PERMISSIONS_REQUEST = 134;
    /**
     * Null until the first FORM step, so it decides between add and replace; it also receives
     * every touch event dispatched to the activity.
     */
    private CoreFragment currentFragment;
    /**
     * Set only on the real Bluetooth capture path; onStop closes its service if it was created.
     */
    DeviceHelperImplementation deviceHelperImplementation;

    @Override
    public FlowViewModel getViewModel() {
        return getViewModel(FlowViewModel.class);
    }

    @Override
    public void onBackPressed() {
        // The default back behaviour runs only when the view model reports it could not move to a
        // previous step.
        if (!getViewModel().goToPreviousStep()) {
            super.onBackPressed();
        }
    }

    /**
     * Shared completion for a capture step, reached from the simulated capture result and from the
     * overload below.
     */
    public void onCaptureExternalComplete() {
        hideWaitDialog();
        getViewModel().goToNextStep();
    }

    public void onCaptureExternalComplete(String pin) {
        // TextUtils.isEmpty is true for both null and "", so includeCapturePin becomes true when
        // no pin came back: "" gives true, "1234" gives false.
        getViewModel().includeCapturePin = TextUtils.isEmpty(pin);
        onCaptureExternalComplete();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FlowViewModel viewModel = getViewModel();
        // Precondition: the launching intent must carry the flow JSON under the "PARAM" extra.
        Flow flow = JsonUtil.fromJson(getIntent().getExtras().getString("PARAM"), Flow.class);
        // Handlers are registered before startFlow so that any step change or end of flow reaches
        // this activity.
        applyFlowToViewModel(viewModel, flow);
        TextView flowTitleTextView = findViewById(R.id.textview_flow_title);
        if (flowTitleTextView != null
                && !TextUtils.isEmpty(flow.getTitle())) {
            flowTitleTextView.setText(flow.getTitle());
        }
        setFlowIcon(flow);
        viewModel.startFlow();
    }

    protected void onEndFlow(Flow flow) {
        onStartDocumentUploadService();
        showMainMenu();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only results for this activity's own permission request are handled; the super call
        // still sees all of them.
        if (requestCode == PERMISSIONS_REQUEST) {
            // An empty result array is treated as a denial.
            if (grantResults.length > 0) {

                // One denied permission is enough to stop with a warning; capture is retried only
                // when every permission was granted.
                for (int grantResult : grantResults) {
                    if (grantResult !=  PackageManager.PERMISSION_GRANTED) {
                        showWarnDialog("Bluetooth permissions denied, unable to continue!");
                        return;
                    }
                }
                captureExternalAsync();
            } else {
                showWarnDialog("Bluetooth permissions denied, unable to continue!");
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs the current step every time the activity starts, including the first start after
        // onCreate.
        onStepChanged();
    }

    private void onStepChanged() {
        Step currentStep = getViewModel().getCurrentStep();
        // The step type picks the action; a step type not listed here does nothing.
        if (currentStep.is("FORM")) {
            FormFragment currentFormFragment = new FormFragment();
            // Each new form gets the activity's full intent extras, including the flow JSON.
            currentFormFragment.setArguments(getIntent().getExtras());
            // The first form is added, and later forms replace it, so the container holds one form
            // at a time.
            if (currentFragment == null) {
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.fragment_container, currentFormFragment)
                        .commit();
            } else {
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fragment_container, currentFormFragment)
                        .commit();
            }
            currentFragment = currentFormFragment;
        } else if (currentStep.is("SEND_REQUEST")) {
            sendRequestAsync();
        } else if (currentStep.is("CAPTURE_EXTERNAL")) {
            captureExternalAsync();
        } else if(currentStep.is("EXTERNAL_TRAN")){
            externalTran();
        } else if(currentStep.is("PRINT_RECEIPT")){
            printReceiptAsync();
        }
    }

    protected void printReceiptAsync() {
        showWaitDialog();

        // printReceipt runs inside AsyncRunner. An exception goes to handleException and the step
        // does not advance; any result, null included, advances it.
        runOnWorkerThread(new Runnable() {
            @Override
            public void run() {
                new AsyncRunner.AsyncBuilder()
                        .method(new AsyncRunner.RunHandler() {
                            @Override
                            public Object run() {
                                return printReceipt();
                            }
                        })
                        .onException(new AsyncRunner.ExceptionHandler() {
                            @Override
                            public void handle(Exception e) {
                                handleException(e);
                            }
                        })
                        .onResult(new AsyncRunner.ResultHandler() {
                            @Override
                            public void handle(Object result) {
                                onPrintReceiptComplete(result);
                            }
                        })
                        .run();
            }
        });
    }
    /**
     * Hook for subclasses; the base version returns null, and onPrintReceiptComplete ignores the
     * value, so the step simply advances.
     */
    protected Object printReceipt() { return null; }

    private void onPrintReceiptComplete(Object result) {
        hideWaitDialog();
        getViewModel().goToNextStep();
    }

    private void applyFlowToViewModel(FlowViewModel viewModel, Flow flow) {
        viewModel.setFlow(flow);
        viewModel.setOnStepChangedHandler(new Runnable() {
            @Override
            public void run() {
                onStepChanged();
            }
        });
        viewModel.setOnEndFlowHandler(new Runnable() {
            @Override
            public void run() {
                onEndFlow(getViewModel().getFlow());
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The fragment sees the event first, but the normal dispatch below always runs and decides
        // the return value.
        if (currentFragment != null) {
            currentFragment.onDispatchTouchEvent(event);
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected boolean isSecureActivity() {
        return true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (deviceHelperImplementation!=null) {
            deviceHelperImplementation.closeService();
        }
    }

    private void captureExternalAsync() {
        // Simulated path: the view model's captureExternal runs asynchronously, and a normal
        // return completes the step.
        if (Util.simulateCaptureExternal()) {
            runOnWorkerThread(new Runnable() {
                @Override
                public void run() {
                    new AsyncRunner.AsyncBuilder()
                            .method(new AsyncRunner.RunHandler() {
                                @Override
                                public Object run() {
                                    getViewModel().captureExternal();
                                    return null;
                                }
                            })
                            .onException(new AsyncRunner.ExceptionHandler() {
                                @Override
                                public void handle(Exception e) {
                                    handleException(e);
                                }
                            })
                            .onResult(new AsyncRunner.ResultHandler() {
                                @Override
                                public void handle(Object result) {
                                    onCaptureExternalComplete();
                                }
                            })
                            .run();
                }
            });
        } else {
            BluetoothConnectionManager btm = new BluetoothConnectionManager(this);
            // With Bluetooth off, only an alert is shown and the step stays where it is.
            if (btm.isBluetoothOpen()) {
                List<String> permissionList = getRequiredPermissions();
                // Missing permissions are requested first; the answer arrives in
                // onRequestPermissionsResult, which calls this method again once all are granted.
                if (!permissionList.isEmpty()) {
                    requestAllPermissions(permissionList);
                }
                else {
                    // Any exception while setting up the device hides the wait dialog and shows a
                    // warning, and the step does not advance.
                    try {
                        deviceHelperImplementation = new DeviceHelperImplementation(this, DeviceManager.ConnectionType.BLUETOOTH);
                        deviceHelperImplementation.startBluetoothConnectionProcess();
                        deviceHelperImplementation.showConnectableDevices();
                    } catch (Exception e) {
                        hideWaitDialog();
                        showWarnDialog("Card swipe error.");
                        TRACE.d("Card Swipe Error: " + e.getMessage());
                    }
                }
            }
            else {
                btm.showBluetoothAlert();
            }
        }
    }

    private void externalTran(){
        // Guards against running without an external transaction configured on the current step.
        if(!getViewModel().getCurrentStep().is("EXTERNAL_TRAN")
            || getViewModel().getCurrentStep().getExternalTran() == null) {
            throw new RuntimeException("External tran not enabled for this step! Please configure with .externalTran()");
        }
        String tranName = getViewModel().getCurrentStep().getExternalTran().getTranName();
        LinkedHashMap request = getViewModel().getRequest();
        String currencyCode = (String) request.get("currencyCode");
        // Falls back to "USD" when the request has no currency code.
        currencyCode = currencyCode == null ? "USD" : currencyCode;
        BigDecimal amount = (BigDecimal)request.get("amount");
        // A present amount must be a BigDecimal; it is sent as a double, and 0 is sent when it is
        // absent.
        double transAmount = amount != null ? amount.doubleValue() : 0;

        Intent externalTranIntent = new Intent(this, ExternalTranActivity.class);
        externalTranIntent.putExtra("tranName", tranName);
        externalTranIntent.putExtra("currencyCode", currencyCode);
        externalTranIntent.putExtra("amount", transAmount);
        startActivity(externalTranIntent);
        // The flow activity finishes, so going back does not return to it.
        finish();
    }

    /**
     * Returns the dangerous permissions from the manifest that are not yet granted; an empty list
     * means capture can start.
     */
    private List<String> getRequiredPermissions() {
        List<String> dangerousPermissions = retrieveDangerousPermissions();
        List<String> permissions = new ArrayList<>();
        if(dangerousPermissions !=null) {
            for (String permission : dangerousPermissions) {
                if (ActivityCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    permissions.add(permission);
                }
            }
        }
        return permissions;
    }

    private void requestAllPermissions(List<String> permissions) {
        ActivityCompat.requestPermissions(this, permissions.toArray(new String[permissions.size()]), PERMISSIONS_REQUEST);
    }

    private List<String> retrieveDangerousPermissions(){
        List<String> dangerousPermissions = new ArrayList<>();
        try {
            PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PERMISSIONS);
            String[] permissions = pi.requestedPermissions;
            for (String permission : permissions) {
                PermissionInfo permissionInfo = getPackageManager().getPermissionInfo(permission, 0);
                // Masking keeps only the base protection level, so a dangerous permission that
                // also carries extra flag bits still matches.
                if ((permissionInfo.protectionLevel & PermissionInfo.PROTECTION_MASK_BASE) == PermissionInfo.PROTECTION_DANGEROUS) {
                    dangerousPermissions.add(permission);
                }
            }
        }
        catch (PackageManager.NameNotFoundException e){
            TRACE.e(e);
        }
        return dangerousPermissions;
    }

    private void sendRequestAsync() {
        // Guards against sending without sendRequest options on the current step.
        if(!getViewModel().getCurrentStep().is("SEND_REQUEST")
                || getViewModel().getCurrentStep().getSendRequest() == null) {
            throw new RuntimeException("Send request not enabled for this step! Please configure with .sendRequest()");
        }
        SendRequest sendRequestOptions = getViewModel().getCurrentStep().getSendRequest();
        // The step's own progress title and message are used when set; otherwise the default
        // string resources are shown.
        showWaitDialog(
                sendRequestOptions.getProgressTitle() != null ? sendRequestOptions.getProgressTitle() : getString(R.string.wait_dialog_default_send_request_title),
                sendRequestOptions.getProgressMessage() != null ? sendRequestOptions.getProgressMessage() : getString(R.string.wait_dialog_default_send_request_message)
        );

        AsyncRunner.builder().method(new AsyncRunner.RunHandler() {
            @Override
            public Object run() {
                // checkLogin runs before the request, and a failure in either goes to the
                // exception handler.
                checkLogin();
                return getViewModel().sendRequest();
            }
        })
        .onException(new AsyncRunner.ExceptionHandler() {
            @Override
            public void handle(Exception e) {
                hideWaitDialog();
                // On failure the view model gets the exception first, then onSendRequestComplete
                // still runs, so the view model decides how the flow continues.
                getViewModel().handleRequestException(e);
                getViewModel().onSendRequestComplete();
            }
        })
        .onResult(new AsyncRunner.ResultHandler() {
            @Override
            public void handle(Object response) {
                hideWaitDialog();
                getViewModel().onSendRequestComplete();
                // The response must be a map containing "responseCode"; its case-insensitive match
                // with ResponseCode.APPROVED is the only case that starts the upload service.
                if (ResponseCode.APPROVED.equalsIgnoreCase(((LinkedHashMap) response).get("responseCode").toString())) {
                    startDocumentUploadService();
                }
            }
        })
        .run();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_flow);
    }

    private void setFlowIcon(Flow flow) {
        ImageView flowIconImageView = findViewById(R.id.imageview_flow_icon);
        if (flowIconImageView != null) {
            // A named drawable icon takes precedence over an icon URL; with neither, the icon view
            // is hidden.
            if (flow.getIcon() != null) {
                flowIconImageView.setImageResource(ResourceUtil.getDrawableId(flow.getIcon()));
                ResourceUtil.setTint(flowIconImageView, R.color.theme_icon_tint_primary);
            } else if (!TextUtils.isEmpty(flow.getIconUrl())) {
                Util.loadImage(this, flow.getIconUrl(), flowIconImageView);
            } else {
                flowIconImageView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Starts DocumentUploadService; it is called after an approved send-request response.
     */
    public void startDocumentUploadService() {
        startService(new Intent(this, DocumentUploadService.class));
    }
}
