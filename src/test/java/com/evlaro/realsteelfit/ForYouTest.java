/*
 * Robolectric tests drive the For You workout cards on HomeActivity as user "1" with "0" as the
 * second sign-in argument. The server is restarted once for the whole class, so workouts added by
 * one test are still stored for later tests. add opens a card's dialog, ticks day boxes and
 * presses add. The tests then check the toast or alert, the card's add button, the My workouts tab
 * and the exercise screen a card opens.
 */
package com.evlaro.realsteelfit;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evlaro.realsteelfit.Activity.ExcerForYouListActivity;
import com.evlaro.realsteelfit.Activity.HomeActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** For You: the workout cards, adding one to days (refused without a day, or when already added), opening one. */
@RunWith(RobolectricTestRunner.class)
public class ForYouTest {

    @BeforeClass
    public static void server() throws Exception {
        // Restarted only once per class, not before each test.
        StandInServer.restart();
    }

    @Before
    public void signIn() {
        Screens.signIn("1", "0");
    }

    private static RecyclerView forYou(HomeActivity home) {
        // The For You list is found by the fragment tag "FOR YOU".
        return Screens.rows(home, "FOR YOU");
    }

    /** Opens the add dialog of the card at this position, ticks the given day boxes and presses add. */
    private static void add(RecyclerView list, int position, int... days) {
        // Each day box is ticked by a click, so passing the same day twice would untick it;
        // passing no days presses add with nothing ticked.
        list.getChildAt(position).findViewById(R.id.addTolist).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        for (int day : days) {
            dialog.findViewById(day).performClick();
        }
        dialog.findViewById(R.id.add).performClick();
    }

    @Test
    public void addsAWorkoutToDaysAndItJoinsMyWorkouts() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView list = forYou(home);
        assertEquals("Morning Starter", ((TextView) list.getChildAt(0).findViewById(R.id.name)).getText().toString());
        assertEquals("3 Excercise", ((TextView) list.getChildAt(0).findViewById(R.id.duration)).getText().toString());
        add(list, 0, R.id.chkMon, R.id.chkWed);
        Screens.waitForAlert("Workout Added");
        // After a successful add, the card hides its add button.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.addTolist).getVisibility());

        // a fresh home screen gets it back in user_workouts, and My workouts lists it
        HomeActivity again = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals(View.GONE, forYou(again).getChildAt(0).findViewById(R.id.addTolist).getVisibility());
        // Switches to the My workouts tab, whose fragment is tagged "WORKOUT".
        again.findViewById(R.id.btn_wrkout).performClick();
        RecyclerView mine = Screens.rows(again, "WORKOUT");
        StandInServer.waitUntil("Morning Starter in My workouts", () -> Screens.names(mine).contains("Morning Starter"));
    }

    @Test
    public void noDayChosenIsRefused() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Card 1 with no days ticked is refused locally with a toast, and its add button stays
        // visible.
        add(forYou(home), 1);
        assertEquals("Please select days for this workout", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, forYou(home).getChildAt(1).findViewById(R.id.addTolist).getVisibility());
    }

    @Test
    public void daysTickedInAClosedDialogAreNotSentForTheNextCard() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView list = forYou(home);
        list.getChildAt(0).findViewById(R.id.addTolist).performClick();
        Dialog first = ShadowDialog.getLatestDialog();
        // Monday is ticked and the dialog is then closed without adding.
        first.findViewById(R.id.chkMon).performClick();
        first.findViewById(R.id.close).performClick();
        // The next card's dialog is submitted with nothing ticked; it must still be refused, which
        // shows that the Monday tick from the closed dialog was not kept.
        add(list, 1);
        assertEquals("Please select days for this workout", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aWorkoutAlreadyAddedGivesWorkoutExist() {
        // This home screen loads its list before card 1 is added elsewhere, so its add button is
        // still showing.
        HomeActivity stale = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView staleList = forYou(stale);
        // the same workout is added from another home screen first
        add(forYou(Robolectric.buildActivity(HomeActivity.class).setup().get()), 1, R.id.chkFri);
        Screens.waitForAlert("Workout Added");
        // Adding the same card from the stale list, even for another day, reaches the server,
        // which answers "Workout Exist".
        add(staleList, 1, R.id.chkSat);
        Screens.waitForAlert("Workout Exist");
    }

    @Test
    public void aCardOpensItsExercises() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Clicking the card body opens ExcerForYouListActivity titled with the workout's name.
        forYou(home).getChildAt(0).findViewById(R.id.workou).performClick();
        ExcerForYouListActivity exercises = Screens.follow(home, ExcerForYouListActivity.class);
        assertEquals("Morning Starter", ((TextView) exercises.findViewById(R.id.title)).getText().toString());
        RecyclerView rows = exercises.findViewById(R.id.recyclerQ1);
        StandInServer.waitUntil("the exercises", () -> rows.getChildCount() == 3);
        assertEquals("Jumping Jacks", ((TextView) rows.getChildAt(0).findViewById(R.id.name)).getText().toString());
        // The first exercise's duration is shown with "min" directly after the number.
        assertEquals("6min", ((TextView) rows.getChildAt(0).findViewById(R.id.duration)).getText().toString());
    }

    @Test
    public void anErrorArrivingAfterHomeIsClosedIsDropped() throws Exception {
        StandInServer.stop(); // no connection: the list's request fails
        // Only created and started, so the loading dialog from the For You request is already up.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).create().start();
        Dialog loading = ShadowDialog.getLatestDialog();
        home.stop().destroy(); // closed before the error arrives
        StandInServer.restart();
        // A fresh home screen's list loading is the point by which the failed request is expected
        // to have been delivered to the destroyed one.
        forYou(Robolectric.buildActivity(HomeActivity.class).setup().get());
        assertFalse(loading.isShowing());
    }
}
