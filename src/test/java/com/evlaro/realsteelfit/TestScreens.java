package com.evlaro.realsteelfit;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Steps the screen tests share: signing in, following to the next screen, reading alerts. */
final class TestScreens {
    private TestScreens() {
    }

    /** Writes the prefs the login screen writes. */
    static void signIn(String userId, String isPaid) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("is_logged_in", true).putString("user_id", userId)
                .putString("fname", "Dana").putString("lname", "Demo").putString("is_paid", isPaid).commit();
    }

    /** Starts the screen the given one just opened, checking it is the expected one. */
    static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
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
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.name)).getText().toString());
        }
        return names;
    }

    /** The shown row with this name. */
    static View row(RecyclerView list, String name) {
        return list.getChildAt(names(list).indexOf(name));
    }

    /** The title of the SweetAlert shown last, or null when the last dialog is another kind. */
    static String alertTitle() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView title = dialog == null ? null : dialog.findViewById(cn.pedant.SweetAlert.R.id.title_text);
        return title == null ? null : title.getText().toString();
    }

    /** Waits for a SweetAlert with this title. */
    static void waitForAlert(String title) {
        StandInServer.waitUntil("the alert " + title, () -> title.equals(alertTitle()));
    }
}
