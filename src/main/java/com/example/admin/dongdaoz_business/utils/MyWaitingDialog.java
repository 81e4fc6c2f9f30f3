package com.example.admin.dongdaoz_business.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 模态的"加载中..."等待框. The callers pass null as the message, which shows "加载中...".
 * dismissWaitingDialog does nothing when the dialog is not showing.
 */
public class MyWaitingDialog {
    private Context context;
    private String message;
    private ProgressDialog dialog;

    public MyWaitingDialog(String message, Context context) {
        this.context = context;
        this.message = (message == null || "".equals(message)) ? "加载中..." : message;
    }

    public void showWaitingDialog() {
        if (dialog == null) {
            dialog = new ProgressDialog(context);
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.setIndeterminate(true);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setMessage(message);
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismissWaitingDialog() {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                // the window was already detached (activity finished)
            }
        }
    }
}
