/*
 * Shows a date-then-time picker in a plain Dialog, or only the date page for a date-only pick, and
 * hands the chosen moment to a ConfirmListener. The dialog is its own day decorator and its own
 * date and time listener, so every change the user makes is written straight into one shared
 * Calendar that starts at the time the dialog was built. Which days are disabled depends on the
 * constructor: the first disables days later than now, the second disables days earlier than this
 * moment one day ago. The OK label decides the page: while it reads the next-step string, a tap
 * moves to the time page; otherwise a tap delivers the Calendar and closes the dialog.
 */
package com.sytevo.intelligentparking.ui.timepicker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.TimePicker;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.sytevo.intelligentparking.R;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class DateTimePickerDialog extends Dialog implements DayViewDecorator, OnDateSelectedListener, TimePicker.OnTimeChangedListener {

    /**
     * Holds the pick: the date picker writes only the date fields and the time picker only the
     * time fields, so each keeps the values the other set.
     */
    private Calendar calendar = Calendar.getInstance();
    TextView mCancel;
    TextView mOk;
    Context context;
    /**
     * When true, the OK label is set to the ok string at once, so the first tap confirms and the
     * time page is never shown.
     */
    private boolean onlyShowDate = false;

    /**
     * Each constructor sets exactly one of these two flags to true, and shouldDecorate checks
     * editBeforeDate first.
     */
    private boolean editBeforeDate = false;
    private boolean editAfterDate = false;

    private ConfirmListener confirmListener = null;

    /**
     * For picks that must not lie in the future: days after now are disabled.
     */
    public DateTimePickerDialog(@NonNull Context context,boolean onlyShowDate,ConfirmListener confirmListener) {
        super(context);
        this.context = context;
        this.confirmListener = confirmListener;
        this.onlyShowDate = onlyShowDate;
        this.editBeforeDate = true;
        this.editAfterDate = false;
    }
    /**
     * For picks that must not lie in the past; onlyShowDate keeps its default of false, so the OK
     * label is left as the layout sets it.
     */
    public DateTimePickerDialog(@NonNull Context context,ConfirmListener confirmListener) {
        super(context);
        this.context = context;
        this.confirmListener = confirmListener;
        this.editBeforeDate = false;
        this.editAfterDate = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_date_time_picker);
        Window dialogWindow = getWindow();
        // A color of 0 is fully transparent, so only the layout's own background shows.
        dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
        setCanceledOnTouchOutside(false);
        init();
        initActionListener();
    }

    private void init() {
        mCancel = (TextView) findViewById(R.id.tv_cancel);
        mOk = (TextView) findViewById(R.id.tv_ok);
        if(onlyShowDate){
            mOk.setText(R.string.ok);
        }

        MaterialCalendarView datePicker = (MaterialCalendarView) findViewById(R.id.datePicker);
        TimePicker timePicker = (TimePicker) findViewById(R.id.timePicker);

        datePicker.addDecorator(this);
        // Opens with the day of the Calendar's current value selected.
        datePicker.setDateSelected(calendar, true);
        datePicker.setDescendantFocusability(MaterialCalendarView.FOCUS_BLOCK_DESCENDANTS);
        datePicker.setOnDateChangedListener(this);

        timePicker.setIs24HourView(true);
        timePicker.setDescendantFocusability(TimePicker.FOCUS_BLOCK_DESCENDANTS);
        timePicker.setOnTimeChangedListener(this);
    }

    private void initActionListener() {
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        mOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view instanceof TextView) {
                    OKActionListener((TextView) view);
                }
            }
        });
    }

    private void OKActionListener(TextView view) {
        // The button text doubles as the page state: a match with the next-step resource means the
        // date page is still showing.
        if (view.getText().toString().equals(context.getResources().getString(R.string.next_step))) {
            mOk.setText(R.string.ok);

            TextView tv = (TextView) findViewById(R.id.tv_title);
            tv.setText("请选择时间");

            // GONE removes the date picker from the layout, so the time picker takes its place.
            findViewById(R.id.datePicker).setVisibility(View.GONE);
            findViewById(R.id.timePicker).setVisibility(View.VISIBLE);
        } else {
            // The listener receives the dialog's own Calendar object, not a copy.
            confirmListener.onConfirmListener(calendar);
            dismiss();
        }

    }

    @Override
    public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
        // Only year, month and day change; hour, minute, second and millisecond keep their earlier
        // values.
        calendar.set(date.getYear(), date.getMonth(), date.getDay());
    }

    @Override
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, minute);
        // Seconds are zeroed so the result falls on a whole minute. Milliseconds stay as they
        // were, which is the value from Calendar.getInstance() unless the date-only path has
        // zeroed them.
        calendar.set(Calendar.SECOND, 0);
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {

        if(editBeforeDate){
            // Only a date-only pick is set to midnight; with the time page the time shown is kept.
            if (onlyShowDate) {
                // This resets the shared Calendar's time to midnight as a side effect each time a
                // day is checked.
                calendar.set(Calendar.MILLISECOND, 0);

                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.HOUR_OF_DAY, 0);
            }

            // A day is disabled when its calendar time is later than the current moment.
            return (day.getCalendar().getTimeInMillis() > (new Date()).getTime());
        }else if(editAfterDate){
            // The cutoff is this moment one day ago: at 10:00 on the 15th it is 10:00 on the 14th,
            // and any day whose calendar time falls before that is disabled.
            Calendar ca=new GregorianCalendar();
            ca.setTime(new Date());
            ca.add(Calendar.DAY_OF_MONTH, -1);
            return (day.getCalendar().getTimeInMillis() < ca.getTimeInMillis());
        }
        // Reached only if neither flag is set, which neither constructor allows.
        return false;
    }

    @Override
    public void decorate(DayViewFacade view) {
        // Runs for every day where shouldDecorate returned true, so those days cannot be selected.
        view.setDaysDisabled(true);
    }

    public interface ConfirmListener {
        void onConfirmListener(Calendar date);
    }

}
