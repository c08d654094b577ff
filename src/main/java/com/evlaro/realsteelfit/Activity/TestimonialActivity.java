/*
 * Posts an empty request to User/testimonials. On SUCCESS it copies the title, description,
 * profile_image and date of each testimonial_list entry into a row map under the TESTI_* keys for
 * TestimonialAdapter. Any other status shows the network error and leaves the list without an
 * adapter.
 */
package com.evlaro.realsteelfit.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evlaro.realsteelfit.Adapter.TestimonialAdapter;
import com.evlaro.realsteelfit.Helper.Constant;
import com.evlaro.realsteelfit.Helper.ServerCall;
import com.evlaro.realsteelfit.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Members' testimonials, loaded from the server into TestimonialAdapter.
 */
public class TestimonialActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_testimonial);
        final RecyclerView recyclerQ1 = findViewById(R.id.recyclerQ1);
        // The request carries no user id, so every user receives the same list.
        ServerCall.post(this, "User/testimonials", new HashMap<String, String>(), (response, status) -> {
            if (!status.equals("SUCCESS")) {
                ServerCall.showNetworkError(this);
                return;
            }
            ArrayList<HashMap<String, String>> testimonials = new ArrayList<>();
            // testimonial_list is read as a real nested array, unlike the lists the workout
            // screens receive as encoded text.
            JSONArray list = response.getJSONArray("testimonial_list");
            for (int i = 0; i < list.length(); i++) {
                JSONObject item = list.getJSONObject(i);
                HashMap<String, String> map = new HashMap<>();
                map.put(Constant.TESTI_TITLE, item.getString("title"));
                map.put(Constant.TESTI_DESC, item.getString("description"));
                map.put(Constant.TESTI_PIC, item.getString("profile_image"));
                // The date is passed to the adapter as the server's text, with no parsing here.
                map.put(Constant.TESTI_DATE, item.getString("date"));
                testimonials.add(map);
            }
            recyclerQ1.setAdapter(new TestimonialAdapter(this, testimonials));
        });
    }

    public void back(View view) {
        onBackPressed();
    }
}
