/*
 * Covers an exercise's score list and the screen for adding a score, including the minutes and
 * seconds picker. Each list screen is opened for workout "5" with a chosen exercise id. The main
 * test adds a score, returns to the paused list and waits for the refetched list to show the new
 * row first. Other tests check field validation in order, the empty state, and how the adapter
 * formats a whole number of minutes.
 */
package com.evlaro.realsteelfit;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.evlaro.realsteelfit.Activity.AddScoreActivity;
import com.evlaro.realsteelfit.Activity.ScoreListActivity;
import com.evlaro.realsteelfit.Adapter.ScoreListAdapter;
import com.evlaro.realsteelfit.Helper.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScoreTest extends SignedInTest {

    /** The intent ExcerciseList's score button builds for an exercise of a workout. */
    private static ActivityController<ScoreListActivity> scoreList(String exerciseId) {
        // The workout id is fixed at "5"; only the exercise id varies between tests.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScoreListActivity.class)
                .putExtra("excer_id", exerciseId).putExtra("workout_id", "5");
        return Robolectric.buildActivity(ScoreListActivity.class, intent).setup();
    }

    private static String rowText(RecyclerView list, int position, int id) {
        // Rows are read through getChildAt, so the position equals the child index only while
        // every row is laid out without scrolling.
        return ((TextView) list.getChildAt(position).findViewById(id)).getText().toString();
    }

    /** Sets the duration picker's column with this label. */
    private static void pick(Dialog picker, String label, int value) {
        ArrayList<View> found = new ArrayList<>();
        // The label is located by its text, and the NumberPicker is taken as child 0 of the
        // label's parent.
        picker.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        ((NumberPicker) ((ViewGroup) found.get(0).getParent()).getChildAt(0)).setValue(value);
    }

    @Test
    public void listsScoresAndAddsOneWithTheDurationPicker() {
        ActivityController<ScoreListActivity> controller = scoreList("1");
        ScoreListActivity screen = controller.get();
        final RecyclerView list = screen.findViewById(R.id.recyclerQ1);
        // Exercise "1" has one seeded score: 3 sets, shown as 0 kg in 2 minutes 30 seconds.
        StandInServer.waitUntil("the score list", () -> list.getAdapter() != null && list.getChildCount() == 1);
        assertEquals("3 SETS", rowText(list, 0, R.id.sets));
        assertEquals("0 Kgs In 2 Minutes 30 Seconds", rowText(list, 0, R.id.weight));
        String description = "Hands under shoulders, body straight; lower the chest to the floor and press back up.";
        assertEquals(description, ((TextView) screen.findViewById(R.id.direction)).getText().toString());

        screen.findViewById(R.id.btn_add).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        // The list is paused and stopped to match leaving it for the add screen, so it can be
        // restarted later.
        controller.pause().stop();
        AddScoreActivity add = Robolectric.buildActivity(AddScoreActivity.class, next).setup().get();
        // The exercise description reaches the add screen from the list's intent.
        assertEquals(description, ((TextView) add.findViewById(R.id.descs)).getText().toString());
        ((EditText) add.findViewById(R.id.weight)).setText("40");
        ((EditText) add.findViewById(R.id.sets)).setText("3");
        ((EditText) add.findViewById(R.id.reps)).setText("10");
        add.findViewById(R.id.time).performClick();
        // The picker is a DialogFragment tagged "dialog"; the looper is idled so its transaction
        // commits before the lookup.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog picker = (AlertDialog) ((DialogFragment) add.getSupportFragmentManager().findFragmentByTag("dialog")).getDialog();
        pick(picker, "minutes", 2);
        pick(picker, "seconds", 5);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // 2 minutes and 5 seconds show as "2:05", with the seconds padded to two digits.
        assertEquals("2:05", ((TextView) add.findViewById(R.id.time)).getText().toString());

        add.findViewById(R.id.btn_save).performClick();
        StandInServer.waitUntil("the saved score", () -> "Score Added".equals(Screens.alertTitle()));

        // back(null) is called directly, in the way a back handler would be, and must finish the
        // add screen.
        add.back(null);
        assertTrue(add.isFinishing());
        // Restarting and resuming the list makes it fetch again, and the new score becomes row 0
        // above the seeded one.
        controller.restart().resume();
        StandInServer.waitUntil("the new score in the list", () -> list.getChildCount() == 2);
        assertEquals("40 Kgs In 2 Minutes 5 Seconds", rowText(list, 0, R.id.weight));
        assertEquals("10 REPS", rowText(list, 0, R.id.reps));
    }

    @Test
    public void resumingDuringTheFetchLeavesNoProgressDialogUp() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScoreListActivity.class)
                .putExtra("excer_id", "1").putExtra("workout_id", "5");
        // The screen is resumed without setup's visible step, then paused and resumed before the
        // first reply, so two fetches overlap.
        ActivityController<ScoreListActivity> controller = Robolectric.buildActivity(ScoreListActivity.class, intent).create().start().resume();
        controller.pause().resume(); // screen off and on before the first reply
        final RecyclerView list = controller.get().findViewById(R.id.recyclerQ1);
        StandInServer.waitUntil("the score list, unblocked", () -> list.getAdapter() != null
                && ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
    }

    @Test
    public void refusesEachEmptyFieldInTurn() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddScoreActivity.class).putExtra("excer_id", "1");
        AddScoreActivity add = Robolectric.buildActivity(AddScoreActivity.class, intent).setup().get();
        int dialogs = ShadowDialog.getShownDialogs().size();
        int[] fields = {R.id.weight, R.id.sets, R.id.reps, R.id.time};
        String[] errors = {"Enter your weight", "Enter your sets", "Enter your reps", "Enter your time"};
        // Each click is refused on the first empty field in the order weight, sets, reps, time;
        // filling that field with "3" moves the next click on to the following field.
        for (int i = 0; i < fields.length; i++) {
            add.findViewById(R.id.btn_save).performClick();
            TextView field = add.findViewById(fields[i]);
            assertEquals(errors[i], field.getError().toString());
            field.setText("3");
        }
        // nothing was sent while a field was empty
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void showsTheEmptyStateWithTheDescription() {
        // Exercise "5" has no scores, yet its description is still shown above the empty state.
        ScoreListActivity screen = scoreList("5").get();
        final View empty = screen.findViewById(R.id.noNetwork);
        StandInServer.waitUntil("the empty state", () -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.findViewById(R.id.recyclerQ1).getVisibility());
        assertEquals("Hold a straight line from head to heels on the forearms, breathing steadily.",
                ((TextView) screen.findViewById(R.id.direction)).getText().toString());
    }

    @Test
    public void showsWholeMinutesWithoutSeconds() {
        // Only create runs, so the adapter is tested directly against a list that has fetched
        // nothing.
        ScoreListActivity screen = Robolectric.buildActivity(ScoreListActivity.class).create().get();
        RecyclerView list = screen.findViewById(R.id.recyclerQ1);
        HashMap<String, String> score = new HashMap<>();
        score.put(Constant.REPS, "12");
        score.put(Constant.SETS, "4");
        score.put(Constant.WEIGHT, "20");
        score.put(Constant.TIME_SCORE, "12:00");
        score.put(Constant.DATES, "2024-05-03");
        ArrayList<HashMap<String, String>> rows = new ArrayList<>();
        rows.add(score);
        ScoreListAdapter adapter = new ScoreListAdapter(screen, rows);
        // The row is created and bound by hand, without any layout pass.
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(list, 0);
        adapter.onBindViewHolder((ScoreListAdapter.OrderVh) row, 0);
        // "12:00" has zero seconds, so it shows as "12 Minutes" with no seconds part, unlike "2
        // Minutes 5 Seconds" above.
        assertEquals("20 Kgs In 12 Minutes", ((TextView) row.itemView.findViewById(R.id.weight)).getText().toString());
    }
}
