/*
 * Collects a start and an end moment for a query, each chosen in its own DateTimePickerFragment,
 * and reports both as epoch milliseconds through an optional Callback. Tapping the start or end
 * field opens a fresh picker. Its callback stores the millis in startTime or endTime and pushes
 * the formatted text into the binding so the layout can show it. OK reports whatever has been
 * stored and closes the dialog; Cancel just closes it.
 */
package com.sytevo.intelligentparking.ui.timepicker;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sytevo.intelligentparking.R;
import com.sytevo.intelligentparking.databinding.DialogQueryBinding;
import com.sytevo.intelligentparking.utils.DateFormatUtils;

import java.util.Calendar;

public class PeriodDialogFragment extends DialogFragment {

    /**
     * Stays null when the view cannot be bound; the dialog then attaches no listeners.
     */
    DialogQueryBinding bind;

    Callback callback;

    /**
     * Boxed so that a side never picked stays null.
     */
    Long startTime;
    Long endTime;

    public PeriodDialogFragment() {
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_query, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bind = DataBindingUtil.bind(view);
        // If binding fails, no button gets a listener, so tapping them does nothing.
        if (bind != null) {
            bind.start.setOnClickListener(onClickListenerStartTime);
            bind.end.setOnClickListener(onClickListenerEndTime);
            bind.cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            bind.ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        // Both values pass as they stand: either may be null, and they are not
                        // checked against each other.
                        callback.onTimeSelected(startTime, endTime);
                    }
                    dismiss();
                }
            });
        }
    }

    final View.OnClickListener onClickListenerStartTime = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            openCalendarDialog(true);
        }
    };

    final View.OnClickListener onClickListenerEndTime = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            openCalendarDialog(false);
        }
    };

    private void openCalendarDialog(final boolean start) {
        // A new picker each time, so it opens at the current time rather than at an earlier pick
        // for that side.
        DateTimePickerFragment dateTimePickerFragment = new DateTimePickerFragment();
        dateTimePickerFragment.setCallback(new DateTimePickerFragment.Callback() {
            @Override
            public void onDateSelected(Calendar date) {
                // The captured start flag decides which field and which label this result fills.
                if (start) {
                    startTime = date.getTimeInMillis();
                    bind.setStartTime(DateFormatUtils.format(startTime));
                } else {
                    endTime = date.getTimeInMillis();
                    bind.setEndTime(DateFormatUtils.format(endTime));
                }
            }
        });
        // Shown through the fragment manager this fragment belongs to, under a fixed tag.
        dateTimePickerFragment.show(getFragmentManager(), "dateTimePicker");
    }

    public interface Callback {
        void onTimeSelected(Long startTime, Long endTime);
    }
}
