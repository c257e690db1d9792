package com.drabevo.vsuite.android.core.view.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.drabevo.vsuite.android.core.CoreApplication;
import com.drabevo.vsuite.android.core.R;
import com.drabevo.vsuite.android.core.api.ApiException;
import com.drabevo.vsuite.android.core.api.BackEndApi;
import com.drabevo.vsuite.android.core.service.DocumentUploadService;
import com.drabevo.vsuite.android.core.util.IocUtil;
import com.drabevo.vsuite.android.core.util.LogUtil;
import com.drabevo.vsuite.android.core.view.fragment.dialog.DialogBuilder;

/**
 * Base of the app's screens: the content view hook, wait and warning dialogs, work off the main
 * thread, and the mapping of failures to messages.
 */
public abstract class CoreActivity extends AppCompatActivity {

    private ProgressDialog waitDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isSecureActivity()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView();
    }

    /**
     * Sets this screen's layout; called from onCreate.
     */
    protected void setContentView() {
    }

    /**
     * Screens whose content must not be captured (screenshots, recent apps) say true.
     */
    protected boolean isSecureActivity() {
        return false;
    }

    /**
     * This screen's view model; none by default.
     */
    public ViewModel getViewModel() {
        return null;
    }

    /**
     * The view model of that class for this activity, shared with its fragments.
     */
    public <T extends ViewModel> T getViewModel(Class<T> cls) {
        return new ViewModelProvider(this).get(cls);
    }

    public void showWaitDialog() {
        showWaitDialog(getString(R.string.wait_dialog_default_title), getString(R.string.wait_dialog_default_message));
    }

    public void showWaitDialog(final String title, final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (waitDialog == null) {
                    waitDialog = new ProgressDialog(CoreActivity.this);
                    waitDialog.setCancelable(false);
                }
                waitDialog.setTitle(title);
                waitDialog.setMessage(message);
                waitDialog.show();
            }
        });
    }

    /**
     * Can be called from any thread.
     */
    public void hideWaitDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (waitDialog != null) {
                    waitDialog.dismiss();
                }
            }
        });
    }

    /**
     * Closes the wait dialog first, so the warning does not leave the screen blocked.
     */
    public void showWarnDialog(String message) {
        hideWaitDialog();
        dialog().title(getString(R.string.warning_title)).message(message).show("DIALOG_WARN");
    }

    public DialogBuilder dialog() {
        return new DialogBuilder(getSupportFragmentManager());
    }

    public void runOnWorkerThread(Runnable runnable) {
        new Thread(runnable).start();
    }

    /**
     * Tells the user what failed: the back end not reached, the back end's refusal, or anything
     * else.
     */
    public void handleException(Exception e) {
        LogUtil.e(e);
        if (e instanceof ApiException && ((ApiException) e).getStatus() == 0) {
            showWarnDialog(getString(R.string.user_connect_exception));
        } else if (e instanceof ApiException) {
            showWarnDialog(getString(R.string.user_unhandled_exception, e.getMessage()));
        } else {
            showWarnDialog(getString(R.string.system_unhandled_exception));
        }
    }

    /**
     * Throws when no agent is logged in.
     */
    public void checkLogin() {
        if (!IocUtil.inject(BackEndApi.class).isLoggedIn()) {
            throw new ApiException(401, getString(R.string.warning_message_forced_logout), null);
        }
    }

    /**
     * Goes to the home screen with the main menu, closing this one.
     */
    public void showMainMenu() {
        startActivity(new Intent(this, CoreApplication.getManifestActivity(HomeActivity.class))
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        finish();
    }

    public void onStartDocumentUploadService() {
        startService(new Intent(this, DocumentUploadService.class));
    }
}
