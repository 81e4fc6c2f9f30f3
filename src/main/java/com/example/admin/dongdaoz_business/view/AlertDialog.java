/*
 * A custom alert whose views exist only after builder() has inflated the layout and created the
 * Dialog. Every setter and show() dereference those views, so builder() must be called first. The
 * setters write text and listeners right away but only record which parts are wanted in four
 * flags. show() turns those flags into visibility just before displaying, so a setter left
 * uncalled keeps its part hidden.
 */
package com.example.admin.dongdaoz_business.view;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.admin.dongdaoz_business.R;

/**
 * 自定义提示对话框: title, message and up to two buttons, built in a chain:
 * new AlertDialog(ctx).builder().setTitle(..).setMsg(..).setPositiveButton(..)
 * .setNegativeButton(..).show(). A button that was not set is hidden. A button only calls its
 * listener, which decides when to dismiss (the callers dismiss after their request has answered).
 */
public class AlertDialog {
    private Context context;
    private Dialog dialog;
    private LinearLayout lLayoutBg;
    private TextView txtTitle;
    private TextView txtMsg;
    private TextView btnNeg;
    private TextView btnPos;
    private View lineButtons;
    /**
     * The flags are read only by show(), so the setters can be called in any order, and calling
     * one twice just overwrites its text.
     */
    private boolean showTitle = false;
    private boolean showMsg = false;
    private boolean showPosBtn = false;
    private boolean showNegBtn = false;

    public AlertDialog(Context context) {
        this.context = context;
    }

    public AlertDialog builder() {
        // The layout is inflated with no parent, so its own root layout parameters are not
        // applied. The width is set explicitly below instead.
        View view = LayoutInflater.from(context).inflate(R.layout.view_alertdialog, null);
        lLayoutBg = (LinearLayout) view.findViewById(R.id.lLayout_alertdialog_bg);
        txtTitle = (TextView) view.findViewById(R.id.txt_alertdialog_title);
        // Every part starts hidden, and show() makes visible only the parts whose setter ran.
        txtTitle.setVisibility(View.GONE);
        txtMsg = (TextView) view.findViewById(R.id.txt_alertdialog_msg);
        txtMsg.setVisibility(View.GONE);
        btnNeg = (TextView) view.findViewById(R.id.btn_alertdialog_neg);
        btnNeg.setVisibility(View.GONE);
        btnPos = (TextView) view.findViewById(R.id.btn_alertdialog_pos);
        btnPos.setVisibility(View.GONE);
        lineButtons = view.findViewById(R.id.line_alertdialog_buttons);
        lineButtons.setVisibility(View.GONE);

        dialog = new Dialog(context, R.style.ViewAlertDialogStyle);
        dialog.setContentView(view);
        // 对话框宽度为屏幕宽度的85%
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // For example, a 1080 px wide screen gives (int)(1080 × 0.85) = 918 px. The height wraps
        // the content.
        lLayoutBg.setLayoutParams(new FrameLayout.LayoutParams(
                (int) (dm.widthPixels * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT));
        return this;
    }

    public AlertDialog setTitle(String title) {
        showTitle = true;
        txtTitle.setText(title);
        return this;
    }

    public AlertDialog setMsg(String msg) {
        showMsg = true;
        // A null message is shown as empty text. setTitle passes its text on unchanged.
        txtMsg.setText(msg == null ? "" : msg);
        return this;
    }

    public AlertDialog setPositiveButton(String text, View.OnClickListener listener) {
        showPosBtn = true;
        btnPos.setText(text);
        // The listener replaces any earlier one. Nothing here closes the dialog, so the listener
        // has to call dismiss() itself.
        btnPos.setOnClickListener(listener);
        return this;
    }

    public AlertDialog setNegativeButton(String text, View.OnClickListener listener) {
        showNegBtn = true;
        btnNeg.setText(text);
        btnNeg.setOnClickListener(listener);
        return this;
    }

    public void show() {
        txtTitle.setVisibility(showTitle ? View.VISIBLE : View.GONE);
        txtMsg.setVisibility(showMsg ? View.VISIBLE : View.GONE);
        btnPos.setVisibility(showPosBtn ? View.VISIBLE : View.GONE);
        btnNeg.setVisibility(showNegBtn ? View.VISIBLE : View.GONE);
        // The divider between the buttons appears only when both are set. With a single button it
        // stays hidden.
        lineButtons.setVisibility(showPosBtn && showNegBtn ? View.VISIBLE : View.GONE);
        dialog.show();
    }

    public void dismiss() {
        // This does nothing if builder() never ran or the dialog is not showing, so repeated calls
        // are harmless.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
