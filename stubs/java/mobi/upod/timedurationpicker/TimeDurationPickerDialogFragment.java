// Stand-in for the duration picker library's mobi.upod.timedurationpicker.TimeDurationPickerDialogFragment:
// a support DialogFragment showing a TimeDurationPicker in an AlertDialog; OK reports the chosen
// duration to onDurationSet.
package mobi.upod.timedurationpicker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

public abstract class TimeDurationPickerDialogFragment extends DialogFragment {

    private static final String STATE_DURATION = "timedurationpicker.duration";

    private TimeDurationPicker picker;

    public TimeDurationPickerDialogFragment() {
    }

    /** Called (on the main thread) when the user confirms with OK; duration is in milliseconds. */
    public abstract void onDurationSet(TimeDurationPicker view, long duration);

    /** Duration in milliseconds the picker opens with. */
    protected long getInitialDuration() {
        return 0;
    }

    /** Fields the picker shows: TimeDurationPicker.HH_MM_SS, HH_MM or MM_SS. */
    protected int setTimeUnits() {
        return TimeDurationPicker.HH_MM_SS;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final TimeDurationPicker view = new TimeDurationPicker(getActivity());
        view.setTimeUnits(setTimeUnits());
        if (savedInstanceState != null && savedInstanceState.containsKey(STATE_DURATION)) {
            view.setDuration(savedInstanceState.getLong(STATE_DURATION));
        } else {
            view.setDuration(getInitialDuration());
        }
        picker = view;
        return new AlertDialog.Builder(getActivity())
                .setView(view)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onDurationSet(view, view.getDuration());
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (picker != null) {
            outState.putLong(STATE_DURATION, picker.getDuration());
        }
    }
}
