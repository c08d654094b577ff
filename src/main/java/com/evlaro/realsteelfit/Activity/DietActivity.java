/*
 * Inflates the diet layout and places a FragmentQuick into R.id.viewpager under the tag QUICK.
 */
package com.evlaro.realsteelfit.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.evlaro.realsteelfit.Fragment.FragmentQuick;
import com.evlaro.realsteelfit.R;

/**
 * The diet area: hosts FragmentQuick, the user's foods with their daily calorie totals.
 */
public class DietActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diet);
        // This runs only on a fresh start: after recreation the fragment manager restores the
        // fragment itself, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.viewpager, new FragmentQuick(), "QUICK").commit();
        }
    }

    public void back(View view) {
        onBackPressed();
    }
}
