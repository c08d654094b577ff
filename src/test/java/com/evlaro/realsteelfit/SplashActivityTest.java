/*
 * Checks where SplashActivity sends the user: to LoginActivity when the default prefs hold no
 * sign-in, and to HomeActivity when they hold is_logged_in and a user_id. No server is started, so
 * the choice rests on prefs alone.
 */
package com.evlaro.realsteelfit;

import android.content.Intent;
import android.preference.PreferenceManager;

import com.evlaro.realsteelfit.Activity.HomeActivity;
import com.evlaro.realsteelfit.Activity.LoginActivity;
import com.evlaro.realsteelfit.Activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private Intent startSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash finishes during setup, so the next screen is already queued when setup
        // returns.
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void signedOutUserGoesToLogin() {
        assertEquals(LoginActivity.class.getName(), startSplash().getComponent().getClassName());
    }

    @Test
    public void signedInUserGoesToHome() {
        // Writes only the two keys the splash is expected to read, fewer than Screens.signIn
        // writes.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putBoolean("is_logged_in", true).putString("user_id", "1").commit();
        assertEquals(HomeActivity.class.getName(), startSplash().getComponent().getClassName());
    }
}
