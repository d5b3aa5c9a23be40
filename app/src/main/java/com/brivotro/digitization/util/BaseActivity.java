/*
 * Base Activity that keeps one ProgressDialog. It is created on first use, reused for every later
 * message, and hidden by dismiss().
 */
package com.brivotro.digitization.util;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * Activity with a waiting dialog shown while a request is under way.
 */
public class BaseActivity extends Activity {
    private ProgressDialog waitingDialog;

    public void showWaitingDialog(String message) {
        if (waitingDialog == null) {
            waitingDialog = new ProgressDialog(this);
            // Not cancelable, so the back key cannot close it and only dismiss() can.
            waitingDialog.setCancelable(false);
        }
        waitingDialog.setMessage(message);
        waitingDialog.show();
    }

    public void dismiss() {
        // Does nothing if the dialog was never created or is already hidden.
        if (waitingDialog != null && waitingDialog.isShowing()) {
            waitingDialog.dismiss();
        }
    }
}
