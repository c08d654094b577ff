/*
 * Drives the real sign-in screen through Robolectric and checks what it leaves behind in the
 * default shared preferences and which activity it starts next. The server is restarted once
 * before all tests in the class, not before each one. The tests cover a good login, an empty
 * field, a wrong password, and the logout path back through the splash screen to login.
 */
package com.evlaro.realsteelfit;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.view.View;

import com.evlaro.realsteelfit.Activity.HomeActivity;
import com.evlaro.realsteelfit.Activity.LoginActivity;
import com.evlaro.realsteelfit.Activity.SplashActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        StandInServer.restart();
    }

    private static SharedPreferences prefs() {
        // Preferences written by the app under test are read back from the Robolectric
        // application's default store.
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    static LoginActivity signIn(String email, String password) {
        // Each call builds a new LoginActivity with setup(), fills both fields and clicks login,
        // then returns the screen so callers can inspect its alert or next intent.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Screens.type(login, R.id.email, email);
        Screens.type(login, R.id.password, password);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    @Test
    public void signInStoresTheUserAndOpensHome() {
        Intent next = Screens.next(signIn("demo@example.com", "demo123"));
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // Each read passes a default that differs from the expected value, so a missing key fails
        // the assertion instead of passing.
        assertTrue(prefs().getBoolean("is_logged_in", false));
        assertEquals("1", prefs().getString("user_id", ""));
        assertEquals("Dana", prefs().getString("fname", ""));
        assertEquals("Demo", prefs().getString("lname", ""));
        assertEquals("demo.jpg", prefs().getString("profile_image", ""));
        assertEquals("0", prefs().getString("is_paid", ""));
    }

    @Test
    public void emptyFieldIsRefusedBeforeAnyRequest() {
        // With an empty password, only the "Sign In" alert appears and no activity is started.
        LoginActivity login = signIn("demo@example.com", "");
        assertEquals("Sign In", Screens.alertTitle());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void wrongPasswordShowsAnAlertAndStaysSignedOut() {
        LoginActivity login = signIn("demo@example.com", "wrong");
        // This alert is waited for, unlike the empty-field one, because it comes from the server's
        // answer rather than from a local check.
        Screens.waitForAlert("Sign In Failed");
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(prefs().getBoolean("is_logged_in", false));
    }

    @Test
    public void logoutKeepsOnlyFirstLoginAndLeadsToLogin() throws Exception {
        Screens.signIn("1");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The Logout label sits in the navigation drawer's header; the test clicks the label's
        // parent view, not the text itself.
        ArrayList<View> found = new ArrayList<>();
        ((NavigationView) home.findViewById(R.id.nav_view)).getHeaderView(0)
                .findViewsWithText(found, "Logout", View.FIND_VIEWS_WITH_TEXT);
        ((View) found.get(0).getParent()).performClick();
        Screens.confirmAlert();
        // After logout, "firstlogin" is the only preference key left, so every sign-in value
        // checked in the first test is gone.
        assertEquals(Collections.singleton("firstlogin"), prefs().getAll().keySet());
        Intent toSplash = shadowOf(home).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), toSplash.getComponent().getClassName());
        // The splash screen started by logout is run as well, and with the user signed out it goes
        // on to LoginActivity.
        Activity splash = Screens.start(toSplash);
        assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
