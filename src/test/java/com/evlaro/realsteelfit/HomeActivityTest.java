/*
 * Robolectric tests check the signed-in home screen. The drawer header shows the greeting and the
 * full name, and the For You list holds the free workouts. Recreating the activity must leave a
 * single child in the fragment container.
 */
package com.evlaro.realsteelfit;

import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evlaro.realsteelfit.Activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest extends SignedInTest {

    @Test
    public void opensWithHeaderAndForYouList() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        NavigationView nav = home.findViewById(R.id.nav_view);
        // The greeting uses the first name alone; the menu name joins first and last name.
        assertEquals("Hi, Dana", ((TextView) nav.getHeaderView(0).findViewById(R.id.fname)).getText().toString());
        assertEquals("Dana Demo", ((TextView) nav.getHeaderView(0).findViewById(R.id.menuname)).getText().toString());

        final RecyclerView list = home.findViewById(R.id.recycler4U);
        StandInServer.waitUntil("the For You list", () -> list.getAdapter() != null && list.getChildCount() > 0);
        // an unpaid user sees the two free workouts only
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Morning Starter", ((TextView) list.getChildAt(0).findViewById(R.id.name)).getText().toString());
    }

    @Test
    public void recreatedShowsOneForYouList() {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        forYouRows(controller.get());
        // recreate rebuilds the activity, so the list is waited for again on the new instance.
        controller.recreate();
        forYouRows(controller.get());
        // One child in the container means the For You fragment was not added a second time after
        // recreation.
        assertEquals(1, ((ViewGroup) controller.get().findViewById(R.id.viewpager)).getChildCount());
    }

    private static void forYouRows(HomeActivity home) {
        // The null check covers the moment before the fragment's view exists in the new activity.
        StandInServer.waitUntil("the For You list", () -> home.findViewById(R.id.recycler4U) != null
                && ((RecyclerView) home.findViewById(R.id.recycler4U)).getChildCount() > 0);
    }
}
