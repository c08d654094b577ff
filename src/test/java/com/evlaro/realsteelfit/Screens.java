package com.evlaro.realsteelfit;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.widget.EditText;
import android.widget.TextView;

import com.evlaro.realsteelfit.Activity.HomeActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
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

    /** Signs in as the login screen does, as the user with this id. */
    static void signedIn(String userId) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("is_logged_in", true).putString("user_id", userId)
                .putString("fname", "Dana").putString("lname", "Demo").putString("is_paid", "0").commit();
    }

    /** Taps a row of HomeActivity's drawer and starts the screen it opens. */
    static Activity fromDrawer(HomeActivity home, int rowId) throws Exception {
        ((NavigationView) home.findViewById(R.id.nav_view)).getHeaderView(0).findViewById(rowId).performClick();
        return start(shadowOf(home).getNextStartedActivity());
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
