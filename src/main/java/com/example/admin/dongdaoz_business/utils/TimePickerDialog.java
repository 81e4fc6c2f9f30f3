/*
 * A dialog that holds the interview date and time pickers and acts on its two buttons. The
 * constructor only stores the context, the talent id and the online/offline flag. onCreate
 * inflates the layout, sizes the window and sets up the pickers. onClick reads both pickers only
 * when 确定 is pressed, so they must already exist from onCreate. The optional listener is called
 * first, then Yaoqing is started with the same values and the dialog closes itself.
 */
package com.example.admin.dongdaoz_business.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.example.admin.dongdaoz_business.R;
import com.example.admin.dongdaoz_business.activitys.Yaoqing;

import java.util.Locale;

/**
 * 选择面试时间的对话框. The company picks the interview date and time; 确定 reports them to the
 * listener (month 1-based, time "HH:mm") and opens Yaoqing to choose the position, with the String
 * extras rcMemberguid, time ("yyyy-MM-dd HH:mm") and O2OStatus. 取消 only closes the dialog.
 */
public class TimePickerDialog extends Dialog implements View.OnClickListener {
    /**
     * Kept only so that the 确定 button can start Yaoqing from it.
     */
    private Context context;
    //人才memberguid
    private String rcMemberguid;
    //0线上 1线下
    private int o2oStatus;
    private DatePicker datePicker;
    private TimePicker timePicker;
    private OnTimePickListener timePickListener;

    public TimePickerDialog(Context context, String rcMemberguid, String qyMemberguid,
                            String zhiwei, int o2oStatus) {
        super(context);
        this.context = context;
        this.rcMemberguid = rcMemberguid;
        this.o2oStatus = o2oStatus;
    }

    public interface OnTimePickListener {
        void onClick(int year, int month, int date, String time);
    }

    public void setTimePickListener(OnTimePickListener timePickListener) {
        this.timePickListener = timePickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, because Android rejects feature
        // requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_time_picker);
        Window window = getWindow();
        if (window != null) {
            // Applied after setContentView so the dialog spans the full screen width while its
            // height follows the pickers.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        datePicker = (DatePicker) findViewById(R.id.dp_interview_date);
        timePicker = (TimePicker) findViewById(R.id.tp_interview_time);
        // This only changes how the picker displays the time. getCurrentHour still returns 0 to
        // 23, and that value feeds the "HH:mm" string.
        timePicker.setIs24HourView(true);
        // 面试日期不能早于今天
        datePicker.setMinDate(System.currentTimeMillis() - 1000);
        TextView cancel = (TextView) findViewById(R.id.btn_time_picker_cancel);
        TextView ok = (TextView) findViewById(R.id.btn_time_picker_ok);
        cancel.setOnClickListener(this);
        ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_time_picker_cancel:
                dismiss();
                break;
            case R.id.btn_time_picker_ok:
                int year = datePicker.getYear();
                // DatePicker months run from 0, so March comes back as 2 and is reported as 3.
                int month = datePicker.getMonth() + 1;
                int date = datePicker.getDayOfMonth();
                // With zero padding, hour 9 and minute 5 become "09:05". The same string is passed
                // to the listener and embedded in the "time" extra.
                String time = String.format(Locale.CHINA, "%02d:%02d",
                        timePicker.getCurrentHour(), timePicker.getCurrentMinute());
                if (timePickListener != null) {
                    timePickListener.onClick(year, month, date, time);
                }
                Intent intent = new Intent(context, Yaoqing.class);
                intent.putExtra("rcMemberguid", rcMemberguid);
                // For example, month 3, day 7 and time "09:05" give "<year>-03-07 09:05", with the
                // year padded to four digits.
                intent.putExtra("time", String.format(Locale.CHINA, "%04d-%02d-%02d %s",
                        year, month, date, time));
                // The flag is converted to the text "0" or "1" rather than stored as an int extra.
                intent.putExtra("O2OStatus", String.valueOf(o2oStatus));
                context.startActivity(intent);
                // The dialog is dismissed after the new screen has been started, so it does not
                // stay open behind it.
                dismiss();
                break;
        }
    }
}
