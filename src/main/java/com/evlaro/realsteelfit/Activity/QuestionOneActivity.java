/*
 * Fetches User/settings for the stored user, which returns the goal, health and week options along
 * with the user's saved choices, and binds one adapter per list. The current choices live in the
 * static Constant fields USER_SELECTED_GOAL, USER_SELECTED_HEALTH and USER_SELECTED_WEEK. The
 * adapters update these fields, and save reads them. Save posts the goal, the comma-joined health
 * ids and the week to User/save_settings.
 */
package com.evlaro.realsteelfit.Activity;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.evlaro.realsteelfit.Adapter.QuestionFiveAdapter;
import com.evlaro.realsteelfit.Adapter.QuestionFourAdapter;
import com.evlaro.realsteelfit.Adapter.QuestionOneAdapter;
import com.evlaro.realsteelfit.Helper.Constant;
import com.evlaro.realsteelfit.Helper.ServerCall;
import com.evlaro.realsteelfit.R;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The Settings questionnaire in three steps on one screen: the goal, the health issues and the
 * number of weeks, loaded with the user's saved choices and saved back together.
 */
public class QuestionOneActivity extends AppCompatActivity {
    private String user_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_one);
        // An empty id is used when no user id is stored; both requests send whatever value is
        // there.
        user_id = PreferenceManager.getDefaultSharedPreferences(this).getString("user_id", "");
        final RecyclerView recyclerGoal = findViewById(R.id.recyclerGoal);
        final RecyclerView recyclerHealth = findViewById(R.id.recyclerHealth);
        final RecyclerView recyclerWeek = findViewById(R.id.recyclerWeek);
        // The adapters add the saved health issues and pick the saved week as they bind.
        Constant.USER_SELECTED_HEALTH = new ArrayList<>();
        // This sentinel string means no week has been picked yet, and save refuses to send while
        // the field still holds it.
        Constant.USER_SELECTED_WEEK = "USER_SELECTED_WEEK";
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", user_id);
        ServerCall.post(this, "User/settings", map, (response, status) -> {
            if (!status.equals("SUCCESS")) {
                ServerCall.showNetworkError(this);
                return;
            }
            // "0" when no goal is saved yet; a tap on a goal replaces it.
            Constant.USER_SELECTED_GOAL = response.getString("goal_id");
            ArrayList<HashMap<String, String>> goals = new ArrayList<>();
            JSONArray goalArray = response.getJSONArray("goals");
            for (int i = 0; i < goalArray.length(); i++) {
                JSONObject goal = goalArray.getJSONObject(i);
                HashMap<String, String> row = new HashMap<>();
                row.put(Constant.GOAL_ID, goal.getString("goal_id"));
                row.put(Constant.GOAL_NAME, goal.getString("goal_name"));
                row.put(Constant.GOAL_DESC, goal.getString("goal_desc"));
                row.put(Constant.GOAL_IMG, goal.getString("goal_img"));
                // Every goal row carries the same saved goal id next to its own GOAL_ID.
                row.put(Constant.SELECTED_GOAL, Constant.USER_SELECTED_GOAL);
                goals.add(row);
            }
            ArrayList<HashMap<String, String>> health = new ArrayList<>();
            JSONArray healthArray = response.getJSONArray("health_issues");
            for (int i = 0; i < healthArray.length(); i++) {
                HashMap<String, String> row = new HashMap<>();
                row.put(Constant.HEALTH_ID, healthArray.getJSONObject(i).getString("health_id"));
                row.put(Constant.HEALTH_NAME, healthArray.getJSONObject(i).getString("health_name"));
                // "NO_USER_ISSUES" or the JSON text of [{"health_issues_id": ...}]
                row.put(Constant.SELECTED_HEALTH, response.get("user_health_issues").toString());
                // Each health row repeats the whole saved-issue text, so with n options the same
                // string is stored n times.
                health.add(row);
            }
            ArrayList<HashMap<String, String>> weeks = new ArrayList<>();
            JSONArray weekArray = response.getJSONArray("weeks");
            for (int i = 0; i < weekArray.length(); i++) {
                HashMap<String, String> row = new HashMap<>();
                // The weeks come as a plain array read with getString, so a number in it becomes
                // its text form; for example, 4 becomes "4".
                row.put(Constant.WEEK, weekArray.getString(i));
                // The saved week is copied into every row, and getString also turns a numeric week
                // into text here.
                row.put(Constant.SELECTED_WEEK, response.getString("week"));
                weeks.add(row);
            }
            recyclerGoal.setAdapter(new QuestionOneAdapter(this, goals));
            recyclerHealth.setAdapter(new QuestionFourAdapter(this, health));
            recyclerWeek.setAdapter(new QuestionFiveAdapter(this, weeks));
        });
    }

    public void save(View view) {
        // Both checks depend on values set earlier: "0" comes from the server when no goal is
        // chosen, and the sentinel marks that no week is chosen.
        if (Constant.USER_SELECTED_GOAL.equals("0") || Constant.USER_SELECTED_WEEK.equals("USER_SELECTED_WEEK")) {
            ServerCall.showAlert(this, SweetAlertDialog.WARNING_TYPE, "Settings", "Please choose your goal and the number of weeks.");
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", user_id);
        map.put("goal_id", Constant.USER_SELECTED_GOAL);
        // TextUtils.join calls toString on each element, so ids 2 and 5 become "2,5", and an empty
        // list sends an empty string.
        map.put("health_issues", TextUtils.join(",", Constant.USER_SELECTED_HEALTH));
        map.put("week", Constant.USER_SELECTED_WEEK);
        ServerCall.post(this, "User/save_settings", map, (response, status) -> {
            if (status.equals("SUCCESS")) {
                // The screen stays open after saving, so the user can keep editing and save again.
                ServerCall.showAlert(this, SweetAlertDialog.SUCCESS_TYPE, "Settings Saved", "Your choices are saved.");
            } else {
                ServerCall.showNetworkError(this);
            }
        });
    }

    public void back(View view) {
        onBackPressed();
    }
}
