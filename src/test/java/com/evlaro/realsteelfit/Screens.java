package com.evlaro.realsteelfit;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.evlaro.realsteelfit.Activity.HomeActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Follows the app from screen to screen as a user does: signing in, typing, the next screen, the alert shown. */
final class Screens {
    private Screens() {
    }

    /** Writes the prefs the login screen writes, for the user with this id. */
    static void signIn(String userId, String isPaid) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("is_logged_in", true).putString("user_id", userId)
                .putString("fname", "Dana").putString("lname", "Demo").putString("is_paid", isPaid).commit();
    }

    static void signIn(String userId) {
        signIn(userId, "0");
    }

    /** Starts the screen an intent names, as the system would. */
    static Activity start(Intent intent) throws Exception {
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
    }

    /** Starts the screen the given one just opened, checking it is the expected one. */
    static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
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

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The views under root showing exactly this text, in layout order (the calendar dialogs give their rows no ids). */
    static List<TextView> withText(View root, String text) {
        List<TextView> found = new ArrayList<>();
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            found.add((TextView) root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            found.addAll(withText(((ViewGroup) root).getChildAt(i), text));
        }
        return found;
    }

    /** The list of the fragment with this tag in HomeActivity's container, once it shows rows. */
    static RecyclerView rows(AppCompatActivity home, String tag) {
        StandInServer.waitUntil(tag + " rows", () -> home.getSupportFragmentManager().findFragmentByTag(tag) != null
                && ((RecyclerView) home.getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(R.id.recycler4U)).getChildCount() > 0);
        return home.getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(R.id.recycler4U);
    }

    /** The names the list's rows show. */
    static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(text(list.getChildAt(i), R.id.name));
        }
        return names;
    }

    /** The shown row with this name. */
    static View row(RecyclerView list, String name) {
        return list.getChildAt(names(list).indexOf(name));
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
