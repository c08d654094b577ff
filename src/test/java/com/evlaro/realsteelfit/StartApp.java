/*
 * Runs the whole start as a user would: a fresh server, the splash, the screen it opens, the demo
 * login typed and tapped, then the screen started after the login reply. show() is called for the
 * login and home screens. It lays out the window at a fixed 1080 x 1920, prints the visible texts
 * depth-first and draws the same view tree into a PNG. NATIVE graphics mode is what makes the
 * Canvas draw real pixels.
 */
package com.evlaro.realsteelfit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evlaro.realsteelfit.Activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the app from SplashActivity against the stand-in server and writes what each
 * screen shows, its visible texts here and a PNG under target/screens. Not part of the tests:
 * run it with mvn test -Dtest=StartApp (see README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        StandInServer.restart();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Unlike Screens.follow, no class is checked here: whatever the splash names is started,
        // and the typing below expects the login fields.
        Activity login = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        show(login);
        Screens.type(login, R.id.email, "demo@example.com");
        Screens.type(login, R.id.password, "demo123");
        login.findViewById(R.id.btn_login).performClick();
        // Screens.next runs the looper until the login reply makes the app start its next screen.
        Activity home = Screens.start(Screens.next(login));
        RecyclerView forYou = home.findViewById(R.id.recycler4U);
        // The adapter check comes first, as the list has no rows until data arrives.
        StandInServer.waitUntil("the For You list", () -> forYou.getAdapter() != null && forYou.getChildCount() > 0);
        show(home);
    }

    static void show(Activity activity) throws Exception {
        // The condition holds at once, so this only idles the main looper once to run posted work
        // before measuring.
        StandInServer.waitUntil("the screen", () -> true);
        View root = activity.getWindow().getDecorView();
        // Measuring and laying out by hand gives the tree the same size as the bitmap below, so
        // the drawing fills the PNG.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        String name = activity.getClass().getSimpleName();
        System.out.println("== " + name + " ==" + texts);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        new File("target/screens").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screens/" + name + ".png")) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   screenshot: target/screens/" + name + ".png");
    }

    private static void collect(View view, StringBuilder texts) {
        // A view that is not VISIBLE is skipped with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out; each kept one goes on its own indented line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n   ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
