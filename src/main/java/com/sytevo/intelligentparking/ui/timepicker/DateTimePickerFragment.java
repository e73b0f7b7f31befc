/*
 * Offers a date-then-time pick as a support DialogFragment with no disabled days, and reports the
 * result through an optional Callback. Both picker listeners write into one Calendar that starts
 * at the time the fragment was created. The first OK tap swaps the date page for the time page.
 * Once the label matches the platform ok string, the next tap delivers the Calendar and dismisses
 * the dialog. The calendar's month title and weekday headers are recolored by reading the widget's
 * private fields through reflection, and the header pass is repeated on every layout change.
 */
package com.sytevo.intelligentparking.ui.timepicker;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.TimePicker;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.sytevo.intelligentparking.R;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Calendar;

public class DateTimePickerFragment extends DialogFragment {

    /**
     * Confirming without touching either picker returns the creation time, including its seconds
     * and milliseconds.
     */
    private Calendar calendar = Calendar.getInstance();
    private Callback callback;

    public DateTimePickerFragment() {
        // No title area is drawn; a theme of 0 keeps the default.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    /**
     * May be left unset; confirming then only closes the dialog.
     */
    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.date_time_picker, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MaterialCalendarView datePicker = (MaterialCalendarView) view.findViewById(R.id.datePicker);
        TimePicker timePicker = (TimePicker) view.findViewById(R.id.timePicker);

        timePicker.setIs24HourView(true);

        // 指定监听器
        datePicker.setOnDateChangedListener(onDateSelectedListener);
        // Both listeners are attached before the date is preselected below.
        timePicker.setOnTimeChangedListener(onTimeChangedListener);

        dispatchMaterialCalendarViewStyle(datePicker);

        datePicker.setDateSelected(calendar, true);
        datePicker.setDescendantFocusability(MaterialCalendarView.FOCUS_BLOCK_DESCENDANTS);
        timePicker.setDescendantFocusability(TimePicker.FOCUS_BLOCK_DESCENDANTS);

        final Button btnOk = (Button) view.findViewById(R.id.btnOk);
        Button btnCancel = (Button) view.findViewById(R.id.btnCancel);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v instanceof Button) {
                    Button btn = (Button) v;
                    // The label is the page marker: text equal to the platform ok string means the
                    // time page is already showing.
                    if (getString(android.R.string.ok).equals(btn.getText().toString())) {
                        onOk();
                        dismiss();
                    } else {
                        // INVISIBLE keeps the date picker's space, so the dialog does not change
                        // size when the pages swap.
                        btn.setText(android.R.string.ok);
                        datePicker.setVisibility(View.INVISIBLE);
                        timePicker.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    private void onOk() {
        // With no callback set, the selection is dropped.
        if (callback != null) {
            callback.onDateSelected(calendar);
        }
    }

    final OnDateSelectedListener onDateSelectedListener = new OnDateSelectedListener() {
        @Override
        public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
            // Only the date fields change; the hour and minute chosen on the time page are kept.
            calendar.set(date.getYear(), date.getMonth(), date.getDay());
        }
    };

    final TimePicker.OnTimeChangedListener onTimeChangedListener = new TimePicker.OnTimeChangedListener() {
        @Override
        public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
            // Seconds and milliseconds are not reset here, so they keep the values from when the
            // fragment was created.
            calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
            calendar.set(Calendar.MINUTE, minute);
        }
    };


    private void dispatchMaterialCalendarViewStyle(final MaterialCalendarView datePicker) {
        //设置样式
        try {

            // getDeclaredField searches only MaterialCalendarView itself. If the field is missing,
            // the exception lands in the catch below and neither the title color nor the layout
            // listener is applied.
            Field titleField = MaterialCalendarView.class.getDeclaredField("title");
            titleField.setAccessible(true);
            TextView titleTextView = (TextView) titleField.get(datePicker);
            titleTextView.setTextColor(Color.parseColor("#ff4081"));

            // On each layout change, the header colors are applied again to the month views the
            // adapter holds at that moment.
            datePicker.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    setCalendarViewStyle(datePicker);
                }
            });
        } catch (Exception e) {
            // Any reflection failure is printed and swallowed; the pickers still work, only
            // without this styling.
            e.printStackTrace();
        }
    }

    private void setCalendarViewStyle(MaterialCalendarView datePicker) {
        try {
            Field f = MaterialCalendarView.class.getDeclaredField("adapter");
            if (f == null) {
                return;
            }
            f.setAccessible(true);
            Object calendarPagerAdapter = f.get(datePicker);

            // The field may be declared on a superclass of the adapter's runtime class, so the
            // search walks up the hierarchy.
            f = findDeclaredField("currentViews", calendarPagerAdapter.getClass());
            if (f == null) {
                return;
            }
            f.setAccessible(true);
            ArrayDeque<?> currentViews = (ArrayDeque<?>) f.get(calendarPagerAdapter);

            // Each entry is treated as a month view whose weekDayViews list holds its weekday
            // header labels.
            for (Object currentView : currentViews) {


                f = findDeclaredField("weekDayViews", currentView.getClass());
                if (f == null) {
                    // A view without the field ends the whole pass, so later views keep their old
                    // color.
                    return;
                }
                f.setAccessible(true);
                ArrayList<TextView> weekDayViews = (ArrayList<TextView>) f.get(currentView);

                for (TextView weekDayView : weekDayViews) {
                    weekDayView.setTextColor(Color.parseColor("#ff4081"));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Walks from clazz up toward Object and returns the first class's declared field with that
     * name. For example, a field on the direct superclass is found on the second pass. Object
     * itself is never searched, and null means no class below it declares the name.
     */
    private Field findDeclaredField(String name, Class clazz) {
        Field field = null;
        // For a class type this test is true only when clazz is Object, which ends the walk.
        while (!clazz.isAssignableFrom(Object.class)) {
            try {
                field = clazz.getDeclaredField(name);
                return field;
            } catch (NoSuchFieldException ignored) {
            }
            clazz = clazz.getSuperclass();
        }
        return null;

    }

    /**
     * Receives the fragment's own Calendar object when OK confirms.
     */
    public interface Callback {
        void onDateSelected(Calendar date);
    }
}
