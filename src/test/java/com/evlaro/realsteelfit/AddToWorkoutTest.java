/*
 * Robolectric tests of the add-to-workout dialog opened from the Browse list in HomeActivity, run
 * against the test server. They cover choosing an existing workout, naming a new one with days,
 * and the checks made before anything is sent. Each test signs in, opens Browse, presses an
 * exercise's add button and waits for the dialog that the get_workout reply opens. The server
 * restarts only once per class, so workouts one test adds stay for the tests after it. Each test
 * uses exercises and names whose outcome another test's additions do not change.
 */
package com.evlaro.realsteelfit;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.evlaro.realsteelfit.Activity.HomeActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Adding a browsed exercise to an existing or a new workout, and the checks the dialog makes. */
@RunWith(RobolectricTestRunner.class)
public class AddToWorkoutTest {

    @BeforeClass
    public static void server() throws Exception {
        StandInServer.restart();
    }

    private static HomeActivity browse(String userId) {
        Screens.signIn(userId, "0");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Opens the Browse tab, whose list the tests then read through Screens.rows.
        home.findViewById(R.id.btn_browse).performClick();
        return home;
    }

    /** Presses the exercise's add button and returns the add dialog once get_workout has answered. */
    private static Dialog addDialog(HomeActivity home, String exercise) {
        // The row is found by exercise name, so the tests do not depend on row order.
        Screens.row(Screens.rows(home, "BROWSE"), exercise).findViewById(R.id.addTolist).performClick();
        StandInServer.waitUntil("the add dialog", () -> ShadowDialog.getLatestDialog().findViewById(R.id.workname) != null);
        return ShadowDialog.getLatestDialog();
    }

    private static void choose(Dialog dialog, int workout) {
        ((Spinner) dialog.findViewById(R.id.spinnerGender)).setSelection(workout);
        // Idling lets the spinner report the new selection before the add button is pressed.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void addsToAnExistingWorkoutOnlyOnce() {
        HomeActivity home = browse("1");
        Dialog dialog = addDialog(home, "Bent-Over Row");
        Spinner workouts = dialog.findViewById(R.id.spinnerGender);
        // Position 0 stands for no existing workout, so the user's first workout sits at position
        // 1.
        assertEquals("My Core Days", workouts.getAdapter().getItem(1).toString());
        choose(dialog, 1);
        dialog.findViewById(R.id.add).performClick();
        Screens.waitForAlert("Workout Added");

        // Adding the same exercise to the same workout a second time is refused with Workout
        // Exists.
        choose(addDialog(home, "Bent-Over Row"), 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.add).performClick();
        Screens.waitForAlert("Workout Exists");
    }

    @Test
    public void createsANewWorkoutThatMyWorkoutsShows() {
        HomeActivity home = browse("1");
        Dialog dialog = addDialog(home, "Dumbbell Curl");
        ((EditText) dialog.findViewById(R.id.workname)).setText("Arm Day");
        // A new workout needs at least one day, so Tuesday is ticked.
        dialog.findViewById(R.id.chkTue).performClick();
        dialog.findViewById(R.id.add).performClick();
        Screens.waitForAlert("Workout Added");

        home.findViewById(R.id.btn_wrkout).performClick();
        RecyclerView mine = Screens.rows(home, "WORKOUT");
        StandInServer.waitUntil("Arm Day in My workouts", () -> Screens.names(mine).contains("Arm Day"));
        // The count line reads "1 Excercise" for the single exercise just added.
        assertEquals("1 Excercise", ((TextView) Screens.row(mine, "Arm Day").findViewById(R.id.duration)).getText().toString());
    }

    @Test
    public void refusesNoChoiceAndNoDay() {
        Dialog dialog = addDialog(browse("1"), "Goblet Squat");
        choose(dialog, 0);
        // With no workout chosen and an empty name, the dialog refuses with a toast and sends
        // nothing.
        dialog.findViewById(R.id.add).performClick();
        assertEquals("Please choose one option to add this excercise", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.workname)).setText("Leg Day");
        dialog.findViewById(R.id.add).performClick();
        assertEquals("Please select days for this workout", ShadowToast.getTextOfLatestToast());
        // The refusals keep the same dialog open; no reply dialog has replaced it.
        assertEquals(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void daysTickedInAClosedFormAreNotSentWithTheNext() {
        HomeActivity home = browse("1");
        Dialog first = addDialog(home, "Goblet Squat");
        first.findViewById(R.id.chkMon).performClick();
        // Monday stays ticked in a form that is then closed. The next form has a name but no day
        // of its own, so it must be refused rather than sent with Monday.
        first.findViewById(R.id.close).performClick();
        Dialog dialog = addDialog(home, "Bent-Over Row");
        choose(dialog, 0);
        ((EditText) dialog.findViewById(R.id.workname)).setText("Pull Day");
        dialog.findViewById(R.id.add).performClick();
        assertEquals("Please select days for this workout", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutWorkoutsOnlyANewOneCanBeMade() {
        Dialog dialog = addDialog(browse("4"), "Goblet Squat");
        // User 4 has no workouts, so the card is hidden and only a new workout can be made.
        assertEquals(View.GONE, dialog.findViewById(R.id.card).getVisibility());
        EditText name = dialog.findViewById(R.id.workname);
        dialog.findViewById(R.id.add).performClick();
        // An empty name is refused by an error on the name field itself, not by a toast.
        assertEquals("Please enter workout name", name.getError().toString());
        name.setText("Core");
        dialog.findViewById(R.id.chkSun).performClick();
        dialog.findViewById(R.id.add).performClick();
        Screens.waitForAlert("Workout Added");
    }
}
