/*
 * Robolectric tests open screens from HomeActivity's drawer through Screens.fromDrawer, building
 * on SignedInTest. firstRow opens a drawer page, waits for its list and checks the item count
 * before returning a text view from the first row. The profile tests type into the edit screen and
 * save. A successful save finishes the edit screen, and the drawer header shows the new full name
 * after the home screen resumes; a blank last name is refused with an alert.
 */
package com.evlaro.realsteelfit;

import android.app.Activity;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evlaro.realsteelfit.Activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class DrawerPagesTest extends SignedInTest {

    /** Opens a drawer page and waits for its list; returns the first row's text view with this id. */
    private static TextView firstRow(int drawerRow, int textId, int rows) throws Exception {
        Activity page = Screens.fromDrawer(Robolectric.buildActivity(HomeActivity.class).setup().get(), drawerRow);
        RecyclerView list = page.findViewById(R.id.recyclerQ1);
        // Waits only for a first child; the item count is asserted afterwards so that a partial
        // list fails the test.
        StandInServer.waitUntil("the list", () -> list.getChildCount() > 0);
        assertEquals(rows, list.getAdapter().getItemCount());
        return list.getChildAt(0).findViewById(textId);
    }

    @Test
    public void testimonialsAreListed() throws Exception {
        TextView title = firstRow(R.id.teslin, R.id.testt_title, 3);
        assertEquals("Stronger every week", title.getText().toString());
        // The date is looked up through the title's parent, so both views must sit in the same row
        // layout.
        assertEquals("12-Mar, 2024", ((TextView) ((View) title.getParent()).findViewById(R.id.date)).getText().toString());
    }

    @Test
    public void aboutUsSectionsAreListed() throws Exception {
        assertEquals("Who we are", firstRow(R.id.aboutlin, R.id.title, 3).getText().toString());
    }

    @Test
    public void editedNamesShowInTheDrawerHeader() throws Exception {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        Activity edit = Screens.fromDrawer(home.get(), R.id.editlin);
        assertEquals("Dana", ((EditText) edit.findViewById(R.id.first_name)).getText().toString());
        Screens.type(edit, R.id.first_name, "Dina");
        Screens.type(edit, R.id.last_name, "Doyle");
        edit.findViewById(R.id.btn_save).performClick();
        // The edit screen finishing is taken as the sign that the server accepted the save.
        StandInServer.waitUntil("the saved profile", edit::isFinishing);
        // Pausing and resuming makes the home screen refresh its header, which joins first and
        // last name with a space: "Dina" and "Doyle" give "Dina Doyle".
        home.pause().resume();
        NavigationView nav = home.get().findViewById(R.id.nav_view);
        assertEquals("Dina Doyle", ((TextView) nav.getHeaderView(0).findViewById(R.id.menuname)).getText().toString());
    }

    @Test
    public void emptyNameIsRefused() throws Exception {
        Activity edit = Screens.fromDrawer(Robolectric.buildActivity(HomeActivity.class).setup().get(), R.id.editlin);
        // A last name of a single space counts as empty: the save shows an "Edit Profile" alert
        // and leaves the screen open.
        Screens.type(edit, R.id.last_name, " ");
        edit.findViewById(R.id.btn_save).performClick();
        assertEquals("Edit Profile", Screens.alertTitle());
        assertFalse(edit.isFinishing());
    }
}
