package com.evlaro.realsteelfit.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioGroup;

import com.evlaro.realsteelfit.Helper.Constant;
import com.evlaro.realsteelfit.R;

import java.util.ArrayList;

/**
 * The recipe filter of AddFoodActivity. Apply sets Constant.TIMING (1 Breakfast, 2 Lunch, 3 Snacks,
 * 4 Dinner), VEG, EGG, SAUS ("1" when ticked) and OPIONS (1 high protein, 2 carb, 3 fat), then
 * returns RESULT_OK so AddFoodActivity reloads its catalogue with them. Back changes nothing.
 */
public class FilterActivity extends AppCompatActivity {

    private RadioGroup timing;
    private CheckBox veg, egg, saus;
    private CheckBox[] options;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);
        timing = (RadioGroup) findViewById(R.id.timing);
        veg = (CheckBox) findViewById(R.id.veg);
        egg = (CheckBox) findViewById(R.id.egg);
        saus = (CheckBox) findViewById(R.id.saus);
        options = new CheckBox[]{(CheckBox) findViewById(R.id.highProtien), (CheckBox) findViewById(R.id.highCarb),
                (CheckBox) findViewById(R.id.highFat)};
        findViewById(R.id.apply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                apply();
            }
        });
    }

    private void apply() {
        // The checked radio button's tag is its timing id; nothing checked means no timing filter.
        View checked = timing.findViewById(timing.getCheckedRadioButtonId());
        Constant.TIMING = checked == null ? "" : String.valueOf(checked.getTag());
        Constant.VEG = veg.isChecked() ? "1" : "";
        Constant.EGG = egg.isChecked() ? "1" : "";
        Constant.SAUS = saus.isChecked() ? "1" : "";
        Constant.OPIONS = new ArrayList<>();
        for (CheckBox option : options) {
            if (option.isChecked()) {
                Constant.OPIONS.add(Integer.parseInt(String.valueOf(option.getTag())));
            }
        }
        setResult(RESULT_OK);
        finish();
    }

    public void back(View view) {
        onBackPressed();
    }
}
