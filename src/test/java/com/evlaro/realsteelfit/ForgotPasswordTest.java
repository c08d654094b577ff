/*
 * Robolectric tests follow password recovery. The route runs from the login screen's forgot link,
 * through the email form and the four-box verification screen, to the new-password form and back
 * to sign-in. mailedCode reads the server's outbox file and keeps the last line for the address,
 * so after a resend it returns the newest code. The server is restarted once per class, so the
 * outbox keeps lines from earlier tests. The end of the main test signs in with the old password,
 * which must fail, and then with the new one.
 */
package com.evlaro.realsteelfit;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.evlaro.realsteelfit.Activity.ChangePassActivity;
import com.evlaro.realsteelfit.Activity.ForgotPasswordActivity;
import com.evlaro.realsteelfit.Activity.HomeActivity;
import com.evlaro.realsteelfit.Activity.LoginActivity;
import com.evlaro.realsteelfit.Activity.Verification2Activity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {

    @BeforeClass
    public static void server() throws Exception {
        StandInServer.restart();
    }

    /** The code last mailed to the address, read from the stand-in server's outbox. */
    private static String mailedCode(String email) throws Exception {
        // The path is resolved against the working directory the tests run in.
        List<String> lines = Files.readAllLines(Paths.get("stubs/server/outbox.txt"));
        String code = null;
        for (String line : lines) {
            // Requiring a space after the address keeps a longer address that starts with the same
            // text from matching. Later matches overwrite earlier ones, so the last code wins, and
            // the result is null if no line matches.
            if (line.startsWith(email + " ")) {
                // The code is everything after the address and its space.
                code = line.substring(email.length() + 1);
            }
        }
        return code;
    }

    private static void typeCode(Activity verify, String code) {
        // the fourth digit submits the code by itself
        int[] boxes = {R.id.editText1, R.id.editText2, R.id.editText3, R.id.editText4};
        for (int i = 0; i < 4; i++) {
            // Types one character per box, so the code needs at least four characters.
            Screens.type(verify, boxes[i], code.substring(i, i + 1));
        }
    }

    @Test
    public void codeFromTheMailSetsANewPassword() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.forgot).performClick();
        Activity forgot = Screens.start(shadowOf(login).getNextStartedActivity());
        Screens.type(forgot, R.id.email, "omar@example.com");
        forgot.findViewById(R.id.btn_send).performClick();
        Intent next = Screens.next(forgot);
        // The email typed on the first screen is passed to the verification screen as the "email"
        // extra.
        assertEquals("omar@example.com", next.getStringExtra("email"));

        Activity verify = Screens.start(next);
        typeCode(verify, mailedCode("omar@example.com"));
        Screens.waitForAlert("Verified");
        Screens.confirmAlert();
        Activity change = Screens.start(shadowOf(verify).getNextStartedActivity());
        Screens.type(change, R.id.password, "fresh456");
        Screens.type(change, R.id.confirm, "fresh456");
        change.findViewById(R.id.btn_save).performClick();
        assertEquals(LoginActivity.class.getName(), Screens.next(change).getComponent().getClassName());

        // The old password "omar123" must now be refused.
        LoginActivityTest.signIn("omar@example.com", "omar123");
        Screens.waitForAlert("Sign In Failed");
        assertEquals(HomeActivity.class.getName(),
                Screens.next(LoginActivityTest.signIn("omar@example.com", "fresh456")).getComponent().getClassName());
    }

    @Test
    public void resendMailsANewCodeAndAWrongCodeIsRefused() throws Exception {
        Activity verify = Robolectric.buildActivity(Verification2Activity.class,
                new Intent().putExtra("email", "demo@example.com")).setup().get();
        // The chk3 view resends the code; it is pressed twice so that two codes are mailed.
        verify.findViewById(R.id.chk3).performClick();
        Screens.waitForAlert("Verification Code Sent");
        String code = mailedCode("demo@example.com");
        verify.findViewById(R.id.chk3).performClick();
        Screens.waitForAlert("Verification Code Sent");
        // Each resend must mail a different code.
        assertNotEquals(code, mailedCode("demo@example.com"));
        // Typing the first, replaced code must be refused.
        typeCode(verify, code);
        Screens.waitForAlert("Invalid Code");
        assertNull(shadowOf(verify).getNextStartedActivity());
        // After the refusal, the fourth box still holds the digit typed into it, code.charAt(3).
        assertEquals("" + code.charAt(3), ((EditText) verify.findViewById(R.id.editText4)).getText().toString());
    }

    @Test
    public void unknownEmailIsRefused() {
        // An address the server does not know gives "Unknown Email" and starts no next screen.
        Activity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        Screens.type(forgot, R.id.email, "nobody@example.com");
        forgot.findViewById(R.id.btn_send).performClick();
        Screens.waitForAlert("Unknown Email");
        assertNull(shadowOf(forgot).getNextStartedActivity());
    }

    @Test
    public void differentConfirmationIsRefused() {
        // Built directly with "1" as the user_id extra.
        Activity change = Robolectric.buildActivity(ChangePassActivity.class,
                new Intent().putExtra("user_id", "1")).setup().get();
        Screens.type(change, R.id.password, "one11");
        Screens.type(change, R.id.confirm, "two22");
        change.findViewById(R.id.btn_save).performClick();
        // Mismatched entries are refused with a "New Password" alert before any screen is started.
        assertEquals("New Password", Screens.alertTitle());
        assertNull(shadowOf(change).getNextStartedActivity());
    }
}
