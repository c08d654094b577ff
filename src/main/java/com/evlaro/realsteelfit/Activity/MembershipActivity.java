package com.evlaro.realsteelfit.Activity;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.evlaro.realsteelfit.R;

/**
 * Shows the membership stored at sign-in ("is_paid" "0" is free, anything else paid). Nothing here
 * buys or changes it.
 */
public class MembershipActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_membership);
        String is_paid = PreferenceManager.getDefaultSharedPreferences(this).getString("is_paid", "0");
        ((TextView) findViewById(R.id.membership)).setText(is_paid.equals("0") ? "Free" : "Paid");
    }

    public void back(View view) {
        onBackPressed();
    }
}
