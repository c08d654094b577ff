package com.evlaro.realsteelfit;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.evlaro.realsteelfit.Activity.HomeActivity;
import com.evlaro.realsteelfit.Helper.Constant;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @BeforeClass
    public static void server() throws Exception {
        StandInServer.restart();
    }

    private static Activity openSettings(String userId) throws Exception {
        Screens.signIn(userId);
        // A new HomeActivity and settings screen on each call, so the second openSettings in a
        // test shows what the server now returns, not the first screen's state.
        Activity settings = Screens.fromDrawer(Robolectric.buildActivity(HomeActivity.class).setup().get(), R.id.setlin);
        RecyclerView weeks = settings.findViewById(R.id.recyclerWeek);
        // Waiting for the week rows first means the idle below starts after the list shows, so the
        // saved week has been picked.
        StandInServer.waitUntil("the questionnaire", () -> weeks.getChildCount() > 0);
        // the saved week is picked half a second after the list shows
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        return settings;
    }

    private static View row(Activity settings, int listId, int position) {
        // The subHead view is the one tapped, the one whose background marks the goal and the one
        // holding the CheckBox.
        return ((RecyclerView) settings.findViewById(listId)).getChildAt(position).findViewById(R.id.subHead);
    }

    private static boolean ticked(Activity settings, int listId, int position) {
        return ((CheckBox) row(settings, listId, position).findViewById(R.id.chk)).isChecked();
    }

    /** The goal highlighted, the health issues and the week ticked, as they would be saved. */
    private static void assertChoices(Activity settings, int goal, Integer[] health, int week) {
        // Drawables are separate instances, so their constant states are compared; goal 3 is
        // checked at position 2.
        assertEquals(settings.getDrawable(R.drawable.roundercard_selected).getConstantState(),
                row(settings, R.id.recyclerGoal, goal - 1).getBackground().getConstantState());
        assertEquals(String.valueOf(goal), Constant.USER_SELECTED_GOAL);
        for (Integer id : health) {
            assertTrue(ticked(settings, R.id.recyclerHealth, id - 1));
        }
        // List equality, so the order counts: after ticking id 4, {2, 4} is expected.
        assertEquals(Arrays.asList(health), Constant.USER_SELECTED_HEALTH);
        assertTrue(ticked(settings, R.id.recyclerWeek, week - 1));
        assertEquals(String.valueOf(week), Constant.USER_SELECTED_WEEK);
    }

    @Test
    public void savedChoicesShowAndChangedOnesComeBack() throws Exception {
        Activity settings = openSettings("1");
        // The seed is expected to give user 1 goal 1, health issue 2 and week 8.
        assertChoices(settings, 1, new Integer[]{2}, 8);
        // Positions 2, 3 and 11 are ids 3, 4 and 12, as checked below.
        row(settings, R.id.recyclerGoal, 2).performClick();
        row(settings, R.id.recyclerHealth, 3).performClick();
        row(settings, R.id.recyclerWeek, 11).performClick();
        settings.findViewById(R.id.btn_save).performClick();
        // Waiting for the saved alert keeps the reopened screen from loading the old choices.
        Screens.waitForAlert("Settings Saved");

        assertChoices(openSettings("1"), 3, new Integer[]{2, 4}, 12);
    }

    @Test
    public void tappingTheTickedBoxUnticksTheIssue() throws Exception {
        Activity settings = openSettings("1");
        // Position 1 is id 2, the issue user 1 starts with.
        CheckBox kneePain = row(settings, R.id.recyclerHealth, 1).findViewById(R.id.chk);
        kneePain.performClick();
        assertFalse(kneePain.isChecked());
        assertFalse(Constant.USER_SELECTED_HEALTH.contains(2));
    }

    @Test
    public void newUserMustChooseTheWeeksToo() throws Exception {
        Activity settings = openSettings("4");
        assertEquals(Collections.emptyList(), Constant.USER_SELECTED_HEALTH);
        row(settings, R.id.recyclerGoal, 1).performClick();
        settings.findViewById(R.id.btn_save).performClick();
        // Checked with no wait, so this alert is shown before any server reply, and its title
        // differs from the saved one.
        assertEquals("Settings", Screens.alertTitle());
    }
}
