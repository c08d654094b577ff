/*
 * Robolectric tests of HomeActivity's Browse tab against the test server, which is restarted once
 * for the class, with user 1 signed in before each test. Tests read the list through Screens and
 * open the filter panel held in recyclerQ1. They tick boxes whose view ids are the param ids, then
 * close or apply the panel and wait for the list the next reply produces. They cover the first
 * list and its add buttons after scrolling, ticks narrowing the list and surviving a reopened
 * panel, ticks kept per header when ids repeat, and the empty-state view.
 */
package com.evlaro.realsteelfit;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.evlaro.realsteelfit.Activity.ExcerciseDetailsActivity;
import com.evlaro.realsteelfit.Activity.HomeActivity;
import com.evlaro.realsteelfit.Helper.Constant;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Browse: the exercise list, the filter panel and its ticks, a filter nothing matches. */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest {
    private HomeActivity home;

    @BeforeClass
    public static void server() throws Exception {
        StandInServer.restart();
    }

    @Before
    public void openBrowse() {
        Screens.signIn("1", "0");
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.btn_browse).performClick();
    }

    /** Opens the filter panel and ticks the boxes of these param ids. */
    private CheckBox[] tick(int... ids) {
        home.findViewById(R.id.filter).performClick();
        View panel = home.findViewById(R.id.recyclerQ1);
        // Box 11 (HIIT) existing is taken as the sign that the panel's boxes have been built from
        // the param lists.
        StandInServer.waitUntil("the filter boxes", () -> panel.findViewById(11) != null);
        CheckBox[] boxes = new CheckBox[ids.length];
        for (int i = 0; i < ids.length; i++) {
            boxes[i] = panel.findViewById(ids[i]);
            boxes[i].performClick();
        }
        return boxes;
    }

    @Test
    public void listsExercisesAndOpensOne() {
        RecyclerView list = Screens.rows(home, "BROWSE");
        // User 1 sees eight exercises without a filter, with Push-Up first.
        assertEquals(8, list.getAdapter().getItemCount());
        assertEquals("Push-Up", Screens.names(list).get(0));
        // Push-Up is in the user's workout already, so it cannot be added again
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.addTolist).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.addTolist).getVisibility());
        // Tapping a row's workou view opens the details of that exercise, id 2 for the second row.
        list.getChildAt(1).findViewById(R.id.workou).performClick();
        assertEquals("2", Screens.follow(home, ExcerciseDetailsActivity.class).getIntent().getStringExtra("excer_id"));
    }

    @Test
    public void scrolledRowsShowTheirOwnAddButton() {
        RecyclerView list = Screens.rows(home, "BROWSE");
        for (int i = 0; i < 10; i++) {
            // Ten 60-pixel steps, with an idle after each, make the RecyclerView recycle rows as
            // it scrolls.
            list.scrollBy(0, 60);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // the last rows reuse the cards scrolled off the top, Push-Up's among them
        assertEquals(View.GONE, Screens.row(list, "Plank").findViewById(R.id.addTolist).getVisibility());
        assertEquals(View.VISIBLE, Screens.row(list, "Jumping Jacks").findViewById(R.id.addTolist).getVisibility());
    }

    @Test
    public void filterPanelNarrowsTheListAndKeepsItsTicks() {
        // Waits for the first list before the panel is opened.
        Screens.rows(home, "BROWSE");
        tick(3); // Legs
        // Closing the panel also reloads the list with the ticks made so far.
        home.findViewById(R.id.close).performClick();
        StandInServer.waitUntil("the Legs exercises", () -> Screens.names(Screens.rows(home, "BROWSE"))
                .equals(Arrays.asList("Goblet Squat", "Burpee", "Deadlift")));

        CheckBox kettlebell = tick(9)[0];
        // The Legs box ticked in the first opening is still ticked in the second.
        assertTrue(((CheckBox) home.findViewById(R.id.recyclerQ1).findViewById(3)).isChecked());
        assertTrue(kettlebell.isChecked());
        // The footer applies the ticks, and Legs with Kettlebell leaves a single exercise.
        home.findViewById(R.id.footer).performClick();
        StandInServer.waitUntil("the Legs and Kettlebell exercises", () -> Screens.names(Screens.rows(home, "BROWSE"))
                .equals(Arrays.asList("Goblet Squat")));
    }

    @Test
    public void aTickKeepsToItsOwnHeaderWhenAnotherHasTheSameId() {
        Screens.rows(home, "BROWSE");
        tick(3); // Legs
        home.findViewById(R.id.close).performClick();
        StandInServer.waitUntil("the Legs exercises", () -> Screens.names(Screens.rows(home, "BROWSE"))
                .equals(Arrays.asList("Goblet Squat", "Burpee", "Deadlift")));

        // a server whose cardio options number from 1 too, as the body parts do
        Constant.EXC_TYP3 = "[{\"param\":\"Stretching\",\"id\":\"3\"}]";
        home.findViewById(R.id.filter).performClick();
        ViewGroup headers = home.findViewById(R.id.recyclerQ1);
        // The cardio header is the third one, at index 2.
        StandInServer.waitUntil("the filter headers", () -> headers.getChildCount() == 3);
        CheckBox stretching = (CheckBox) ((ViewGroup) headers.getChildAt(2).findViewById(R.id.subServiceType)).getChildAt(0);
        assertEquals("Stretching", stretching.getText().toString());
        // The new cardio box shares id 3 with Legs but is not ticked by the Legs tick, and no
        // cardio type is selected.
        assertFalse(stretching.isChecked());
        assertEquals(Collections.emptyList(), Constant.SELECTED_USER_CARDIO_TYPE);
    }

    @Test
    public void aFilterNothingMatchesShowsTheEmptyState() {
        Screens.rows(home, "BROWSE");
        // Chest together with HIIT matches no exercise.
        tick(1, 11); // Chest and HIIT
        home.findViewById(R.id.footer).performClick();
        // BrowseFragment shows noNetwork when the reply's status is NO_WORKOUTS.
        StandInServer.waitUntil("the empty state", () -> home.getSupportFragmentManager().findFragmentByTag("BROWSE")
                .getView().findViewById(R.id.noNetwork).getVisibility() == View.VISIBLE);
    }
}
