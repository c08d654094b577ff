/*
 * Posts an empty request to User/about_us and, when the callback reports SUCCESS, turns each entry
 * of the response's about_list array into a row map for the RecyclerView. Any other status shows
 * the shared network error instead. The adapter is set only inside the callback, so the list stays
 * without an adapter until the reply arrives.
 */
package com.evlaro.realsteelfit.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evlaro.realsteelfit.Adapter.AboutUsAdapter;
import com.evlaro.realsteelfit.Helper.Constant;
import com.evlaro.realsteelfit.Helper.ServerCall;
import com.evlaro.realsteelfit.R;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The "about us" sections from the server, each a title and its text, in AboutUsAdapter.
 */
public class AboutUsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        final RecyclerView recyclerQ1 = findViewById(R.id.recyclerQ1);
        ServerCall.post(this, "User/about_us", new HashMap<String, String>(), (response, status) -> {
            if (status.equals("SUCCESS")) {
                ArrayList<HashMap<String, String>> sections = new ArrayList<>();
                JSONArray about = response.getJSONArray("about_list");
                for (int i = 0; i < about.length(); i++) {
                    HashMap<String, String> section = new HashMap<>();
                    // The title and description are stored under the goal keys GOAL_NAME and
                    // GOAL_DESC, and those are the keys AboutUsAdapter is handed.
                    section.put(Constant.GOAL_NAME, about.getJSONObject(i).getString("title"));
                    section.put(Constant.GOAL_DESC, about.getJSONObject(i).getString("description"));
                    sections.add(section);
                }
                recyclerQ1.setAdapter(new AboutUsAdapter(this, sections));
            } else {
                ServerCall.showNetworkError(this);
            }
        });
    }

    public void back(View view) {
        onBackPressed();
    }
}
