/*
 * Fills both fields from the stored fname and lname, and on save posts the trimmed names with the
 * stored user_id to User/update_profile. The new names are written to the default preferences and
 * the screen is closed only after the server answers SUCCESS. Any other status shows the network
 * error and leaves the stored names as they were.
 */
package com.evlaro.realsteelfit.Activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import com.evlaro.realsteelfit.Helper.ServerCall;
import com.evlaro.realsteelfit.R;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.HashMap;

/**
 * Changes the user's first and last name. The stored names are updated too, so HomeActivity's
 * drawer header shows them when the user returns there.
 */
public class EditProfileActivity extends AppCompatActivity {
    private EditText first_name, last_name;
    private SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        first_name = findViewById(R.id.first_name);
        last_name = findViewById(R.id.last_name);
        first_name.setText(prefs.getString("fname", ""));
        last_name.setText(prefs.getString("lname", ""));
    }

    public void save(View view) {
        final String fname = first_name.getText().toString().trim();
        final String lname = last_name.getText().toString().trim();
        // The names are trimmed first, so a field holding only spaces counts as empty and nothing
        // is sent.
        if (fname.isEmpty() || lname.isEmpty()) {
            ServerCall.showAlert(this, SweetAlertDialog.WARNING_TYPE, "Edit Profile", "Please enter your first and last name.");
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        // An empty string is sent as user_id when no user id is stored.
        map.put("user_id", prefs.getString("user_id", ""));
        map.put("fname", fname);
        map.put("lname", lname);
        ServerCall.post(this, "User/update_profile", map, (response, status) -> {
            if (status.equals("SUCCESS")) {
                // commit() writes synchronously, so the names are already in the preferences when
                // finish() hands back to the previous screen.
                prefs.edit().putString("fname", fname).putString("lname", lname).commit();
                finish();
            } else {
                ServerCall.showNetworkError(this);
            }
        });
    }

    public void back(View view) {
        onBackPressed();
    }
}
