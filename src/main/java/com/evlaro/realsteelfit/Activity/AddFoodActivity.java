/*
 * Lists recipes from the server's diet/quick_add endpoint in a spinner, shows the chosen recipe's
 * calories, macros, yes/no flags, picture, description and video, and lets the user add it to
 * their list for one meal timing and a set of week days. Control runs from onCreate into getCard,
 * which posts the filter values held in static Constant fields and rebuilds the spinner. The
 * spinner listener then fills the detail views and sets food_id. The add button opens addFood,
 * whose dialog posts food_id, timing_id and the checked days to the same endpoint. Returning from
 * the filter screen with RESULT_OK reruns getCard, and both requests pair showProgressDialog with
 * hideProgressDialog on each of their outcomes.
 */
package com.evlaro.realsteelfit.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.android.volley.request.JsonObjectRequest;
import com.evlaro.realsteelfit.Helper.Constant;
import com.evlaro.realsteelfit.Helper.MySingleton;
import com.evlaro.realsteelfit.R;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.YouTubePlayerView;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners.YouTubePlayerInitListener;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the state that links the callbacks: food_id is set by the recipe spinner and timing_id by
 * the timing spinner in the add dialog, and the add request reads both. It also shares the filter
 * fields and the day list with Constant, so the order in which those statics are reset matters.
 */
public class AddFoodActivity extends AppCompatActivity {
    // Variable Declaration
    private Spinner spinnerCategory;
    /**
     * user_id is read once in onCreate from the default shared preferences and is the empty string
     * when the preference is absent. id and name are scratch values written while addFood builds
     * its timing list. food_id and timing_id hold spinner tags as strings because they go straight
     * into request parameters.
     */
    private String user_id, id, name, food_id,timing_id;
    private Button add;
    /**
     * These are only written to: each recipe selection copies the recipe's values into them, and
     * nothing in this class reads them back into a request.
     */
    private EditText calorie, fat, protien, carbo;
    /**
     * process shows the description. eggType, sausType and vegType show Yes/No or Veg/Non Veg.
     * highProtien, highCarb and highFat are labels that the recipe's protein_type code shows or
     * hides.
     */
    private TextView process, eggType, sausType, vegType, highProtien, highCarb,highFat;
    /**
     * Made visible on each recipe selection and hidden when the server reports no food data.
     */
    private LinearLayout details;
    /**
     * filter opens the filter screen. main shows the recipe picture and is hidden when the picture
     * field reads "null".
     */
    private ImageView filter, main;
    /**
     * Initialized at most once, inside the recipe listener, on the first selection that has a
     * video.
     */
    private YouTubePlayerView youTubePlayerView;
    // The player, once ready, and the video of the latest selection, which it cues.
    private YouTubePlayer youTubePlayer;
    private String videoId;
    /**
     * Points at the newest progress dialog: showProgressDialog replaces it and hideProgressDialog
     * dismisses it. It is null until the first request starts.
     */
    Dialog mDialog;

    /**
     * Order matters here: the views are bound, the listeners are set, the static Constant filter
     * fields and day list are reset, and only then does getCard run. getCard calls equals and size
     * on those fields, and without the reset it would send filters left over from an earlier
     * visit.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before the findViewById calls below, because they search the
        // layout it inflates.
        setContentView(R.layout.activity_add_food);
        //Get Shared Variable
        user_id = (PreferenceManager.getDefaultSharedPreferences(this).getString("user_id", ""));

        //Variable Initialization
        spinnerCategory = (Spinner) findViewById(R.id.spinnerCategory);
        add = (Button) findViewById(R.id.add);
        calorie = (EditText) findViewById(R.id.calorie);
        fat = (EditText) findViewById(R.id.fat);
        protien = (EditText) findViewById(R.id.protien);
        carbo = (EditText) findViewById(R.id.carbo);
        process = (TextView) findViewById(R.id.process);
        details = (LinearLayout) findViewById(R.id.details);
        filter = (ImageView) findViewById(R.id.filter);
        highProtien = (TextView) findViewById(R.id.highProtien);
        highCarb = (TextView) findViewById(R.id.highCarb);
        highFat = (TextView) findViewById(R.id.highFat);
        sausType = (TextView) findViewById(R.id.sausType);
        eggType = (TextView) findViewById(R.id.eggType);
        vegType = (TextView) findViewById(R.id.vegType);
        main = (ImageView) findViewById(R.id.main);
        youTubePlayerView = (YouTubePlayerView) findViewById(R.id.youtube_player_view);

        //Filter Button Click Listener
        filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 1 is the code onActivityResult checks. The filter screen triggers a
                // reload only when it finishes with RESULT_OK.
                Intent intent = new Intent(AddFoodActivity.this, FilterActivity.class);
                startActivityForResult(intent, 1);
            }
        });

        //Add To Quick List Button Click Listener
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // addFood uses food_id as the last recipe selection left it.
                addFood();
            }
        });

        //Initialize Global Variable
        Constant.SELECTED_USER_WORKOUT_DAY = new ArrayList<Integer>();
        // getCard reads these right away, so they must be non-null. An empty string or empty list
        // means that filter is left out of the request.
        Constant.OPIONS = new ArrayList<>();
        Constant.VEG = "";
        Constant.EGG = "";
        Constant.SAUS = "";
        Constant.TIMING = "";

        //Call To Funtion to Get Card Details
        getCard();
    }

    // Spinner Item Holding Recipe Details
    public class StringWithTag {
        /**
         * string is the text the spinner shows through toString, and tag holds the recipe_id. The
         * other fields keep the server's values as raw strings: flags are compared as text, and a
         * JSON null arrives as "null".
         */
        public String string;
        public Object tag;
        public String fcarbo;
        public String ffat;
        public String fprotien;
        public String fcalorie;
        public String description;
        public String video;
        public String pic;
        public String foodType;
        public String egg;
        public String saus;
        public String proteinType;

        /**
         * The parameters are all Strings and their order differs from the field order (protein
         * before carb, and pic after egg but before saus). An argument passed in the wrong
         * position therefore compiles and silently fills the wrong field. Check any call against
         * this list, as the one in getCard does.
         */
        public StringWithTag(String string, Object tag, String fprotien, String fcarbo, String ffat, String fcalorie, String description, String video, String foodType, String egg, String pic, String saus, String proteinType) {
            this.string = string;
            this.tag = tag;
            this.fcarbo = fcarbo;
            this.ffat = ffat;
            this.fprotien = fprotien;
            this.fcalorie = fcalorie;
            this.description = description;
            this.video = video;
            this.pic = pic;
            this.foodType = foodType;
            this.egg = egg;
            this.saus = saus;
            this.proteinType = proteinType;
        }

        @Override
        public String toString() {
            // ArrayAdapter renders each entry with toString, so this text is what the spinner
            // lists.
            return string;
        }
    }

    // Public Class String With Tag
    public class StringWithTag2 {
        /**
         * A timing entry for the add dialog: string is the label, and tag is the timing id, which
         * is "0" for the Select Timing prompt.
         */
        public String string;
        public Object tag;

        public StringWithTag2(String string, Object tag) {
            this.string = string;
            this.tag = tag;
        }

        @Override
        public String toString() {
            return string;
        }
    }

    //On Activity Result After Applying Filter.
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The error dialogs also open the system settings with request code 1. A settings screen
        // that returned RESULT_OK would therefore reload the list too. Any other code or result is
        // ignored.
        if ((requestCode == 1) && (resultCode == Activity.RESULT_OK)) {
            // getCard reads the new filter values from Constant and replaces the spinner contents.
            getCard();
        }
    }

    /**
     * Posts the secret key, the user id and any active filters to diet/quick_add, then rebuilds
     * the recipe spinner from the reply. Each filter is sent only when it is set. For example,
     * with TIMING "2" and OPIONS holding 1 and 3, the body gains type=2 and protein_type=1,3 and
     * nothing else. Volley delivers the reply on the main thread, which is why the listeners below
     * touch views directly.
     */
    public void getCard() {

        // Get API And Secret Key
        String SERVER_URL = getString(R.string.SERVER_URL);
        // addFood posts to the same path with recipe_id, food_timming and day added; this call
        // leaves those keys out.
        String url = SERVER_URL + "diet/quick_add";
        String AUTH_KEY = getString(R.string.AUTH_KEY);

        // Create Request Parameter
        HashMap<String, String> params = new HashMap<String, String>();
        // The secret key and user id go in each request. user_id is the empty string when the
        // preference was missing.
        params.put("secret_key", AUTH_KEY);
        params.put("user_id", user_id);
        // Constant.TIMING goes out under the key type.
        if (!Constant.TIMING.equals("")) {
            params.put("type", Constant.TIMING);
        }

        // Constant.VEG is sent as food_type, the same key each recipe in the reply carries.
        if (!Constant.VEG.equals("")) {
            params.put("food_type", Constant.VEG);
        }

        // Sent as egg_recipe, matching the per-recipe key in the reply.
        if (!Constant.EGG.equals("")) {
            params.put("egg_recipe", Constant.EGG);
        }

        // Sent as sauses, matching the per-recipe key in the reply.
        if (!Constant.SAUS.equals("")) {
            params.put("sauses", Constant.SAUS);
        }

        if (Constant.OPIONS.size() > 0) {
            // TextUtils.join writes each element's text separated by commas, so options 1 and 3
            // become "1,3".
            params.put("protein_type", TextUtils.join(",", Constant.OPIONS));
        }
        //Log Parameters Without The Secret Key
        HashMap<String, String> logParams = new HashMap<String, String>(params);
        // Removing the key from the copy leaves params, which is sent below, untouched, so the key
        // never reaches the log. Log.e is used even though this is not an error.
        logParams.remove("secret_key");
        Log.e("PARAM", new JSONObject(logParams).toString());

        // Show Loading Progress Dialog
        showProgressDialog();

        // Call To Network API
        JsonObjectRequest postRequest = new JsonObjectRequest(Request.Method.POST, url, new JSONObject(params),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The full reply is logged under the ERROR tag before parsing, on success
                        // as well.
                        Log.e("ERROR", response.toString());
                        // Get Response From API
                        try {
                            // Hide Progess Dialog
                            hideProgressDialog();

                            //Get Status From API
                            String status = response.getString("status");
                            // Only SUCCESS replaces the spinner contents and clears the Constant
                            // filters. A NO_WORKOUTS, NO_GOAL_DATA or failed reply leaves the
                            // filters set, so the next getCard sends them again.
                            if (status.equals("SUCCESS")) {
                                // Initialize Global Variables
                                Constant.OPIONS = new ArrayList<>();
                                Constant.VEG = "";
                                Constant.EGG = "";
                                Constant.SAUS = "";
                                Constant.TIMING = "";
                                // Response Must Contain The User Food List
                                response.getString("user_food_list");
                                // user_food_list is read only so that a reply missing it throws
                                // JSONException and ends in the error dialog. food_data is itself
                                // a string: either the sentinel NO_FOOD_DATA or the JSON text of
                                // an array.
                                String food_data = response.getString("food_data");
                                // The sentinel is checked before parsing because it is plain text,
                                // not JSON. Any other text that is not a valid array throws and
                                // reaches the error dialog.
                                if (!food_data.equals("NO_FOOD_DATA")) {
                                    // JSON Format to Array
                                    JSONArray search_list = new JSONArray(food_data);

                                    // Each element must carry all thirteen keys read below.
                                    // getString throws on a missing key, so one incomplete recipe
                                    // aborts the whole list and shows the error dialog. On Android
                                    // a JSON null reads as the text "null", which is what the
                                    // selection checks compare against.
                                    List<StringWithTag> recipes = new ArrayList<StringWithTag>();
                                    for (int i = 0; i < search_list.length(); i++) {
                                        // Store Response into String
                                        String recipe_id = search_list.getJSONObject(i).getString("recipe_id");
                                        String recipe_name = search_list.getJSONObject(i).getString("recipe_name");
                                        String calories = search_list.getJSONObject(i).getString("calories");
                                        String protein = search_list.getJSONObject(i).getString("protein");
                                        String carb = search_list.getJSONObject(i).getString("carb");
                                        String fat = search_list.getJSONObject(i).getString("fat");
                                        String description = search_list.getJSONObject(i).getString("description");
                                        String video_id = search_list.getJSONObject(i).getString("video_id");
                                        String picture = search_list.getJSONObject(i).getString("picture");
                                        String food_type = search_list.getJSONObject(i).getString("food_type");
                                        String egg_recipe = search_list.getJSONObject(i).getString("egg_recipe");
                                        String sauses = search_list.getJSONObject(i).getString("sauses");
                                        String protein_type = search_list.getJSONObject(i).getString("protein_type");
                                        // Put Data Into ArrayList
                                        recipes.add(new StringWithTag(recipe_name, recipe_id, protein, carb, fat, calories, description, video_id, food_type, egg_recipe, picture, sauses, protein_type));
                                    }

                                    //Spinner Adapter Initialization
                                    ArrayAdapter<StringWithTag> adapter = new ArrayAdapter<StringWithTag>(AddFoodActivity.this, R.layout.spinner_item, recipes);
                                    // Set Spinner Adapter
                                    spinnerCategory.setAdapter(adapter);

                                    //Spiner OnItem Click Action
                                    spinnerCategory.setSelection(0);
                                    // The listener is set after setSelection(0). Spinner reports
                                    // its initial selection once it is laid out, so entry 0 still
                                    // fills the details. A later getCard replaces both the adapter
                                    // and this listener on the same spinner.
                                    spinnerCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                        @Override
                                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                            // Show Detail Layout
                                            details.setVisibility(View.VISIBLE);

                                            // Get Spinner Data
                                            final StringWithTag item = (StringWithTag) adapterView.getItemAtPosition(i);
                                            // food_id follows the visible selection, and addFood
                                            // sends it as recipe_id.
                                            food_id = String.valueOf(item.tag);

                                            // Set Data Into Field
                                            calorie.setText(item.fcalorie);
                                            // These take the raw strings as they are, so a missing
                                            // value shows as the text null.
                                            fat.setText(item.ffat);
                                            protien.setText(item.fprotien);
                                            carbo.setText(item.fcarbo);

                                            // Check Condition
                                            if (item.egg.equals("1")) {
                                                // Only the exact text "1" counts as yes. "0", an
                                                // empty string or "null" all show No.
                                                eggType.setText("Yes");
                                            } else {
                                                eggType.setText("No");
                                            }

                                            // Same rule as the egg flag: only "1" shows Yes.
                                            if (item.saus.equals("1")) {
                                                sausType.setText("Yes");
                                            } else {
                                                sausType.setText("No");
                                            }

                                            // food_type "1" means Veg. Every other value,
                                            // including "null", shows Non Veg.
                                            if (item.foodType.equals("1")) {
                                                vegType.setText("Veg");
                                            } else {
                                                vegType.setText("Non Veg");
                                            }

                                            // Check Condition
                                            if (item.proteinType.equals("1")) {
                                                // protein_type is a list of codes in ascending
                                                // order: 1 marks high protein, 2 high carb and 3
                                                // high fat. For example, "1,3" shows the protein and
                                                // fat labels and hides carb. A value outside the
                                                // seven strings matched here, such as "3,1" or
                                                // "null", matches no branch and leaves the labels as
                                                // the previous selection set them.
                                                highProtien.setVisibility(View.VISIBLE);
                                                highCarb.setVisibility(View.GONE);
                                                highFat.setVisibility(View.GONE);
                                            } else if (item.proteinType.equals("2")) {
                                                highProtien.setVisibility(View.GONE);
                                                highCarb.setVisibility(View.VISIBLE);
                                                highFat.setVisibility(View.GONE);
                                            } else if (item.proteinType.equals("3")) {
                                                highProtien.setVisibility(View.GONE);
                                                highCarb.setVisibility(View.GONE);
                                                highFat.setVisibility(View.VISIBLE);
                                            } else if (item.proteinType.equals("1,2")) {
                                                highProtien.setVisibility(View.VISIBLE);
                                                highCarb.setVisibility(View.VISIBLE);
                                                highFat.setVisibility(View.GONE);
                                            } else if (item.proteinType.equals("2,3")) {
                                                highProtien.setVisibility(View.GONE);
                                                highCarb.setVisibility(View.VISIBLE);
                                                highFat.setVisibility(View.VISIBLE);
                                            } else if (item.proteinType.equals("1,3")) {
                                                highProtien.setVisibility(View.VISIBLE);
                                                highCarb.setVisibility(View.GONE);
                                                highFat.setVisibility(View.VISIBLE);
                                            } else if (item.proteinType.equals("1,2,3")) {
                                                highProtien.setVisibility(View.VISIBLE);
                                                highCarb.setVisibility(View.VISIBLE);
                                                highFat.setVisibility(View.VISIBLE);
                                            }

                                            // Set Data Into Field
                                            if (item.pic.equals("null") || item.pic.equals(null)) {
                                                // The picture field holds a file name that is
                                                // appended to a fixed upload path. A JSON null, read
                                                // as the text "null", hides the view; any other
                                                // value, even an empty one, is loaded.
                                                main.setVisibility(View.GONE);
                                            } else {
                                                main.setVisibility(View.VISIBLE);
                                                // Picasso loads asynchronously into main.
                                                // ic_no_entry shows while loading and stays in place
                                                // if the file cannot be fetched.
                                                Picasso.with(AddFoodActivity.this)
                                                        .load("https://recipes.example/app/uploads/recipe_img/" + item.pic)
                                                        .error(R.drawable.ic_no_entry)
                                                        .placeholder(R.drawable.ic_no_entry)
                                                        .into(main);
                                            }

                                            // Set Data Into Field
                                            if (item.description.equals("null") || item.description.equals(null) || item.description.equals("")) {
                                                // Besides "null", an empty description also falls
                                                // back to Not Available.
                                                process.setText("Not Available");
                                            } else {
                                                process.setText(item.description);
                                            }

                                            // Set Data Into Field
                                            if (item.video.equals("null") || item.video.equals(null)) {
                                                // A recipe without a video only hides the view and
                                                // leaves youTubePlayer and videoId as they were, so
                                                // the next recipe with a video is cued on the same
                                                // player.
                                                youTubePlayerView.setVisibility(View.GONE);
                                            } else {
                                                youTubePlayerView.setVisibility(View.VISIBLE);
                                                // The player is set up on the first selection that
                                                // has a video only. Later selections cue their video
                                                // on it once it is ready; until then onReady cues
                                                // videoId, the latest one.
                                                if (youTubePlayer != null) {
                                                    youTubePlayer.cueVideo(item.video, 0);
                                                } else if (videoId == null) {
                                                    // Registers the view so the player follows the
                                                    // activity lifecycle.
                                                    getLifecycle().addObserver(youTubePlayerView);
                                                    // initialize is reached only while videoId is null,
                                                    // and videoId is set right after this branch.
                                                    // Selections made before onReady therefore only
                                                    // update videoId.
                                                    youTubePlayerView.initialize(new YouTubePlayerInitListener() {
                                                        @Override
                                                        public void onInitSuccess(@NonNull final YouTubePlayer initializedYouTubePlayer) {
                                                            initializedYouTubePlayer.addListener(new AbstractYouTubePlayerListener() {
                                                                @Override
                                                                public void onReady() {
                                                                    youTubePlayer = initializedYouTubePlayer;
                                                                    // cueVideo loads the video at 0 seconds
                                                                    // without starting playback. videoId is read
                                                                    // now, so it is the entry selected last.
                                                                    initializedYouTubePlayer.cueVideo(videoId, 0);
                                                                }
                                                            });
                                                        }
                                                    }, true);
                                                }
                                                // Assigned after the branch so that the null check
                                                // above sees the value from before this selection.
                                                // onReady runs later and reads whichever id was
                                                // stored last.
                                                videoId = item.video;
                                            }
                                        }

                                        @Override
                                        public void onNothingSelected(AdapterView<?> adapterView) {

                                        }
                                    });

                                } else {
                                    //Hide YouTube Player
                                    youTubePlayerView.setVisibility(View.GONE);
                                    //Initialize User Food Data Array
                                    List<StringWithTag> recipes = new ArrayList<StringWithTag>();
                                    // Placeholder entry with every field empty. The listener of
                                    // an earlier list is dropped and the details hidden, so the
                                    // placeholder fills nothing and cannot be added.
                                    spinnerCategory.setOnItemSelectedListener(null);
                                    details.setVisibility(View.GONE);
                                    // The tag is the empty string, and toString makes the message
                                    // the spinner's only visible entry. food_id keeps the value
                                    // from the last real selection.
                                    recipes.add(new StringWithTag("No Recipe Found", "", "", "", "", "", "", "", "", "", "", "", ""));
                                    //Spinner Adapter Initialization
                                    ArrayAdapter<StringWithTag> adapter = new ArrayAdapter<StringWithTag>(AddFoodActivity.this, R.layout.spinner_item, recipes);
                                    // Set Spinner Adapter
                                    spinnerCategory.setAdapter(adapter);
                                }
                            } else if (status.equals("NO_WORKOUTS") || status.equals("NO_GOAL_DATA")) {
                                // Nothing To Show For These Statuses
                            } else {
                                // Any other status is shown as a network problem. The Settings
                                // button opens the system settings with request code 1, the same
                                // code onActivityResult uses for the filter screen.
                                new SweetAlertDialog(AddFoodActivity.this, SweetAlertDialog.ERROR_TYPE)
                                        .setTitleText("Network Error")
                                        .setContentText("Please check your your internet connection.")
                                        .setConfirmText("Settings")
                                        .setCancelText("Okay")
                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sDialog) {
                                                sDialog.dismissWithAnimation();
                                                // ACTION_SETTINGS opens the device's main settings
                                                // screen, not a specific network page.
                                                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                                                startActivityForResult(intent, 1);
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
                        } catch (JSONException e) {
                            Log.e("ERROR", e.toString());
                            hideProgressDialog();
                            // A malformed reply, such as a missing key or bad food_data text,
                            // lands here and gets the same dialog as a network failure. The
                            // spinner and the Constant filters stay as they were.
                            new SweetAlertDialog(AddFoodActivity.this, SweetAlertDialog.ERROR_TYPE)
                                    .setTitleText("Network Error")
                                    .setContentText("Please check your your internet connection.")
                                    .setConfirmText("Settings")
                                    .setCancelText("Okay")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismissWithAnimation();
                                            Intent intent = new Intent(Settings.ACTION_SETTINGS);
                                            startActivityForResult(intent, 1);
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
                Log.e("ERROR", error.toString());
                hideProgressDialog();
                // Volley calls this for transport failures and error HTTP statuses once its
                // retries are used up. The spinner keeps its previous contents, and the filters in
                // Constant stay set.
                new SweetAlertDialog(AddFoodActivity.this, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("Network Error")
                        .setContentText("Please check your your internet connection.")
                        .setConfirmText("Settings")
                        .setCancelText("Okay")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismissWithAnimation();
                                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                                startActivityForResult(intent, 1);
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
        // Set Request For Network Call
        postRequest.setRetryPolicy(new DefaultRetryPolicy(50000, 3, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The policy set just above gives a first timeout of 50000 ms and up to 3 retries. Volley
        // grows each retry's timeout by the timeout times the multiplier, so with a multiplier of
        // 1 the attempts wait 50, 100, 200 and 400 seconds. The request then goes to the queue
        // that MySingleton returns.
        MySingleton.getInstance(this).addToRequestQueue(postRequest);
    }

    // Show Dialog To Add Selected Food To The User List
    public void addFood(){
        // Builds a full-screen dialog to pick one timing and one or more days for the recipe in
        // food_id. Each call wires fresh listeners on a new dialog, but the day list is shared
        // through Constant, so it is cleared here: days checked in a dialog left by back or close
        // never reach a later add.
        Constant.SELECTED_USER_WORKOUT_DAY = new ArrayList<Integer>();
        // The dialog is local and captured by the listeners below, which is how the success
        // confirmation can dismiss it. A new dialog, with a new spinner and new checkboxes, is
        // built on each tap of the add button.
        final Dialog dialog1 = new Dialog(this);
        dialog1.setContentView(R.layout.quickaddlist);
        // MATCH_PARENT in both directions makes the dialog window fill the screen.
        dialog1.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        //Variable Initialization
        LinearLayout layout = (LinearLayout) dialog1.findViewById(R.id.layout);
        ImageView close = (ImageView) dialog1.findViewById(R.id.close);
        // spinnerGender holds the timing choices built below.
        Spinner spinnerGender = (Spinner) dialog1.findViewById(R.id.spinnerGender);
        Button add = (Button) dialog1.findViewById(R.id.add);
        // Checkbox Variable Initialization
        CheckBox chkMon = (CheckBox) dialog1.findViewById(R.id.chkMon);
        CheckBox chkTue = (CheckBox) dialog1.findViewById(R.id.chkTue);
        CheckBox chkWed = (CheckBox) dialog1.findViewById(R.id.chkWed);
        CheckBox chkThu = (CheckBox) dialog1.findViewById(R.id.chkThu);
        CheckBox chkFri = (CheckBox) dialog1.findViewById(R.id.chkFri);
        CheckBox chkSat = (CheckBox) dialog1.findViewById(R.id.chkSat);
        CheckBox chkSun = (CheckBox) dialog1.findViewById(R.id.chkSun);

        //Initialize Timing Data Array
        List<StringWithTag2> values = new ArrayList<StringWithTag2>();
        // Entry 0, with tag "0", is the prompt. The add button treats timing_id "0" as no timing
        // chosen.
        values.add(new StringWithTag2("Select Timing", "0"));
        // Builds ids 1 to 4 as Breakfast, Lunch, Snacks and Dinner. It writes through the activity
        // fields id and name, which hold "4" and "Dinner" after the loop.
        for (int i = 1; i <= 4; i++) {

            //Manage Timing Data For User
            if (i == 1) {
                id = "1";
                name = "Breakfast";
            }
            if (i == 2) {
                id = "2";
                name = "Lunch";
            }

            if (i == 3) {
                id = "3";
                name = "Snacks";
            }
            if (i == 4) {
                id = "4";
                name = "Dinner";
            }
            values.add(new StringWithTag2(name, id));
        }

        //Spinner Adapter Initialization
        ArrayAdapter<StringWithTag2> adapter = new ArrayAdapter<StringWithTag2>(this, R.layout.spinner_item, values);
        // Set Spinner Adapter
        spinnerGender.setAdapter(adapter);

        //Spiner OnItem Click Action
        spinnerGender.setSelection(0);
        // Setting the listener after setSelection(0) still receives the initial event, which sets
        // timing_id to "0"; the add button's check relies on that. timing_id is an activity field,
        // so it keeps its value after the dialog closes, until the next selection event.
        spinnerGender.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Get Selected Item
                StringWithTag2 item = (StringWithTag2) adapterView.getItemAtPosition(i);
                timing_id = String.valueOf(item.tag);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Check Interaction
        chkMon.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Day codes run from 1 for Monday to 7 for Sunday. Checking first removes any
                // entry equal to the day and then appends it once, so the list holds days in the
                // order they were checked. For example, checking Wed then Mon gives [3, 1], and
                // the request sends day "3,1". Because i is an int, remove(i) drops the element at
                // position i, not the value i.
                if (b) {
                    for (int i = 0; i < Constant.SELECTED_USER_WORKOUT_DAY.size(); i++) {
                        // get returns an Integer, which is unboxed for == against the int literal,
                        // so this compares values, not references.
                        if (Constant.SELECTED_USER_WORKOUT_DAY.get(i) == 1) {
                            Constant.SELECTED_USER_WORKOUT_DAY.remove(i);
                        }
                    }
                    Constant.SELECTED_USER_WORKOUT_DAY.add(1);
                } else {
                    // Unchecking only removes entries and adds nothing.
                    for (int i = 0; i < Constant.SELECTED_USER_WORKOUT_DAY.size(); i++) {
                        if (Constant.SELECTED_USER_WORKOUT_DAY.get(i) == 1) {
                            Constant.SELECTED_USER_WORKOUT_DAY.remove(i);
                        }
                    }
                }
            }
        });

        // Check Interaction
        chkTue.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Same pattern as Monday, with Tuesday as code 2.
                if (b) {
                    for (int i = 0; i < Constant.SELECTED_USER_WORKOUT_DAY.size(); i++) {
                        if (Constant.SELECTED_USER_WORKOUT_DAY.get(i) == 2) {
                            Constant.SELECTED_USER_WORKOUT_DAY.remove(i);
                        }
                    }
                    Constant.SELECTED_USER_WORKOUT_DAY.add(2);
                } else {
                    for (int i = 0; i < Constant.SELECTED_USER_WORKOUT_DAY.size(); i++) {
                        if (Constant.SELECTED_USER_WORKOUT_DAY.get(i) == 2) {
                            Constant.SELECTED_USER_WORKOUT_DAY.remove(i);
                        }
                    }
                }
            }
        });

        // Check Interaction
        chkWed.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Same pattern, with Wednesday as code 3.
                if (b) {
                    for (int i = 0; i < Constant.SELECTED_USER_WORKOUT_DAY.size(); i++) {
                        if (Constant.SELECTED_USER_WORKOUT_DAY.get(i) == 3) {
                            Constant.SELECTED_USER_WORKOUT_DAY.remove(i);
                        }
                    }
                    Constant.SELECTED_USER_WORKOUT_DAY.add(3);
                } else {
                    for (int i = 0; i < Constant.SELECTED_USER_WORKOUT_DAY.size(); i++) {
                        if (Constant.SELECTED_USER_WORKOUT_DAY.get(i) == 3) {
                            Constant.SELECTED_USER_WORKOUT_DAY.remove(i);
                        }
                    }
                }
            }
        });

        chkThu.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Same pattern, with Thursday as code 4.
                if (b) {
                    for (int i = 0; i < Constant.SELECTED_USER_WORKOUT_DAY.size(); i++) {
                        if (Constant.SELECTED_USER_WORKOUT_DAY.get(i) == 4) {
                            Constant.SELECTED_USER_WORKOUT_DAY.remove(i);
                        }
                    }
                    Constant.SELECTED_USER_WORKOUT_DAY.add(4);
                } else {
                    for (int i = 0; i < Constant.SELECTED_USER_WORKOUT_DAY.size(); i++) {
                        if (Constant.SELECTED_USER_WORKOUT_DAY.get(i) == 4) {
                            Constant.SELECTED_USER_WORKOUT_DAY.remove(i);
                        }
                    }
                }
            }
        });
        chkFri.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Same pattern, with Friday as code 5.
                if (b) {
                    for (int i = 0; i < Constant.SELECTED_USER_WORKOUT_DAY.size(); i++) {
                        if (Constant.SELECTED_USER_WORKOUT_DAY.get(i) == 5) {
                            Constant.SELECTED_USER_WORKOUT_DAY.remove(i);
                        }
                    }
                    Constant.SELECTED_USER_WORKOUT_DAY.add(5);
                } else {
                    for (int i = 0; i < Constant.SELECTED_USER_WORKOUT_DAY.size(); i++) {
                        if (Constant.SELECTED_USER_WORKOUT_DAY.get(i) == 5) {
                            Constant.SELECTED_USER_WORKOUT_DAY.remove(i);
                        }
                    }
                }
            }
        });
        chkSat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Same pattern, with Saturday as code 6.
                if (b) {
                    for (int i = 0; i < Constant.SELECTED_USER_WORKOUT_DAY.size(); i++) {
                        if (Constant.SELECTED_USER_WORKOUT_DAY.get(i) == 6) {
                            Constant.SELECTED_USER_WORKOUT_DAY.remove(i);
                        }
                    }
                    Constant.SELECTED_USER_WORKOUT_DAY.add(6);
                } else {
                    for (int i = 0; i < Constant.SELECTED_USER_WORKOUT_DAY.size(); i++) {
                        if (Constant.SELECTED_USER_WORKOUT_DAY.get(i) == 6) {
                            Constant.SELECTED_USER_WORKOUT_DAY.remove(i);
                        }
                    }
                }
            }
        });
        chkSun.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Same pattern, with Sunday as code 7.
                if (b) {
                    for (int i = 0; i < Constant.SELECTED_USER_WORKOUT_DAY.size(); i++) {
                        if (Constant.SELECTED_USER_WORKOUT_DAY.get(i) == 7) {
                            Constant.SELECTED_USER_WORKOUT_DAY.remove(i);
                        }
                    }
                    Constant.SELECTED_USER_WORKOUT_DAY.add(7);
                } else {
                    for (int i = 0; i < Constant.SELECTED_USER_WORKOUT_DAY.size(); i++) {
                        if (Constant.SELECTED_USER_WORKOUT_DAY.get(i) == 7) {
                            Constant.SELECTED_USER_WORKOUT_DAY.remove(i);
                        }
                    }
                }
            }
        });
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // "0" means the prompt is still selected. This read relies on the spinner's
                // initial event having set timing_id.
                if (timing_id.equals("0")) {
                    Toast.makeText(AddFoodActivity.this,
                            "Please choose one timing for this recipe", Toast.LENGTH_LONG).show();
                } else {
                    if (!timing_id.equals("0")) {
                        Log.e("Check", Constant.SELECTED_USER_WORKOUT_DAY.toString());
                        // Days are checked only after the timing, so a user with neither chosen
                        // sees only the timing message.
                        if (Constant.SELECTED_USER_WORKOUT_DAY.size() == 0) {
                            Toast.makeText(AddFoodActivity.this,
                                    "Please select days for this recipe", Toast.LENGTH_LONG).show();
                        } else {
                            // Get API And Secret Key
                            String SERVER_URL = getString(R.string.SERVER_URL);
                            // This is the endpoint getCard uses, but here the body carries
                            // recipe_id, food_timming and day instead of filter keys.
                            String url = SERVER_URL + "diet/quick_add";
                            String AUTH_KEY = getString(R.string.AUTH_KEY);

                            // Create Request Parameter
                            HashMap<String, String> params = new HashMap<String, String>();
                            params.put("secret_key", AUTH_KEY);
                            params.put("user_id", user_id);
                            // food_id comes from the last recipe selection in the activity's
                            // spinner.
                            params.put("recipe_id", food_id);
                            params.put("food_timming", timing_id);
                            // Days go as a comma list in check order, so [3, 1] becomes "3,1".
                            params.put("day", TextUtils.join(",", Constant.SELECTED_USER_WORKOUT_DAY));

                            // Show Loading Progress Dialog
                            showProgressDialog();

                            // Call To Network API
                            JsonObjectRequest postRequest = new JsonObjectRequest(Request.Method.POST, url, new JSONObject(params),
                                    new Response.Listener<JSONObject>() {
                                        @Override
                                        public void onResponse(JSONObject response) {
                                            Log.e("ERROR", response.toString());
                                            // Get Response From API
                                            try {
                                                // Hide Progess Dialog
                                                hideProgressDialog();

                                                //Get Status From API
                                                String status = response.getString("status");
                                                // SUCCESS clears the shared day list before showing
                                                // the confirmation, so a later add starts with no
                                                // days.
                                                if (status.equals("SUCCESS")) {
                                                    // Initialize Global Variables
                                                    Constant.SELECTED_USER_WORKOUT_DAY = new ArrayList<Integer>();
                                                    new SweetAlertDialog(AddFoodActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                                                            .setTitleText("Food Added")
                                                            .setContentText("You have successfully added this food to your list")
                                                            .setConfirmText("Ok")
                                                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                                @Override
                                                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                                    // Dismiss Popup Dialog
                                                                    sweetAlertDialog.dismissWithAnimation();
                                                                    // Dismissing the confirmation also closes the add
                                                                    // dialog. On the other statuses the add dialog stays
                                                                    // open with its choices intact.
                                                                    dialog1.dismiss();
                                                                }
                                                            })
                                                            .show();
                                                } else if(status.equals("FOOD_EXIST")) {
                                                    // FOOD_EXIST leaves the day list and checkboxes as
                                                    // they are, so the user can change the timing or
                                                    // days and try again.
                                                    new SweetAlertDialog(AddFoodActivity.this, SweetAlertDialog.ERROR_TYPE)
                                                            .setTitleText("Existing Food")
                                                            .setContentText("You have already added this food to your list")
                                                            .setConfirmText("Ok")
                                                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                                @Override
                                                                public void onClick(SweetAlertDialog sDialog) {
                                                                    // Dismiss Popup Dialog
                                                                    sDialog.dismissWithAnimation();
                                                                }
                                                            })
                                                            .show();
                                                }else {
                                                    // Any status other than SUCCESS and FOOD_EXIST is
                                                    // reported as a network problem.
                                                    new SweetAlertDialog(AddFoodActivity.this, SweetAlertDialog.ERROR_TYPE)
                                                            .setTitleText("Network Error")
                                                            .setContentText("Please check your your internet connection.")
                                                            .setConfirmText("Settings")
                                                            .setCancelText("Okay")
                                                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                                @Override
                                                                public void onClick(SweetAlertDialog sDialog) {
                                                                    sDialog.dismissWithAnimation();
                                                                    Intent intent = new Intent(Settings.ACTION_SETTINGS);
                                                                    startActivityForResult(intent, 1);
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
                                            } catch (JSONException e) {
                                                // Reached when the reply has no status key. The add
                                                // dialog stays open behind this alert.
                                                Log.e("ERROR", e.toString());
                                                hideProgressDialog();
                                                new SweetAlertDialog(AddFoodActivity.this, SweetAlertDialog.ERROR_TYPE)
                                                        .setTitleText("Network Error")
                                                        .setContentText("Please check your your internet connection.")
                                                        .setConfirmText("Settings")
                                                        .setCancelText("Okay")
                                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                            @Override
                                                            public void onClick(SweetAlertDialog sDialog) {
                                                                sDialog.dismissWithAnimation();
                                                                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                                                                startActivityForResult(intent, 1);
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
                                    Log.e("ERROR", error.toString());
                                    hideProgressDialog();
                                    // A failed request leaves the add dialog open with its
                                    // choices, so tapping add again resends the same values.
                                    new SweetAlertDialog(AddFoodActivity.this, SweetAlertDialog.ERROR_TYPE)
                                            .setTitleText("Network Error")
                                            .setContentText("Please check your your internet connection.")
                                            .setConfirmText("Settings")
                                            .setCancelText("Okay")
                                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                @Override
                                                public void onClick(SweetAlertDialog sDialog) {
                                                    sDialog.dismissWithAnimation();
                                                    Intent intent = new Intent(Settings.ACTION_SETTINGS);
                                                    startActivityForResult(intent, 1);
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
                            // Set Request For Network Call
                            postRequest.setRetryPolicy(new DefaultRetryPolicy(50000, 3, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                            // Uses the same retry policy as getCard. A retried POST is sent again
                            // in full, including recipe_id and day.
                            MySingleton.getInstance(AddFoodActivity.this).addToRequestQueue(postRequest);
                        }
                    }
                }
            }
        });

        //Close Button
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Initialize Global Variables
                Constant.SELECTED_USER_WORKOUT_DAY = new ArrayList<Integer>();
                dialog1.dismiss();
            }
        });
        // Shown after every listener is wired. The timing spinner's initial event arrives once the
        // dialog is laid out.
        dialog1.show();
    }
    /**
     * Public with a single View parameter, which is the signature an onClick attribute in a layout
     * needs. It defers to the activity's normal back handling.
     */
    public void back(View view) {
        super.onBackPressed();
    }

    /**
     * Each call builds a fresh dialog that cannot be cancelled, so back presses and outside taps
     * leave it up and only hideProgressDialog removes it. The transparent window background leaves
     * only the custom layout visible.
     */
    private void showProgressDialog() {
        // Show Progress Dialog
        mDialog = new Dialog(this);
        mDialog.setCancelable(false);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mDialog.setContentView(R.layout.custom_progress_dialog);
        mDialog.show();
    }

    /**
     * Must follow showProgressDialog, because mDialog is null before the first show. It dismisses
     * only the newest dialog, so shows and hides have to alternate.
     */
    private void hideProgressDialog() {
        mDialog.dismiss();
    }
}
