/*
 * Fetches one recipe from the server and fills the screen with it. onCreate binds the views, reads
 * the user id from the default shared preferences and the recipe id from the launching intent,
 * then calls getCard once. getCard shows a blocking progress dialog and posts a JSON request
 * through the shared Volley queue. Its listeners run on the main thread, dismiss the dialog, and
 * then either fill the views from the recipe_details object or report the failure.
 * showProgressDialog and hideProgressDialog share the dialog held in mDialog, so every outcome of
 * a request has to dismiss it.
 */
package com.evlaro.realsteelfit.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.android.volley.request.JsonObjectRequest;
import com.evlaro.realsteelfit.Helper.MySingleton;
import com.evlaro.realsteelfit.R;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.YouTubePlayerView;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners.YouTubePlayerInitListener;
import com.squareup.picasso.Picasso;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class RecipeDetails extends AppCompatActivity {

    /**
     * food_id comes from the "food_id" intent extra and is sent as recipe_id. user_id comes from
     * preferences and is "" when none is stored.
     */
    private String food_id,user_id;
    /**
     * These EditTexts only display the calorie and macro values copied from the response.
     */
    private EditText calorie,fat,protien,carbo;
    /**
     * showProgressDialog replaces this with a new dialog on each call, and hideProgressDialog
     * dismisses whichever dialog it currently holds.
     */
    Dialog mDialog;
    private TextView process,eggType,name,vegType,sausType;
    private ImageView main;
    /**
     * These three labels are toggled from protein_type. A value that matches none of the listed
     * patterns leaves them as the layout set them.
     */
    private TextView highProtien,highFat,highCarb;
    /**
     * scroll and details are revealed only after a SUCCESS response has been applied. A NO_RECIPE
     * response hides scroll.
     */
    private ScrollView scroll;
    private LinearLayout details;
    private YouTubePlayerView youTubePlayerView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recipe_details);
        // Falls back to "" when no user id has been saved, and that empty string is sent as is.
        user_id= PreferenceManager.getDefaultSharedPreferences(this).getString("user_id","");
        calorie = (EditText) findViewById(R.id.calorie);
        fat = (EditText) findViewById(R.id.fat);
        protien = (EditText) findViewById(R.id.protien);
        carbo = (EditText) findViewById(R.id.carbo);
        process = (TextView) findViewById(R.id.process);
        name=(TextView)findViewById(R.id.name);
        scroll=(ScrollView)findViewById(R.id.scroll);
        main=(ImageView)findViewById(R.id.main);
        details=(LinearLayout)findViewById(R.id.details);
        highProtien=(TextView)findViewById(R.id.highProtien);
        highCarb=(TextView)findViewById(R.id.highCarb);
        highFat=(TextView)findViewById(R.id.highFat);
        sausType=(TextView)findViewById(R.id.sausType);
        eggType=(TextView)findViewById(R.id.eggType);
        vegType=(TextView)findViewById(R.id.vegType);
        youTubePlayerView=(YouTubePlayerView)findViewById(R.id.youtube_player_view);
        // The recipe id has to be read before getCard, because the request body is built from it.
        food_id=getIntent().getStringExtra("food_id");
        getCard();
    }

    /**
     * Posts secret_key, user_id and recipe_id and returns at once; the outcome arrives later
     * through the listeners. SUCCESS fills the screen. NO_RECIPE hides the content and shows a
     * toast. NO_GOAL_DATA only dismisses the progress dialog. Any other status, a JSONException or
     * a Volley error shows the network error alert.
     */
    public void getCard() {
        String url = getString(R.string.SERVER_URL) + "diet/recipe_details";
        final String authKey = getString(R.string.AUTH_KEY);
        HashMap<String, String> map = new HashMap<>();
        map.put("secret_key", authKey);
        map.put("user_id", user_id);
        map.put("recipe_id", food_id);

        // The dialog is shown before the request is enqueued, so it covers the whole time the
        // request is in flight. The success path, the JSONException path and the error listener
        // each dismiss it.
        showProgressDialog();

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, new JSONObject(map), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(@NonNull JSONObject response) {
                Log.e("ERROR",response.toString());
                try {

                    // The dialog is dismissed before any key lookup, so it goes away even when the
                    // parsing below throws.
                    hideProgressDialog();
                    String res = response.getString("status");

                    if(res.equals("SUCCESS")){
                        // recipe_details is read as text and parsed again. getString turns a
                        // nested object into its JSON text, so this works whether the server sends
                        // an object or a string.
                        String recipe_details = response.getString("recipe_details");
                        JSONObject obj=new JSONObject(recipe_details);
                        // Each getString throws JSONException when the key is missing, which jumps
                        // to the catch block. A JSON null comes back as the text "null", and that
                        // is what the picture and video_id checks below test for.
                        String recipe_name=obj.getString("recipe_name");
                        String calories=obj.getString("calories");
                        String protein=obj.getString("protein");
                        String carb=obj.getString("carb");
                        String fats=obj.getString("fat");
                        String description=obj.getString("description");
                        final String picture=obj.getString("picture");
                        final String video_id=obj.getString("video_id");

                        String food_type=obj.getString("food_type");
                        String egg_recipe=obj.getString("egg_recipe");
                        String sauses=obj.getString("sauses");
                        String protein_type=obj.getString("protein_type");

                        name.setText(recipe_name);
                        process.setText(description);
                        calorie.setText(calories);
                        protien.setText(protein);
                        carbo.setText(carb);
                        fat.setText(fats);

                        // Only "1" means yes. Any other value, such as "0" or "null", shows "No".
                        if(egg_recipe.equals("1")){
                            eggType.setText("Yes");
                        }else{
                            eggType.setText("No");
                        }

                        if(sauses.equals("1")){
                            sausType.setText("Yes");
                        }else{
                            sausType.setText("No");
                        }
                        // food_type "1" shows "Veg". Every other value shows "Non Veg".
                        if(food_type.equals("1")){
                            vegType.setText("Veg");
                        }else{
                            vegType.setText("Non Veg");
                        }

                        // The codes are 1 for protein, 2 for carb and 3 for fat, combined with
                        // commas in ascending order. For example, "2,3" shows highCarb and highFat
                        // and hides highProtien. An unlisted form such as "3,1" matches no branch,
                        // so the labels stay unchanged.
                        if(protein_type.equals("1")){
                            highProtien.setVisibility(View.VISIBLE);
                            highCarb.setVisibility(View.GONE);
                            highFat.setVisibility(View.GONE);
                        }else if(protein_type.equals("2")){
                            highProtien.setVisibility(View.GONE);
                            highCarb.setVisibility(View.VISIBLE);
                            highFat.setVisibility(View.GONE);
                        }else if(protein_type.equals("3")){

                            highProtien.setVisibility(View.GONE);
                            highCarb.setVisibility(View.GONE);
                            highFat.setVisibility(View.VISIBLE);

                        }else if(protein_type.equals("1,2")){
                            highProtien.setVisibility(View.VISIBLE);
                            highCarb.setVisibility(View.VISIBLE);
                            highFat.setVisibility(View.GONE);
                        }else if(protein_type.equals("2,3")){
                            highProtien.setVisibility(View.GONE);
                            highCarb.setVisibility(View.VISIBLE);
                            highFat.setVisibility(View.VISIBLE);

                        }else if(protein_type.equals("1,3")){
                            highProtien.setVisibility(View.VISIBLE);
                            highCarb.setVisibility(View.GONE);
                            highFat.setVisibility(View.VISIBLE);

                        }else if(protein_type.equals("1,2,3")){
                            highProtien.setVisibility(View.VISIBLE);
                            highCarb.setVisibility(View.VISIBLE);
                            highFat.setVisibility(View.VISIBLE);

                        }

                        // A recipe without a video sends null, which getString returns as "null".
                        // In that case the player is removed from the layout.
                        if(!video_id.equals("null") && !video_id.equals(null)){

                            youTubePlayerView.setVisibility(View.VISIBLE);
                            // Registering the view as a lifecycle observer lets the player view
                            // receive this activity's lifecycle events.
                            getLifecycle().addObserver(youTubePlayerView);
                            // The player is handed over asynchronously in onInitSuccess, so the
                            // video can only be queued from inside the callbacks.
                            youTubePlayerView.initialize(new YouTubePlayerInitListener() {
                                @Override
                                public void onInitSuccess(@NonNull final YouTubePlayer initializedYouTubePlayer) {
                                    // The listener waits for onReady, because the player must be
                                    // ready before it will accept the cue command.
                                    initializedYouTubePlayer.addListener(new AbstractYouTubePlayerListener() {
                                        @Override
                                        public void onReady() {

                                            // cueVideo loads the video at second 0 without
                                            // starting playback.
                                            initializedYouTubePlayer.cueVideo(video_id, 0);
                                        }
                                    });
                                }
                            }, true);

                        }else{
                            youTubePlayerView.setVisibility(View.GONE);
                        }

                        // The server sends only a file name, which is appended to the fixed upload
                        // folder URL. Picasso shows ic_no_entry while the image loads and also
                        // when the load fails.
                        if(!picture.equals("null") && !picture.equals(null)){
                            Picasso.with(RecipeDetails.this)
                                    .load("https://fitness-app.example/app/uploads/recipe_img/"+picture)
                                    .error(R.drawable.ic_no_entry)
                                    .placeholder(R.drawable.ic_no_entry)
                                    .into(main);
                        }else{
                            // Without a picture, the image view is removed entirely instead of
                            // showing the placeholder.
                            main.setVisibility(View.GONE);
                        }
                        // The content is revealed last, after every field has been set, so partly
                        // filled views never appear.
                        scroll.setVisibility(View.VISIBLE);
                        details.setVisibility(View.VISIBLE);

                    } else if(res.equals("NO_RECIPE")){
                        // Hiding scroll leaves only the toast as feedback, because no recipe
                        // content will follow.
                        scroll.setVisibility(View.GONE);
                        Toast.makeText(RecipeDetails.this,"No recipe details found", Toast.LENGTH_SHORT).show();
                    } else if(res.equals("NO_GOAL_DATA")){

                    } else {
                        // Reached for any status other than SUCCESS, NO_RECIPE or NO_GOAL_DATA,
                        // and shows the same alert as a failed request.
                        new SweetAlertDialog(RecipeDetails.this, SweetAlertDialog.ERROR_TYPE)
                                .setTitleText("Network Error")
                                .setContentText("Please check your your internet connection.")
                                .setConfirmText("Settings")
                                .setCancelText("Okay")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismissWithAnimation();
                                        // Confirm closes the alert and opens the system Settings
                                        // screen so the user can check connectivity.
                                        Intent i = new Intent(android.provider.Settings.ACTION_SETTINGS);
                                        startActivityForResult(i,1);
                                    }
                                })
                                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        sweetAlertDialog.dismissWithAnimation();
                                    }
                                })
                                .show();
                    }
                }catch (JSONException e){
                    // Reached when a key is missing or recipe_details is not valid JSON. The
                    // dialog was already dismissed at the start of the try block, so dismissing it
                    // again here has no further effect.
                    Log.e("ERROR",e.toString());
                    hideProgressDialog();
                    new SweetAlertDialog(RecipeDetails.this, SweetAlertDialog.ERROR_TYPE)
                            .setTitleText("Network Error")
                            .setContentText("Please check your your internet connection.")
                            .setConfirmText("Settings")
                            .setCancelText("Okay")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismissWithAnimation();
                                    Intent i = new Intent(android.provider.Settings.ACTION_SETTINGS);
                                    startActivityForResult(i,1);
                                }
                            })
                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismissWithAnimation();
                                }
                            })
                            .show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Called by Volley when the request fails, for example on a timeout after the
                // retries run out or on a connection error.
                Log.e("ERROR",error.toString());
                hideProgressDialog();
                new SweetAlertDialog(RecipeDetails.this, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("Network Error")
                        .setContentText("Please check your your internet connection.")
                        .setConfirmText("Settings")
                        .setCancelText("Okay")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismissWithAnimation();
                                Intent i = new Intent(android.provider.Settings.ACTION_SETTINGS);
                                startActivityForResult(i,1);
                            }
                        })
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismissWithAnimation();
                            }
                        })
                        .show();
            }
        });
        // Each attempt waits up to 50 seconds, and Volley retries up to 3 times, growing the
        // timeout by the default backoff multiplier after each attempt.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(50000, 3, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The request goes through the app-wide queue held by MySingleton, so it runs off the main
        // thread.
        MySingleton.getInstance(this).addToRequestQueue(jsonObjectRequest);
    }

    /**
     * Builds a new non-cancelable dialog on every call, so the user cannot dismiss it while a
     * request is pending.
     */
    private void showProgressDialog(){
        mDialog = new Dialog(this);
        mDialog.setCancelable(false);
        // A transparent window background makes only the custom progress layout visible.
        mDialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        mDialog.setContentView(R.layout.custom_progress_dialog);
        mDialog.show();

    }

    /**
     * mDialog stays null until showProgressDialog first runs, so this must only be called after
     * it.
     */
    private void hideProgressDialog(){
        mDialog.dismiss();
    }

    /**
     * Its public signature with a View parameter is the one an android:onClick layout attribute
     * needs. It simply performs the normal back navigation.
     */
    public void back(View view) {
        super.onBackPressed();
    }
}
