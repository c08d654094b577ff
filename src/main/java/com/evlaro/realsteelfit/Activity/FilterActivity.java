package com.evlaro.realsteelfit.Activity;

import android.support.v7.app.AppCompatActivity;

public class FilterActivity extends AppCompatActivity {
}
