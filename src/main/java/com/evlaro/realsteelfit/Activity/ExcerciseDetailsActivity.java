/*
 * Posts the exercise id from the launching intent to workouts/exercise_details. On SUCCESS it
 * fills the name, duration, level and description views and loads the picture with Picasso.
 * Otherwise it shows the network error and leaves the views as the layout defines them.
 */
package com.evlaro.realsteelfit.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlaro.realsteelfit.Helper.Constant;
import com.evlaro.realsteelfit.Helper.ServerCall;
import com.evlaro.realsteelfit.R;
import com.squareup.picasso.Picasso;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * One exercise (extra "excer_id"): name, picture, duration, level and description.
 */
public class ExcerciseDetailsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_excercise_details);
        HashMap<String, String> map = new HashMap<>();
        map.put("exercise_id", getIntent().getStringExtra("excer_id"));
        ServerCall.post(this, "workouts/exercise_details", map, (response, status) -> {
            if (!status.equals("SUCCESS")) {
                ServerCall.showNetworkError(this);
                return;
            }
            // exercise_details arrives as text holding a JSON object, so it is parsed a second
            // time before its fields are read.
            JSONObject details = new JSONObject(response.getString("exercise_details"));
            ((TextView) findViewById(R.id.name)).setText(details.getString("exercise_name"));
            ((TextView) findViewById(R.id.duration)).setText(details.getString("duration") + "min");
            ((TextView) findViewById(R.id.level)).setText(details.getString("level"));
            ((TextView) findViewById(R.id.description)).setText(details.getString("description"));
            // The picture field is a file name appended to EXC_IMG_URL; the homegrid drawable
            // shows while the image loads and stays if the load fails.
            Picasso.with(this).load(Constant.EXC_IMG_URL + details.getString("picture"))
                    .placeholder(R.drawable.homegrid).error(R.drawable.homegrid).into((ImageView) findViewById(R.id.main));
        });
    }

    public void back(View view) {
        onBackPressed();
    }
}
