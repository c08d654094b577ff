/*
 * Checks that the two password fields match and are not empty, then posts the user id from the
 * launching intent and the new password to User/change_password. On SUCCESS it starts
 * LoginActivity in a fresh task and closes itself, so the back stack that held the reset screens
 * is cleared. Any other status shows the network error.
 */
package com.evlaro.realsteelfit.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.evlaro.realsteelfit.Helper.ServerCall;
import com.evlaro.realsteelfit.R;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.HashMap;

/**
 * Sets a new password for the user in the "user_id" extra (from the verified code), then returns
 * to LoginActivity to sign in with it.
 */
public class ChangePassActivity extends AppCompatActivity {
    private EditText password, confirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pass);
        password = findViewById(R.id.password);
        confirm = findViewById(R.id.confirm);
    }

    public void changePassword(View view) {
        String newPassword = password.getText().toString();
        // An empty first field fails here even when the confirmation is also empty; nothing is
        // trimmed, so a password made only of spaces passes this check.
        if (newPassword.isEmpty() || !newPassword.equals(confirm.getText().toString())) {
            ServerCall.showAlert(this, SweetAlertDialog.WARNING_TYPE, "New Password", "Please enter the same new password twice.");
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        // If the intent has no such extra, null is put as the user_id value.
        map.put("user_id", getIntent().getStringExtra("user_id"));
        map.put("password", newPassword);
        ServerCall.post(this, "User/change_password", map, (response, status) -> {
            if (status.equals("SUCCESS")) {
                Toast.makeText(this, "Password changed. Please sign in.", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(this, LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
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
