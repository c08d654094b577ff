package com.evlaro.realsteelfit.Adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.content.res.ResourcesCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.android.volley.request.JsonObjectRequest;
import com.evlaro.realsteelfit.Activity.CalenderActivity;
import com.evlaro.realsteelfit.Activity.ExcerciseDetailsActivity;
import com.evlaro.realsteelfit.Activity.RecipeDetails;
import com.evlaro.realsteelfit.Helper.Constant;
import com.evlaro.realsteelfit.Helper.MySingleton;
import com.evlaro.realsteelfit.R;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GridCellAdapter extends BaseAdapter {

    /**
     * Added to the first leading-cell number so that the greyed run ends on the previous month's
     * last day: with a 29-day previous month and 5 leading cells the numbers are 29 - 5 + 1 = 25
     * up to 29.
     */
    private static final int DAY_OFFSET = 1;
    private static final String tag = "GridCellAdapter";
    /**
     * Indexed 0 for Sunday through 6 for Saturday, matching Calendar.DAY_OF_WEEK minus one;
     * printMonth reads it only to name the first weekday of the month in its log.
     */
    private final String[] weekdays = new String[]{"Sun", "Mon", "Tue", "Wed",
            "Thu", "Fri", "Sat"};
    /**
     * Full English month names indexed from 0. They become the month part of every cell key, and
     * the date matching in getView compares those keys with text from SimpleDateFormat's MMMM
     * pattern under Locale.ENGLISH, so a name here that differs from that output, even only in
     * letter case, matches no server date.
     */
    private final String[] months = {"January", "February", "March", "April",
            "May", "June", "July", "August", "September", "October",
            "November", "December"};
    /**
     * Index 0 is January. February is stored as 28; printMonth adds the leap day for the month
     * being shown and for the month before it.
     */
    private final int[] daysOfMonth = {31, 28, 31, 30, 31, 30, 31, 31, 30, 31,
            30, 31};
    /**
     * Pattern dd-MMM-yyyy under the default locale. The click handlers parse the zero-padded cell
     * key with it only to log the result; a ParseException there is printed and the handler
     * carries on, so nothing else depends on this formatter.
     */
    private final SimpleDateFormat dateFormatter = new SimpleDateFormat(
            "dd-MMM-yyyy");
    /**
     * The hosting activity: it inflates rows, builds every dialog and view, supplies the
     * SERVER_URL and AUTH_KEY string resources, and is cast to CalenderActivity after a successful
     * removal, so this adapter must be hosted by that activity for removals to complete.
     */
    private final Activity _context;
    /**
     * One entry per grid cell in display order, filled once by printMonth from the constructor;
     * getCount and getItem read it and getView splits its entries on '-'. Its size is a whole
     * multiple of seven once printMonth returns.
     */
    private final List<String> list;
    /**
     * JSON array text whose elements are objects with a "date" in yyyy-MM-dd and, optionally,
     * "recipe" and "excercise" members whose text must itself parse as a JSON array. It is parsed
     * afresh on every delayed pass and every tap; text that is not a JSON array makes those passes
     * log and stop.
     */
    public String listCal;
    /**
     * 1-based month as given to the constructor, so 1 is January; printMonth receives it directly
     * and subtracts one to index its tables.
     */
    private final int month;
    private final int year;
    private final HashMap eventsPerMonthMap;
    /**
     * Daily calorie target as text, shown in the recipe dialogs and compared with the summed
     * Constant.CALORE. It must parse as a double: Double.parseDouble throws NumberFormatException
     * on null or non-numeric text, and the catches around the dialog code cover only JSON and date
     * parse errors.
     */
    public String user_calorie;
    /**
     * Position, as a decimal string, of the cell last tapped through either click handler; null
     * until the first tap. getView compares it with its own position to pick the selected style.
     */
    String selectedItemId;
    /**
     * Scratch values shared by all cells: recipe and excercise hold the current listCal element's
     * JSON text, or "NO" when that member is missing, and daytype holds "1" or "2" for the remove
     * request being built. Each loop iteration and each confirm tap overwrites them.
     */
    String recipe = "", excercise = "", daytype = "";
    /**
     * Read from default SharedPreferences on every getView call and sent with each remove request;
     * it is the empty string when no "user_id" entry is stored.
     */
    String user_id = "";
    /**
     * Length of the month shown, leap day included, set by printMonth.
     */
    private int daysInMonth;
    /**
     * Today's day of month from the device clock at construction; printMonth tags the cell with
     * this number BLUE.
     */
    private int currentDayOfMonth;
    /**
     * Today's Calendar.DAY_OF_WEEK, where 1 is Sunday, as read at construction; it is stored and
     * logged.
     */
    private int currentWeekDay;
    private Button gridcell;
    private TextView num_events_per_day;
    /**
     * The progress dialog most recently opened by showProgressDialog. hideProgressDialog dismisses
     * this one, so a hide must come after a show; in this class each hide follows a show in the
     * same request flow.
     */
    Dialog mDialog;
    /**
     * Workout ids by card position, written while a dialog lists its workouts and read when a
     * workout's Remove confirmation is tapped. The array is shared by every dialog the adapter
     * builds and each build writes from index 0, so a Remove button reads whatever the latest
     * build stored at its own index. Positions must stay below its length of 10000.
     */
    String[] Workout_ids = new String[10000];
    private int prevMonthDays;
    /**
     * date_month_year holds the zero-padded key of the cell being processed, such as
     * 05-March-yyyy; rec and exc hold count labels such as "2 Recipes" and "1 Workout", or "" when
     * that kind is absent. All three are shared by every cell's delayed pass and click handlers.
     */
    String date_month_year, rec, exc;


    /**
     * month must lie in 1 to 12, since printMonth indexes its tables with month - 1 and 0 or 13
     * throws ArrayIndexOutOfBoundsException. listcal and usr_cal are stored as text and parsed
     * only later, in getView's delayed task and dialogs, so bad values surface there rather than
     * here.
     */
    public GridCellAdapter(Activity context, int textViewResourceId,
                           int month, int year, String listcal, String usr_cal) {

        _context = context;
        // Starts empty; printMonth, called once below, appends every cell to it.
        this.list = new ArrayList<String>();
        this.listCal = listcal;
        this.month = month;
        this.year = year;
        this.user_calorie = usr_cal;
        Log.d(tag, "==> Passed in Date FOR Month: " + month + " "
                + "Year: " + year);
        // Read once from the device clock in the default time zone; the BLUE tag computed from it
        // is fixed for the life of this adapter.
        Calendar calendar = Calendar.getInstance();
        // Must be set before printMonth runs below, since printMonth compares each day number with
        // getCurrentDayOfMonth to choose the BLUE tag.
        setCurrentDayOfMonth(calendar.get(Calendar.DAY_OF_MONTH));
        setCurrentWeekDay(calendar.get(Calendar.DAY_OF_WEEK));
        Log.d(tag, "New Calendar:= " + calendar.getTime().toString());
        Log.d(tag, "CurrentDayOfWeek :" + getCurrentWeekDay());
        Log.d(tag, "CurrentDayOfMonth :" + getCurrentDayOfMonth());

        // Print Month
        printMonth(month, year);

        // Find Number of Events
        eventsPerMonthMap = findNumberOfEventsPerMonth(year, month);
    }

    /**
     * Valid for 0 to 11; printMonth passes month - 1 and the neighbor months it works out, which
     * it keeps in that range by wrapping at December and January.
     */
    private String getMonthAsString(int i) {
        return months[i];
    }

    /**
     * Valid for 0 to 6, Sunday first.
     */
    private String getWeekDayAsString(int i) {
        return weekdays[i];
    }

    /**
     * Gives the table length, so February reads 28 here; printMonth adds the leap day itself.
     */
    private int getNumberOfDaysOfMonth(int i) {
        return daysOfMonth[i];
    }

    /**
     * Returns the raw key, for example 25-GREY-February-yyyy (day, color tag, month name, year),
     * not a date. position must lie in 0 to getCount() - 1 or List.get throws
     * IndexOutOfBoundsException.
     */
    public String getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        // A whole number of weeks: a 31-day month starting on a Friday has 5 leading cells plus 31
        // days, 36, filled to 42; a 28-day February starting on a Sunday has exactly 28.
        return list.size();
    }

    /**
     * Fills the cell list for the given month (1-based) and year, padded with
     * the previous and next month's days.
     */
    private void printMonth(int mm, int yy) {
        Log.d(tag, "==> printMonth: mm: " + mm + " " + "yy: " + yy);
        // Each of these is assigned by the month branch or the week-day step below before it is
        // read, so the zeros are only placeholders.
        int trailingSpaces = 0;
        int daysInPrevMonth = 0;
        int prevMonth = 0;
        int prevYear = 0;
        int nextMonth = 0;
        int nextYear = 0;

        // Zero-based month for the tables and for GregorianCalendar, whose months also start at 0;
        // mm = 1 gives 0 for January, mm = 12 gives 11 for December.
        int currentMonth = mm - 1;
        String currentMonthName = getMonthAsString(currentMonth);
        // Plain table length at this point; for February it reads 28 even in a leap year until the
        // leap step further down adds one.
        daysInMonth = getNumberOfDaysOfMonth(currentMonth);

        Log.d(tag, "Current Month:  " + currentMonthName + " having "
                + daysInMonth + " days.");

        // The first day of the shown month; its DAY_OF_WEEK decides how many previous-month cells
        // come before day 1.
        GregorianCalendar cal = new GregorianCalendar(yy, currentMonth, 1);
        Log.d(tag, "Gregorian Calendar:= " + cal.getTime().toString());


        // December and January wrap the year: December's next month is January of yy + 1, and
        // January's previous month is December of yy - 1. The remaining months keep yy for both
        // neighbors.
        if (currentMonth == 11) {
            prevMonth = currentMonth - 1;
            daysInPrevMonth = getNumberOfDaysOfMonth(prevMonth);
            nextMonth = 0;
            prevYear = yy;
            nextYear = yy + 1;
            Log.d(tag, "*->PrevYear: " + prevYear + " PrevMonth:" + prevMonth
                    + " NextMonth: " + nextMonth + " NextYear: " + nextYear);
        } else if (currentMonth == 0) {
            // January: the previous month is December of the year before, and nextMonth 1 is
            // February of the same year.
            prevMonth = 11;
            prevYear = yy - 1;
            nextYear = yy;
            daysInPrevMonth = getNumberOfDaysOfMonth(prevMonth);
            nextMonth = 1;
            Log.d(tag, "**--> PrevYear: " + prevYear + " PrevMonth:" + prevMonth
                    + " NextMonth: " + nextMonth + " NextYear: " + nextYear);
        } else {
            // Months February to November keep both neighbors in yy: currentMonth 2 (March) gives
            // prevMonth 1 and nextMonth 3.
            prevMonth = currentMonth - 1;
            nextMonth = currentMonth + 1;
            nextYear = yy;
            prevYear = yy;
            daysInPrevMonth = getNumberOfDaysOfMonth(prevMonth);
            Log.d(tag, "***---> PrevYear: " + prevYear + " PrevMonth:"
                    + prevMonth + " NextMonth: " + nextMonth + " NextYear: "
                    + nextYear);
        }

        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so minus one gives 0 to 6, the number
        // of cells before day 1 in a grid whose first column is Sunday; a month starting on a
        // Friday gets 5 leading cells. This local hides the field of the same name.
        int currentWeekDay = cal.get(Calendar.DAY_OF_WEEK) - 1;
        trailingSpaces = currentWeekDay;
        Log.d(tag, "Week Day:" + currentWeekDay + " is "
                + getWeekDayAsString(currentWeekDay));
        Log.d(tag, "No. Trailing space to Add: " + trailingSpaces);
        Log.d(tag, "No. of Days in Previous Month: " + daysInPrevMonth);

        // February gets an extra day in leap years, when shown and when before the month shown
        if (cal.isLeapYear(cal.get(Calendar.YEAR)) && currentMonth == 1) {
            // cal was built from yy, so the test above looks at the shown year: a leap-year
            // February grows from 28 to 29 days, and its grid gets 29 WHITE or BLUE cells.
            ++daysInMonth;
        }
        // prevMonth is February only when March is shown, and then prevYear equals yy, so a
        // leap-year March leads with February days ending on 29 rather than 28.
        if (cal.isLeapYear(prevYear) && prevMonth == 1) {
            ++daysInPrevMonth;
        }


        // Leading cells take the last trailingSpaces days of the previous month in ascending
        // order: with 29 days before and 5 leading cells, i from 0 to 4 gives 25, 26, 27, 28 and
        // 29, each tagged GREY with the previous month's name and year. No leading cells when the
        // month starts on Sunday.
        for (int i = 0; i < trailingSpaces; i++) {
            Log.d(tag, "PREV MONTH:= " + prevMonth + " => "
                    + getMonthAsString(prevMonth) + " "
                    + String.valueOf((daysInPrevMonth - trailingSpaces + DAY_OFFSET) + i));
            // The key has four dash-separated parts, day, tag, month name and year, which getView
            // splits back by position; neither the tags nor the names in the months table contain
            // a dash, so the split yields exactly four parts.
            list.add(String
                    .valueOf((daysInPrevMonth - trailingSpaces + DAY_OFFSET) + i)
                    + "-GREY"
                    + "-"
                    + getMonthAsString(prevMonth) + "-" + prevYear);
        }


        // Days 1 to daysInMonth in order, tagged WHITE, except the one matching today's day
        // number, which is tagged BLUE.
        for (int i = 1; i <= daysInMonth; i++) {
            Log.d(currentMonthName, String.valueOf(i) + " "
                    + getMonthAsString(currentMonth) + " " + yy);
            // Only the day number is compared with today's, not the month or year, so in whichever
            // month is shown the cell with that number gets BLUE.
            if (i == getCurrentDayOfMonth()) {
                list.add(String.valueOf(i) + "-BLUE" + "-"
                        + getMonthAsString(currentMonth) + "-" + yy);
            } else {
                list.add(String.valueOf(i) + "-WHITE" + "-"
                        + getMonthAsString(currentMonth) + "-" + yy);
            }
        }

        // Next month's days to fill the last row
        for (int i = 0; i < list.size() % 7; i++) {
            Log.d(tag, "NEXT MONTH:= " + getMonthAsString(nextMonth));
            // The bound list.size() % 7 is read again after each add; the remainder climbs by one
            // per add just as i does, so the loop stops exactly when the size reaches a multiple
            // of seven. 36 cells give remainder 1, and six adds of days 1 to 6 bring the list to
            // 42; a list already at a multiple of seven gets no trailing cells.
            list.add(String.valueOf(i + 1) + "-GREY" + "-"
                    + getMonthAsString(nextMonth) + "-" + nextYear);
        }
    }

    // Event counts are not tracked; always returns an empty map.
    private HashMap findNumberOfEventsPerMonth(int year, int month) {
        return new HashMap<String, String>();
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids are unique within one adapter and start again at 0 in
        // another month's adapter.
        return position;
    }

    /**
     * Inflates a fresh row on each call rather than reusing the one passed in, sets the day number
     * and color from the cell key, then posts a task 300 ms later that reads listCal to set the
     * count label and attaches the same tap behavior to the day button and its container. The row
     * is returned at once; its label and click handlers appear only after that delay.
     */
    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(final int position, View row, ViewGroup parent) {
        View view = row;
        // A new holder on each call, captured by the delayed task and by every listener below; it
        // is not stored on the row, so it lives only through those closures.
        final ViewHolder holder=new ViewHolder();

        LayoutInflater inflater = _context
                .getLayoutInflater();
        // Inflated with a null parent, so the root layout parameters in day_gridcell are not
        // applied against the grid.
        row = inflater.inflate(R.layout.day_gridcell, null);
        holder.gridcell = (Button) row
                .findViewById(R.id.calendar_day_gridcell);
        holder.num_events_per_day = (TextView) row
                .findViewById(R.id.num_events_per_day);

        // calenderc is the cell's container; it gets the same tap behavior as the button so a tap
        // anywhere in the cell opens the day.
        holder.calenderc=row.findViewById(R.id.calenderc);

        // Read on each getView call; the value goes into the shared user_id field that the remove
        // requests send.
        SharedPreferences pref=PreferenceManager.getDefaultSharedPreferences(_context);
        user_id=pref.getString("user_id","");

        // Accessing Gridcell Button
        Log.d(tag, "Current Day: " + getCurrentDayOfMonth());
        // A key like 7-WHITE-March-yyyy splits into 7, WHITE, March and yyyy; index 1, the tag, is
        // read by the color checks below, and theday, themonth and theyear are captured by the
        // delayed task and handlers.
        String[] dayMonthYear = list.get(position).split("-");
        String theday = dayMonthYear[0];
        String themonth = dayMonthYear[2];
        String theyear = dayMonthYear[3];
        if ((!eventsPerMonthMap.isEmpty()) && (eventsPerMonthMap != null)) {
            if (eventsPerMonthMap.containsKey(theday)) {
                num_events_per_day = (TextView) view
                        .findViewById(R.id.num_events_per_day);
                Integer numEvents = (Integer) eventsPerMonthMap.get(theday);
                num_events_per_day.setText(numEvents.toString());
            }
        }
        // Set the Day GridCell
        holder.gridcell.setText(theday);
        // The tag holds day, month name and year without the color part and without zero padding,
        // such as 7-March-yyyy.
        holder.gridcell.setTag(theday + "-" + themonth + "-" + theyear);
        Log.d(tag, "Setting GridCell " + theday + "-" + themonth + "-" + theyear);
        // Base colors: GREY neighbor-month days get light gray, WHITE and BLUE days of the shown
        // month both get red; the selection check below can override this.
        if (dayMonthYear[1].equals("GREY")) {
            holder.gridcell.setTextColor(Color.LTGRAY);
        }
        if (dayMonthYear[1].equals("WHITE")) {
            holder.gridcell.setTextColor(Color.RED);
        }
        if (dayMonthYear[1].equals("BLUE")) {
            holder.gridcell.setTextColor(Color.RED);
        }
        Log.e("Position", String.valueOf(position));
        // Selection styling applies only once a tap has set selectedItemId; until then the base
        // colors above stand. The tapped position gets white text on the redsend drawable with
        // 5-pixel padding.
        if (selectedItemId != null) {
            if (selectedItemId.equals(String.valueOf(position))) {
                holder.gridcell.setTextColor(_context.getColor(R.color.white));
                holder.gridcell.setBackground(_context.getDrawable(R.drawable.redsend));
                holder.gridcell.setPadding(5, 5, 5, 5);
            } else {
                Log.e("Tag", selectedItemId + String.valueOf(position));
                // colorPrimary is set first and then replaced by the tag checks below, which cover
                // all three tags printMonth writes, so non-selected cells end with the base colors
                // and a transparent background.
                holder.gridcell.setTextColor(_context.getColor(R.color.colorPrimary));
                holder.gridcell.setBackgroundColor(Color.TRANSPARENT);
                if (dayMonthYear[1].equals("GREY")) {
                    holder.gridcell.setTextColor(Color.LTGRAY);
                }
                if (dayMonthYear[1].equals("WHITE")) {
                    holder.gridcell.setTextColor(Color.RED);
                }
                if (dayMonthYear[1].equals("BLUE")) {
                    holder.gridcell.setTextColor(Color.RED);
                }
            }
        }

        // Handler() binds to the looper of the calling thread, here the main thread that runs
        // getView, so the task may touch the row's views; it runs about 300 ms after the row is
        // returned.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // Each element is matched against this cell by date, and elements with another
                    // date leave the label alone. A listCal that is not a JSON array, or a date
                    // not in yyyy-MM-dd, throws into the catch after the loop, which ends the scan
                    // for this cell but still lets the click handlers below be attached.
                    JSONArray array = new JSONArray(listCal);
                    for (int i = 0; i < array.length(); i++) {
                        // A missing "date" member throws JSONException, which ends the scan for
                        // this cell at that element.
                        String date = array.getJSONObject(i).getString("date");

                        // A missing member makes getString throw; the catch turns that into the
                        // "NO" marker, so a day with only workouts or only recipes still gets a
                        // label. A member whose text is literally NO is treated the same as a
                        // missing one.
                        try {
                            recipe = array.getJSONObject(i).getString("recipe");
                        } catch (Exception e) {
                            recipe = "NO";
                            e.printStackTrace();
                        }

                        try {
                            excercise = array.getJSONObject(i).getString("excercise");
                        } catch (Exception e) {
                            e.printStackTrace();
                            excercise = "NO";
                        }

                        // The server date in yyyy-MM-dd is re-rendered as "dd-MMMM-yyyy", with the
                        // full English month name, so it can be compared as text with the cell's
                        // key, built from the months table, in any device language.
                        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
                        // inputFormat uses the default locale and time zone, and the formatter
                        // below uses the same zone, so the day does not shift between parsing and
                        // printing. SimpleDateFormat is lenient by default, so a day past the
                        // month's end rolls over into the next month instead of failing.
                        Date datee = inputFormat.parse(date);
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MMMM-yyyy", Locale.ENGLISH);
                        String strDate = simpleDateFormat.format(datee);
                        Log.e("DATE", strDate + "-----------" + theyear + "-" + themonth + "-" + theday);

                        // Pads single-digit days so the key matches the two-digit dd in strDate:
                        // day 5 becomes 05-March-yyyy, while day 12 stays 12-March-yyyy. GREY
                        // cells build keys from their own month and year, so they pick up entries
                        // for neighbor-month dates too.
                        if (Integer.parseInt(theday) < 10) {
                            date_month_year = "0" + theday + "-" + themonth + "-" + theyear;
                        } else {
                            date_month_year = theday + "-" + themonth + "-" + theyear;
                        }
                        // When several elements share a date, each later match rewrites the label
                        // set by an earlier one.
                        if (strDate.equals(date_month_year)) {
                            // Neither recipes nor workouts: the count label is hidden.
                            if (recipe.equals("NO") && excercise.equals("NO")) {
                                holder.num_events_per_day.setVisibility(View.GONE);
                            } else {
                                if (!recipe.equals("NO")) {
                                    // recipe must be JSON array text; its length is the count, so
                                    // an empty array gives "0 Recipes" and the label is still
                                    // shown.
                                    JSONArray array1 = new JSONArray(recipe);
                                    Log.e("recipe", recipe + "----------" + String.valueOf(array1.length()));
                                    rec = String.valueOf(array1.length()) + " Recipes";
                                } else {
                                    rec = "";
                                }
                                // Likewise for workouts: an array of three gives "3 Workout", the
                                // word staying singular whatever the count.
                                if (!excercise.equals("NO")) {
                                    JSONArray array2 = new JSONArray(excercise);
                                    Log.e("recipe", excercise + "----------" + String.valueOf(array2.length()));
                                    exc = String.valueOf(array2.length()) + " Workout";
                                } else {
                                    exc = "";
                                }
                                // Only workouts shows exc, only recipes shows rec, and both shows
                                // the two labels on two lines, recipes first.
                                if (rec.equals("")) {
                                    holder.num_events_per_day.setText(exc);
                                    holder.num_events_per_day.setVisibility(View.VISIBLE);
                                } else if (exc.equals("")) {
                                    holder.num_events_per_day.setText(rec);
                                    holder.num_events_per_day.setVisibility(View.VISIBLE);
                                } else {
                                    holder.num_events_per_day.setText(rec + "\n" + exc);
                                    holder.num_events_per_day.setVisibility(View.VISIBLE);
                                }
                            }
                        }

                    }
                } catch (JSONException | ParseException e) {
                    Log.e("DATE", e.getMessage());
                    e.printStackTrace();

                }

                // Runs the day lookup again on each tap rather than reusing the delayed pass: it
                // resets the calorie total, rebuilds the key, records the selection, then rescans
                // listCal and opens a dialog for each matching element. The button listener
                // attached further below runs the same steps.
                holder.calenderc.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Constant.CALORE is a shared running total kept as text; it must start at
                        // "0" here, before the recipe loops add each recipe's calories, or the
                        // totals of earlier taps would carry over.
                        Constant.CALORE = "0";
                        // Rebuilt here because date_month_year is shared, and other cells' delayed
                        // passes or taps may have overwritten it since this cell's own pass.
                        if (Integer.parseInt(theday) < 10) {
                            date_month_year = "0" + theday + "-" + themonth + "-" + theyear;
                        } else {
                            date_month_year = theday + "-" + themonth + "-" + theyear;
                        }
                        Log.d("SELCTED", date_month_year);
                        // Stored for getView's selection styling; nothing in this handler redraws
                        // the grid, so the selected style appears when getView next runs for the
                        // cells.
                        selectedItemId = String.valueOf(position);

                        try {
                            Log.d(tag, "Parsed Date: " + dateFormatter.parse(date_month_year).toString());
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        try {
                            // Every element is scanned, and each match with planned items opens
                            // its own dialog, so two elements with the same date open two stacked
                            // dialogs.
                            JSONArray array = new JSONArray(listCal);
                            for (int i = 0; i < array.length(); i++) {
                                String date = array.getJSONObject(i).getString("date");

                                // As in the delayed pass, a missing member becomes "NO" rather
                                // than ending the scan.
                                try {
                                    recipe = array.getJSONObject(i).getString("recipe");
                                } catch (Exception e) {
                                    recipe = "NO";
                                    e.printStackTrace();
                                }
                                try {
                                    excercise = array.getJSONObject(i).getString("excercise");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    excercise = "NO";
                                }


                                // Same conversion as in the delayed pass, so a GREY cell of a
                                // neighbor month matches that month's entries and opens them too.
                                SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
                                Date datee = inputFormat.parse(date);
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MMMM-yyyy", Locale.ENGLISH);
                                String strDate = simpleDateFormat.format(datee);
                                if (strDate.equals(date_month_year)) {
                                    // Full English weekday name of the matched date, whatever the
                                    // device language. It is sent as day_name with every remove
                                    // request from this dialog.
                                    String dayOfTheWeek = new SimpleDateFormat("EEEE", Locale.ENGLISH).format(datee);
                                    // Nothing planned: the label is hidden and no dialog opens, so
                                    // tapping such a day only changes the selection; a date with
                                    // no element in listCal also opens nothing.
                                    if (recipe.equals("NO") && excercise.equals("NO")) {
                                        holder.num_events_per_day.setVisibility(View.GONE);
                                    } else {
                                        if (!recipe.equals("NO")) {
                                            // These counts are recomputed on each tap because rec
                                            // and exc, shared with other cells, choose which
                                            // dialog layout follows.
                                            JSONArray array1 = new JSONArray(recipe);
                                            Log.e("recipe", recipe + "----------" + String.valueOf(array1.length()));
                                            rec = String.valueOf(array1.length()) + " Recipes";
                                        } else {
                                            rec = "";
                                        }
                                        if (!excercise.equals("NO")) {
                                            JSONArray array2 = new JSONArray(excercise);
                                            Log.e("recipe", excercise + "----------" + String.valueOf(array2.length()));
                                            exc = String.valueOf(array2.length()) + " Workout";
                                        } else {
                                            exc = "";
                                        }


                                        // Workouts-only dialog: the calorie target panel is
                                        // hidden, as there are no recipe calories to compare with
                                        // the target.
                                        if (rec.equals("")) {
                                            holder.num_events_per_day.setText(exc);
                                            final Dialog dialog = new Dialog(_context);
                                            // R.layout.custom must provide the ids layout, close,
                                            // target, targetCal and userCal; findViewById returns
                                            // null for an id the layout lacks, and the first use
                                            // of that view then throws NullPointerException.
                                            dialog.setContentView(R.layout.custom);

                                            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                            LinearLayout linearLayout = (LinearLayout) dialog.findViewById(R.id.layout);
                                            ImageView close = (ImageView) dialog.findViewById(R.id.close);
                                            LinearLayout target = (LinearLayout) dialog.findViewById(R.id.target);
                                            TextView target1 = (TextView) dialog.findViewById(R.id.targetCal);
                                            TextView userCal = (TextView) dialog.findViewById(R.id.userCal);
                                            target.setVisibility(View.GONE);
                                            // Close only dismisses the dialog; the selection and
                                            // the shared fields keep their values.
                                            close.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    dialog.dismiss();
                                                }
                                            });
                                            // excercise holds an array of workout objects, each
                                            // with a "name" and an "exec" member whose text is an
                                            // array of exercise objects; one card is built per
                                            // workout.
                                            JSONArray workouts = new JSONArray(excercise);

                                            Log.e("Workinf", excercise);
                                            for (int j = 0; j < workouts.length(); j++) {
                                                // One vertical card per workout, added to the
                                                // dialog's container before it is filled: a header
                                                // row with name and Remove, then one block per
                                                // exercise.
                                                LinearLayout lp = new LinearLayout(_context);
                                                LinearLayout.LayoutParams lls = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                                                lls.setMargins(10, 10, 10, 10);
                                                lp.setLayoutParams(lls);
                                                lp.setPadding(5, 5, 5, 5);
                                                lp.setOrientation(LinearLayout.VERTICAL);
                                                linearLayout.addView(lp);
                                                String name = workouts.getJSONObject(j).getString("name");
                                                String exec = workouts.getJSONObject(j).getString("exec");
                                                JSONArray exercises = new JSONArray(exec);
                                                // The workout id comes from the first exercise
                                                // alone. An empty exec array throws JSONException
                                                // here, which ends the dialog build through the
                                                // outer catch, so the dialog is not shown. The id
                                                // lands at index j of the shared array.
                                                Workout_ids[j] = exercises.getJSONObject(0).getString("workout_id");
                                                TextView titlename = new TextView(_context);
                                                TextView line = new TextView(_context);
                                                TextView btmbrder = new TextView(_context);
                                                LinearLayout btnlayout = new LinearLayout(_context);
                                                btnlayout.setLayoutParams(new LinearLayout.LayoutParams(
                                                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                                                btnlayout.setOrientation(LinearLayout.HORIZONTAL);
                                                LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                                                // Header text is the workout name with its exercise
                                                // count, so a workout with three exercises reads
                                                // name(3), shown upper-case by setAllCaps.
                                                titlename.setText(name + "(" + String.valueOf(exercises.length()) + ")");
                                                titlename.setLayoutParams(lp2);
                                                titlename.setTextSize(16);
                                                titlename.setTextColor(_context.getResources().getColor(R.color.black));
                                                // ResourcesCompat.getFont loads the bundled os_bold
                                                // font; it is looked up again for each card.
                                                Typeface tp = ResourcesCompat.getFont(_context, R.font.os_bold);
                                                titlename.setTypeface(tp);
                                                titlename.setAllCaps(true);
                                                LinearLayout.LayoutParams removeParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                                // This Remove button sits on the card header with
                                                // wrap-content size, beside the name, which takes
                                                // the remaining width through its weight of 1.
                                                final Button remove = new Button(_context);
                                                remove.setText("Remove");
                                                remove.setLayoutParams(removeParams);
                                                remove.setTextColor(_context.getResources().getColor(R.color.white));
                                                remove.setBackground(_context.getDrawable(R.drawable.rect_primary_button));

                                                // j and dayOfTheWeek are copied into finals so the
                                                // nested listeners can capture them; Workout_ids is
                                                // read at this index only when the confirm button is
                                                // tapped, not now.
                                                final int finalJ = j;
                                                final String finalDayOfTheWeek2 = dayOfTheWeek;
                                                remove.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        // Confirmation dialog with two radio choices; it
                                                        // sits above the detail dialog until a SUCCESS
                                                        // response dismisses both or the user closes it.
                                                        final Dialog rmv = new Dialog(_context);
                                                        rmv.setContentView(R.layout.removelayout);
                                                        rmv.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                                        // This local remove hides the card's Remove button;
                                                        // it is the confirm button inside removelayout.
                                                        Button remove = (Button) rmv.findViewById(R.id.remove);
                                                        RadioGroup grp = (RadioGroup) rmv.findViewById(R.id.daygrp);
                                                        RadioButton all = (RadioButton) rmv.findViewById(R.id.all);
                                                        RadioButton today = (RadioButton) rmv.findViewById(R.id.today);

                                                        remove.setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                // day_type is "1" when the all option is checked and
                                                                // "2" otherwise, including when neither radio is
                                                                // checked.
                                                                if (all.isChecked()) {
                                                                    daytype = "1";
                                                                } else {
                                                                    daytype = "2";
                                                                }
                                                                // The endpoint is the SERVER_URL string resource
                                                                // plus workouts/remove_workouts_calendar; AUTH_KEY
                                                                // goes in the body as secret_key.
                                                                String url = _context.getString(R.string.SERVER_URL) + "workouts/remove_workouts_calendar";
                                                                String auth = _context.getString(R.string.AUTH_KEY);

                                                                // Request body as a JSON object with secret_key,
                                                                // user_id, day_type, workout_id and day_name, such
                                                                // as day_type 2 with day_name Tuesday.
                                                                HashMap<String, String> map = new HashMap<>();
                                                                map.put("secret_key", auth);
                                                                map.put("user_id", user_id);
                                                                map.put("day_type", daytype);
                                                                map.put("workout_id", Workout_ids[finalJ]);
                                                                map.put("day_name", finalDayOfTheWeek2);

                                                                // Shown before the request is queued and hidden
                                                                // first thing in each callback, unless the
                                                                // activity was destroyed meanwhile, taking it along.
                                                                showProgressDialog();

                                                                // POST with a JSON body built from the map; the
                                                                // listener and error listener below handle the
                                                                // outcome.
                                                                JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST,url,
                                                                        new JSONObject(map), new Response.Listener<JSONObject>() {
                                                                    @Override
                                                                    public void onResponse(JSONObject response) {
                                                                        // The calendar was left or rotated meanwhile: its windows are gone,
                                                                        // so no dialog may be dismissed or shown (so in each callback here).
                                                                        if (_context.isDestroyed()) return;
                                                                        Log.e("ERROR", response.toString());
                                                                        try {
                                                                            hideProgressDialog();
                                                                            // A response without "status" makes getString throw
                                                                            // JSONException, which lands in the catch below and
                                                                            // shows the network error alert with its Settings
                                                                            // choice.
                                                                            final String status = response.getString("status");
                                                                            // SUCCESS reloads the calendar through the host,
                                                                            // which must be a CalenderActivity or the cast
                                                                            // throws ClassCastException, then closes the detail
                                                                            // and confirm dialogs and shows a confirmation.
                                                                            // Other statuses besides NO_WORKOUTS only hide the
                                                                            // progress dialog.
                                                                            if (status.equals("SUCCESS")) {
                                                                                ((CalenderActivity) _context).getCalender();
                                                                                // dialog is the detail dialog captured from the
                                                                                // enclosing tap; both it and rmv are closed after
                                                                                // the reload call.
                                                                                dialog.dismiss();
                                                                                rmv.dismiss();
                                                                                new SweetAlertDialog(_context, SweetAlertDialog.SUCCESS_TYPE)
                                                                                        .setTitleText("Workout Removed")
                                                                                        .setContentText("You have successfully removed this Workout.")
                                                                                        .setConfirmText("Ok")
                                                                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                                                            @Override
                                                                                            public void onClick(SweetAlertDialog sDialog) {
                                                                                                sDialog.dismissWithAnimation();
                                                                                            }
                                                                                        })
                                                                                        .show();

                                                                            } else if (status.equals("NO_WORKOUTS")) {

                                                                                // NO_WORKOUTS shows a confirmation but does not
                                                                                // reload the calendar, and both the detail and
                                                                                // confirm dialogs stay open.
                                                                                new SweetAlertDialog(_context, SweetAlertDialog.SUCCESS_TYPE)
                                                                                        .setTitleText("Workout Removed")
                                                                                        .setContentText("You have successfully removed this workout from your list.")
                                                                                        .setConfirmText("Ok")
                                                                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                                                            @Override
                                                                                            public void onClick(SweetAlertDialog sDialog) {
                                                                                                sDialog.dismissWithAnimation();
                                                                                            }
                                                                                        })
                                                                                        .show();
                                                                            }
                                                                        } catch (JSONException e) {
                                                                            // Reached when the response is not shaped as
                                                                            // expected; the progress dialog was already hidden
                                                                            // before the status read, and this second hide does
                                                                            // nothing more.
                                                                            Log.e("ERROR", e.toString());
                                                                            hideProgressDialog();
                                                                            new SweetAlertDialog(_context, SweetAlertDialog.ERROR_TYPE)
                                                                                    .setTitleText("Network Error")
                                                                                    .setContentText("Please check your your internet connection.")
                                                                                    .setConfirmText("Settings")
                                                                                    .setCancelText("Okay")
                                                                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                                                        @Override
                                                                                        public void onClick(SweetAlertDialog sDialog) {
                                                                                            sDialog.dismissWithAnimation();
                                                                                            // Settings opens the system settings screen through
                                                                                            // startActivityForResult with request code 1, so the
                                                                                            // result goes to the host activity's
                                                                                            // onActivityResult.
                                                                                            _context.startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 1);
                                                                                        }
                                                                                    })
                                                                                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                                                        @Override
                                                                                        public void onClick(SweetAlertDialog sDialog) {
                                                                                            sDialog.dismissWithAnimation();
                                                                                        }
                                                                                    })
                                                                                    .show();
                                                                        }
                                                                    }
                                                                }, new Response.ErrorListener() {
                                                                    @Override
                                                                    public void onErrorResponse(VolleyError error) {
                                                                        // Error path for timeouts and failed HTTP responses
                                                                        // once Volley's retries are spent.
                                                                        if (_context.isDestroyed()) return;
                                                                        Log.e("ERROR", error.toString());
                                                                        hideProgressDialog();
                                                                        // Same network alert as the malformed-response case,
                                                                        // offering system settings or Okay.
                                                                        new SweetAlertDialog(_context, SweetAlertDialog.ERROR_TYPE)
                                                                                .setTitleText("Network Error")
                                                                                .setContentText("Please check your your internet connection.")
                                                                                .setConfirmText("Settings")
                                                                                .setCancelText("Okay")
                                                                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                                                    @Override
                                                                                    public void onClick(SweetAlertDialog sDialog) {
                                                                                        sDialog.dismissWithAnimation();
                                                                                        _context.startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 1);
                                                                                    }
                                                                                })
                                                                                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                                                    @Override
                                                                                    public void onClick(SweetAlertDialog sDialog) {
                                                                                        sDialog.dismissWithAnimation();
                                                                                    }
                                                                                })
                                                                                .show();

                                                                    }
                                                                });
                                                                // Each attempt waits up to 50 seconds, and Volley
                                                                // retries up to three more times; with the default
                                                                // backoff multiplier of 1 each retry doubles the
                                                                // timeout, giving 50, 100, 200 and 400 seconds.
                                                                request.setRetryPolicy(new DefaultRetryPolicy(50000, 3, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                                                                // Queued on the request queue MySingleton returns
                                                                // for this context.
                                                                MySingleton.getInstance(_context).addToRequestQueue(request);
                                                            }
                                                        });
                                                        // The confirm dialog is shown only on tapping
                                                        // Remove; the request is sent only on tapping its
                                                        // confirm button.
                                                        rmv.show();
                                                    }
                                                });
                                                btmbrder.setBackground(_context.getDrawable(R.drawable.btmbrder));
                                                btnlayout.addView(titlename);
                                                btnlayout.addView(remove);

                                                lp.addView(btnlayout);
                                                // One block per exercise: title, duration in
                                                // minutes, description and a View button that opens
                                                // ExcerciseDetailsActivity for that exercise.
                                                for (int k = 0; k < exercises.length(); k++) {
                                                    LinearLayout l = new LinearLayout(_context);
                                                    LinearLayout.LayoutParams rl = new LinearLayout.LayoutParams(
                                                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                                    rl.setMargins(10, 10, 10, 10);
                                                    l.setLayoutParams(rl);
                                                    l.setPadding(5, 5, 5, 5);
                                                    l.setOrientation(LinearLayout.VERTICAL);
                                                    TextView title = new TextView(_context);
                                                    TextView duration = new TextView(_context);
                                                    TextView description = new TextView(_context);
                                                    // title, duration_min, description and exercise_id
                                                    // must all be present; a missing one throws
                                                    // JSONException and the dialog is never shown.
                                                    String titlex = exercises.getJSONObject(k).getString("title");
                                                    String durationx = exercises.getJSONObject(k).getString("duration_min");
                                                    String descriptionx = exercises.getJSONObject(k).getString("description");
                                                    final String exercise_id = exercises.getJSONObject(k).getString("exercise_id");

                                                    title.setText(titlex);
                                                    // Renders, for example, Duration : 20Min, the number
                                                    // followed directly by Min.
                                                    duration.setText("Duration : " + durationx + "Min");
                                                    description.setText(descriptionx);
                                                    LinearLayout.LayoutParams vp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                                                    vp.setMargins(30, 20, 30, 10);
                                                    // View fills the block's width with weight 1 and
                                                    // 30-pixel side margins.
                                                    Button viewButton = new Button(_context);
                                                    viewButton.setText("View");
                                                    viewButton.setLayoutParams(vp);
                                                    viewButton.setTextColor(_context.getResources().getColor(R.color.white));
                                                    viewButton.setBackground(_context.getDrawable(R.drawable.rect_primary_button));

                                                    l.addView(title);
                                                    l.addView(duration);
                                                    l.addView(description);
                                                    l.addView(viewButton);
                                                    l.setBackground(_context.getResources().getDrawable(R.drawable.btmbrder));
                                                    viewButton.setOnClickListener(new View.OnClickListener() {

                                                        @Override
                                                        public void onClick(View v) {
                                                            // The exercise id travels as the extra named
                                                            // excer_id.
                                                            Intent intent = new Intent(_context, ExcerciseDetailsActivity.class);
                                                            intent.putExtra("excer_id", exercise_id);
                                                            _context.startActivity(intent);
                                                        }
                                                    });
                                                    // Each block joins the card after its header row, in
                                                    // the order of the exec array.
                                                    lp.addView(l);
                                                }
                                                // The edtxtborder background frames the whole card;
                                                // the exercise blocks inside use btmbrder.
                                                lp.setBackground(_context.getResources().getDrawable(R.drawable.edtxtborder));
                                            }
                                            // Shown only after every card is built, so any
                                            // exception in between leaves it unshown.
                                            dialog.show();

                                        } else if (exc.equals("")) {
                                            // Recipes-only dialog: the target panel is shown with
                                            // the day's calorie total against user_calorie.
                                            holder.num_events_per_day.setText(rec);
                                            // A new dialog per tap; closing it leaves
                                            // Constant.CALORE holding this day's total until the
                                            // next tap resets it.
                                            final Dialog dialog = new Dialog(_context);
                                            dialog.setContentView(R.layout.custom);
                                            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                            LinearLayout linearLayout = (LinearLayout) dialog.findViewById(R.id.layout);
                                            ImageView close = (ImageView) dialog.findViewById(R.id.close);

                                            LinearLayout target = (LinearLayout) dialog.findViewById(R.id.target);
                                            TextView target1 = (TextView) dialog.findViewById(R.id.targetCal);
                                            TextView userCal = (TextView) dialog.findViewById(R.id.userCal);
                                            // Visible here because recipe calories are summed
                                            // below and compared with the target.
                                            target.setVisibility(View.VISIBLE);
                                            close.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    dialog.dismiss();
                                                }
                                            });


                                            // Each recipe object must carry name, calories, id,
                                            // protein, carb, fat and timing; a missing member
                                            // throws JSONException and no dialog is shown.
                                            JSONArray recipes = new JSONArray(recipe);
                                            // One card per recipe in array order, added to the
                                            // container before its views are filled in.
                                            for (int k = 0; k < recipes.length(); k++) {
                                                LinearLayout l = new LinearLayout(_context);
                                                LinearLayout.LayoutParams rl = new LinearLayout.LayoutParams(
                                                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                                rl.setMargins(10, 10, 10, 10);
                                                l.setLayoutParams(rl);
                                                l.setPadding(5, 5, 5, 5);
                                                l.setOrientation(LinearLayout.VERTICAL);
                                                linearLayout.addView(l);
                                                // The values are shown as the server sent them, with
                                                // units appended: calories as Cal, protein, carb and
                                                // fat as g.
                                                String titlex = recipes.getJSONObject(k).getString("name");
                                                String calories = recipes.getJSONObject(k).getString("calories");

                                                // The recipe's own id, captured by its View and
                                                // Remove listeners; recipe removal does not go
                                                // through the shared Workout_ids array.
                                                String id = recipes.getJSONObject(k).getString("id");
                                                String protein = recipes.getJSONObject(k).getString("protein");
                                                String carb = recipes.getJSONObject(k).getString("carb");
                                                String fat = recipes.getJSONObject(k).getString("fat");


                                                TextView title = new TextView(_context);
                                                TextView duration = new TextView(_context);
                                                TextView description = new TextView(_context);
                                                // timing is shown as Food Timing with the server
                                                // text unchanged.
                                                String timing = recipes.getJSONObject(k).getString("timing");
                                                TextView exe = new TextView(_context);
                                                title.setText("Recipe Name : " + titlex);
                                                duration.setText("  Calories : " + calories + " Cal , Protein : " + protein + " g");
                                                description.setText("  Carbohydrate : " + carb + " g , fat : " + fat + " g");
                                                exe.setText("  Food Timing : " + timing);

                                                // Adds this recipe's calories to the running total
                                                // as text: starting from "0", recipes of 450 and 300
                                                // give "450.0" then "750.0". A calories value that
                                                // is not numeric throws NumberFormatException, which
                                                // the catch here does not handle.
                                                Constant.CALORE = String.valueOf(Double.parseDouble(Constant.CALORE) + Double.parseDouble(calories));

                                                title.setTextSize(16);
                                                title.setTextColor(_context.getResources().getColor(R.color.black));
                                                Typeface tp = ResourcesCompat.getFont(_context, R.font.os_bold);
                                                // Horizontal row holding View and Remove side by
                                                // side under the recipe details.
                                                LinearLayout btnlayout = new LinearLayout(_context);
                                                btnlayout.setLayoutParams(new LinearLayout.LayoutParams(
                                                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                                                btnlayout.setOrientation(LinearLayout.HORIZONTAL);
                                                // Shared by View and Remove: both take weight 1 with
                                                // 40-pixel side margins, so they split the row
                                                // evenly.
                                                LinearLayout.LayoutParams vp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                                                vp.setMargins(40, 20, 40, 10);
                                                Button viewButton = new Button(_context);
                                                viewButton.setText("View");
                                                viewButton.setLayoutParams(vp);
                                                viewButton.setTextColor(_context.getResources().getColor(R.color.white));
                                                viewButton.setBackground(_context.getDrawable(R.drawable.rect_primary_button));
                                                // Opens RecipeDetails for this recipe, passing its
                                                // id as the extra food_id.
                                                viewButton.setOnClickListener(new View.OnClickListener() {

                                                    @Override
                                                    public void onClick(View v) {
                                                        Intent intent = new Intent(_context, RecipeDetails.class);
                                                        intent.putExtra("food_id", id);
                                                        _context.startActivity(intent);
                                                    }
                                                });

                                                // Uses the same layout params as View, giving the
                                                // two buttons equal widths.
                                                Button remove = new Button(_context);
                                                remove.setText("Remove");
                                                remove.setLayoutParams(vp);
                                                remove.setTextColor(_context.getResources().getColor(R.color.white));
                                                remove.setBackground(_context.getDrawable(R.drawable.rect_primary_button));
                                                // Captured for the request's day_name; it is the
                                                // English weekday of the matched date, not of today.
                                                final String finalDayOfTheWeek1 = dayOfTheWeek;
                                                // Same confirmation flow as for workouts, but it
                                                // posts recipe_id to diet/del_food_calendar.
                                                remove.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        // removelayout must provide remove, daygrp, all and
                                                        // today; only all's checked state decides the
                                                        // request.
                                                        final Dialog rmv = new Dialog(_context);
                                                        rmv.setContentView(R.layout.removelayout);
                                                        rmv.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                                        Button remove = (Button) rmv.findViewById(R.id.remove);
                                                        RadioGroup grp = (RadioGroup) rmv.findViewById(R.id.daygrp);
                                                        RadioButton all = (RadioButton) rmv.findViewById(R.id.all);
                                                        RadioButton today = (RadioButton) rmv.findViewById(R.id.today);

                                                        remove.setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                // As for workouts: "1" when all is checked,
                                                                // otherwise "2".
                                                                if (all.isChecked()) {
                                                                    daytype = "1";
                                                                } else {
                                                                    daytype = "2";
                                                                }
                                                                // Endpoint is the SERVER_URL string resource plus
                                                                // diet/del_food_calendar, with the AUTH_KEY string
                                                                // read right after it.
                                                                String url = _context.getString(R.string.SERVER_URL)+"diet/del_food_calendar";                                                                String auth = _context.getString(R.string.AUTH_KEY);

                                                                // Body fields secret_key, user_id, day_type,
                                                                // recipe_id and day_name, sent as a JSON object.
                                                                HashMap<String, String> map = new HashMap<>();
                                                                map.put("secret_key", auth);
                                                                map.put("user_id", user_id);
                                                                map.put("day_type", daytype);
                                                                // id is the value captured when this card was built,
                                                                // so each Remove targets its own recipe.
                                                                map.put("recipe_id", id);
                                                                map.put("day_name", finalDayOfTheWeek1);

                                                                // Opens a non-cancelable progress dialog before
                                                                // queuing; the callbacks below hide it.
                                                                showProgressDialog();

                                                                // The response listener expects a JSON object
                                                                // carrying a "status" string.
                                                                JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url,
                                                                        new JSONObject(map), new Response.Listener<JSONObject>() {
                                                                    @Override
                                                                    public void onResponse(JSONObject response) {
                                                                        if (_context.isDestroyed()) return;
                                                                        Log.e("ERROR", response.toString());
                                                                        try {

                                                                            // Hidden before reading status, so a malformed
                                                                            // response still clears it.
                                                                            hideProgressDialog();
                                                                            final String status = response.getString("status");
                                                                            // SUCCESS reloads through
                                                                            // CalenderActivity.getCalender, then closes both
                                                                            // dialogs and confirms the recipe's removal.
                                                                            if (status.equals("SUCCESS")) {
                                                                                ((CalenderActivity) _context).getCalender();
                                                                                // Closes the recipe dialog captured from this tap;
                                                                                // its Constant.CALORE total is not recomputed.
                                                                                dialog.dismiss();
                                                                                rmv.dismiss();
                                                                                new SweetAlertDialog(_context, SweetAlertDialog.SUCCESS_TYPE)
                                                                                        .setTitleText("Recipe Removed")
                                                                                        .setContentText("You have successfully removed this recipe.")
                                                                                        .setConfirmText("Ok")
                                                                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                                                            @Override
                                                                                            public void onClick(SweetAlertDialog sDialog) {
                                                                                                sDialog.dismissWithAnimation();
                                                                                            }
                                                                                        })
                                                                                        .show();

                                                                            } else if (status.equals("NO_WORKOUTS")) {

                                                                                // Confirmation only; the calendar is not reloaded
                                                                                // and both dialogs stay open.
                                                                                new SweetAlertDialog(_context, SweetAlertDialog.SUCCESS_TYPE)
                                                                                        .setTitleText("Workout Removed")
                                                                                        .setContentText("You have successfully removed this workout from your list.")
                                                                                        .setConfirmText("Ok")
                                                                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                                                            @Override
                                                                                            public void onClick(SweetAlertDialog sDialog) {
                                                                                                sDialog.dismissWithAnimation();
                                                                                            }
                                                                                        })
                                                                                        .show();
                                                                            }
                                                                        } catch (JSONException e) {
                                                                            Log.e("ERROR", e.toString());
                                                                            hideProgressDialog();
                                                                            // Shown when the response lacks a readable status;
                                                                            // Settings leads to the system settings screen.
                                                                            new SweetAlertDialog(_context, SweetAlertDialog.ERROR_TYPE)
                                                                                    .setTitleText("Network Error")
                                                                                    .setContentText("Please check your your internet connection.")
                                                                                    .setConfirmText("Settings")
                                                                                    .setCancelText("Okay")
                                                                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                                                        @Override
                                                                                        public void onClick(SweetAlertDialog sDialog) {
                                                                                            sDialog.dismissWithAnimation();
                                                                                            _context.startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 1);
                                                                                        }
                                                                                    })
                                                                                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                                                        @Override
                                                                                        public void onClick(SweetAlertDialog sDialog) {
                                                                                            sDialog.dismissWithAnimation();
                                                                                        }
                                                                                    })
                                                                                    .show();
                                                                        }
                                                                    }
                                                                }, new Response.ErrorListener() {
                                                                    @Override
                                                                    public void onErrorResponse(VolleyError error) {
                                                                        // Returns early when the host activity is already
                                                                        // destroyed.
                                                                        if (_context.isDestroyed()) return;
                                                                        Log.e("ERROR", error.toString());
                                                                        hideProgressDialog();
                                                                        new SweetAlertDialog(_context, SweetAlertDialog.ERROR_TYPE)
                                                                                .setTitleText("Network Error")
                                                                                .setContentText("Please check your your internet connection.")
                                                                                .setConfirmText("Settings")
                                                                                .setCancelText("Okay")
                                                                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                                                    @Override
                                                                                    public void onClick(SweetAlertDialog sDialog) {
                                                                                        sDialog.dismissWithAnimation();
                                                                                        _context.startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 1);
                                                                                    }
                                                                                })
                                                                                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                                                    @Override
                                                                                    public void onClick(SweetAlertDialog sDialog) {
                                                                                        sDialog.dismissWithAnimation();
                                                                                    }
                                                                                })
                                                                                .show();

                                                                    }
                                                                });
                                                                // Same retry policy as workout removal: 50-second
                                                                // first timeout, up to three retries.
                                                                request.setRetryPolicy(new DefaultRetryPolicy(50000, 3, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                                                                MySingleton.getInstance(_context).addToRequestQueue(request);
                                                            }
                                                        });
                                                        // The confirmation is created anew on each Remove
                                                        // tap, so each tap gets a fresh radio state.
                                                        rmv.show();
                                                    }
                                                });
                                                // The bold font is applied after the listeners are
                                                // set; the order does not affect them.
                                                title.setTypeface(tp);
                                                title.setAllCaps(true);
                                                l.addView(title);
                                                l.addView(duration);
                                                l.addView(description);
                                                l.addView(exe);
                                                btnlayout.addView(viewButton);
                                                btnlayout.addView(remove);
                                                l.addView(btnlayout);

                                                // Each recipe card gets the bordered background once
                                                // its views are added.
                                                l.setBackground(_context.getResources().getDrawable(R.drawable.edtxtborder));

                                            }
                                            // Shows the target as stored, for example Target :
                                            // 2000 Cal.
                                            target1.setText("Target : " + user_calorie + " Cal");

                                            // With a target of 2000 and a total of 750.0 this
                                            // reads Today's : 750.0 Cal (-1250.0 cal); a total of
                                            // 2300.0 gives (+300.0 cal). Equal values take this
                                            // first branch and show (-0.0 cal).
                                            if (Double.parseDouble(user_calorie) >= Double.parseDouble(Constant.CALORE)) {
                                                userCal.setText("Today's : " + Constant.CALORE + " Cal (-" + String.valueOf(Double.parseDouble(user_calorie) - Double.parseDouble(Constant.CALORE)) + " cal)");
                                            } else {
                                                userCal.setText("Today's : " + Constant.CALORE + " Cal (+" + String.valueOf(Double.parseDouble(Constant.CALORE) - Double.parseDouble(user_calorie)) + " cal)");
                                            }
                                            // Shown once all recipe cards and the calorie summary
                                            // are in place.
                                            dialog.show();

                                        } else {
                                            // Both kinds: recipe cards come first, then workout
                                            // cards, in one dialog with the calorie panel shown.
                                            holder.num_events_per_day.setText(rec + "\n" + exc);
                                            // One dialog holds both lists, so a SUCCESS from any
                                            // Remove inside it closes the whole dialog.
                                            final Dialog dialog = new Dialog(_context);
                                            dialog.setContentView(R.layout.custom);
                                            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                            LinearLayout linearLayout = (LinearLayout) dialog.findViewById(R.id.layout);
                                            ImageView close = (ImageView) dialog.findViewById(R.id.close);

                                            LinearLayout target = (LinearLayout) dialog.findViewById(R.id.target);
                                            TextView target1 = (TextView) dialog.findViewById(R.id.targetCal);
                                            TextView userCal = (TextView) dialog.findViewById(R.id.userCal);
                                            // Visible because recipe calories are part of this
                                            // day.
                                            target.setVisibility(View.VISIBLE);
                                            close.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    dialog.dismiss();
                                                }
                                            });

                                            // Recipes are parsed before workouts, so an error in
                                            // the recipe data prevents the workout cards from
                                            // being built as well.
                                            JSONArray recipes = new JSONArray(recipe);
                                            for (int k = 0; k < recipes.length(); k++) {
                                                LinearLayout l = new LinearLayout(_context);
                                                LinearLayout.LayoutParams rl = new LinearLayout.LayoutParams(
                                                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                                rl.setMargins(10, 10, 10, 10);
                                                l.setLayoutParams(rl);
                                                l.setPadding(5, 5, 5, 5);
                                                l.setOrientation(LinearLayout.VERTICAL);
                                                // Added to the container first, so recipe cards
                                                // appear above the workout cards that follow.
                                                linearLayout.addView(l);
                                                String titlex = recipes.getJSONObject(k).getString("name");
                                                String calories = recipes.getJSONObject(k).getString("calories");
                                                String protein = recipes.getJSONObject(k).getString("protein");
                                                String carb = recipes.getJSONObject(k).getString("carb");
                                                String fat = recipes.getJSONObject(k).getString("fat");
                                                String id = recipes.getJSONObject(k).getString("id");


                                                TextView title = new TextView(_context);
                                                TextView duration = new TextView(_context);
                                                TextView description = new TextView(_context);
                                                final String timing = recipes.getJSONObject(k).getString("timing");
                                                TextView exe = new TextView(_context);
                                                title.setText("Recipe Name : " + titlex);

                                                duration.setText("  Calories : " + calories + " Cal , Protein : " + protein + " g");
                                                description.setText("  Carbohydrate : " + carb + " g , fat : " + fat + " g");
                                                exe.setText("  Food Timing : " + timing);

                                                // Same running total as the recipe-only case;
                                                // workouts add nothing to it.
                                                Constant.CALORE = String.valueOf(Double.parseDouble(Constant.CALORE) + Double.parseDouble(calories));

                                                title.setTextSize(16);
                                                title.setTextColor(_context.getResources().getColor(R.color.black));
                                                Typeface tp = ResourcesCompat.getFont(_context, R.font.os_bold);

                                                LinearLayout btnlayout = new LinearLayout(_context);
                                                btnlayout.setLayoutParams(new LinearLayout.LayoutParams(
                                                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                                                btnlayout.setOrientation(LinearLayout.HORIZONTAL);
                                                LinearLayout.LayoutParams vp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                                                vp.setMargins(40, 20, 40, 10);
                                                Button viewButton = new Button(_context);
                                                viewButton.setText("View");
                                                viewButton.setLayoutParams(vp);
                                                viewButton.setTextColor(_context.getResources().getColor(R.color.white));
                                                viewButton.setBackground(_context.getDrawable(R.drawable.rect_primary_button));
                                                viewButton.setOnClickListener(new View.OnClickListener() {

                                                    @Override
                                                    public void onClick(View v) {
                                                        Intent intent = new Intent(_context, RecipeDetails.class);
                                                        intent.putExtra("food_id", id);
                                                        _context.startActivity(intent);
                                                    }
                                                });

                                                Button remove = new Button(_context);
                                                remove.setText("Remove");
                                                remove.setLayoutParams(vp);
                                                remove.setTextColor(_context.getResources().getColor(R.color.white));
                                                remove.setBackground(_context.getDrawable(R.drawable.rect_primary_button));
                                                // Weekday of the matched date, sent as day_name with
                                                // this recipe's removal.
                                                final String finalDayOfTheWeek = dayOfTheWeek;
                                                // Tapping Remove only opens the confirmation;
                                                // nothing is sent until its confirm button is
                                                // tapped.
                                                remove.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        final Dialog rmv = new Dialog(_context);
                                                        rmv.setContentView(R.layout.removelayout);
                                                        rmv.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                                        Button remove = (Button) rmv.findViewById(R.id.remove);
                                                        RadioGroup grp = (RadioGroup) rmv.findViewById(R.id.daygrp);
                                                        RadioButton all = (RadioButton) rmv.findViewById(R.id.all);
                                                        RadioButton today = (RadioButton) rmv.findViewById(R.id.today);

                                                        remove.setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                if (all.isChecked()) {
                                                                    daytype = "1";
                                                                } else {
                                                                    daytype = "2";
                                                                }
                                                                // Recipes in the combined dialog are removed through
                                                                // diet/del_food_calendar as in the recipe-only
                                                                // dialog.
                                                                String url = _context.getString(R.string.SERVER_URL)+"diet/del_food_calendar";                                                                String auth = _context.getString(R.string.AUTH_KEY);

                                                                HashMap<String, String> map = new HashMap<>();
                                                                map.put("secret_key", auth);
                                                                map.put("user_id", user_id);
                                                                map.put("day_type", daytype);
                                                                // The captured recipe id, not a shared field, so
                                                                // later dialogs do not change which recipe this
                                                                // button removes.
                                                                map.put("recipe_id", id);
                                                                map.put("day_name", finalDayOfTheWeek);

                                                                // The progress dialog replaces mDialog; the
                                                                // callbacks below hide it on their own path.
                                                                showProgressDialog();

                                                                JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url,
                                                                        new JSONObject(map), new Response.Listener<JSONObject>() {
                                                                    @Override
                                                                    public void onResponse(JSONObject response) {
                                                                        if (_context.isDestroyed()) return;
                                                                        Log.e("ERROR", response.toString());
                                                                        try {

                                                                            // Hidden before the status is read, so both the
                                                                            // success path and the malformed-response path end
                                                                            // with it closed.
                                                                            hideProgressDialog();
                                                                            final String status = response.getString("status");
                                                                            // SUCCESS reloads through the host and closes the
                                                                            // combined dialog, taking the workout cards with it.
                                                                            if (status.equals("SUCCESS")) {
                                                                                ((CalenderActivity) _context).getCalender();
                                                                                // The combined dialog closes; the reload supplies
                                                                                // the updated day on the next tap.
                                                                                dialog.dismiss();
                                                                                rmv.dismiss();
                                                                                new SweetAlertDialog(_context, SweetAlertDialog.SUCCESS_TYPE)
                                                                                        .setTitleText("Recipe Removed")
                                                                                        .setContentText("You have successfully removed this recipe.")
                                                                                        .setConfirmText("Ok")
                                                                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                                                            @Override
                                                                                            public void onClick(SweetAlertDialog sDialog) {
                                                                                                sDialog.dismissWithAnimation();
                                                                                            }
                                                                                        })
                                                                                        .show();

                                                                            } else if (status.equals("NO_WORKOUTS")) {

                                                                                new SweetAlertDialog(_context, SweetAlertDialog.SUCCESS_TYPE)
                                                                                        .setTitleText("Workout Removed")
                                                                                        .setContentText("You have successfully removed this workout from your list.")
                                                                                        .setConfirmText("Ok")
                                                                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                                                            @Override
                                                                                            public void onClick(SweetAlertDialog sDialog) {
                                                                                                sDialog.dismissWithAnimation();
                                                                                            }
                                                                                        })
                                                                                        .show();
                                                                            }
                                                                        } catch (JSONException e) {
                                                                            // A missing status lands here after the progress
                                                                            // dialog is already hidden.
                                                                            Log.e("ERROR", e.toString());
                                                                            hideProgressDialog();
                                                                            new SweetAlertDialog(_context, SweetAlertDialog.ERROR_TYPE)
                                                                                    .setTitleText("Network Error")
                                                                                    .setContentText("Please check your your internet connection.")
                                                                                    .setConfirmText("Settings")
                                                                                    .setCancelText("Okay")
                                                                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                                                        @Override
                                                                                        public void onClick(SweetAlertDialog sDialog) {
                                                                                            sDialog.dismissWithAnimation();
                                                                                            _context.startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 1);
                                                                                        }
                                                                                    })
                                                                                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                                                        @Override
                                                                                        public void onClick(SweetAlertDialog sDialog) {
                                                                                            sDialog.dismissWithAnimation();
                                                                                        }
                                                                                    })
                                                                                    .show();
                                                                        }
                                                                    }
                                                                }, new Response.ErrorListener() {
                                                                    @Override
                                                                    public void onErrorResponse(VolleyError error) {
                                                                        // A destroyed host skips the alerts, since the
                                                                        // activity's windows are gone.
                                                                        if (_context.isDestroyed()) return;
                                                                        Log.e("ERROR", error.toString());
                                                                        hideProgressDialog();
                                                                        new SweetAlertDialog(_context, SweetAlertDialog.ERROR_TYPE)
                                                                                .setTitleText("Network Error")
                                                                                .setContentText("Please check your your internet connection.")
                                                                                .setConfirmText("Settings")
                                                                                .setCancelText("Okay")
                                                                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                                                    @Override
                                                                                    public void onClick(SweetAlertDialog sDialog) {
                                                                                        sDialog.dismissWithAnimation();
                                                                                        _context.startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 1);
                                                                                    }
                                                                                })
                                                                                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                                                    @Override
                                                                                    public void onClick(SweetAlertDialog sDialog) {
                                                                                        sDialog.dismissWithAnimation();
                                                                                    }
                                                                                })
                                                                                .show();

                                                                    }
                                                                });
                                                                // Up to three retries with timeouts doubling from 50
                                                                // seconds.
                                                                request.setRetryPolicy(new DefaultRetryPolicy(50000, 3, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                                                                MySingleton.getInstance(_context).addToRequestQueue(request);
                                                            }
                                                        });
                                                        // Confirmation dialog sized to full width and
                                                        // wrapped height.
                                                        rmv.show();
                                                    }
                                                });
                                                title.setTypeface(tp);
                                                title.setAllCaps(true);
                                                l.addView(title);
                                                l.addView(duration);
                                                l.addView(description);
                                                l.addView(exe);
                                                btnlayout.addView(viewButton);
                                                btnlayout.addView(remove);
                                                l.addView(btnlayout);
                                                l.setBackground(_context.getResources().getDrawable(R.drawable.edtxtborder));

                                            }
                                            // Workout cards follow the recipe cards; Workout_ids
                                            // is filled again from index 0 for this dialog.
                                            JSONArray workouts = new JSONArray(excercise);
                                            for (int j = 0; j < workouts.length(); j++) {
                                                LinearLayout lp = new LinearLayout(_context);
                                                // Workout cards here wrap their height, while the
                                                // workouts-only dialog above fills it.
                                                LinearLayout.LayoutParams lls = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                                lls.setMargins(10, 10, 10, 10);
                                                lp.setLayoutParams(lls);
                                                lp.setPadding(5, 5, 5, 5);
                                                lp.setOrientation(LinearLayout.VERTICAL);
                                                linearLayout.addView(lp);
                                                String name = workouts.getJSONObject(j).getString("name");
                                                String exec = workouts.getJSONObject(j).getString("exec");
                                                JSONArray exercises = new JSONArray(exec);
                                                // First exercise's workout_id stored at index j; an
                                                // empty exec array throws and stops the dialog build
                                                // before it is shown.
                                                Workout_ids[j] = exercises.getJSONObject(0).getString("workout_id");
                                                TextView titlename = new TextView(_context);
                                                TextView line = new TextView(_context);
                                                TextView btmbrder = new TextView(_context);
                                                LinearLayout btnlayout = new LinearLayout(_context);
                                                btnlayout.setLayoutParams(new LinearLayout.LayoutParams(
                                                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                                                btnlayout.setOrientation(LinearLayout.HORIZONTAL);
                                                LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                                                titlename.setText(name + "(" + String.valueOf(exercises.length()) + ")");
                                                titlename.setLayoutParams(lp2);
                                                titlename.setTextSize(16);
                                                titlename.setTextColor(_context.getResources().getColor(R.color.black));
                                                Typeface tp = ResourcesCompat.getFont(_context, R.font.os_bold);
                                                titlename.setTypeface(tp);
                                                titlename.setAllCaps(true);
                                                LinearLayout.LayoutParams removeParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                                final Button remove = new Button(_context);
                                                remove.setText("Remove");
                                                remove.setLayoutParams(removeParams);
                                                remove.setTextColor(_context.getResources().getColor(R.color.white));

                                                // Copies the loop index and weekday into finals for
                                                // the nested listeners.
                                                final int finalJ1 = j;
                                                final String finalDayOfTheWeek1 = dayOfTheWeek;
                                                // Workout removal from the combined dialog follows
                                                // the same confirm-then-post flow as the
                                                // workouts-only dialog.
                                                remove.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        final Dialog rmv = new Dialog(_context);
                                                        rmv.setContentView(R.layout.removelayout);
                                                        rmv.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                                        Button remove = (Button) rmv.findViewById(R.id.remove);
                                                        RadioGroup grp = (RadioGroup) rmv.findViewById(R.id.daygrp);
                                                        RadioButton all = (RadioButton) rmv.findViewById(R.id.all);
                                                        RadioButton today = (RadioButton) rmv.findViewById(R.id.today);

                                                        remove.setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                if (all.isChecked()) {
                                                                    daytype = "1";
                                                                } else {
                                                                    daytype = "2";
                                                                }
                                                                // Endpoint for workouts: SERVER_URL plus
                                                                // workouts/remove_workouts_calendar, with AUTH_KEY
                                                                // read on the same line.
                                                                String url = _context.getString(R.string.SERVER_URL)+"workouts/remove_workouts_calendar";                                                                String auth = _context.getString(R.string.AUTH_KEY);

                                                                HashMap<String, String> map = new HashMap<>();
                                                                map.put("secret_key", auth);
                                                                map.put("user_id", user_id);
                                                                map.put("day_type", daytype);
                                                                // Workout_ids is read at tap time, so it holds what
                                                                // the latest dialog build stored at this index.
                                                                map.put("workout_id", Workout_ids[finalJ1]);
                                                                map.put("day_name", finalDayOfTheWeek1);

                                                                // Shown before queuing; every callback path that
                                                                // runs hides it.
                                                                showProgressDialog();

                                                                JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url,
                                                                        new JSONObject(map), new Response.Listener<JSONObject>() {
                                                                    @Override
                                                                    public void onResponse(JSONObject response) {
                                                                        if (_context.isDestroyed()) return;
                                                                        Log.e("ERROR", response.toString());
                                                                        try {
                                                                            // Hidden first so the status read cannot leave it
                                                                            // open.
                                                                            hideProgressDialog();
                                                                            final String status = response.getString("status");
                                                                            // SUCCESS reloads, closes both dialogs and confirms
                                                                            // the workout's removal.
                                                                            if (status.equals("SUCCESS")) {
                                                                                ((CalenderActivity) _context).getCalender();
                                                                                // Closes the combined dialog; its recipe cards go
                                                                                // with it.
                                                                                dialog.dismiss();
                                                                                rmv.dismiss();
                                                                                new SweetAlertDialog(_context, SweetAlertDialog.SUCCESS_TYPE)
                                                                                        .setTitleText("Workout Removed")
                                                                                        .setContentText("You have successfully removed this Workout.")
                                                                                        .setConfirmText("Ok")
                                                                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                                                            @Override
                                                                                            public void onClick(SweetAlertDialog sDialog) {
                                                                                                sDialog.dismissWithAnimation();
                                                                                            }
                                                                                        })
                                                                                        .show();

                                                                            } else if (status.equals("NO_WORKOUTS")) {

                                                                                new SweetAlertDialog(_context, SweetAlertDialog.SUCCESS_TYPE)
                                                                                        .setTitleText("Workout Removed")
                                                                                        .setContentText("You have successfully removed this workout from your list.")
                                                                                        .setConfirmText("Ok")
                                                                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                                                            @Override
                                                                                            public void onClick(SweetAlertDialog sDialog) {
                                                                                                sDialog.dismissWithAnimation();
                                                                                            }
                                                                                        })
                                                                                        .show();
                                                                            }
                                                                        } catch (JSONException e) {
                                                                            // Reached when the server's reply has no readable
                                                                            // status.
                                                                            Log.e("ERROR", e.toString());
                                                                            hideProgressDialog();
                                                                            new SweetAlertDialog(_context, SweetAlertDialog.ERROR_TYPE)
                                                                                    .setTitleText("Network Error")
                                                                                    .setContentText("Please check your your internet connection.")
                                                                                    .setConfirmText("Settings")
                                                                                    .setCancelText("Okay")
                                                                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                                                        @Override
                                                                                        public void onClick(SweetAlertDialog sDialog) {
                                                                                            sDialog.dismissWithAnimation();
                                                                                            _context.startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 1);
                                                                                        }
                                                                                    })
                                                                                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                                                        @Override
                                                                                        public void onClick(SweetAlertDialog sDialog) {
                                                                                            sDialog.dismissWithAnimation();
                                                                                        }
                                                                                    })
                                                                                    .show();
                                                                        }
                                                                    }
                                                                }, new Response.ErrorListener() {
                                                                    @Override
                                                                    public void onErrorResponse(VolleyError error) {
                                                                        // Error path after Volley's retries; skipped when
                                                                        // the host activity is gone.
                                                                        if (_context.isDestroyed()) return;
                                                                        Log.e("ERROR", error.toString());
                                                                        hideProgressDialog();
                                                                        new SweetAlertDialog(_context, SweetAlertDialog.ERROR_TYPE)
                                                                                .setTitleText("Network Error")
                                                                                .setContentText("Please check your your internet connection.")
                                                                                .setConfirmText("Settings")
                                                                                .setCancelText("Okay")
                                                                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                                                    @Override
                                                                                    public void onClick(SweetAlertDialog sDialog) {
                                                                                        sDialog.dismissWithAnimation();
                                                                                        _context.startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 1);
                                                                                    }
                                                                                })
                                                                                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                                                    @Override
                                                                                    public void onClick(SweetAlertDialog sDialog) {
                                                                                        sDialog.dismissWithAnimation();
                                                                                    }
                                                                                })
                                                                                .show();

                                                                    }
                                                                });
                                                                // Same 50-second initial timeout with up to three
                                                                // retries.
                                                                request.setRetryPolicy(new DefaultRetryPolicy(50000, 3, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                                                                MySingleton.getInstance(_context).addToRequestQueue(request);
                                                            }
                                                        });
                                                        rmv.show();
                                                    }
                                                });
                                                btmbrder.setBackground(_context.getDrawable(R.drawable.btmbrder));
                                                btnlayout.addView(titlename);
                                                btnlayout.addView(remove);

                                                lp.addView(btnlayout);
                                                // One block per exercise in this workout, in the
                                                // order the exec array lists them.
                                                for (int k = 0; k < exercises.length(); k++) {
                                                    LinearLayout l = new LinearLayout(_context);
                                                    LinearLayout.LayoutParams rl = new LinearLayout.LayoutParams(
                                                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                                    rl.setMargins(10, 10, 10, 10);
                                                    l.setLayoutParams(rl);
                                                    l.setPadding(5, 5, 5, 5);
                                                    l.setOrientation(LinearLayout.VERTICAL);
                                                    TextView title = new TextView(_context);
                                                    TextView duration = new TextView(_context);
                                                    TextView description = new TextView(_context);
                                                    String titlex = exercises.getJSONObject(k).getString("title");
                                                    String durationx = exercises.getJSONObject(k).getString("duration_min");
                                                    String descriptionx = exercises.getJSONObject(k).getString("description");
                                                    // Captured for the View button; a missing
                                                    // exercise_id throws and no dialog is shown.
                                                    final String exercise_id = exercises.getJSONObject(k).getString("exercise_id");

                                                    title.setText(titlex);
                                                    duration.setText("Duration : " + durationx + "Min");
                                                    description.setText(descriptionx);
                                                    LinearLayout.LayoutParams vp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                                            LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                                                    vp.setMargins(30, 20, 30, 10);
                                                    Button viewButton = new Button(_context);
                                                    viewButton.setText("View");
                                                    viewButton.setLayoutParams(vp);
                                                    viewButton.setTextColor(_context.getResources().getColor(R.color.white));
                                                    viewButton.setBackground(_context.getDrawable(R.drawable.rect_primary_button));

                                                    l.addView(title);
                                                    l.addView(duration);
                                                    l.addView(description);
                                                    l.addView(viewButton);
                                                    l.setBackground(_context.getResources().getDrawable(R.drawable.btmbrder));
                                                    viewButton.setOnClickListener(new View.OnClickListener() {

                                                        @Override
                                                        public void onClick(View v) {
                                                            // Opens the exercise details, passing exercise_id as
                                                            // excer_id.
                                                            Intent intent = new Intent(_context, ExcerciseDetailsActivity.class);
                                                            intent.putExtra("excer_id", exercise_id);
                                                            _context.startActivity(intent);
                                                        }
                                                    });
                                                    lp.addView(l);
                                                }
                                                // Frames the workout card once all its exercise
                                                // blocks are added.
                                                lp.setBackground(_context.getResources().getDrawable(R.drawable.edtxtborder));
                                            }
                                            // Target text reflects user_calorie as given to the
                                            // constructor.
                                            target1.setText("Target : " + user_calorie + " Cal");

                                            // The total holds only recipe calories, summed in the
                                            // loop above; workouts do not lower it. A total of
                                            // 2300.0 against 2000 shows (+300.0 cal).
                                            if (Double.parseDouble(user_calorie) >= Double.parseDouble(Constant.CALORE)) {
                                                userCal.setText("Today's : " + Constant.CALORE + " Cal (-" + String.valueOf(Double.parseDouble(user_calorie) - Double.parseDouble(Constant.CALORE)) + " cal)");
                                            } else {
                                                userCal.setText("Today's : " + Constant.CALORE + " Cal (+" + String.valueOf(Double.parseDouble(Constant.CALORE) - Double.parseDouble(user_calorie)) + " cal)");
                                            }
                                            // Shown last, after both recipe and workout cards are
                                            // built.
                                            dialog.show();
                                        }
                                    }
                                }
                            }

                        } catch (JSONException | ParseException e) {
                            Log.e("DATE", e.getMessage());
                            e.printStackTrace();
                        }

                    }
                });

                // Same steps as the container's listener above; a tap on the button itself reaches
                // this listener rather than the container's.
                holder.gridcell.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Total reset to "0" before this tap's recipe loops add to it.
                        Constant.CALORE = "0";
                        // Zero-pads the day to match the dd in formatted server dates: day 3 gives
                        // 03-March-yyyy.
                        if (Integer.parseInt(theday) < 10) {
                            date_month_year = "0" + theday + "-" + themonth + "-" + theyear;
                        } else {
                            date_month_year = theday + "-" + themonth + "-" + theyear;
                        }
                        Log.d("SELCTED", date_month_year);
                        // Marks this position for getView's selected style; the grid is not
                        // redrawn here.
                        selectedItemId = String.valueOf(position);

                        try {
                            // Parsed only for the log; a failure is printed and the handler goes
                            // on.
                            Log.d(tag, "Parsed Date: " + dateFormatter.parse(date_month_year).toString());
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        try {
                            // listCal is parsed again on each tap, so the dialog reflects the text
                            // passed to the constructor, not the labels on screen.
                            JSONArray array = new JSONArray(listCal);
                            for (int i = 0; i < array.length(); i++) {
                                // A missing date member throws JSONException and ends this tap's
                                // scan.
                                String date = array.getJSONObject(i).getString("date");

                                try {
                                    // A missing recipe member becomes "NO", so the element still
                                    // counts for its workouts.
                                    recipe = array.getJSONObject(i).getString("recipe");
                                } catch (Exception e) {
                                    recipe = "NO";
                                    e.printStackTrace();
                                }
                                try {
                                    excercise = array.getJSONObject(i).getString("excercise");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    excercise = "NO";
                                }


                                // The server date in yyyy-MM-dd is parsed with the default locale
                                // and printed with English month names for the comparison below.
                                SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
                                Date datee = inputFormat.parse(date);
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MMMM-yyyy", Locale.ENGLISH);
                                String strDate = simpleDateFormat.format(datee);
                                // Matches only when day, month name and year all agree with the
                                // cell's key.
                                if (strDate.equals(date_month_year)) {
                                    // English weekday name of the matched date, used as day_name
                                    // in any removal from this dialog.
                                    String dayOfTheWeek = new SimpleDateFormat("EEEE", Locale.ENGLISH).format(datee);
                                    // Nothing planned for this date: the label is hidden and no
                                    // dialog opens.
                                    if (recipe.equals("NO") && excercise.equals("NO")) {
                                        holder.num_events_per_day.setVisibility(View.GONE);
                                    } else {
                                        if (!recipe.equals("NO")) {
                                            // Array length gives the recipe count, so "[]" still
                                            // yields "0 Recipes".
                                            JSONArray array1 = new JSONArray(recipe);
                                            Log.e("recipe", recipe + "----------" + String.valueOf(array1.length()));
                                            rec = String.valueOf(array1.length()) + " Recipes";
                                        } else {
                                            rec = "";
                                        }
                                        if (!excercise.equals("NO")) {
                                            // Workout count from the array length, labelled with
                                            // the singular Workout.
                                            JSONArray array2 = new JSONArray(excercise);
                                            Log.e("recipe", excercise + "----------" + String.valueOf(array2.length()));
                                            exc = String.valueOf(array2.length()) + " Workout";
                                        } else {
                                            exc = "";
                                        }


                                        // rec empty means only workouts: the workouts-only layout
                                        // with the target panel hidden.
                                        if (rec.equals("")) {
                                            holder.num_events_per_day.setText(exc);
                                            // A new full-screen dialog for this tap; earlier
                                            // dialogs are not reused.
                                            final Dialog dialog = new Dialog(_context);
                                            dialog.setContentView(R.layout.custom);

                                            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                            LinearLayout linearLayout = (LinearLayout) dialog.findViewById(R.id.layout);
                                            ImageView close = (ImageView) dialog.findViewById(R.id.close);
                                            LinearLayout target = (LinearLayout) dialog.findViewById(R.id.target);
                                            TextView target1 = (TextView) dialog.findViewById(R.id.targetCal);
                                            TextView userCal = (TextView) dialog.findViewById(R.id.userCal);
                                            // No recipes means no calorie total, so the target
                                            // panel stays hidden.
                                            target.setVisibility(View.GONE);
                                            close.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    dialog.dismiss();
                                                }
                                            });
                                            // Workout array text from the matched element; each
                                            // entry becomes one card.
                                            JSONArray workouts = new JSONArray(excercise);

                                            for (int j = 0; j < workouts.length(); j++) {
                                                LinearLayout lp = new LinearLayout(_context);
                                                // Workout cards wrap their height with 10-pixel
                                                // margins on all sides.
                                                LinearLayout.LayoutParams lls = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                                lls.setMargins(10, 10, 10, 10);
                                                lp.setLayoutParams(lls);
                                                lp.setPadding(5, 5, 5, 5);
                                                lp.setOrientation(LinearLayout.VERTICAL);
                                                linearLayout.addView(lp);
                                                String name = workouts.getJSONObject(j).getString("name");
                                                String exec = workouts.getJSONObject(j).getString("exec");
                                                JSONArray exercises = new JSONArray(exec);
                                                // Workout id from the first exercise, stored at
                                                // index j for the Remove button below.
                                                Workout_ids[j] = exercises.getJSONObject(0).getString("workout_id");
                                                TextView titlename = new TextView(_context);
                                                TextView line = new TextView(_context);
                                                TextView btmbrder = new TextView(_context);
                                                LinearLayout btnlayout = new LinearLayout(_context);
                                                btnlayout.setLayoutParams(new LinearLayout.LayoutParams(
                                                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                                                btnlayout.setOrientation(LinearLayout.HORIZONTAL);
                                                LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                                                // Name plus exercise count, such as name(2) for a
                                                // two-exercise workout.
                                                titlename.setText(name + "(" + String.valueOf(exercises.length()) + ")");
                                                titlename.setLayoutParams(lp2);
                                                titlename.setTextSize(16);
                                                titlename.setTextColor(_context.getResources().getColor(R.color.black));
                                                Typeface tp = ResourcesCompat.getFont(_context, R.font.os_bold);
                                                titlename.setTypeface(tp);
                                                titlename.setAllCaps(true);
                                                LinearLayout.LayoutParams removeParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                                final Button remove = new Button(_context);
                                                remove.setText("Remove");
                                                remove.setLayoutParams(removeParams);
                                                remove.setTextColor(_context.getResources().getColor(R.color.white));
                                                remove.setBackground(_context.getDrawable(R.drawable.rect_primary_button));

                                                // Final copies of j and the weekday for use inside
                                                // the listeners.
                                                final int finalJ2 = j;
                                                final String finalDayOfTheWeek3 = dayOfTheWeek;
                                                // Remove opens the confirmation dialog; the request
                                                // waits for its confirm button.
                                                remove.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        // A fresh confirmation per tap, placed over the
                                                        // workout dialog.
                                                        final Dialog rmv = new Dialog(_context);
                                                        rmv.setContentView(R.layout.removelayout);
                                                        rmv.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                                        Button remove = (Button) rmv.findViewById(R.id.remove);
                                                        RadioGroup grp = (RadioGroup) rmv.findViewById(R.id.daygrp);
                                                        RadioButton all = (RadioButton) rmv.findViewById(R.id.all);
                                                        RadioButton today = (RadioButton) rmv.findViewById(R.id.today);

                                                        remove.setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                // day_type "1" for the all choice, "2" for any other
                                                                // state.
                                                                if (all.isChecked()) {
                                                                    daytype = "1";
                                                                } else {
                                                                    daytype = "2";
                                                                }
                                                                // Workout removal endpoint with the AUTH_KEY read
                                                                // alongside.
                                                                String url = _context.getString(R.string.SERVER_URL)+"workouts/remove_workouts_calendar";                                                                String auth = _context.getString(R.string.AUTH_KEY);

                                                                // Body carries the key, user, day type, this card's
                                                                // workout id and the weekday.
                                                                HashMap<String, String> map = new HashMap<>();
                                                                map.put("secret_key", auth);
                                                                map.put("user_id", user_id);
                                                                map.put("day_type", daytype);
                                                                map.put("workout_id", Workout_ids[finalJ2]);
                                                                map.put("day_name", finalDayOfTheWeek3);

                                                                // Progress dialog shown before the request enters
                                                                // the queue.
                                                                showProgressDialog();

                                                                // POST whose callbacks close the progress dialog and
                                                                // report the outcome.
                                                                JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST,url,
                                                                        new JSONObject(map), new Response.Listener<JSONObject>() {
                                                                    @Override
                                                                    public void onResponse(JSONObject response) {
                                                                        if (_context.isDestroyed()) return;
                                                                        Log.e("ERROR", response.toString());
                                                                        try {
                                                                            hideProgressDialog();
                                                                            // A missing status throws and is handled by the
                                                                            // catch below.
                                                                            final String status = response.getString("status");
                                                                            // SUCCESS asks CalenderActivity to reload, then
                                                                            // closes the workout and confirm dialogs.
                                                                            if (status.equals("SUCCESS")) {
                                                                                ((CalenderActivity) _context).getCalender();
                                                                                // Closes the workout dialog from this tap.
                                                                                dialog.dismiss();
                                                                                rmv.dismiss();
                                                                                new SweetAlertDialog(_context, SweetAlertDialog.SUCCESS_TYPE)
                                                                                        .setTitleText("Workout Removed")
                                                                                        .setContentText("You have successfully removed this workout.")
                                                                                        .setConfirmText("Ok")
                                                                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                                                            @Override
                                                                                            public void onClick(SweetAlertDialog sDialog) {
                                                                                                sDialog.dismissWithAnimation();
                                                                                            }
                                                                                        })
                                                                                        .show();

                                                                            } else if (status.equals("NO_WORKOUTS")) {

                                                                                // NO_WORKOUTS confirms without reloading or closing
                                                                                // any dialog.
                                                                                new SweetAlertDialog(_context, SweetAlertDialog.SUCCESS_TYPE)
                                                                                        .setTitleText("Workout Removed")
                                                                                        .setContentText("You have successfully removed this workout from your list.")
                                                                                        .setConfirmText("Ok")
                                                                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                                                            @Override
                                                                                            public void onClick(SweetAlertDialog sDialog) {
                                                                                                sDialog.dismissWithAnimation();
                                                                                            }
                                                                                        })
                                                                                        .show();
                                                                            }
                                                                        } catch (JSONException e) {
                                                                            // Malformed response: log, hide the progress dialog
                                                                            // again, and offer settings.
                                                                            Log.e("ERROR", e.toString());
                                                                            hideProgressDialog();
                                                                            new SweetAlertDialog(_context, SweetAlertDialog.ERROR_TYPE)
                                                                                    .setTitleText("Network Error")
                                                                                    .setContentText("Please check your your internet connection.")
                                                                                    .setConfirmText("Settings")
                                                                                    .setCancelText("Okay")
                                                                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                                                        @Override
                                                                                        public void onClick(SweetAlertDialog sDialog) {
                                                                                            sDialog.dismissWithAnimation();
                                                                                            // System settings are launched with request code 1
                                                                                            // for the host's onActivityResult.
                                                                                            _context.startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 1);
                                                                                        }
                                                                                    })
                                                                                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                                                        @Override
                                                                                        public void onClick(SweetAlertDialog sDialog) {
                                                                                            sDialog.dismissWithAnimation();
                                                                                        }
                                                                                    })
                                                                                    .show();
                                                                        }
                                                                    }
                                                                }, new Response.ErrorListener() {
                                                                    @Override
                                                                    public void onErrorResponse(VolleyError error) {
                                                                        // Skips everything when the host activity has been
                                                                        // destroyed.
                                                                        if (_context.isDestroyed()) return;
                                                                        Log.e("ERROR", error.toString());
                                                                        hideProgressDialog();
                                                                        new SweetAlertDialog(_context, SweetAlertDialog.ERROR_TYPE)
                                                                                .setTitleText("Network Error")
                                                                                .setContentText("Please check your your internet connection.")
                                                                                .setConfirmText("Settings")
                                                                                .setCancelText("Okay")
                                                                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                                                    @Override
                                                                                    public void onClick(SweetAlertDialog sDialog) {
                                                                                        sDialog.dismissWithAnimation();
                                                                                        _context.startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 1);
                                                                                    }
                                                                                })
                                                                                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                                                    @Override
                                                                                    public void onClick(SweetAlertDialog sDialog) {
                                                                                        sDialog.dismissWithAnimation();
                                                                                    }
                                                                                })
                                                                                .show();

                                                                    }
                                                                });
                                                                // Volley waits 50 seconds first, then retries up to
                                                                // three times with doubling timeouts.
                                                                request.setRetryPolicy(new DefaultRetryPolicy(50000, 3, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                                                                MySingleton.getInstance(_context).addToRequestQueue(request);
                                                            }
                                                        });
                                                        rmv.show();
                                                    }
                                                });
                                                btmbrder.setBackground(_context.getDrawable(R.drawable.btmbrder));
                                                btnlayout.addView(titlename);
                                                btnlayout.addView(remove);

                                                lp.addView(btnlayout);
                                                // Exercise blocks are built after the header row, so
                                                // they appear below the name and Remove button.
                                                for (int k = 0; k < exercises.length(); k++) {
                                                    LinearLayout l = new LinearLayout(_context);
                                                    LinearLayout.LayoutParams rl = new LinearLayout.LayoutParams(
                                                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                                                    rl.setMargins(10, 10, 10, 10);
                                                    l.setLayoutParams(rl);
                                                    l.setPadding(5, 5, 5, 5);
                                                    l.setOrientation(LinearLayout.VERTICAL);
                                                    TextView title = new TextView(_context);
                                                    TextView duration = new TextView(_context);
                                                    TextView description = new TextView(_context);
                                                    String titlex = exercises.getJSONObject(k).getString("title");
                                                    String durationx = exercises.getJSONObject(k).getString("duration_min");
                                                    String descriptionx = exercises.getJSONObject(k).getString("description");
                                                    // Captured per block for its View button.
                                                    final String exercise_id = exercises.getJSONObject(k).getString("exercise_id");

                                                    title.setText(titlex);
                                                    duration.setText("Duration : " + durationx + "Min");
                                                    description.setText(descriptionx);
                                                    LinearLayout.LayoutParams vp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                                                    vp.setMargins(30, 20, 30, 10);
                                                    Button viewButton = new Button(_context);
                                                    viewButton.setText("View");
                                                    viewButton.setLayoutParams(vp);
                                                    viewButton.setTextColor(_context.getResources().getColor(R.color.white));
                                                    viewButton.setBackground(_context.getDrawable(R.drawable.rect_primary_button));

                                                    l.addView(title);
                                                    l.addView(duration);
                                                    l.addView(description);
                                                    l.addView(viewButton);
                                                    l.setBackground(_context.getResources().getDrawable(R.drawable.btmbrder));
                                                    viewButton.setOnClickListener(new View.OnClickListener() {

                                                        @Override
                                                        public void onClick(View v) {
                                                            // Opens ExcerciseDetailsActivity for the chosen
                                                            // exercise.
                                                            Intent intent = new Intent(_context, ExcerciseDetailsActivity.class);
                                                            intent.putExtra("excer_id", exercise_id);
                                                            _context.startActivity(intent);
                                                        }
                                                    });
                                                    lp.addView(l);
                                                }
                                                lp.setBackground(_context.getResources().getDrawable(R.drawable.edtxtborder));
                                            }

                                            // Shown after all workout cards are built; any
                                            // exception before this leaves it unshown.
                                            dialog.show();

                                        } else if (exc.equals("")) {
                                            // exc empty means only recipes: the recipe layout with
                                            // the calorie panel.
                                            holder.num_events_per_day.setText(rec);
                                            // New dialog for the recipe list of this tap.
                                            final Dialog dialog = new Dialog(_context);
                                            dialog.setContentView(R.layout.custom);
                                            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                            LinearLayout linearLayout = (LinearLayout) dialog.findViewById(R.id.layout);
                                            ImageView close = (ImageView) dialog.findViewById(R.id.close);

                                            LinearLayout target = (LinearLayout) dialog.findViewById(R.id.target);
                                            TextView target1 = (TextView) dialog.findViewById(R.id.targetCal);
                                            TextView userCal = (TextView) dialog.findViewById(R.id.userCal);
                                            // Target panel shown, since recipe calories are summed
                                            // below.
                                            target.setVisibility(View.VISIBLE);
                                            close.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    dialog.dismiss();
                                                }
                                            });


                                            // Recipe array text from the matched element, one card
                                            // per entry.
                                            JSONArray recipes = new JSONArray(recipe);
                                            for (int k = 0; k < recipes.length(); k++) {
                                                LinearLayout l = new LinearLayout(_context);
                                                LinearLayout.LayoutParams rl = new LinearLayout.LayoutParams(
                                                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                                                rl.setMargins(10, 10, 10, 10);
                                                l.setLayoutParams(rl);
                                                l.setPadding(5, 5, 5, 5);
                                                l.setOrientation(LinearLayout.VERTICAL);
                                                linearLayout.addView(l);
                                                // name and calories read first; calories feeds the
                                                // running total below.
                                                String titlex = recipes.getJSONObject(k).getString("name");
                                                String calories = recipes.getJSONObject(k).getString("calories");

                                                String protein = recipes.getJSONObject(k).getString("protein");
                                                String carb = recipes.getJSONObject(k).getString("carb");
                                                // Recipe id captured for View and Remove on this
                                                // card.
                                                String id = recipes.getJSONObject(k).getString("id");
                                                String fat = recipes.getJSONObject(k).getString("fat");


                                                TextView title = new TextView(_context);
                                                TextView duration = new TextView(_context);
                                                TextView description = new TextView(_context);
                                                String timing = recipes.getJSONObject(k).getString("timing");
                                                TextView exe = new TextView(_context);
                                                title.setText("Recipe Name : " + titlex);
                                                duration.setText("  Calories : " + calories + " Cal , Protein : " + protein + " g");
                                                description.setText("  Carbohydrate : " + carb + " g , fat : " + fat + " g");
                                                exe.setText("  Food Timing : " + timing);

                                                // Adds this recipe's calories: from "0", 450 then
                                                // 300 give "450.0" then "750.0".
                                                Constant.CALORE = String.valueOf(Double.parseDouble(Constant.CALORE) + Double.parseDouble(calories));

                                                title.setTextSize(16);
                                                title.setTextColor(_context.getResources().getColor(R.color.black));
                                                Typeface tp = ResourcesCompat.getFont(_context, R.font.os_bold);

                                                LinearLayout btnlayout = new LinearLayout(_context);
                                                btnlayout.setLayoutParams(new LinearLayout.LayoutParams(
                                                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                                                btnlayout.setOrientation(LinearLayout.HORIZONTAL);
                                                // View and Remove share these weighted params and
                                                // split the row evenly.
                                                LinearLayout.LayoutParams vp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                                                vp.setMargins(40, 20, 40, 10);
                                                Button viewButton = new Button(_context);
                                                viewButton.setText("View");
                                                viewButton.setLayoutParams(vp);
                                                viewButton.setTextColor(_context.getResources().getColor(R.color.white));
                                                viewButton.setBackground(_context.getDrawable(R.drawable.rect_primary_button));
                                                // View opens RecipeDetails with the recipe id as
                                                // food_id.
                                                viewButton.setOnClickListener(new View.OnClickListener() {

                                                    @Override
                                                    public void onClick(View v) {
                                                        Intent intent = new Intent(_context, RecipeDetails.class);
                                                        intent.putExtra("food_id", id);
                                                        _context.startActivity(intent);
                                                    }
                                                });

                                                // Remove opens a confirmation before any request is
                                                // sent.
                                                Button remove = new Button(_context);
                                                remove.setText("Remove");
                                                remove.setLayoutParams(vp);
                                                remove.setTextColor(_context.getResources().getColor(R.color.white));
                                                remove.setBackground(_context.getDrawable(R.drawable.rect_primary_button));
                                                // Weekday of the matched date, sent as day_name.
                                                final String finalDayOfTheWeek2 = dayOfTheWeek;
                                                // Recipe removal: confirm, then post to
                                                // diet/del_food_calendar.
                                                remove.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        final Dialog rmv = new Dialog(_context);
                                                        rmv.setContentView(R.layout.removelayout);
                                                        rmv.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                                        Button remove = (Button) rmv.findViewById(R.id.remove);
                                                        RadioGroup grp = (RadioGroup) rmv.findViewById(R.id.daygrp);
                                                        RadioButton all = (RadioButton) rmv.findViewById(R.id.all);
                                                        RadioButton today = (RadioButton) rmv.findViewById(R.id.today);

                                                        remove.setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                // day_type "1" for all, "2" otherwise.
                                                                if (all.isChecked()) {
                                                                    daytype = "1";
                                                                } else {
                                                                    daytype = "2";
                                                                }
                                                                // Recipe endpoint built from the SERVER_URL
                                                                // resource.
                                                                String url = _context.getString(R.string.SERVER_URL)+"diet/del_food_calendar";                                                                String auth = _context.getString(R.string.AUTH_KEY);

                                                                HashMap<String, String> map = new HashMap<>();
                                                                map.put("secret_key", auth);
                                                                map.put("user_id", user_id);
                                                                map.put("day_type", daytype);
                                                                // This card's captured recipe id.
                                                                map.put("recipe_id", id);
                                                                map.put("day_name", finalDayOfTheWeek2);

                                                                // Progress shown while the request is in flight.
                                                                showProgressDialog();

                                                                // Callbacks hide the progress dialog and report the
                                                                // outcome.
                                                                JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url,
                                                                        new JSONObject(map), new Response.Listener<JSONObject>() {
                                                                    @Override
                                                                    public void onResponse(JSONObject response) {
                                                                        if (_context.isDestroyed()) return;
                                                                        Log.e("ERROR", response.toString());
                                                                        try {

                                                                            // Hidden before the status read so it closes on
                                                                            // every path reached here.
                                                                            hideProgressDialog();
                                                                            final String status = response.getString("status");
                                                                            // SUCCESS reloads the calendar and closes both
                                                                            // dialogs.
                                                                            if (status.equals("SUCCESS")) {
                                                                                ((CalenderActivity) _context).getCalender();
                                                                                // Closes the recipe dialog from this tap.
                                                                                dialog.dismiss();
                                                                                rmv.dismiss();
                                                                                new SweetAlertDialog(_context, SweetAlertDialog.SUCCESS_TYPE)
                                                                                        .setTitleText("Recipe Removed")
                                                                                        .setContentText("You have successfully removed this recipe.")
                                                                                        .setConfirmText("Ok")
                                                                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                                                            @Override
                                                                                            public void onClick(SweetAlertDialog sDialog) {
                                                                                                sDialog.dismissWithAnimation();
                                                                                            }
                                                                                        })
                                                                                        .show();

                                                                            } else if (status.equals("NO_WORKOUTS")) {

                                                                                // NO_WORKOUTS confirms but leaves both dialogs open
                                                                                // and the calendar as is.
                                                                                new SweetAlertDialog(_context, SweetAlertDialog.SUCCESS_TYPE)
                                                                                        .setTitleText("Workout Removed")
                                                                                        .setContentText("You have successfully removed this workout from your list.")
                                                                                        .setConfirmText("Ok")
                                                                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                                                            @Override
                                                                                            public void onClick(SweetAlertDialog sDialog) {
                                                                                                sDialog.dismissWithAnimation();
                                                                                            }
                                                                                        })
                                                                                        .show();
                                                                            }
                                                                        } catch (JSONException e) {
                                                                            // Malformed response path: the network alert with a
                                                                            // settings shortcut.
                                                                            Log.e("ERROR", e.toString());
                                                                            hideProgressDialog();
                                                                            new SweetAlertDialog(_context, SweetAlertDialog.ERROR_TYPE)
                                                                                    .setTitleText("Network Error")
                                                                                    .setContentText("Please check your your internet connection.")
                                                                                    .setConfirmText("Settings")
                                                                                    .setCancelText("Okay")
                                                                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                                                        @Override
                                                                                        public void onClick(SweetAlertDialog sDialog) {
                                                                                            sDialog.dismissWithAnimation();
                                                                                            _context.startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 1);
                                                                                        }
                                                                                    })
                                                                                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                                                        @Override
                                                                                        public void onClick(SweetAlertDialog sDialog) {
                                                                                            sDialog.dismissWithAnimation();
                                                                                        }
                                                                                    })
                                                                                    .show();
                                                                        }
                                                                    }
                                                                }, new Response.ErrorListener() {
                                                                    @Override
                                                                    public void onErrorResponse(VolleyError error) {
                                                                        // A destroyed host skips the alert.
                                                                        if (_context.isDestroyed()) return;
                                                                        Log.e("ERROR", error.toString());
                                                                        hideProgressDialog();
                                                                        new SweetAlertDialog(_context, SweetAlertDialog.ERROR_TYPE)
                                                                                .setTitleText("Network Error")
                                                                                .setContentText("Please check your your internet connection.")
                                                                                .setConfirmText("Settings")
                                                                                .setCancelText("Okay")
                                                                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                                                    @Override
                                                                                    public void onClick(SweetAlertDialog sDialog) {
                                                                                        sDialog.dismissWithAnimation();
                                                                                        _context.startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 1);
                                                                                    }
                                                                                })
                                                                                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                                                    @Override
                                                                                    public void onClick(SweetAlertDialog sDialog) {
                                                                                        sDialog.dismissWithAnimation();
                                                                                    }
                                                                                })
                                                                                .show();

                                                                    }
                                                                });
                                                                // 50-second first timeout, up to three retries.
                                                                request.setRetryPolicy(new DefaultRetryPolicy(50000, 3, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                                                                MySingleton.getInstance(_context).addToRequestQueue(request);
                                                            }
                                                        });
                                                        rmv.show();
                                                    }
                                                });

                                                // Bold font and upper-case title set after the
                                                // listeners.
                                                title.setTypeface(tp);
                                                title.setAllCaps(true);
                                                l.addView(title);
                                                l.addView(duration);
                                                l.addView(description);
                                                l.addView(exe);
                                                btnlayout.addView(viewButton);
                                                btnlayout.addView(remove);
                                                l.addView(btnlayout);

                                                // Bordered background per recipe card.
                                                l.setBackground(_context.getResources().getDrawable(R.drawable.edtxtborder));

                                            }
                                            // Target text from user_calorie, such as Target : 1800
                                            // Cal.
                                            target1.setText("Target : " + user_calorie + " Cal");

                                            // With 1800 as target and 2000.0 summed, this shows
                                            // Today's : 2000.0 Cal (+200.0 cal).
                                            if (Double.parseDouble(user_calorie) >= Double.parseDouble(Constant.CALORE)) {
                                                userCal.setText("Today's : " + Constant.CALORE + " Cal (-" + String.valueOf(Double.parseDouble(user_calorie) - Double.parseDouble(Constant.CALORE)) + " cal)");
                                            } else {
                                                userCal.setText("Today's : " + Constant.CALORE + " Cal (+" + String.valueOf(Double.parseDouble(Constant.CALORE) - Double.parseDouble(user_calorie)) + " cal)");
                                            }
                                            // Shown after the calorie summary is set.
                                            dialog.show();

                                        } else {
                                            // Both recipes and workouts: combined label and a
                                            // dialog holding both lists.
                                            holder.num_events_per_day.setText(rec + "\n" + exc);
                                            final Dialog dialog = new Dialog(_context);
                                            dialog.setContentView(R.layout.custom);
                                            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                            LinearLayout linearLayout = (LinearLayout) dialog.findViewById(R.id.layout);
                                            ImageView close = (ImageView) dialog.findViewById(R.id.close);

                                            LinearLayout target = (LinearLayout) dialog.findViewById(R.id.target);
                                            TextView target1 = (TextView) dialog.findViewById(R.id.targetCal);
                                            TextView userCal = (TextView) dialog.findViewById(R.id.userCal);
                                            // Calorie panel visible, as recipes are present.
                                            target.setVisibility(View.VISIBLE);
                                            close.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    dialog.dismiss();
                                                }
                                            });

                                            // Recipe cards are built first and sit above the
                                            // workout cards.
                                            JSONArray recipes = new JSONArray(recipe);
                                            for (int k = 0; k < recipes.length(); k++) {
                                                LinearLayout l = new LinearLayout(_context);
                                                LinearLayout.LayoutParams rl = new LinearLayout.LayoutParams(
                                                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                                                rl.setMargins(10, 10, 10, 10);
                                                l.setLayoutParams(rl);
                                                l.setPadding(5, 5, 5, 5);
                                                l.setOrientation(LinearLayout.VERTICAL);
                                                linearLayout.addView(l);
                                                String titlex = recipes.getJSONObject(k).getString("name");
                                                String calories = recipes.getJSONObject(k).getString("calories");
                                                String protein = recipes.getJSONObject(k).getString("protein");
                                                String carb = recipes.getJSONObject(k).getString("carb");
                                                String fat = recipes.getJSONObject(k).getString("fat");
                                                // Recipe id captured last here; the order of reads
                                                // does not matter.
                                                String id = recipes.getJSONObject(k).getString("id");


                                                TextView title = new TextView(_context);
                                                TextView duration = new TextView(_context);
                                                TextView description = new TextView(_context);
                                                final String timing = recipes.getJSONObject(k).getString("timing");
                                                TextView exe = new TextView(_context);
                                                title.setText("Recipe Name : " + titlex);

                                                duration.setText("  Calories : " + calories + " Cal , Protein : " + protein + " g");
                                                description.setText("  Carbohydrate : " + carb + " g , fat : " + fat + " g");
                                                exe.setText("  Food Timing : " + timing);

                                                // Running total as text; a non-numeric calories
                                                // value throws NumberFormatException out of this
                                                // handler.
                                                Constant.CALORE = String.valueOf(Double.parseDouble(Constant.CALORE) + Double.parseDouble(calories));

                                                title.setTextSize(16);
                                                title.setTextColor(_context.getResources().getColor(R.color.black));
                                                Typeface tp = ResourcesCompat.getFont(_context, R.font.os_bold);

                                                LinearLayout btnlayout = new LinearLayout(_context);
                                                btnlayout.setLayoutParams(new LinearLayout.LayoutParams(
                                                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                                                btnlayout.setOrientation(LinearLayout.HORIZONTAL);
                                                // Weighted params shared by the View and Remove
                                                // buttons.
                                                LinearLayout.LayoutParams vp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                                                vp.setMargins(40, 20, 40, 10);
                                                Button viewButton = new Button(_context);
                                                viewButton.setText("View");
                                                viewButton.setLayoutParams(vp);
                                                viewButton.setTextColor(_context.getResources().getColor(R.color.white));
                                                viewButton.setBackground(_context.getDrawable(R.drawable.rect_primary_button));
                                                viewButton.setOnClickListener(new View.OnClickListener() {

                                                    @Override
                                                    public void onClick(View v) {
                                                        Intent intent = new Intent(_context, RecipeDetails.class);
                                                        intent.putExtra("food_id", id);
                                                        _context.startActivity(intent);
                                                    }
                                                });

                                                // Recipe Remove button, half of the button row.
                                                Button remove = new Button(_context);
                                                remove.setText("Remove");
                                                remove.setLayoutParams(vp);
                                                remove.setTextColor(_context.getResources().getColor(R.color.white));
                                                remove.setBackground(_context.getDrawable(R.drawable.rect_primary_button));
                                                // Matched date's weekday for the request's day_name.
                                                final String finalDayOfTheWeek3 = dayOfTheWeek;
                                                // Opens the confirmation before sending the recipe
                                                // removal.
                                                remove.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        final Dialog rmv = new Dialog(_context);
                                                        rmv.setContentView(R.layout.removelayout);
                                                        rmv.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                                        Button remove = (Button) rmv.findViewById(R.id.remove);
                                                        RadioGroup grp = (RadioGroup) rmv.findViewById(R.id.daygrp);
                                                        RadioButton all = (RadioButton) rmv.findViewById(R.id.all);
                                                        RadioButton today = (RadioButton) rmv.findViewById(R.id.today);

                                                        remove.setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                // Reads only the all radio: checked gives "1",
                                                                // otherwise "2".
                                                                if (all.isChecked()) {
                                                                    daytype = "1";
                                                                } else {
                                                                    daytype = "2";
                                                                }
                                                                // Recipe removal endpoint from SERVER_URL plus
                                                                // AUTH_KEY.
                                                                String url = _context.getString(R.string.SERVER_URL)+"diet/del_food_calendar";                                                                String auth = _context.getString(R.string.AUTH_KEY);

                                                                HashMap<String, String> map = new HashMap<>();
                                                                map.put("secret_key", auth);
                                                                map.put("user_id", user_id);
                                                                map.put("day_type", daytype);
                                                                // The id captured for this recipe card.
                                                                map.put("recipe_id", id);
                                                                map.put("day_name", finalDayOfTheWeek3);

                                                                // Non-cancelable progress dialog until a callback
                                                                // hides it.
                                                                showProgressDialog();

                                                                JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url,
                                                                        new JSONObject(map), new Response.Listener<JSONObject>() {
                                                                    @Override
                                                                    public void onResponse(JSONObject response) {
                                                                        if (_context.isDestroyed()) return;
                                                                        Log.e("ERROR", response.toString());
                                                                        try {

                                                                            // Hidden before parsing status.
                                                                            hideProgressDialog();
                                                                            final String status = response.getString("status");
                                                                            // SUCCESS: reload, close both dialogs, confirm.
                                                                            if (status.equals("SUCCESS")) {
                                                                                ((CalenderActivity) _context).getCalender();
                                                                                // Closing the combined dialog also removes its
                                                                                // workout cards from view.
                                                                                dialog.dismiss();
                                                                                rmv.dismiss();
                                                                                new SweetAlertDialog(_context, SweetAlertDialog.SUCCESS_TYPE)
                                                                                        .setTitleText("Recipe Removed")
                                                                                        .setContentText("You have successfully removed this recipe.")
                                                                                        .setConfirmText("Ok")
                                                                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                                                            @Override
                                                                                            public void onClick(SweetAlertDialog sDialog) {
                                                                                                sDialog.dismissWithAnimation();
                                                                                            }
                                                                                        })
                                                                                        .show();

                                                                            } else if (status.equals("NO_WORKOUTS")) {

                                                                                // NO_WORKOUTS: confirmation only.
                                                                                new SweetAlertDialog(_context, SweetAlertDialog.SUCCESS_TYPE)
                                                                                        .setTitleText("Workout Removed")
                                                                                        .setContentText("You have successfully removed this workout from your list.")
                                                                                        .setConfirmText("Ok")
                                                                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                                                            @Override
                                                                                            public void onClick(SweetAlertDialog sDialog) {
                                                                                                sDialog.dismissWithAnimation();
                                                                                            }
                                                                                        })
                                                                                        .show();
                                                                            }
                                                                        } catch (JSONException e) {
                                                                            // Missing status: log, hide, offer settings.
                                                                            Log.e("ERROR", e.toString());
                                                                            hideProgressDialog();
                                                                            new SweetAlertDialog(_context, SweetAlertDialog.ERROR_TYPE)
                                                                                    .setTitleText("Network Error")
                                                                                    .setContentText("Please check your your internet connection.")
                                                                                    .setConfirmText("Settings")
                                                                                    .setCancelText("Okay")
                                                                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                                                        @Override
                                                                                        public void onClick(SweetAlertDialog sDialog) {
                                                                                            sDialog.dismissWithAnimation();
                                                                                            _context.startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 1);
                                                                                        }
                                                                                    })
                                                                                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                                                        @Override
                                                                                        public void onClick(SweetAlertDialog sDialog) {
                                                                                            sDialog.dismissWithAnimation();
                                                                                        }
                                                                                    })
                                                                                    .show();
                                                                        }
                                                                    }
                                                                }, new Response.ErrorListener() {
                                                                    @Override
                                                                    public void onErrorResponse(VolleyError error) {
                                                                        // Host gone: nothing shown.
                                                                        if (_context.isDestroyed()) return;
                                                                        Log.e("ERROR", error.toString());
                                                                        hideProgressDialog();
                                                                        new SweetAlertDialog(_context, SweetAlertDialog.ERROR_TYPE)
                                                                                .setTitleText("Network Error")
                                                                                .setContentText("Please check your your internet connection.")
                                                                                .setConfirmText("Settings")
                                                                                .setCancelText("Okay")
                                                                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                                                    @Override
                                                                                    public void onClick(SweetAlertDialog sDialog) {
                                                                                        sDialog.dismissWithAnimation();
                                                                                        _context.startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 1);
                                                                                    }
                                                                                })
                                                                                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                                                    @Override
                                                                                    public void onClick(SweetAlertDialog sDialog) {
                                                                                        sDialog.dismissWithAnimation();
                                                                                    }
                                                                                })
                                                                                .show();

                                                                    }
                                                                });
                                                                // Retries follow the 50-second doubling policy.
                                                                request.setRetryPolicy(new DefaultRetryPolicy(50000, 3, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                                                                MySingleton.getInstance(_context).addToRequestQueue(request);
                                                            }
                                                        });
                                                        // Confirmation shown over the combined dialog.
                                                        rmv.show();
                                                    }
                                                });

                                                title.setTypeface(tp);
                                                title.setAllCaps(true);
                                                l.addView(title);
                                                l.addView(duration);
                                                l.addView(description);
                                                l.addView(exe);
                                                btnlayout.addView(viewButton);
                                                btnlayout.addView(remove);
                                                l.addView(btnlayout);
                                                l.setBackground(_context.getResources().getDrawable(R.drawable.edtxtborder));

                                            }
                                            // Workout cards follow, filling Workout_ids again from
                                            // index 0.
                                            JSONArray workouts = new JSONArray(excercise);
                                            for (int j = 0; j < workouts.length(); j++) {
                                                LinearLayout lp = new LinearLayout(_context);
                                                // These workout cards use MATCH_PARENT height inside
                                                // the vertical container.
                                                LinearLayout.LayoutParams lls = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                                                lls.setMargins(10, 10, 10, 10);
                                                lp.setLayoutParams(lls);
                                                lp.setPadding(5, 5, 5, 5);
                                                lp.setOrientation(LinearLayout.VERTICAL);
                                                linearLayout.addView(lp);
                                                String name = workouts.getJSONObject(j).getString("name");
                                                String exec = workouts.getJSONObject(j).getString("exec");
                                                JSONArray exercises = new JSONArray(exec);
                                                // First exercise's workout_id at index j; an empty
                                                // exec array stops the build.
                                                Workout_ids[j] = exercises.getJSONObject(0).getString("workout_id");
                                                TextView titlename = new TextView(_context);
                                                TextView line = new TextView(_context);
                                                TextView btmbrder = new TextView(_context);
                                                LinearLayout btnlayout = new LinearLayout(_context);
                                                btnlayout.setLayoutParams(new LinearLayout.LayoutParams(
                                                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                                                btnlayout.setOrientation(LinearLayout.HORIZONTAL);
                                                LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                                                // Workout name with its exercise count in
                                                // parentheses.
                                                titlename.setText(name + "(" + String.valueOf(exercises.length()) + ")");
                                                titlename.setLayoutParams(lp2);
                                                titlename.setTextSize(16);
                                                titlename.setTextColor(_context.getResources().getColor(R.color.black));
                                                Typeface tp = ResourcesCompat.getFont(_context, R.font.os_bold);
                                                titlename.setTypeface(tp);
                                                titlename.setAllCaps(true);
                                                LinearLayout.LayoutParams removeParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                                final Button remove = new Button(_context);
                                                remove.setText("Remove");
                                                remove.setLayoutParams(removeParams);
                                                remove.setTextColor(_context.getResources().getColor(R.color.white));
                                                remove.setBackground(_context.getDrawable(R.drawable.rect_primary_button));

                                                // Loop index and weekday copied for the listeners.
                                                final int finalJ3 = j;
                                                final String finalDayOfTheWeek4 = dayOfTheWeek;
                                                // Workout Remove: confirm, then post to
                                                // workouts/remove_workouts_calendar.
                                                remove.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        final Dialog rmv = new Dialog(_context);
                                                        rmv.setContentView(R.layout.removelayout);
                                                        rmv.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                                        Button remove = (Button) rmv.findViewById(R.id.remove);
                                                        RadioGroup grp = (RadioGroup) rmv.findViewById(R.id.daygrp);
                                                        RadioButton all = (RadioButton) rmv.findViewById(R.id.all);
                                                        RadioButton today = (RadioButton) rmv.findViewById(R.id.today);

                                                        remove.setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                // "1" when all is checked, else "2".
                                                                if (all.isChecked()) {
                                                                    daytype = "1";
                                                                } else {
                                                                    daytype = "2";
                                                                }
                                                                // Workout removal endpoint and key.
                                                                String url = _context.getString(R.string.SERVER_URL)+"workouts/remove_workouts_calendar";                                                                String auth = _context.getString(R.string.AUTH_KEY);

                                                                HashMap<String, String> map = new HashMap<>();
                                                                map.put("secret_key", auth);
                                                                map.put("user_id", user_id);
                                                                map.put("day_type", daytype);
                                                                // Reads the shared array at this card's index when
                                                                // tapped.
                                                                map.put("workout_id", Workout_ids[finalJ3]);
                                                                map.put("day_name", finalDayOfTheWeek4);

                                                                // Progress dialog before the request is queued.
                                                                showProgressDialog();

                                                                JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url,
                                                                        new JSONObject(map), new Response.Listener<JSONObject>() {
                                                                    @Override
                                                                    public void onResponse(JSONObject response) {
                                                                        if (_context.isDestroyed()) return;
                                                                        Log.e("ERROR", response.toString());
                                                                        try {
                                                                            // Hidden before the status read.
                                                                            hideProgressDialog();
                                                                            final String status = response.getString("status");
                                                                            // SUCCESS reloads through CalenderActivity and
                                                                            // closes both dialogs.
                                                                            if (status.equals("SUCCESS")) {
                                                                                ((CalenderActivity) _context).getCalender();
                                                                                // Closes the combined dialog from this tap.
                                                                                dialog.dismiss();
                                                                                rmv.dismiss();
                                                                                new SweetAlertDialog(_context, SweetAlertDialog.SUCCESS_TYPE)
                                                                                        .setTitleText("Workout Removed")
                                                                                        .setContentText("You have successfully removed this workout.")
                                                                                        .setConfirmText("Ok")
                                                                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                                                            @Override
                                                                                            public void onClick(SweetAlertDialog sDialog) {
                                                                                                sDialog.dismissWithAnimation();
                                                                                            }
                                                                                        })
                                                                                        .show();

                                                                            } else if (status.equals("NO_WORKOUTS")) {

                                                                                // NO_WORKOUTS: confirmation, dialogs stay open.
                                                                                new SweetAlertDialog(_context, SweetAlertDialog.SUCCESS_TYPE)
                                                                                        .setTitleText("Workout Removed")
                                                                                        .setContentText("You have successfully removed this workout from your list.")
                                                                                        .setConfirmText("Ok")
                                                                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                                                            @Override
                                                                                            public void onClick(SweetAlertDialog sDialog) {
                                                                                                sDialog.dismissWithAnimation();
                                                                                            }
                                                                                        })
                                                                                        .show();
                                                                            }
                                                                        } catch (JSONException e) {
                                                                            // Unreadable status: network alert.
                                                                            Log.e("ERROR", e.toString());
                                                                            hideProgressDialog();
                                                                            new SweetAlertDialog(_context, SweetAlertDialog.ERROR_TYPE)
                                                                                    .setTitleText("Network Error")
                                                                                    .setContentText("Please check your your internet connection.")
                                                                                    .setConfirmText("Settings")
                                                                                    .setCancelText("Okay")
                                                                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                                                        @Override
                                                                                        public void onClick(SweetAlertDialog sDialog) {
                                                                                            sDialog.dismissWithAnimation();
                                                                                            _context.startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 1);
                                                                                        }
                                                                                    })
                                                                                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                                                        @Override
                                                                                        public void onClick(SweetAlertDialog sDialog) {
                                                                                            sDialog.dismissWithAnimation();
                                                                                        }
                                                                                    })
                                                                                    .show();
                                                                        }
                                                                    }
                                                                }, new Response.ErrorListener() {
                                                                    @Override
                                                                    public void onErrorResponse(VolleyError error) {
                                                                        // Skipped when the host is destroyed.
                                                                        if (_context.isDestroyed()) return;
                                                                        Log.e("ERROR", error.toString());
                                                                        hideProgressDialog();
                                                                        new SweetAlertDialog(_context, SweetAlertDialog.ERROR_TYPE)
                                                                                .setTitleText("Network Error")
                                                                                .setContentText("Please check your your internet connection.")
                                                                                .setConfirmText("Settings")
                                                                                .setCancelText("Okay")
                                                                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                                                    @Override
                                                                                    public void onClick(SweetAlertDialog sDialog) {
                                                                                        sDialog.dismissWithAnimation();
                                                                                        _context.startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 1);
                                                                                    }
                                                                                })
                                                                                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                                                    @Override
                                                                                    public void onClick(SweetAlertDialog sDialog) {
                                                                                        sDialog.dismissWithAnimation();
                                                                                    }
                                                                                })
                                                                                .show();

                                                                    }
                                                                });
                                                                // 50, 100, 200 and 400-second attempts at most.
                                                                request.setRetryPolicy(new DefaultRetryPolicy(50000, 3, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                                                                MySingleton.getInstance(_context).addToRequestQueue(request);
                                                            }
                                                        });
                                                        rmv.show();
                                                    }
                                                });
                                                btmbrder.setBackground(_context.getDrawable(R.drawable.btmbrder));
                                                btnlayout.addView(titlename);
                                                btnlayout.addView(remove);

                                                lp.addView(btnlayout);
                                                // One block per exercise of this workout.
                                                for (int k = 0; k < exercises.length(); k++) {
                                                    LinearLayout l = new LinearLayout(_context);
                                                    LinearLayout.LayoutParams rl = new LinearLayout.LayoutParams(
                                                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                                                    rl.setMargins(10, 10, 10, 10);
                                                    l.setLayoutParams(rl);
                                                    l.setPadding(5, 5, 5, 5);
                                                    l.setOrientation(LinearLayout.VERTICAL);
                                                    TextView title = new TextView(_context);
                                                    TextView duration = new TextView(_context);
                                                    TextView description = new TextView(_context);
                                                    String titlex = exercises.getJSONObject(k).getString("title");
                                                    String durationx = exercises.getJSONObject(k).getString("duration_min");
                                                    String descriptionx = exercises.getJSONObject(k).getString("description");
                                                    // exercise_id captured for this block's View button.
                                                    final String exercise_id = exercises.getJSONObject(k).getString("exercise_id");

                                                    title.setText(titlex);
                                                    duration.setText("Duration : " + durationx + "Min");
                                                    description.setText(descriptionx);
                                                    LinearLayout.LayoutParams vp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                                            LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                                                    vp.setMargins(30, 20, 30, 10);
                                                    Button viewButton = new Button(_context);
                                                    viewButton.setText("View");
                                                    viewButton.setLayoutParams(vp);
                                                    viewButton.setTextColor(_context.getResources().getColor(R.color.white));
                                                    viewButton.setBackground(_context.getDrawable(R.drawable.rect_primary_button));

                                                    l.addView(title);
                                                    l.addView(duration);
                                                    l.addView(description);
                                                    l.addView(viewButton);
                                                    l.setBackground(_context.getResources().getDrawable(R.drawable.btmbrder));
                                                    viewButton.setOnClickListener(new View.OnClickListener() {

                                                        @Override
                                                        public void onClick(View v) {
                                                            // Opens the exercise's detail screen with excer_id.
                                                            Intent intent = new Intent(_context, ExcerciseDetailsActivity.class);
                                                            intent.putExtra("excer_id", exercise_id);
                                                            _context.startActivity(intent);
                                                        }
                                                    });
                                                    lp.addView(l);
                                                }
                                                // Border around the whole workout card.
                                                lp.setBackground(_context.getResources().getDrawable(R.drawable.edtxtborder));
                                            }
                                            // Target line set after both lists are built.
                                            target1.setText("Target : " + user_calorie + " Cal");

                                            // Compares the recipe total with the target; equal
                                            // values show (-0.0 cal).
                                            if (Double.parseDouble(user_calorie) >= Double.parseDouble(Constant.CALORE)) {
                                                userCal.setText("Today's : " + Constant.CALORE + " Cal (-" + String.valueOf(Double.parseDouble(user_calorie) - Double.parseDouble(Constant.CALORE)) + " cal)");
                                            } else {
                                                userCal.setText("Today's : " + Constant.CALORE + " Cal (+" + String.valueOf(Double.parseDouble(Constant.CALORE) - Double.parseDouble(user_calorie)) + " cal)");
                                            }
                                            // Shown last, holding recipes, workouts and the
                                            // calorie summary.
                                            dialog.show();
                                        }
                                    }
                                }
                            }

                        } catch (JSONException | ParseException e) {
                            // A JSON or date failure ends this tap's scan: a dialog already shown
                            // for an earlier matching element stays open, and one still being
                            // built is not shown.
                            Log.e("DATE", e.getMessage());
                            e.printStackTrace();
                        }

                    }
                });

            }
        },300);
        // Returned before the delayed task runs, so until then the count label shows what the
        // layout sets and taps do nothing.
        return row;
    }

    /**
     * References that the delayed task and listeners need; built fresh in each getView call rather
     * than cached on the row.
     */
    private class ViewHolder{
       Button gridcell;
       TextView num_events_per_day;
        RelativeLayout calenderc;
    }

    /**
     * Today's day of month as read at construction; printMonth uses it for the BLUE tag.
     */
    public int getCurrentDayOfMonth() {
        return currentDayOfMonth;
    }

    /**
     * Private and called only from the constructor, before printMonth.
     */
    private void setCurrentDayOfMonth(int currentDayOfMonth) {
        this.currentDayOfMonth = currentDayOfMonth;
    }

    /**
     * Public, but printMonth has already run by the time a caller can use it, so a new value
     * changes only what getCurrentWeekDay returns.
     */
    public void setCurrentWeekDay(int currentWeekDay) {
        this.currentWeekDay = currentWeekDay;
    }

    /**
     * Calendar.DAY_OF_WEEK numbering, 1 for Sunday to 7 for Saturday.
     */
    public int getCurrentWeekDay() {
        return currentWeekDay;
    }

    /**
     * Each call replaces mDialog, so hideProgressDialog closes only the most recent one. It is not
     * cancelable, so it stays up until a response or error callback hides it, or the activity is
     * destroyed.
     */
    private void showProgressDialog() {
        mDialog = new Dialog(_context);
        // setCancelable(false) means back presses and outside taps do not close it.
        mDialog.setCancelable(false);
        // Transparent window background, so only the content of custom_progress_dialog shows over
        // the screen.
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mDialog.setContentView(R.layout.custom_progress_dialog);
        // Shown at once on the calling thread, the main thread of the click handlers.
        mDialog.show();
    }

    private void hideProgressDialog() {
        // Closes the dialog last stored in mDialog; dismissing a dialog that is already dismissed
        // has no further effect.
        mDialog.dismiss();
    }

}
