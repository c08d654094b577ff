/*
 * Robolectric tests of HomeActivity's drawer, tabs, logout and membership screen. The server is
 * restarted once for the class, and home signs in user "1" with a given isPaid value before
 * building the activity. Tab and drawer clicks that change fragments are followed by idling the
 * main looper, so the fragment transaction has run before fragments are looked up by tag. settle
 * advances the clock and steps the drawer so that its open or closed state can be asserted.
 */
package com.evlaro.realsteelfit;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evlaro.realsteelfit.Activity.AboutUsActivity;
import com.evlaro.realsteelfit.Activity.CalenderActivity;
import com.evlaro.realsteelfit.Activity.DietActivity;
import com.evlaro.realsteelfit.Activity.EditProfileActivity;
import com.evlaro.realsteelfit.Activity.HomeActivity;
import com.evlaro.realsteelfit.Activity.MembershipActivity;
import com.evlaro.realsteelfit.Activity.MessageListActivity;
import com.evlaro.realsteelfit.Activity.QuestionOneActivity;
import com.evlaro.realsteelfit.Activity.SplashActivity;
import com.evlaro.realsteelfit.Activity.TestimonialActivity;
import com.evlaro.realsteelfit.Fragment.BrowseFragment;
import com.evlaro.realsteelfit.Fragment.ForYouFragment;
import com.evlaro.realsteelfit.Fragment.My_Workout_Fragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home: the drawer rows, back with the drawer open, the tabs, logout, and Upgrade to the membership screen. */
@RunWith(RobolectricTestRunner.class)
public class HomeDrawerTest {

    @BeforeClass
    public static void server() throws Exception {
        StandInServer.restart();
    }

    private HomeActivity home(String isPaid) {
        // "0" is a free user and "1" a paid one, as the membership tests show with "Free" and
        // "Paid".
        Screens.signIn("1", isPaid);
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    @Test
    public void drawerRowsHighlightAndOpenTheirScreens() {
        HomeActivity home = home("0");
        NavigationView nav = home.findViewById(R.id.nav_view);
        // rows and screens are paired by index. Each click must start the matching screen and give
        // the clicked row the primary colour.
        int[] rows = {R.id.dietlin, R.id.editlin, R.id.setlin, R.id.teslin, R.id.aboutlin, R.id.chatlin, R.id.callin};
        Class<?>[] screens = {DietActivity.class, EditProfileActivity.class, QuestionOneActivity.class,
                TestimonialActivity.class, AboutUsActivity.class, MessageListActivity.class, CalenderActivity.class};
        for (int i = 0; i < rows.length; i++) {
            nav.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
            assertEquals(home.getColor(R.color.colorPrimary), ((ColorDrawable) nav.findViewById(rows[i]).getBackground()).getColor());
        }
        // The account row is highlighted but starts nothing.
        nav.findViewById(R.id.account).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals(home.getColor(R.color.colorPrimary), ((ColorDrawable) nav.findViewById(R.id.account).getBackground()).getColor());
        // The highlight moves rather than adds up: callin, clicked last before account, is back to
        // white.
        assertEquals(home.getColor(R.color.white), ((ColorDrawable) nav.findViewById(R.id.callin).getBackground()).getColor());

        nav.findViewById(R.id.worklin).performClick();
        // Runs the pending fragment transaction before looking the fragment up by tag.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("WORKOUT") instanceof My_Workout_Fragment);
    }

    @Test
    public void backClosesTheOpenDrawerFirst() {
        HomeActivity home = home("0");
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        // Opens the drawer by calling the click handler directly with a null view.
        home.openMenu(null);
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(nav(home)));
        // The first back press only closes the drawer; the second finishes the activity.
        home.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(nav(home)));
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    /** Lets the drawer's slide run to its end (it advances as the screen is drawn). */
    private static void settle(DrawerLayout drawer) {
        // Advances the main looper clock by one second, steps the drawer's slide with
        // computeScroll, and then runs whatever that step posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View nav(HomeActivity home) {
        return home.findViewById(R.id.nav_view);
    }

    @Test
    public void tabsSwitchFragments() {
        HomeActivity home = home("0");
        View filter = home.findViewById(R.id.filter);
        home.findViewById(R.id.btn_browse).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("BROWSE") instanceof BrowseFragment);
        // The filter button shows only on the Browse tab and is GONE on My workouts.
        assertEquals(View.VISIBLE, filter.getVisibility());
        home.findViewById(R.id.btn_wrkout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("WORKOUT") instanceof My_Workout_Fragment);
        assertEquals(View.GONE, filter.getVisibility());
        home.findViewById(R.id.btn_fru).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("FOR YOU") instanceof ForYouFragment);
    }

    @Test
    public void eachTabLeavesOneFragmentInTheContainer() {
        HomeActivity home = home("0");
        ViewGroup container = home.findViewById(R.id.viewpager);
        // Workout is pressed twice to check that selecting the tab already showing does not stack
        // a second fragment.
        int[] tabs = {R.id.btn_browse, R.id.btn_wrkout, R.id.btn_wrkout, R.id.btn_fru};
        String[] tags = {"BROWSE", "WORKOUT", "WORKOUT", "FOR YOU"};
        // Waits for the first For You list before switching, so a late reply can't land during the
        // checks.
        StandInServer.waitUntil("the For You list", () -> ((RecyclerView) home.findViewById(R.id.recycler4U)).getChildCount() > 0);
        for (int i = 0; i < tabs.length; i++) {
            home.findViewById(tabs[i]).performClick();
            // Waits for the tab's list, then requires exactly one child in the container.
            Screens.rows(home, tags[i]);
            assertEquals(tags[i], 1, container.getChildCount());
        }
    }

    @Test
    public void drawerWorkoutClosesTheFilterPanel() {
        HomeActivity home = home("0");
        home.findViewById(R.id.btn_browse).performClick();
        // Opening the filter shows the options panel.
        home.findViewById(R.id.filter).performClick();
        assertEquals(View.VISIBLE, home.findViewById(R.id.options).getVisibility());
        // The drawer's Workout row must hide the options panel and show the fragment container
        // again.
        nav(home).findViewById(R.id.worklin).performClick();
        assertEquals(View.VISIBLE, home.findViewById(R.id.viewpager).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.options).getVisibility());
        Screens.rows(home, "WORKOUT");
    }

    @Test
    public void logoutStartsTheSplashInAFreshTask() {
        HomeActivity home = home("0");
        home.logout(null);
        Screens.confirmAlert();
        Intent toSplash = shadowOf(home).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), toSplash.getComponent().getClassName());
        // The mask requires both flags to be set, whatever other flags the intent carries.
        int clearTask = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(clearTask, toSplash.getFlags() & clearTask);
    }

    @Test
    public void upgradeShowsAFreeMembership() {
        HomeActivity home = home("0");
        ((NavigationView) nav(home)).getHeaderView(0).findViewById(R.id.upgrade).performClick();
        MembershipActivity membership = Screens.follow(home, MembershipActivity.class);
        assertEquals("Free", ((TextView) membership.findViewById(R.id.membership)).getText().toString());
    }

    @Test
    public void aPaidMembershipShowsAsPaid() {
        Screens.signIn("1", "1");
        MembershipActivity membership = Robolectric.buildActivity(MembershipActivity.class).setup().get();
        assertEquals("Paid", ((TextView) membership.findViewById(R.id.membership)).getText().toString());
    }
}
