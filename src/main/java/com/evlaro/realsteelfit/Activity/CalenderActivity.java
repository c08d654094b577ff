package com.evlaro.realsteelfit.Activity;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.evlaro.realsteelfit.Adapter.GridCellAdapter;
import com.evlaro.realsteelfit.Helper.ServerCall;
import com.evlaro.realsteelfit.R;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;

/**
 * A month of planned recipes and workouts. It opens on the current month; the arrows step to the
 * previous or next one. GridCellAdapter draws the days and calls getCalender() again after a
 * removal, so the grid always shows the server's plan.
 */
public class CalenderActivity extends AppCompatActivity {

    private GridView calendar;
    private TextView currentMonth;
    // month is 1-based, as GridCellAdapter and workouts/calendar take it
    private int month, year;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calender);
        calendar = (GridView) findViewById(R.id.calendar);
        currentMonth = (TextView) findViewById(R.id.currentMonth);
        Calendar today = Calendar.getInstance();
        month = today.get(Calendar.MONTH) + 1;
        year = today.get(Calendar.YEAR);
        findViewById(R.id.prevMonth).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMonth(-1);
            }
        });
        findViewById(R.id.nextMonth).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMonth(1);
            }
        });
        getCalender();
    }

    private void showMonth(int step) {
        month += step;
        if (month == 0) {
            month = 12;
            year--;
        } else if (month == 13) {
            month = 1;
            year++;
        }
        getCalender();
    }

    /** Loads the shown month's plan and binds a new GridCellAdapter for it. */
    public void getCalender() {
        final int shownMonth = month, shownYear = year;
        currentMonth.setText(DateFormat.format("MMMM yyyy", new GregorianCalendar(shownYear, shownMonth - 1, 1)));
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", PreferenceManager.getDefaultSharedPreferences(this).getString("user_id", ""));
        map.put("month", String.valueOf(shownMonth));
        map.put("year", String.valueOf(shownYear));
        ServerCall.post(this, "workouts/calendar", map, (response, status) -> {
            if (status.equals("SUCCESS")) {
                calendar.setAdapter(new GridCellAdapter(this, R.id.calendar_day_gridcell, shownMonth, shownYear,
                        response.getString("calendar"), response.getString("user_calorie")));
            } else {
                ServerCall.showNetworkError(this);
            }
        });
    }

    public void back(View view) {
        onBackPressed();
    }
}
