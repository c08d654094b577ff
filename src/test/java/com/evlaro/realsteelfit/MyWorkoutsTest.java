/*
 * Exercises the user's saved workouts from the home screen through to an exercise's details and
 * its score list. Each test restarts the server and signs in again, so removals done by one test
 * do not leak into the next. The home screen's workout tab is reached by a button click, and its
 * list is found through the fragment tagged "WORKOUT". The last test stops the server so that a
 * request fails after home has been destroyed.
 */
package com.evlaro.realsteelfit;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evlaro.realsteelfit.Activity.ExcerForYouListActivity;
import com.evlaro.realsteelfit.Activity.ExcerciseDetailsActivity;
import com.evlaro.realsteelfit.Activity.HomeActivity;
import com.evlaro.realsteelfit.Activity.ScoreListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** My workouts: the list, a workout's exercises, an exercise's details, removing a workout down to the empty state. */
@RunWith(RobolectricTestRunner.class)
public class MyWorkoutsTest {

    /** Removing changes the store, so every test starts from the seed. */
    @Before
    public void signIn() throws Exception {
        StandInServer.restart();
        Screens.signIn("1", "0");
    }

    private static RecyclerView myWorkouts(HomeActivity home) {
        // The tab button swaps in the fragment tagged "WORKOUT"; the removal test looks up the
        // same tag to find its empty view.
        home.findViewById(R.id.btn_wrkout).performClick();
        return Screens.rows(home, "WORKOUT");
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void opensAWorkoutsExercisesWithTheirScores() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView list = myWorkouts(home);
        assertEquals("My Core Days", text(list.getChildAt(0), R.id.name));
        // "2 Excercise" is the text as the row shows it: the workout's exercise count followed by
        // that label.
        assertEquals("2 Excercise", text(list.getChildAt(0), R.id.duration));
        list.getChildAt(0).findViewById(R.id.workou).performClick();

        ExcerForYouListActivity exercises = Screens.follow(home, ExcerForYouListActivity.class);
        assertEquals("My Core Days", text(exercises.getWindow().getDecorView(), R.id.title));
        RecyclerView rows = exercises.findViewById(R.id.recyclerQ1);
        // The exercises load after the screen opens, so the test waits for both rows before
        // reading them.
        StandInServer.waitUntil("the exercises", () -> rows.getChildCount() == 2);
        assertEquals(Arrays.asList("Plank", "Push-Up"), Screens.names(rows));
        // Row 1 is Push-Up, so its score button must carry exercise id "1" together with this
        // workout's id "5".
        rows.getChildAt(1).findViewById(R.id.score).performClick();
        Intent scores = shadowOf(exercises).getNextStartedActivity();
        assertEquals(ScoreListActivity.class.getName(), scores.getComponent().getClassName());
        assertEquals("1", scores.getStringExtra("excer_id"));
        assertEquals("5", scores.getStringExtra("workout_id"));
    }

    @Test
    public void anExerciseShowsItsDetails() {
        // The intent is built by hand with the same workout title and id "5" that the list click
        // passes on.
        Intent workout = new Intent(RuntimeEnvironment.getApplication(), ExcerForYouListActivity.class)
                .putExtra("Workout", "My Core Days").putExtra("Workid", "5");
        ExcerForYouListActivity exercises = Robolectric.buildActivity(ExcerForYouListActivity.class, workout).setup().get();
        RecyclerView rows = exercises.findViewById(R.id.recyclerQ1);
        StandInServer.waitUntil("the exercises", () -> rows.getChildCount() == 2);
        // Row 0 is Plank, whose details are checked below.
        rows.getChildAt(0).findViewById(R.id.workou).performClick();

        ExcerciseDetailsActivity details = Screens.follow(exercises, ExcerciseDetailsActivity.class);
        View screen = details.getWindow().getDecorView();
        // The name is waited on because every detail field is filled from one reply.
        StandInServer.waitUntil("the details", () -> text(screen, R.id.name).equals("Plank"));
        assertEquals("5min", text(screen, R.id.duration));
        assertEquals("Beginner", text(screen, R.id.level));
        assertEquals("Hold a straight line from head to heels on the forearms, breathing steadily.", text(screen, R.id.description));
    }

    @Test
    public void removingTheLastWorkoutLeavesTheEmptyState() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView list = myWorkouts(home);
        // On My workouts, each row's addTolist button is labelled "Remove".
        assertEquals("Remove", text(list.getChildAt(0), R.id.addTolist));
        list.getChildAt(0).findViewById(R.id.addTolist).performClick();
        View empty = home.getSupportFragmentManager().findFragmentByTag("WORKOUT").getView().findViewById(R.id.noNetwork);
        // The seed has a single workout, so removing it switches the fragment to its noNetwork
        // view and hides the list.
        StandInServer.waitUntil("the empty state", () -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void anErrorArrivingAfterHomeIsClosedIsDropped() throws Exception {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        // The "FOR YOU" list is loaded first, while the server is still up.
        Screens.rows(home.get(), "FOR YOU");
        StandInServer.stop(); // no connection: the list's request fails
        home.get().findViewById(R.id.btn_wrkout).performClick();
        // Pending fragment transactions are run so that the workout fragment starts its request
        // now and its loading dialog can be captured.
        home.get().getSupportFragmentManager().executePendingTransactions();
        Dialog loading = ShadowDialog.getLatestDialog();
        home.pause().stop().destroy(); // closed before the error arrives
        StandInServer.restart();
        // A fresh home loads its workouts against the restarted server; the loading dialog of the
        // destroyed home must not be left showing.
        myWorkouts(Robolectric.buildActivity(HomeActivity.class).setup().get());
        assertFalse(loading.isShowing());
    }
}
