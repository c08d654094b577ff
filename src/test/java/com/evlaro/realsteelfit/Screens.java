package com.evlaro.realsteelfit;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/** Follows the app from screen to screen as a user does: typing, the next screen, the alert shown. */
final class Screens {
    private Screens() {
    }

    /** Starts the screen an intent names, as the system would. */
    static Activity start(Intent intent) throws Exception {
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
    }

    /** Waits for the activity to start its next screen (after a server reply) and returns the intent. */
    static Intent next(Activity activity) {
        Intent[] next = new Intent[1];
        StandInServer.waitUntil("the next screen after " + activity.getClass().getSimpleName(),
                () -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The title of the alert shown last, or "" when none shows. */
    static String alertTitle() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView title = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(cn.pedant.SweetAlert.R.id.title_text);
        return title == null ? "" : title.getText().toString();
    }

    static void waitForAlert(String title) {
        StandInServer.waitUntil("the alert " + title, () -> title.equals(alertTitle()));
    }

    static void confirmAlert() {
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
    }
}
