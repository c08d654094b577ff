/*
 * Robolectric tests that drive AddFoodActivity against the test server. They cover the recipe
 * spinner loaded by reply, FilterActivity run by hand with its result fed back, and the add dialog
 * filled in to check the added food, the refusal toasts and the server's alerts. The helpers wait
 * with StandInServer.waitUntil for the screen state a reply produces rather than for the request
 * itself. They idle the main looper where a spinner's selection callback must run before the next
 * click. The first test enters through DietActivity so it can check that the new food shows up in
 * the diet list.
 */
package com.evlaro.realsteelfit;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;

import com.evlaro.realsteelfit.Activity.AddFoodActivity;
import com.evlaro.realsteelfit.Activity.DietActivity;
import com.evlaro.realsteelfit.Activity.FilterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.evlaro.realsteelfit.Screens.alertTitle;
import static com.evlaro.realsteelfit.Screens.confirmAlert;
import static com.evlaro.realsteelfit.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 16: the recipe catalogue, its filter, and adding a recipe for a timing and days. */
@RunWith(RobolectricTestRunner.class)
public class AddFoodActivityTest extends SignedInTest {

    /**
     * Waits for an adapter and also for the expected first item, because after a filter the old
     * list stays bound until the new reply arrives; the first item tells the two lists apart.
     */
    private static Spinner catalogue(AddFoodActivity add, String first) {
        final Spinner recipes = add.findViewById(R.id.spinnerCategory);
        StandInServer.waitUntil("the catalogue", () -> recipes.getAdapter() != null
                && recipes.getItemAtPosition(0).toString().equals(first));
        return recipes;
    }

    /** Opens the add dialog and picks a timing (0 = "Select Timing") and days. */
    private static Dialog addDialog(AddFoodActivity add, int timing, int... days) {
        add.findViewById(R.id.add).performClick();
        // The add button opens a new dialog, which is then the latest one shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((Spinner) dialog.findViewById(R.id.spinnerGender)).setSelection(timing);
        for (int day : days) {
            ((CheckBox) dialog.findViewById(day)).setChecked(true);
        }
        shadowOf(Looper.getMainLooper()).idle(); // the spinner reports its selection
        // The add button inside the dialog, not the screen's, either sends the entry or refuses
        // it.
        dialog.findViewById(R.id.add).performClick();
        return dialog;
    }

    /** Runs FilterActivity as AddFood starts it, ticks the given views, applies, and hands the result back. */
    private static void filter(AddFoodActivity add, int... ticks) {
        add.findViewById(R.id.filter).performClick();
        // AddFood must start FilterActivity for a result, with request code 1.
        ShadowActivity.IntentForResult started = shadowOf(add).getNextStartedActivityForResult();
        assertEquals(1, started.requestCode);
        // Built from the very intent AddFood started, so FilterActivity sees whatever extras
        // AddFood passed.
        FilterActivity filter = Robolectric.buildActivity(FilterActivity.class, started.intent).setup().get();
        for (int id : ticks) {
            filter.findViewById(id).performClick();
        }
        filter.findViewById(R.id.apply).performClick();
        // Apply must finish the filter screen and set RESULT_OK.
        assertTrue(filter.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(filter).getResultCode());
        // The result comes back with no data intent, so whatever AddFood reloads cannot depend on
        // extras in the result.
        shadowOf(add).receiveResult(started.intent, Activity.RESULT_OK, null);
    }

    @Test
    public void addsTheChosenRecipeForATimingAndDaysToTheDietList() {
        ActivityController<DietActivity> diet = Robolectric.buildActivity(DietActivity.class).setup();
        // DietActivity's add button starts AddFoodActivity, and that started intent builds the
        // screen under test.
        diet.get().findViewById(R.id.btn_add).performClick();
        AddFoodActivity add = Robolectric.buildActivity(AddFoodActivity.class,
                shadowOf(diet.get()).getNextStartedActivity()).setup().get();
        Spinner recipes = catalogue(add, "Overnight Oats");
        // The unfiltered catalogue has five recipes; position 2 is the one whose details are
        // checked below.
        assertEquals(5, recipes.getCount());
        recipes.setSelection(2);
        final View screen = add.getWindow().getDecorView();
        // Once the calorie field reads 520, the details reply for the new selection has been
        // applied, so the other fields can be read directly.
        StandInServer.waitUntil("the chosen recipe", () -> text(screen, R.id.calorie).equals("520"));
        assertEquals("Non Veg", text(screen, R.id.vegType));
        assertEquals("Yes", text(screen, R.id.sausType));
        assertEquals(View.VISIBLE, add.findViewById(R.id.highProtien).getVisibility());
        assertEquals(View.GONE, add.findViewById(R.id.highFat).getVisibility());
        StandInServer.waitUntil("the video", () -> Screens.withText(add.findViewById(R.id.youtube_player_view),
                "Video: cHiCkEnB0wl").size() == 1);

        // Timing position 2 with Tuesday as the only day.
        Dialog dialog = addDialog(add, 2, R.id.chkTue);
        StandInServer.waitUntil("the add", () -> alertTitle().equals("Food Added"));
        confirmAlert();
        // Confirming the success alert also leaves the add dialog closed.
        assertFalse(dialog.isShowing());

        add.finish();
        // The diet list is expected to show the new food only after this pause and resume.
        diet.pause().resume();
        final RecyclerView list = diet.get().findViewById(R.id.recyclerQ1);
        // Four foods after the add, and more than two laid-out rows so that getChildAt(2) exists.
        StandInServer.waitUntil("the new food", () -> list.getAdapter().getItemCount() == 4 && list.getChildCount() > 2);
        assertEquals("Tuesday", text(list.getChildAt(2), R.id.dayName));
        assertEquals("Grilled Chicken Bowl", text(list.getChildAt(2), R.id.foodname));
    }

    @Test
    public void filterReloadsTheCatalogue() {
        AddFoodActivity add = Robolectric.buildActivity(AddFoodActivity.class).setup().get();
        catalogue(add, "Overnight Oats");
        filter(add, R.id.dinner, R.id.highFat);
        // Dinner plus high fat narrows the catalogue to one recipe, and the first-item wait proves
        // the reload replaced the old list.
        Spinner recipes = catalogue(add, "Salmon with Rice");
        assertEquals(1, recipes.getCount());
    }

    @Test
    public void filterMatchingNothingShowsNoRecipeFound() {
        AddFoodActivity add = Robolectric.buildActivity(AddFoodActivity.class).setup().get();
        catalogue(add, "Overnight Oats");
        filter(add, R.id.breakfast, R.id.saus);
        // Breakfast with sauce matches nothing, so the spinner holds a single placeholder item.
        assertEquals(1, catalogue(add, "No Recipe Found").getCount());
        shadowOf(Looper.getMainLooper()).idle();
        // The details block is hidden only after idling lets the placeholder's selection run.
        assertEquals(View.GONE, add.findViewById(R.id.details).getVisibility());
    }

    @Test
    public void addRefusesNoTimingNoDayAndAFoodAlreadyListed() {
        AddFoodActivity add = Robolectric.buildActivity(AddFoodActivity.class).setup().get();
        catalogue(add, "Overnight Oats");
        // Timing 0 is refused before days are checked; each refused dialog is dismissed by hand.
        addDialog(add, 0).dismiss();
        assertEquals("Please choose one timing for this recipe", ShadowToast.getTextOfLatestToast());
        addDialog(add, 1).dismiss();
        assertEquals("Please select days for this recipe", ShadowToast.getTextOfLatestToast());

        // the demo user has Overnight Oats on Mondays already
        addDialog(add, 1, R.id.chkMon);
        // This entry passes the local checks, and the server refuses it with an Existing Food
        // alert.
        StandInServer.waitUntil("the refusal", () -> alertTitle().equals("Existing Food"));
    }

    @Test
    public void daysOfADialogLeftWithBackAreNotSentAgain() {
        AddFoodActivity add = Robolectric.buildActivity(AddFoodActivity.class).setup().get();
        catalogue(add, "Overnight Oats");
        add.findViewById(R.id.add).performClick();
        Dialog left = ShadowDialog.getLatestDialog();
        ((CheckBox) left.findViewById(R.id.chkMon)).setChecked(true);
        // Back closes the dialog without its add button ever being pressed.
        left.onBackPressed();
        assertFalse(left.isShowing());

        // reopened with a timing and no day: refused, not sent with the Monday of the closed dialog
        addDialog(add, 1);
        assertEquals("Please select days for this recipe", ShadowToast.getTextOfLatestToast());
    }
}
