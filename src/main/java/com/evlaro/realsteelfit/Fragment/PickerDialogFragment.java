/*
 * Shows a duration picker limited to minutes and seconds and starting at zero; when the user sets
 * a value, it formats the value as minutes and seconds and passes the text to the host activity,
 * which must be an AddScoreActivity.
 */
package com.evlaro.realsteelfit.Fragment;

import com.evlaro.realsteelfit.Activity.AddScoreActivity;

import mobi.upod.timedurationpicker.TimeDurationPicker;
import mobi.upod.timedurationpicker.TimeDurationPickerDialogFragment;
import mobi.upod.timedurationpicker.TimeDurationUtil;

public class PickerDialogFragment extends TimeDurationPickerDialogFragment {
    @Override
    public void onDurationSet(TimeDurationPicker view, long duration) {
//getting the duration
        String time = TimeDurationUtil.formatMinutesSeconds(duration);
        ((AddScoreActivity) getActivity()).setTime(time);

    }

    @Override
    protected long getInitialDuration() {
        return 0;
    }

    @Override
    protected int setTimeUnits() {
        return TimeDurationPicker.MM_SS;
    }
}
