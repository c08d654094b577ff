package com.evlaro.realsteelfit.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;

/**
 * The launcher. A signed-in user goes straight to HomeActivity, anyone else to LoginActivity.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean is_logged_in = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_logged_in", false);
        startActivity(new Intent(this, is_logged_in ? HomeActivity.class : LoginActivity.class));
        finish();
    }
}
