package com.evlaro.realsteelfit;

import android.app.Dialog;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Sign-in and view look-ups shared by the diet and calendar tests. */
final class PlanViews {

    private PlanViews() {
    }

    /** Writes the prefs the login screen writes for the given user. */
    static void signIn(String userId) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("is_logged_in", true).putString("user_id", userId)
                .putString("fname", "Dana").putString("lname", "Demo").putString("is_paid", "0").commit();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The title of the latest SweetAlertDialog, or "" while there is none. */
    static String alertTitle() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View title = dialog == null ? null : dialog.findViewById(cn.pedant.SweetAlert.R.id.title_text);
        return title == null ? "" : ((TextView) title).getText().toString();
    }

    /** Taps the confirm button of the latest SweetAlertDialog. */
    static void confirmAlert() {
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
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
}
