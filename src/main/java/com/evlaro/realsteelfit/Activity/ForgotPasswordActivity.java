/*
 * Posts the trimmed email to User/resend_otp and branches on the returned status. SUCCESS passes
 * the same email to Verification2Activity and closes this screen, INVALID_EMAIL shows an error
 * alert, and any other status shows the network error.
 */
package com.evlaro.realsteelfit.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import com.evlaro.realsteelfit.Helper.ServerCall;
import com.evlaro.realsteelfit.R;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.HashMap;

/**
 * Asks the server to mail a 4-digit code to the entered email, then opens Verification2Activity
 * for that email.
 */
public class ForgotPasswordActivity extends AppCompatActivity {
    private EditText email;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        email = findViewById(R.id.email);
    }

    public void sendCode(View view) {
        // There is no check for an empty field: a blank email is sent as an empty string, and the
        // server's status decides what happens next.
        final String address = email.getText().toString().trim();
        HashMap<String, String> map = new HashMap<>();
        map.put("email", address);
        ServerCall.post(this, "User/resend_otp", map, (response, status) -> {
            if (status.equals("SUCCESS")) {
                Intent intent = new Intent(this, Verification2Activity.class);
                // The verification screen gets the address with surrounding spaces removed, which
                // is the same string the server was given.
                intent.putExtra("email", address);
                startActivity(intent);
                // Verification2Activity's back opens this screen anew.
                finish();
            } else if (status.equals("INVALID_EMAIL")) {
                ServerCall.showAlert(this, SweetAlertDialog.ERROR_TYPE, "Unknown Email", "No account uses this email address.");
            } else {
                ServerCall.showNetworkError(this);
            }
        });
    }

    public void back(View view) {
        onBackPressed();
    }
}
