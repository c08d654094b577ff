/*
 * Checks that neither field is empty, posts the trimmed email and the untrimmed password to
 * User/login, and branches on the status. SUCCESS stores user_id, both names, profile_image,
 * is_paid and an is_logged_in flag, then starts HomeActivity and closes this screen so back does
 * not return to it. INVALID_LOGIN shows a sign-in error, and any other status shows the network
 * error.
 */
package com.evlaro.realsteelfit.Activity;

import android.content.Intent;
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
 * Sign in with email and password. On success the user's details are stored in the default
 * prefs, where every other screen reads them, and HomeActivity opens.
 */
public class LoginActivity extends AppCompatActivity {
    private EditText email, password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        email = findViewById(R.id.email);
        password = findViewById(R.id.password);
    }

    public void signIn(View view) {
        // Only the email is trimmed, so a password made of spaces passes this check and is sent as
        // typed.
        if (email.getText().toString().trim().isEmpty() || password.getText().toString().isEmpty()) {
            ServerCall.showAlert(this, SweetAlertDialog.WARNING_TYPE, "Sign In", "Please enter your email and password.");
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("email", email.getText().toString().trim());
        map.put("password", password.getText().toString());
        ServerCall.post(this, "User/login", map, (response, status) -> {
            if (status.equals("SUCCESS")) {
                // commit() writes synchronously, so HomeActivity, started next, reads the new
                // values; a stored is_logged_in of true is what makes SplashActivity skip this
                // screen later.
                PreferenceManager.getDefaultSharedPreferences(this).edit()
                        .putString("user_id", response.getString("user_id"))
                        .putString("fname", response.getString("fname"))
                        .putString("lname", response.getString("lname"))
                        .putString("profile_image", response.getString("profile_image"))
                        .putString("is_paid", response.getString("is_paid"))
                        .putBoolean("is_logged_in", true)
                        .commit();
                startActivity(new Intent(this, HomeActivity.class));
                finish();
            } else if (status.equals("INVALID_LOGIN")) {
                ServerCall.showAlert(this, SweetAlertDialog.ERROR_TYPE, "Sign In Failed", "The email or password is wrong.");
            } else {
                ServerCall.showNetworkError(this);
            }
        });
    }

    /**
     * Opens the reset flow on top of this screen, which stays on the back stack.
     */
    public void forgotPassword(View view) {
        startActivity(new Intent(this, ForgotPasswordActivity.class));
    }
}
