/*
 * Robolectric tests of CalenderActivity's month grid against the test server, which is restarted,
 * with a fresh sign-in, before every test. loaded waits for a newly bound GridCellAdapter. cell
 * maps a weekday to the first cell of the shown month in that column, and label reads that cell's
 * event summary. openDay opens the day dialog from a cell, and remove drives the Remove choice
 * dialog and waits for the grid to reload. The tests check labels for this month and the next, the
 * day dialog's calories and links, and removal for one day or all days.
 */
package com.evlaro.realsteelfit;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.evlaro.realsteelfit.Activity.CalenderActivity;
import com.evlaro.realsteelfit.Activity.ExcerciseDetailsActivity;
import com.evlaro.realsteelfit.Activity.RecipeDetails;
import com.evlaro.realsteelfit.Adapter.GridCellAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.List;

import static com.evlaro.realsteelfit.Screens.alertTitle;
import static com.evlaro.realsteelfit.Screens.text;
import static com.evlaro.realsteelfit.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 18: the month grid of the demo user's plan. The seed plans two recipes (870 Cal) and the
 * workout "My Core Days" (Plank, Push-Up) on Mondays, one recipe and that workout on Wednesdays.
 */
@RunWith(RobolectricTestRunner.class)
public class CalenderActivityTest {

    /**
     * These are grid column offsets: position 0 is Sunday, so Monday is 1.
     */
    private static final int MONDAY = 1, TUESDAY = 2, WEDNESDAY = 3;
    private CalenderActivity calender;
    private GridView grid;

    @Before
    public void freshServerAndSignIn() throws Exception {
        StandInServer.restart(); // the removals change the store
        Screens.signIn("1");
        calender = Robolectric.buildActivity(CalenderActivity.class).setup().get();
        grid = calender.findViewById(R.id.calendar);
        // null matches no adapter, so the first month bound satisfies the wait.
        loaded(null);
    }

    /** Waits for a month other than the one bound before, and for its cells' labels and taps (300 ms later). */
    private void loaded(ListAdapter before) {
        // The adapter must differ from before, so the wait ends only after a rebuild. More than 14
        // laid-out children means the second week, which cell may step into, exists.
        StandInServer.waitUntil("the month", () -> grid.getAdapter() != null && grid.getAdapter() != before
                && grid.getChildCount() > 14);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** The cell of the first given weekday (1 = Monday) of the shown month; the grid starts on Sunday. */
    private View cell(int weekday) {
        GridCellAdapter days = (GridCellAdapter) grid.getAdapter();
        int position = weekday;
        // Previous-month cells carry GREY in their item, and each one moves the search a week
        // down. If a month starts on Thursday, Monday's position 1 is grey, so position 8, the
        // month's first Monday, is used.
        while (days.getItem(position).contains("GREY")) {
            position += 7;
        }
        return grid.getChildAt(position);
    }

    private String label(int weekday) {
        View events = cell(weekday).findViewById(R.id.num_events_per_day);
        // A day without events reads as an empty string, whatever text the hidden view still
        // holds.
        return events.getVisibility() == View.VISIBLE ? ((TextView) events).getText().toString() : "";
    }

    private View openDay(int weekday, int viewId) {
        // Both calendar_day_gridcell and calenderc in a cell open the day dialog, and the tests
        // use either.
        cell(weekday).findViewById(viewId).performClick();
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Taps Remove (the nth in the day dialog), chooses this day or all days, and waits for the reload. */
    private void remove(View day, int nth, boolean allDays, String removed) {
        ListAdapter before = grid.getAdapter();
        // Remove buttons are picked by index in the order the day dialog lays them out.
        withText(day, "Remove").get(nth).performClick();
        Dialog choice = ShadowDialog.getLatestDialog();
        ((RadioButton) choice.findViewById(allDays ? R.id.all : R.id.today)).setChecked(true);
        choice.findViewById(R.id.remove).performClick();
        StandInServer.waitUntil("the removal", () -> alertTitle().equals(removed));
        // A new adapter shows the grid was rebuilt after the removal.
        loaded(before);
    }

    @Test
    public void showsTheMonthsPlanAndTheDayDialogAndOtherMonths() {
        assertEquals("2 Recipes\n1 Workout", label(MONDAY));
        assertEquals("", label(TUESDAY));
        assertEquals("1 Recipes\n1 Workout", label(WEDNESDAY));

        View day = openDay(MONDAY, R.id.calendar_day_gridcell);
        assertEquals("Target : 2000 Cal", text(day, R.id.targetCal));
        // 870 Cal eaten against a 2000 target gives 870 - 2000 = -1130, and both figures are
        // printed with one decimal.
        assertEquals("Today's : 870.0 Cal (-1130.0 cal)", text(day, R.id.userCal));
        assertEquals(1, withText(day, "Recipe Name : Overnight Oats").size());
        assertEquals(1, withText(day, "My Core Days(2)").size());
        assertEquals(1, withText(day, "Plank").size());
        // The dialog's View links in order: index 0 opens the first recipe, and index 2 opens an
        // exercise.
        List<TextView> views = withText(day, "View");
        views.get(0).performClick();
        Intent recipe = shadowOf(calender).getNextStartedActivity();
        assertEquals(RecipeDetails.class.getName(), recipe.getComponent().getClassName());
        assertEquals("1", recipe.getStringExtra("food_id"));
        views.get(2).performClick();
        Intent exercise = shadowOf(calender).getNextStartedActivity();
        assertEquals(ExcerciseDetailsActivity.class.getName(), exercise.getComponent().getClassName());
        assertEquals("5", exercise.getStringExtra("excer_id"));

        Calendar next = Calendar.getInstance();
        next.add(Calendar.MONTH, 1);
        // The expected title uses the JVM's default locale with the same pattern.
        String nextTitle = new SimpleDateFormat("MMMM yyyy").format(next.getTime());
        ListAdapter before = grid.getAdapter();
        calender.findViewById(R.id.nextMonth).performClick();
        loaded(before);
        assertEquals(nextTitle, text(calender.getWindow().getDecorView(), R.id.currentMonth));
        // The plan repeats weekly, so next month's Mondays carry the same label.
        assertEquals("2 Recipes\n1 Workout", label(MONDAY));
        before = grid.getAdapter();
        calender.findViewById(R.id.prevMonth).performClick();
        loaded(before);
        assertEquals(new SimpleDateFormat("MMMM yyyy").format(Calendar.getInstance().getTime()),
                text(calender.getWindow().getDecorView(), R.id.currentMonth));
    }

    @Test
    public void removingARecipeForThisDayLeavesTheOtherDays() {
        // Remove 0 on Wednesday is the recipe, removed for this day only.
        remove(openDay(WEDNESDAY, R.id.calenderc), 0, false, "Recipe Removed");
        assertEquals("1 Workout", label(WEDNESDAY));
        // Monday's recipes are untouched by the Wednesday removal.
        assertEquals("2 Recipes\n1 Workout", label(MONDAY));
        // a day with workouts only shows no calorie target
        View day = openDay(WEDNESDAY, R.id.calenderc);
        assertEquals(View.GONE, day.findViewById(R.id.target).getVisibility());
        assertEquals(1, withText(day, "My Core Days(2)").size());
    }

    @Test
    @Config(qualifiers = "fr")
    public void showsThePlanAndRemovesForThisDayInAnotherLanguage() {
        // Under the French qualifier the labels read the same as in the default run.
        assertEquals("2 Recipes\n1 Workout", label(MONDAY));
        remove(openDay(WEDNESDAY, R.id.calenderc), 0, false, "Recipe Removed");
        assertEquals("1 Workout", label(WEDNESDAY));
    }

    @Test
    public void removingAWorkoutForAllDaysClearsEveryDay() {
        View day = openDay(MONDAY, R.id.calendar_day_gridcell);
        List<TextView> removes = withText(day, "Remove");
        // The last Remove in Monday's dialog belongs to the workout, removed for all days.
        remove(day, removes.size() - 1, true, "Workout Removed");
        // The workout is gone from both weekdays, and the recipes stay.
        assertEquals("2 Recipes", label(MONDAY));
        assertEquals("1 Recipes", label(WEDNESDAY));
        day = openDay(MONDAY, R.id.calendar_day_gridcell);
        // Removing the workout leaves the recipe calories unchanged.
        assertEquals("Today's : 870.0 Cal (-1130.0 cal)", text(day, R.id.userCal));
        assertEquals(0, withText(day, "My Core Days(2)").size());
    }
}
