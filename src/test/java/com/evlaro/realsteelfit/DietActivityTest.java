/*
 * Robolectric tests drive DietActivity against a server that StandInServer restarts before each
 * test, and they sign in as user "1" first. openFoods is the shared wait: its condition requires
 * the adapter count and the laid-out child count to both equal the expected rows, so later
 * getChildAt calls reach real rows. The tests read row texts, click rows and buttons and check the
 * next started activity, and remove a food through two alert confirmations. They also pause or
 * destroy the activity while its list request is still pending, then check that the loading dialog
 * it showed is no longer showing.
 */
package com.evlaro.realsteelfit;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evlaro.realsteelfit.Activity.AddFoodActivity;
import com.evlaro.realsteelfit.Activity.DietActivity;
import com.evlaro.realsteelfit.Activity.RecipeDetails;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static com.evlaro.realsteelfit.Screens.alertTitle;
import static com.evlaro.realsteelfit.Screens.confirmAlert;
import static com.evlaro.realsteelfit.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Job 15: the user's foods by weekday with the day's total against the target. */
@RunWith(RobolectricTestRunner.class)
public class DietActivityTest {

    @Before
    public void freshServerAndSignIn() throws Exception {
        StandInServer.restart(); // the removal changes the store
        Screens.signIn("1");
    }

    /**
     * The child count is checked as well as the adapter count, so the rows are laid out and not
     * only bound to data; with the adapter count alone, getChildAt could still return null.
     */
    private RecyclerView openFoods(DietActivity diet, int rows) {
        final RecyclerView list = diet.findViewById(R.id.recyclerQ1);
        StandInServer.waitUntil(rows + " food rows", () -> list.getAdapter() != null
                && list.getAdapter().getItemCount() == rows && list.getChildCount() == rows);
        return list;
    }

    @Test
    public void listsFoodsByDayWithTotalsAndOpensRecipeAndAddFood() {
        DietActivity diet = Robolectric.buildActivity(DietActivity.class).setup().get();
        RecyclerView list = openFoods(diet, 3);
        View monday = list.getChildAt(0);
        assertEquals("Monday", text(monday, R.id.dayName));
        assertEquals("Target : 2000 Cal", text(monday, R.id.targetCal));
        // The parenthesised figure is the added total minus the target: 870.0 − 2000 = −1130.0.
        assertEquals("Added : 870.0 Cal (-1130.0 cal)", text(monday, R.id.userCal));
        assertEquals("Overnight Oats", text(monday, R.id.foodname));
        assertEquals("350Cal", text(monday, R.id.calorie));
        // the second Monday food shares the first one's header
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.target).getVisibility());
        assertEquals("Wednesday", text(list.getChildAt(2), R.id.dayName));
        // Wednesday's single food gives 310.0 − 2000 = −1690.0.
        assertEquals("Added : 310.0 Cal (-1690.0 cal)", text(list.getChildAt(2), R.id.userCal));

        // Clicking a row's food name opens RecipeDetails and passes that food's id as the string
        // extra "food_id"; the second row's food has id "3".
        list.getChildAt(1).findViewById(R.id.foodname).performClick();
        Intent recipe = shadowOf(diet).getNextStartedActivity();
        assertEquals(RecipeDetails.class.getName(), recipe.getComponent().getClassName());
        assertEquals("3", recipe.getStringExtra("food_id"));

        diet.findViewById(R.id.btn_add).performClick();
        assertEquals(AddFoodActivity.class.getName(), shadowOf(diet).getNextStartedActivity().getComponent().getClassName());
    }

    /** On a short screen the list scrolls down and back up; only each day's first food shows the day header. */
    @Test
    @Config(qualifiers = "h320dp")
    public void scrollingKeepsOneHeaderPerDay() {
        DietActivity diet = Robolectric.buildActivity(DietActivity.class).setup().get();
        final RecyclerView list = diet.findViewById(R.id.recyclerQ1);
        StandInServer.waitUntil("the food rows", () -> list.getAdapter() != null && list.getChildCount() > 0);
        list.setItemViewCacheSize(0); // rows scrolled back into view are bound again, as in a long list
        // Scrolls down in 40-pixel steps until the list can't go further, then back up in −40
        // steps to the top, checking every visible row after each step.
        for (int dy : new int[]{40, -40}) {
            while (list.canScrollVertically(dy)) {
                list.scrollBy(0, dy);
                for (int i = 0; i < list.getChildCount(); i++) {
                    View row = list.getChildAt(i);
                    int position = list.getChildAdapterPosition(row);
                    // Position 1 (the second Monday food) is the only row that hides its header.
                    // This must hold after every rebind, so a recycled view must not keep the
                    // visibility of the row it showed before.
                    assertEquals("row " + position, position == 1 ? View.GONE : View.VISIBLE, row.findViewById(R.id.target).getVisibility());
                }
            }
        }
    }

    @Test
    public void removesAFoodAfterConfirmingAndRefreshes() {
        DietActivity diet = Robolectric.buildActivity(DietActivity.class).setup().get();
        RecyclerView list = openFoods(diet, 3);
        // Removes Overnight Oats (350 Cal), the first Monday food.
        list.getChildAt(0).findViewById(R.id.remove).performClick();
        assertEquals("Remove From List", alertTitle());
        // The first confirmation sends the removal; the second dismisses the "Food Removed" alert,
        // after which the list is expected to reload with two rows.
        confirmAlert();
        StandInServer.waitUntil("the removal", () -> alertTitle().equals("Food Removed"));
        confirmAlert();
        list = openFoods(diet, 2);
        // Monday's total drops from 870.0 to 870.0 − 350 = 520.0, and 520.0 − 2000 = −1480.0.
        assertEquals("Grilled Chicken Bowl", text(list.getChildAt(0), R.id.foodname));
        assertEquals("Added : 520.0 Cal (-1480.0 cal)", text(list.getChildAt(0), R.id.userCal));
    }

    @Test
    public void userWithoutFoodsSeesNoList() {
        // Signing in as "4" replaces the user chosen in the @Before method; this user has no
        // foods, so both the list and its heading are GONE rather than shown empty.
        Screens.signIn("4");
        DietActivity diet = Robolectric.buildActivity(DietActivity.class).setup().get();
        final View list = diet.findViewById(R.id.recyclerQ1);
        StandInServer.waitUntil("the empty list", () -> list.getVisibility() == View.GONE);
        assertEquals(View.GONE, diet.findViewById(R.id.addedfoodhead).getVisibility());
    }

    @Test
    public void returningBeforeTheListArrivesLeavesNoLoadingDialog() {
        // Stops at resume without making the activity visible, and captures the loading dialog
        // while its reply is still pending.
        ActivityController<DietActivity> diet = Robolectric.buildActivity(DietActivity.class).create().start().resume();
        Dialog first = ShadowDialog.getLatestDialog();
        diet.pause().resume().visible(); // back before the reply: the list is asked for again
        // Once the second request's list has arrived, the dialog from the first request must not
        // still be showing.
        openFoods(diet.get(), 3);
        assertFalse(first.isShowing());
    }

    @Test
    public void anErrorArrivingAfterDietIsClosedIsDropped() throws Exception {
        StandInServer.stop(); // no connection: the list's request fails
        ActivityController<DietActivity> diet = Robolectric.buildActivity(DietActivity.class).create().start().resume();
        Dialog loading = ShadowDialog.getLatestDialog();
        diet.pause().stop().destroy(); // closed before the error arrives
        StandInServer.restart();
        // A fresh DietActivity's list loading is the point by which the earlier failure is
        // expected to have been delivered to the closed activity.
        openFoods(Robolectric.buildActivity(DietActivity.class).setup().get(), 3);
        assertFalse(loading.isShowing());
    }
}
