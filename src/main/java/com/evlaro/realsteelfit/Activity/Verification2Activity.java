/*
 * Runs a screen where the user types a four-digit code sent by email, one digit per field, and
 * checks it with the server. On success it opens the password change screen with the user id the
 * server returns. The email comes from the launching intent's "email" extra and is sent with each
 * request, along with the auth key from resources. A digit moves focus to the next field, and a
 * digit in the last field or the verify button calls submitForm, while the Resend link calls
 * resendCode. Each request shows a non-cancelable progress dialog that pins the orientation, and
 * each callback calls hideProgressDialog before showing a result dialog.
 */
package com.evlaro.realsteelfit.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Verification2Activity extends AppCompatActivity {
    /**
     * Underlined "Resend" link; tapping it calls resendCode.
     */
    private TextView chk3;
    /**
     * Progress dialog created by showProgressDialog; hideProgressDialog calls dismiss on it, so it
     * is only usable after showProgressDialog has run at least once.
     */
    Dialog mDialog;
    /**
     * Hold the four field values read at submit time; Vcode is built from them.
     */
    private String edtxt11,edtxt12,edtxt13,edtxt14;
    private String token="";
    private EditText editText1,editText2,editText3,editText4;
    private String server_url="";
    /**
     * Joined code sent as "vcode", e.g. fields "4", "0", "7", "1" give "4071".
     */
    private String Vcode = "";
    private TextView verifyHeader,phNumber;
  /**
   * Stays empty unless the launching intent carries extras; it is sent as the "email" parameter in
   * both requests.
   */
  private String emailadd="";
    private Button verify;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verification2);

        chk3 = (TextView) findViewById(R.id.chk3);
      editText1 = (EditText)findViewById(R.id.editText1);
      editText2 = (EditText)findViewById(R.id.editText2);
      editText3 = (EditText)findViewById(R.id.editText3);
      editText4 = (EditText)findViewById(R.id.editText4);
      verifyHeader = (TextView)findViewById(R.id.verifyHeader);
      verify = (Button)findViewById(R.id.verify);
      // The button submits without checking the fields itself; submitForm does the emptiness check
      // and shows a toast when it fails.
      verify.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          submitForm();
        }
      });
        // Html.fromHtml turns the markup into underline and color spans, and the SPANNABLE buffer
        // type keeps those spans on the text.
        chk3.setText(Html.fromHtml("<u><font color='#d22e2d'>Resend</font></u>."), TextView.BufferType.SPANNABLE);

      // The extra is read only when the intent has a bundle; otherwise emailadd keeps its empty
      // default.
      Bundle bundle = getIntent().getExtras();
      if(bundle!=null) {
        emailadd = getIntent().getStringExtra("email");
      }

        chk3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              resendCode();
            }
        });


        // Focus chain: a non-empty first field moves focus to the second. Deleting text leaves
        // length 0, so focus stays where it is.
        editText1.addTextChangedListener(new TextWatcher() {
          @Override
          public void beforeTextChanged(CharSequence s, int start, int count, int after) {
          }

          @Override
          public void onTextChanged(CharSequence s, int start, int before, int count) {

          }

          @Override
          public void afterTextChanged(Editable s) {
            if(s.length() > 0) {
              editText2.requestFocus();
            }
          }
        });
      // Same chaining from the second field to the third.
      editText2.addTextChangedListener(new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
          if(s.length() > 0) {
            editText3.requestFocus();
          }
        }
      });
      // Same chaining from the third field to the fourth.
      editText3.addTextChangedListener(new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
          if(s.length() > 0) {
            editText4.requestFocus();
          }
        }
      });

      // The last field triggers an automatic submit instead of moving focus.
      editText4.addTextChangedListener(new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
          if(s.length() > 0) {
           // All four must be non-empty before submitting, e.g. typing into field four while field
           // two is blank shows the snackbar rather than calling submitForm.
           if(!editText1.getText().toString().equals("") && !editText2.getText().toString().equals("") &&
             !editText3.getText().toString().equals("") && !editText4.getText().toString().equals("")){
             submitForm();
           }
           else{
             Snackbar.make(findViewById(android.R.id.content), "Please enter all the four digits in order to continue", Snackbar.LENGTH_LONG).show();
           }
          }
        }
      });

    }

  /**
   * Posts secret_key and email to SERVER_URL + "User/resend_otp". A "SUCCESS" status clears the
   * fields and shows a success dialog. Any other status, a JSON parse failure or a Volley error
   * shows the network error dialog with a Settings button.
   */
  private void resendCode() {
    // isFinishing guards the dialog so no window is attached to an activity that is closing; the
    // same guard wraps each hide call.
    if (!isFinishing()) {
      showProgressDialog();
    }

    String regRequestURL = getResources().getString(R.string.SERVER_URL) + "User/resend_otp";
      String authKey = getResources().getString(R.string.AUTH_KEY);

    Map<String, String> paramsmap = new HashMap<String, String>();
    paramsmap.put("secret_key", authKey);
    paramsmap.put("email", emailadd);
    Log.e("Email",emailadd);

    // The map becomes the JSON body, e.g. {"secret_key": "...", "email": "..."}.
    JSONObject parameters = new JSONObject(paramsmap);
    JsonObjectRequest myRequest = new JsonObjectRequest(Request.Method.POST, regRequestURL, parameters,
      new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
          Log.d("RESPONSE", response.toString());
          try {
            if (!isFinishing()) {
              hideProgressDialog();
            }
            // getString throws JSONException when "status" is missing, which sends control to the
            // catch block below.
            String status = response.getString("status");
            if (status.equals("SUCCESS")) {
              // Clearing the fields fires afterTextChanged with length 0, so no focus change or
              // auto-submit follows.
              editText1.setText("");
              editText2.setText("");
              editText3.setText("");
              editText4.setText("");
              final SweetAlertDialog pDialog1 = new SweetAlertDialog(Verification2Activity.this, SweetAlertDialog.SUCCESS_TYPE);
              pDialog1.setTitleText("Verification Code Sent");
              pDialog1.setContentText("Verification code sent to your email address. Please enter that 4 digit code to verify and login.");
              pDialog1.setConfirmText("Okay");
              pDialog1.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sDialog) {
                  pDialog1.dismissWithAnimation();
                }
              });
              pDialog1.show();

            } else {
              // Any status other than "SUCCESS" gets the same network error dialog as a transport
              // failure.
              final SweetAlertDialog pDialog1 = new SweetAlertDialog(Verification2Activity.this, SweetAlertDialog.ERROR_TYPE);
              pDialog1.setTitleText("Network Error");
              pDialog1.setContentText("Please check your your internet connection.");
              pDialog1.setConfirmText("Settings");
              pDialog1.setCancelText("Okay");
              pDialog1.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sDialog) {
                  pDialog1.dismissWithAnimation();
                  // Opens the system settings screen with request code 1 so the user can check
                  // connectivity.
                  startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 1);
                }
              }).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sDialog) {
                  pDialog1.dismissWithAnimation();
                }
              }).show();

            }
          } catch (JSONException e) {
            e.printStackTrace();
            // Hides the progress dialog here too, since the exception may come before the hide in
            // the try block is reached.
            if (!isFinishing()) {
              hideProgressDialog();
            }
            final SweetAlertDialog pDialog1 = new SweetAlertDialog(Verification2Activity.this, SweetAlertDialog.ERROR_TYPE);
            pDialog1.setTitleText("Network Error");
            pDialog1.setContentText("Please check your your internet connection.");
            pDialog1.setConfirmText("Settings");
            pDialog1.setCancelText("Okay");
            pDialog1.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
              @Override
              public void onClick(SweetAlertDialog sDialog) {
                pDialog1.dismissWithAnimation();
                startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 1);
              }
            }).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
              @Override
              public void onClick(SweetAlertDialog sDialog) {
                pDialog1.dismissWithAnimation();
              }
            }).show();
          }
        }
      },
      new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
          // Transport or server errors reach this listener instead of onResponse, so the dialog
          // must be hidden here as well.
          if (!isFinishing()) {
            hideProgressDialog();
          }
          final SweetAlertDialog pDialog1 = new SweetAlertDialog(Verification2Activity.this, SweetAlertDialog.ERROR_TYPE);
          pDialog1.setTitleText("Network Error");
          pDialog1.setContentText("Please check your your internet connection.");
          pDialog1.setConfirmText("Settings");
          pDialog1.setCancelText("Okay");
          pDialog1.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sDialog) {
              pDialog1.dismissWithAnimation();
              startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 1);
            }
          }).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sDialog) {
              pDialog1.dismissWithAnimation();
            }
          }).show();
        }
      });

    // Single attempt, no retries
    myRequest
      .setRetryPolicy(new DefaultRetryPolicy(
        80000,
        0,
        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    // Queued on the app-wide queue from MySingleton; Volley delivers both listeners on the main
    // thread, so they can touch views directly.
    MySingleton.getInstance(Verification2Activity.this).addToRequestQueue(myRequest);

  }


   /**
    * Requires every field to be non-empty and then joins whatever they hold into Vcode. It posts
    * secret_key, email and vcode to SERVER_URL + "user/vcode_check" and branches on the returned
    * status.
    */
   public void submitForm() {
     if(editText1.getText().toString().length()!=0&&editText2.getText().toString().length()!=0&&editText3.getText().toString().length()!=0
       &&editText4.getText().toString().length()!=0)
     {

       String regRequestURL = getResources().getString(R.string.SERVER_URL) + "user/vcode_check";
         String authKey = getResources().getString(R.string.AUTH_KEY);

       edtxt11 = editText1.getText().toString();
       edtxt12=  editText2.getText().toString();
       edtxt13=  editText3.getText().toString();
       edtxt14=  editText4.getText().toString();
       Vcode = edtxt11 + edtxt12 + edtxt13 + edtxt14;

       Map<String, String> paramsmap = new HashMap<String, String>();
       paramsmap.put("secret_key", authKey);
       paramsmap.put("email", emailadd);
       paramsmap.put("vcode", Vcode);

       // The progress dialog opens only after validation passes, so the toast path never needs a
       // matching hide.
       if (!isFinishing()) {
         showProgressDialog();
       }

       JSONObject parameters = new JSONObject(paramsmap);
       JsonObjectRequest myRequest = new JsonObjectRequest(Request.Method.POST, regRequestURL, parameters,
         new Response.Listener<JSONObject>() {
           @Override
           public void onResponse(final JSONObject response) {
             Log.d("RESPONSE", response.toString());
             try {
               if (!isFinishing()) {
                 hideProgressDialog();
               }
               final String status = response.getString("status");
               // Three outcomes: "SUCCESS" leads to password change, "INVALID_VCODE" shows a
               // warning, and any other status is treated like a network failure.
               if (status.equals("SUCCESS")) {
                 final SweetAlertDialog pDialog = new SweetAlertDialog(Verification2Activity.this, SweetAlertDialog.SUCCESS_TYPE);
                 pDialog.setTitleText("Verified");
                 pDialog.setContentText("You have successfully verified your email now you can change your password");
                 pDialog.setConfirmText("Ok");
                 pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                   @Override
                   public void onClick(SweetAlertDialog sDialog) {
                     pDialog.dismissWithAnimation();
                     try {
                       // user_id is read only when the user taps Ok. If the key is missing, the
                       // exception is printed and no navigation happens, leaving the user on this
                       // screen.
                       String user_id = response.getString("user_id");
                       // This activity is not finished, so it stays on the back stack under
                       // ChangePassActivity.
                       Intent intent = new Intent(Verification2Activity.this,ChangePassActivity.class);
                       intent.putExtra("user_id",user_id);
                       startActivity(intent);
                     } catch (JSONException e) {
                       e.printStackTrace();
                     }

                   }
                 }).show();
               } else if (status.equals("INVALID_VCODE")) {

                 // The fields are not cleared on an invalid code, so the user can correct single
                 // digits and resubmit.
                 final SweetAlertDialog pDialog1 = new SweetAlertDialog(Verification2Activity.this, SweetAlertDialog.WARNING_TYPE);
                 pDialog1.setTitleText("Invalid Code");
                 pDialog1.setContentText("Your enter verification code is invalid. Please check it and try again.");
                 pDialog1.show();


               } else {
                 final SweetAlertDialog pDialog1 = new SweetAlertDialog(Verification2Activity.this, SweetAlertDialog.ERROR_TYPE);
                 pDialog1.setTitleText("Network Error");
                 pDialog1.setContentText("Please check your your internet connection.");
                 pDialog1.setConfirmText("Settings");
                 pDialog1.setCancelText("Okay");
                 pDialog1.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                   @Override
                   public void onClick(SweetAlertDialog sDialog) {
                     pDialog1.dismissWithAnimation();
                     startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 1);
                   }
                 }).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                   @Override
                   public void onClick(SweetAlertDialog sDialog) {
                     pDialog1.dismissWithAnimation();
                   }
                 }).show();

               }
             } catch (JSONException e) {
               e.printStackTrace();
               // Covers the case where getString fails on a response without "status".
               if (!isFinishing()) {
                 hideProgressDialog();
               }
               final SweetAlertDialog pDialog1 = new SweetAlertDialog(Verification2Activity.this, SweetAlertDialog.ERROR_TYPE);
               pDialog1.setTitleText("Network Error");
               pDialog1.setContentText("Please check your your internet connection.");
               pDialog1.setConfirmText("Settings");
               pDialog1.setCancelText("Okay");
               pDialog1.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                 @Override
                 public void onClick(SweetAlertDialog sDialog) {
                   pDialog1.dismissWithAnimation();
                   startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 1);
                 }
               }).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                 @Override
                 public void onClick(SweetAlertDialog sDialog) {
                   pDialog1.dismissWithAnimation();
                 }
               }).show();
             }
           }
         },
         new Response.ErrorListener() {
           @Override
           public void onErrorResponse(VolleyError error) {
             // Failure path for the check request; it shows the same dialog as an unknown status.
             if (!isFinishing()) {
               hideProgressDialog();
             }
             final SweetAlertDialog pDialog1 = new SweetAlertDialog(Verification2Activity.this, SweetAlertDialog.ERROR_TYPE);
             pDialog1.setTitleText("Network Error");
             pDialog1.setContentText("Please check your your internet connection.");
             pDialog1.setConfirmText("Settings");
             pDialog1.setCancelText("Okay");
             pDialog1.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
               @Override
               public void onClick(SweetAlertDialog sDialog) {
                 pDialog1.dismissWithAnimation();
                 startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 1);
               }
             }).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
               @Override
               public void onClick(SweetAlertDialog sDialog) {
                 pDialog1.dismissWithAnimation();
               }
             }).show();
           }
         });
       // No retry policy is set on this request, unlike resendCode, so Volley's default timeout
       // and retry count apply.
       MySingleton.getInstance(Verification2Activity.this).addToRequestQueue(myRequest);

     }
     else{
       Toast.makeText(Verification2Activity.this, "Entered verification code format is invalid", Toast.LENGTH_SHORT).show();
     }
    }


  // Locks the current orientation while the progress dialog is shown
  private void showProgressDialog() {
    // Pins whichever orientation is current. A rotation while the request runs would otherwise
    // recreate the activity and lose mDialog.
    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    } else {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }
    mDialog = new Dialog(Verification2Activity.this);
    // Non-cancelable, so back presses and outside taps cannot close it; only hideProgressDialog
    // does.
    mDialog.setCancelable(false);
    // A transparent window background makes only the custom layout visible.
    mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    mDialog.setContentView(R.layout.custom_progress_dialog);
    mDialog.show();
  }

  /**
   * Returns orientation control to the system and dismisses the dialog from the most recent
   * showProgressDialog call.
   */
  private void hideProgressDialog() {
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    mDialog.dismiss();
  }
  /**
   * Takes a View, the signature an XML onClick handler needs, and starts ForgotPasswordActivity as
   * a new activity rather than finishing this one.
   */
  public void back(View v){
    startActivity(new Intent(Verification2Activity.this,ForgotPasswordActivity.class));
  }
}
