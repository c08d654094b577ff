/*
 * Reads the workout name and id from the launching intent, shows the name as the title and posts
 * the id to workouts/workout_exercises. The reply's exercise_list field is text holding a JSON
 * array, which is parsed here. Each element becomes a row through BrowseFragment.exerciseRow, and
 * all the rows go to one ExcerciseList adapter.
 */
package com.evlaro.realsteelfit.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evlaro.realsteelfit.Adapter.ExcerciseList;
import com.evlaro.realsteelfit.Fragment.BrowseFragment;
import com.evlaro.realsteelfit.Helper.Constant;
import com.evlaro.realsteelfit.Helper.ServerCall;
import com.evlaro.realsteelfit.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

/**
 * The exercises of one workout: extras "Workout" (its name, the title) and "Workid" (its id).
 * Each row carries EX_ID = Workid, so its score button opens the scores of this workout.
 */
public class ExcerForYouListActivity extends AppCompatActivity {
    private RecyclerView recyclerQ1;
    private String workid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_excer_for_you_list);
        recyclerQ1 = findViewById(R.id.recyclerQ1);
        ((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("Workout"));
        workid = getIntent().getStringExtra("Workid");
        getExcercises();
    }

    private void getExcercises() {
        HashMap<String, String> map = new HashMap<>();
        map.put("workout_id", workid);
        ServerCall.post(this, "workouts/workout_exercises", map, (response, status) -> {
            if (!status.equals("SUCCESS")) {
                ServerCall.showNetworkError(this);
                return;
            }
            // The field is read with getString and then parsed with new JSONArray, because it
            // holds the array as encoded text rather than as a nested array.
            JSONArray array = new JSONArray(response.getString("exercise_list"));
            ArrayList<HashMap<String, String>> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                HashMap<String, String> row = BrowseFragment.exerciseRow(array.getJSONObject(i));
                // This put comes after exerciseRow, so it replaces any EX_ID the row already had;
                // every row then carries the same workout id.
                row.put(Constant.EX_ID, workid);
                list.add(row);
            }
            recyclerQ1.setAdapter(new ExcerciseList(this, list));
        });
    }

    public void back(View view) {
        onBackPressed();
    }
}
