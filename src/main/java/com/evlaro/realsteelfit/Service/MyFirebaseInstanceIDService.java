/*
 * Stores and announces the Firebase registration token each time the token is refreshed.
 * onTokenRefresh fetches the current token, saves it in the app's private preferences through
 * storeRegIdInPref, and then sends it in a local broadcast so that open screens of the app can
 * pick it up.
 */
package com.evlaro.realsteelfit.Service;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.evlaro.realsteelfit.Helper.Constant;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    public MyFirebaseInstanceIDService(){

    }

    @Override
    public void onTokenRefresh() {
        super.onTokenRefresh();

        // The token comes from the shared FirebaseInstanceId instance and is saved and broadcast
        // as returned, even if it is null.
        String regId = FirebaseInstanceId.getInstance().getToken();
        Log.e("Refreshed token", "Refreshed token: " + regId);
        storeRegIdInPref(regId);
        Intent registrationComplete = new Intent(Constant.REGISTRATION_COMPLETE);
        registrationComplete.putExtra("token", regId);
        LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);
    }

    private void storeRegIdInPref(String token) {
        // Readers must use the same file and "regId" key.
        SharedPreferences pref = getApplicationContext().getSharedPreferences(Constant.SHARED_PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("regId", token);
        // commit() writes synchronously, so the token is on disk before the broadcast below goes
        // out.
        editor.commit();
    }
}
