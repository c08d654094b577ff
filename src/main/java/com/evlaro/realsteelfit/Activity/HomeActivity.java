/*
 * Runs the app's main screen, which has a three-tab bar (For You, Browse, Workout) that swaps
 * fragments into one container, a filter panel opened from a filter icon, and a navigation drawer.
 * The code shows the filter icon only while Browse is selected. onCreate wires the tabs and the
 * filter panel. Each tab tap restyles all three buttons, then adds or replaces the fragment
 * depending on whether any of the three tagged fragments is present. The drawer handlers highlight
 * their own row, reset the other eight rows and close the drawer; all of them except account and
 * Workout also start another activity. onResume refreshes the drawer header from default shared
 * preferences, and logout clears those preferences, except the first-login flag, before going back
 * to the splash screen.
 */
package com.evlaro.realsteelfit.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlaro.realsteelfit.Adapter.FilterHeaderAdapter;
import com.evlaro.realsteelfit.Fragment.BrowseFragment;
import com.evlaro.realsteelfit.Fragment.ForYouFragment;
import com.evlaro.realsteelfit.Fragment.My_Workout_Fragment;
import com.evlaro.realsteelfit.Helper.Constant;
import com.evlaro.realsteelfit.Helper.ExpandedListView;
import com.evlaro.realsteelfit.R;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds no data model of its own. The screen's state is only which views are visible, how the
 * buttons and drawer rows are styled, which tagged fragment sits in the container, and the values
 * in default shared preferences and in the static lists on Constant.
 */
public class HomeActivity extends AppCompatActivity {
    /**
     * Assigned in onCreate and used by openMenu and by every drawer handler to close the drawer.
     * onBackPressed looks the same id up again instead of reading this field.
     */
    DrawerLayout drawer;
    NavigationView navigationView;
    /**
     * Starts as true but is overwritten in onCreate with the stored value. Nothing else in this
     * class reads it after that.
     */
    private Boolean firstlogin = true;
    /**
     * The FrameLayout that receives every tab fragment. It and the options panel are toggled as a
     * pair: when one is VISIBLE the other is GONE.
     */
    private FrameLayout viewpager;
    /**
     * The three tab buttons, from left to right. The selected one gets black text on a white
     * drawable and the others get white text on red drawables, with the left and right buttons
     * using rounded-corner variants.
     */
    private Button btn_fru, btn_browse, btn_wrkout;
    /**
     * filter opens the options panel and close dismisses it. Only Browse, close and footer make
     * filter visible, and For You, Workout and the Workout drawer entry hide it.
     */
    private ImageView filter, close;
    /**
     * Replaced with a new list on every filter-icon tap, so rows from earlier openings never pile
     * up. It always holds exactly three maps, one per filter header.
     */
    private ArrayList<HashMap<String, String>> filterlist;
    /**
     * The filter panel that takes the container's place on screen while it is open.
     */
    private LinearLayout options;
    /**
     * Shows the three filter header rows through a FilterHeaderAdapter that is built fresh each
     * time the panel opens.
     */
    private ExpandedListView recyclerQ1;
    /**
     * A tap anywhere on it closes the filter panel in exactly the same way as the close icon.
     */
    private FrameLayout footer;

    /**
     * Finds the views, clears the shared filter selections, puts a For You fragment into the
     * container and attaches listeners to the tabs, the filter icon, the close icon and the
     * footer. No listeners are set on the drawer rows here; the public methods below that take a
     * single View are their handlers. setContentView must run first, because every findViewById
     * below depends on the inflated layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The stored flag defaults to true, so the very first creation reads true and then writes
        // false. commit() writes synchronously, so the value is already persisted when onCreate
        // continues. Logout skips this key, so once written the flag stays false across later
        // sign-ins.
        firstlogin = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("firstlogin", true);
        if (firstlogin) {
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("firstlogin", false).commit();
        }

        PreferenceManager.getDefaultSharedPreferences(this).getString("fname", "");
        PreferenceManager.getDefaultSharedPreferences(this).getString("lname", "");
        PreferenceManager.getDefaultSharedPreferences(this).getString("profile_image", "");
        // Every lookup below expects the id to exist in activity_home. A missing id gives null and
        // the first call on it fails.
        viewpager = findViewById(R.id.viewpager);
        btn_fru = findViewById(R.id.btn_fru);
        btn_browse = findViewById(R.id.btn_browse);
        btn_wrkout = findViewById(R.id.btn_wrkout);
        filter = findViewById(R.id.filter);
        navigationView = findViewById(R.id.nav_view);
        // These three static lists on Constant are replaced by empty ones on each creation of this
        // activity. Any selections left from an earlier visit are therefore gone, and any other
        // code reading these fields sees the new empty lists.
        Constant.SELECTED_USER_BODY_TYPE = new ArrayList<>();
        Constant.SELECTED_USER_CARDIO_TYPE = new ArrayList<>();
        Constant.SELECTED_USER_EQUIP_TYPE = new ArrayList<>();
        options = findViewById(R.id.options);
        recyclerQ1 = findViewById(R.id.recyclerQ1);
        footer = findViewById(R.id.footer);
        close = findViewById(R.id.close);
        // The initial styling marks For You as selected, matching the fragment that is placed in
        // the container just below. If this first tab changes, the styling and the fragment must
        // change together.
        btn_fru.setTextColor(getColor(R.color.black));
        btn_fru.setBackground(getDrawable(R.drawable.white_left_radius));
        btn_browse.setTextColor(getColor(R.color.white));
        btn_browse.setBackground(getDrawable(R.drawable.red_white_border));
        btn_wrkout.setTextColor(getColor(R.color.white));
        btn_wrkout.setBackground(getDrawable(R.drawable.red_right_radius));
        // Tags are how fragments restored after a configuration change are found again, so the
        // first For You fragment carries the same "FOR YOU" tag as the tab's. If any tagged
        // fragment survived, replace clears the container so the restored copies do not sit under
        // the new For You fragment.
        android.support.v4.app.Fragment fru = getSupportFragmentManager().findFragmentByTag("FOR YOU");
        android.support.v4.app.Fragment brw = getSupportFragmentManager().findFragmentByTag("BROWSE");
        android.support.v4.app.Fragment wrk = getSupportFragmentManager().findFragmentByTag("WORKOUT");
        if (brw == null && wrk == null && fru == null) {
            addFragment(R.id.viewpager, new ForYouFragment(), "FOR YOU");
        } else {
            replaceFragment(R.id.viewpager, new ForYouFragment(), "FOR YOU");
        }
        // For You tab: hides both the filter icon and the filter panel, shows the container,
        // restyles all three buttons and shows a new ForYouFragment. Because all three buttons are
        // set every time, the result does not depend on which tab was selected before.
        btn_fru.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filter.setVisibility(View.GONE);
                viewpager.setVisibility(View.VISIBLE);
                options.setVisibility(View.GONE);
                btn_fru.setTextColor(getColor(R.color.black));
                btn_fru.setBackground(getDrawable(R.drawable.white_left_radius));
                btn_browse.setTextColor(getColor(R.color.white));
                btn_browse.setBackground(getDrawable(R.drawable.red_white_border));
                btn_wrkout.setTextColor(getColor(R.color.white));
                btn_wrkout.setBackground(getDrawable(R.drawable.red_right_radius));
                // The three lookups only decide between add and replace; which tag matches is
                // irrelevant. For example, tapping For You while Browse is showing finds "BROWSE"
                // and so uses replace. Tapping For You while For You is already showing also uses
                // replace, which discards the current ForYouFragment and shows a new instance.
                android.support.v4.app.Fragment forYou = getSupportFragmentManager().findFragmentByTag("FOR YOU");
                android.support.v4.app.Fragment browse = getSupportFragmentManager().findFragmentByTag("BROWSE");
                android.support.v4.app.Fragment workout = getSupportFragmentManager().findFragmentByTag("WORKOUT");

                if (browse == null && workout == null && forYou == null) {
                    addFragment(R.id.viewpager, new ForYouFragment(), "FOR YOU");
                } else {
                    replaceFragment(R.id.viewpager, new ForYouFragment(), "FOR YOU");
                }
            }
        });
        // Browse tab: the only tab that makes the filter icon visible. Otherwise it follows the
        // same pattern as the other tabs, showing a new BrowseFragment tagged "BROWSE".
        btn_browse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filter.setVisibility(View.VISIBLE);
                viewpager.setVisibility(View.VISIBLE);
                options.setVisibility(View.GONE);
                btn_fru.setTextColor(getColor(R.color.white));
                btn_fru.setBackground(getDrawable(R.drawable.red_left_radius));
                btn_browse.setTextColor(getColor(R.color.black));
                btn_browse.setBackground(getDrawable(R.drawable.white_btn_bg));
                btn_wrkout.setTextColor(getColor(R.color.white));
                btn_wrkout.setBackground(getDrawable(R.drawable.red_right_radius));
                android.support.v4.app.Fragment forYou = getSupportFragmentManager().findFragmentByTag("FOR YOU");
                android.support.v4.app.Fragment browse = getSupportFragmentManager().findFragmentByTag("BROWSE");
                android.support.v4.app.Fragment workout = getSupportFragmentManager().findFragmentByTag("WORKOUT");

                if (browse == null && workout == null && forYou == null) {
                    addFragment(R.id.viewpager, new BrowseFragment(), "BROWSE");
                } else {
                    replaceFragment(R.id.viewpager, new BrowseFragment(), "BROWSE");
                }
            }
        });
        // Workout tab: hides the filter icon and the panel, selects the right-hand button and
        // shows a new My_Workout_Fragment tagged "WORKOUT". The Workout drawer handler repeats
        // these steps, so a change here should usually be copied there.
        btn_wrkout.setOnClickListener(new View.OnClickListener() {
                                          @Override
                                          public void onClick(View v) {
                                              filter.setVisibility(View.GONE);
                                              viewpager.setVisibility(View.VISIBLE);
                                              options.setVisibility(View.GONE);
                                              btn_fru.setTextColor(getColor(R.color.white));
                                              btn_fru.setBackground(getDrawable(R.drawable.red_left_radius));
                                              btn_browse.setTextColor(getColor(R.color.white));
                                              btn_browse.setBackground(getDrawable(R.drawable.red_white_border));
                                              btn_wrkout.setTextColor(getColor(R.color.black));
                                              btn_wrkout.setBackground(getDrawable(R.drawable.white_right_radius));
                                              android.support.v4.app.Fragment forYou = getSupportFragmentManager().findFragmentByTag("FOR YOU");
                                              android.support.v4.app.Fragment browse = getSupportFragmentManager().findFragmentByTag("BROWSE");
                                              android.support.v4.app.Fragment workout = getSupportFragmentManager().findFragmentByTag("WORKOUT");
                                              if (browse == null && workout == null && forYou == null) {
                                                  addFragment(R.id.viewpager, new My_Workout_Fragment(), "WORKOUT");
                                              } else {
                                                  replaceFragment(R.id.viewpager, new My_Workout_Fragment(), "WORKOUT");
                                              }
                                          }
                                      }
        );
        // Opens the filter panel by hiding the fragment container and showing options. The
        // fragment itself stays attached; only its container is hidden, so closing the panel could
        // simply show it again, although close and footer replace it instead.
        filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterlist = new ArrayList<>();
                viewpager.setVisibility(View.GONE);
                options.setVisibility(View.VISIBLE);
                // Builds one map per header in a fixed order: index 0 is body parts, 1 is
                // equipment and 2 is cardio. Each map puts a display title under Constant.EXC1 and
                // the matching Constant.EXC_TYP value under Constant.EXC2.
                for (int i = 0; i < 3; i++) {
                    HashMap<String, String> map = new HashMap<>();
                    if (i == 0) {
                        // The display title is a literal string here, not a resource, so its
                        // wording is whatever this line holds.
                        map.put(Constant.EXC1, "Excercise Body Parts");
                        Log.e("EXC_TYP1", Constant.EXC_TYP1);
                        map.put(Constant.EXC2, Constant.EXC_TYP1);
                    }
                    if (i == 1) {
                        map.put(Constant.EXC1, "Excercise Equipment");
                        map.put(Constant.EXC2, Constant.EXC_TYP2);
                    }
                    if (i == 2) {
                        map.put(Constant.EXC1, "Excercise Cardio");
                        map.put(Constant.EXC2, Constant.EXC_TYP3);
                    }
                    filterlist.add(map);
                }
                // A new adapter is set on each tap, so the rows are rebuilt from the current
                // EXC_TYP values every time the panel opens, rather than kept from the previous
                // opening.
                FilterHeaderAdapter listAdapter1 = new FilterHeaderAdapter(HomeActivity.this, filterlist);
                recyclerQ1.setAdapter(listAdapter1);
            }
        });

        // Closes the filter panel and returns to Browse: shows the container and the filter icon,
        // hides options and restyles the buttons with Browse selected. It then swaps in a new
        // BrowseFragment instead of reusing the one shown before the panel opened, so that
        // fragment goes through its lifecycle again.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewpager.setVisibility(View.VISIBLE);
                options.setVisibility(View.GONE);
                filter.setVisibility(View.VISIBLE);
                btn_fru.setTextColor(getColor(R.color.white));
                btn_fru.setBackground(getDrawable(R.drawable.red_left_radius));
                btn_browse.setTextColor(getColor(R.color.black));
                btn_browse.setBackground(getDrawable(R.drawable.white_btn_bg));
                btn_wrkout.setTextColor(getColor(R.color.white));
                btn_wrkout.setBackground(getDrawable(R.drawable.red_right_radius));
                android.support.v4.app.Fragment forYou = getSupportFragmentManager().findFragmentByTag("FOR YOU");
                android.support.v4.app.Fragment browse = getSupportFragmentManager().findFragmentByTag("BROWSE");
                android.support.v4.app.Fragment workout = getSupportFragmentManager().findFragmentByTag("WORKOUT");
                // Once the panel has been opened from Browse, a "BROWSE" fragment is normally
                // present, so this branch usually takes replace. Add is used only if all three
                // lookups come back null.
                if (browse == null && workout == null && forYou == null) {
                    addFragment(R.id.viewpager, new BrowseFragment(), "BROWSE");
                } else {
                    replaceFragment(R.id.viewpager, new BrowseFragment(), "BROWSE");
                }

            }
        });
        // Same behaviour as the close icon. The two listeners are separate copies, so a change to
        // one must be made to the other.
        footer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewpager.setVisibility(View.VISIBLE);
                options.setVisibility(View.GONE);
                filter.setVisibility(View.VISIBLE);
                btn_fru.setTextColor(getColor(R.color.white));
                btn_fru.setBackground(getDrawable(R.drawable.red_left_radius));
                btn_browse.setTextColor(getColor(R.color.black));
                btn_browse.setBackground(getDrawable(R.drawable.white_btn_bg));
                btn_wrkout.setTextColor(getColor(R.color.white));
                btn_wrkout.setBackground(getDrawable(R.drawable.red_right_radius));
                android.support.v4.app.Fragment forYou = getSupportFragmentManager().findFragmentByTag("FOR YOU");
                android.support.v4.app.Fragment browse = getSupportFragmentManager().findFragmentByTag("BROWSE");
                android.support.v4.app.Fragment workout = getSupportFragmentManager().findFragmentByTag("WORKOUT");
                if (browse == null && workout == null && forYou == null) {
                    addFragment(R.id.viewpager, new BrowseFragment(), "BROWSE");
                } else {
                    replaceFragment(R.id.viewpager, new BrowseFragment(), "BROWSE");
                }

            }
        });

    }

    /**
     * Back first closes an open drawer. Only when the drawer is already closed does back fall
     * through to the default handling, and none of this class's fragment transactions are on the
     * back stack for it to pop.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The public signature with a single View parameter is the form a layout onClick attribute
     * needs. It relies on the drawer field that onCreate assigned.
     */
    public void openMenu(View view) {
        drawer.openDrawer(GravityCompat.START);
    }

    /**
     * Highlights the Account row and closes the drawer without starting anything, so the user
     * stays on this screen. Like every drawer handler here, it sets all nine rows explicitly: its
     * own row gets the selected look and the other eight get the unselected look.
     */
    public void account(View view) {
        LinearLayout account = navigationView.findViewById(R.id.account);
        ImageView accountimg = navigationView.findViewById(R.id.accImg);
        TextView accounttxt = navigationView.findViewById(R.id.accText);
        // Selected look: the icon tinted white with white text on a colorPrimary background.
        accountimg.setColorFilter(getColor(R.color.white));
        accounttxt.setTextColor(getColor(R.color.white));
        account.setBackgroundColor(getColor(R.color.colorPrimary));

        LinearLayout chat = navigationView.findViewById(R.id.chatlin);
        ImageView chatimg = navigationView.findViewById(R.id.chatImg);
        TextView chattxt = navigationView.findViewById(R.id.chatText);
        // Unselected look: the icon tinted menucolor, the text in placeholder_color and a white
        // background. The same three calls repeat for each non-selected row in every drawer
        // handler.
        chatimg.setColorFilter(getColor(R.color.menucolor));
        chattxt.setTextColor(getColor(R.color.placeholder_color));
        chat.setBackgroundColor(getColor(R.color.white));

        LinearLayout calendar = navigationView.findViewById(R.id.callin);
        ImageView calendarimg = navigationView.findViewById(R.id.calImg);
        TextView calendartxt = navigationView.findViewById(R.id.calText);
        calendarimg.setColorFilter(getColor(R.color.menucolor));
        calendartxt.setTextColor(getColor(R.color.placeholder_color));
        calendar.setBackgroundColor(getColor(R.color.white));

        LinearLayout work = navigationView.findViewById(R.id.worklin);
        ImageView workimg = navigationView.findViewById(R.id.workImg);
        TextView worktxt = navigationView.findViewById(R.id.workText);
        workimg.setColorFilter(getColor(R.color.menucolor));
        worktxt.setTextColor(getColor(R.color.placeholder_color));
        work.setBackgroundColor(getColor(R.color.white));

        LinearLayout diet = navigationView.findViewById(R.id.dietlin);
        ImageView dietimg = navigationView.findViewById(R.id.dietImg);
        TextView diettxt = navigationView.findViewById(R.id.dietText);
        dietimg.setColorFilter(getColor(R.color.menucolor));
        diettxt.setTextColor(getColor(R.color.placeholder_color));
        diet.setBackgroundColor(getColor(R.color.white));

        LinearLayout edit = navigationView.findViewById(R.id.editlin);
        ImageView editimg = navigationView.findViewById(R.id.editImg);
        TextView edittxt = navigationView.findViewById(R.id.editText);
        editimg.setColorFilter(getColor(R.color.menucolor));
        edittxt.setTextColor(getColor(R.color.placeholder_color));
        edit.setBackgroundColor(getColor(R.color.white));

        LinearLayout setting = navigationView.findViewById(R.id.setlin);
        ImageView settingimg = navigationView.findViewById(R.id.setImg);
        TextView settingtxt = navigationView.findViewById(R.id.setText);
        settingimg.setColorFilter(getColor(R.color.menucolor));
        settingtxt.setTextColor(getColor(R.color.placeholder_color));
        setting.setBackgroundColor(getColor(R.color.white));

        LinearLayout tesi = navigationView.findViewById(R.id.teslin);
        ImageView tesimg = navigationView.findViewById(R.id.tesImg);
        TextView testxt = navigationView.findViewById(R.id.tesText);
        tesimg.setColorFilter(getColor(R.color.menucolor));
        testxt.setTextColor(getColor(R.color.placeholder_color));
        tesi.setBackgroundColor(getColor(R.color.white));

        LinearLayout about = navigationView.findViewById(R.id.aboutlin);
        ImageView aboutimg = navigationView.findViewById(R.id.abtImg);
        TextView abouttxt = navigationView.findViewById(R.id.abtText);
        aboutimg.setColorFilter(getColor(R.color.menucolor));
        abouttxt.setTextColor(getColor(R.color.placeholder_color));
        about.setBackgroundColor(getColor(R.color.white));
        // The highlight is not reset anywhere else in this class, so it stays on the Account row
        // until another drawer handler runs. The tab buttons are not touched here.
        drawer.closeDrawer(GravityCompat.START);
    }

    /**
     * This is the only drawer entry that stays on this screen. It switches the tab bar to Workout,
     * hides the filter icon and closes the filter panel. When a tagged fragment exists it uses
     * replace rather than add, so the container ends up holding only the workout fragment.
     */
    public void Workout(View view) {

        // Restyles the drawer in the same way as the other handlers, with the Workout row as the
        // highlighted one.
        LinearLayout calendar = navigationView.findViewById(R.id.callin);
        ImageView calendarimg = navigationView.findViewById(R.id.calImg);
        TextView calendartxt = navigationView.findViewById(R.id.calText);
        calendarimg.setColorFilter(getColor(R.color.menucolor));
        calendartxt.setTextColor(getColor(R.color.placeholder_color));
        calendar.setBackgroundColor(getColor(R.color.white));

        LinearLayout work = navigationView.findViewById(R.id.worklin);
        ImageView workimg = navigationView.findViewById(R.id.workImg);
        TextView worktxt = navigationView.findViewById(R.id.workText);
        workimg.setColorFilter(getColor(R.color.white));
        worktxt.setTextColor(getColor(R.color.white));
        work.setBackgroundColor(getColor(R.color.colorPrimary));

        LinearLayout account = navigationView.findViewById(R.id.account);
        ImageView accountimg = navigationView.findViewById(R.id.accImg);
        TextView accounttxt = navigationView.findViewById(R.id.accText);
        accountimg.setColorFilter(getColor(R.color.menucolor));
        accounttxt.setTextColor(getColor(R.color.placeholder_color));
        account.setBackgroundColor(getColor(R.color.white));

        LinearLayout chat = navigationView.findViewById(R.id.chatlin);
        ImageView chatimg = navigationView.findViewById(R.id.chatImg);
        TextView chattxt = navigationView.findViewById(R.id.chatText);
        chatimg.setColorFilter(getColor(R.color.menucolor));
        chattxt.setTextColor(getColor(R.color.placeholder_color));
        chat.setBackgroundColor(getColor(R.color.white));

        LinearLayout diet = navigationView.findViewById(R.id.dietlin);
        ImageView dietimg = navigationView.findViewById(R.id.dietImg);
        TextView diettxt = navigationView.findViewById(R.id.dietText);
        dietimg.setColorFilter(getColor(R.color.menucolor));
        diettxt.setTextColor(getColor(R.color.placeholder_color));
        diet.setBackgroundColor(getColor(R.color.white));

        LinearLayout edit = navigationView.findViewById(R.id.editlin);
        ImageView editimg = navigationView.findViewById(R.id.editImg);
        TextView edittxt = navigationView.findViewById(R.id.editText);
        editimg.setColorFilter(getColor(R.color.menucolor));
        edittxt.setTextColor(getColor(R.color.placeholder_color));
        edit.setBackgroundColor(getColor(R.color.white));

        LinearLayout setting = navigationView.findViewById(R.id.setlin);
        ImageView settingimg = navigationView.findViewById(R.id.setImg);
        TextView settingtxt = navigationView.findViewById(R.id.setText);
        settingimg.setColorFilter(getColor(R.color.menucolor));
        settingtxt.setTextColor(getColor(R.color.placeholder_color));
        setting.setBackgroundColor(getColor(R.color.white));

        LinearLayout tesi = navigationView.findViewById(R.id.teslin);
        ImageView tesimg = navigationView.findViewById(R.id.tesImg);
        TextView testxt = navigationView.findViewById(R.id.tesText);
        tesimg.setColorFilter(getColor(R.color.menucolor));
        testxt.setTextColor(getColor(R.color.placeholder_color));
        tesi.setBackgroundColor(getColor(R.color.white));

        LinearLayout about = navigationView.findViewById(R.id.aboutlin);
        ImageView aboutimg = navigationView.findViewById(R.id.abtImg);
        TextView abouttxt = navigationView.findViewById(R.id.abtText);
        aboutimg.setColorFilter(getColor(R.color.menucolor));
        abouttxt.setTextColor(getColor(R.color.placeholder_color));
        about.setBackgroundColor(getColor(R.color.white));
        drawer.closeDrawer(GravityCompat.START);
        // From this point the steps match the Workout tab listener one for one, so the tab bar
        // ends up showing the same selection as the drawer.
        filter.setVisibility(View.GONE);
        viewpager.setVisibility(View.VISIBLE);
        options.setVisibility(View.GONE);
        btn_fru.setTextColor(getColor(R.color.white));
        btn_fru.setBackground(getDrawable(R.drawable.red_left_radius));
        btn_browse.setTextColor(getColor(R.color.white));
        btn_browse.setBackground(getDrawable(R.drawable.red_white_border));
        btn_wrkout.setTextColor(getColor(R.color.black));
        btn_wrkout.setBackground(getDrawable(R.drawable.white_right_radius));
        // Example: picked from the drawer while the Browse tab is showing. "BROWSE" is found, so
        // replace removes BrowseFragment and a new My_Workout_Fragment fills the container.
        android.support.v4.app.Fragment forYou = getSupportFragmentManager().findFragmentByTag("FOR YOU");
        android.support.v4.app.Fragment browse = getSupportFragmentManager().findFragmentByTag("BROWSE");
        android.support.v4.app.Fragment workout = getSupportFragmentManager().findFragmentByTag("WORKOUT");
        if (browse == null && workout == null && forYou == null) {
            addFragment(R.id.viewpager, new My_Workout_Fragment(), "WORKOUT");
        } else {
            replaceFragment(R.id.viewpager, new My_Workout_Fragment(), "WORKOUT");
        }
    }

    /**
     * Highlights the Diet row, resets the others, closes the drawer and starts DietActivity. No
     * flags are set and finish() is not called, so this activity remains in the task below the new
     * screen and resumes when the user comes back.
     */
    public void Diet(View view) {
        LinearLayout calendar = navigationView.findViewById(R.id.callin);
        ImageView calendarimg = navigationView.findViewById(R.id.calImg);
        TextView calendartxt = navigationView.findViewById(R.id.calText);
        calendarimg.setColorFilter(getColor(R.color.menucolor));
        calendartxt.setTextColor(getColor(R.color.placeholder_color));
        calendar.setBackgroundColor(getColor(R.color.white));

        LinearLayout diet = navigationView.findViewById(R.id.dietlin);
        ImageView dietimg = navigationView.findViewById(R.id.dietImg);
        TextView diettxt = navigationView.findViewById(R.id.dietText);
        dietimg.setColorFilter(getColor(R.color.white));
        diettxt.setTextColor(getColor(R.color.white));
        diet.setBackgroundColor(getColor(R.color.colorPrimary));

        LinearLayout account = navigationView.findViewById(R.id.account);
        ImageView accountimg = navigationView.findViewById(R.id.accImg);
        TextView accounttxt = navigationView.findViewById(R.id.accText);
        accountimg.setColorFilter(getColor(R.color.menucolor));
        accounttxt.setTextColor(getColor(R.color.placeholder_color));
        account.setBackgroundColor(getColor(R.color.white));

        LinearLayout chat = navigationView.findViewById(R.id.chatlin);
        ImageView chatimg = navigationView.findViewById(R.id.chatImg);
        TextView chattxt = navigationView.findViewById(R.id.chatText);
        chatimg.setColorFilter(getColor(R.color.menucolor));
        chattxt.setTextColor(getColor(R.color.placeholder_color));
        chat.setBackgroundColor(getColor(R.color.white));

        LinearLayout work = navigationView.findViewById(R.id.worklin);
        ImageView workimg = navigationView.findViewById(R.id.workImg);
        TextView worktxt = navigationView.findViewById(R.id.workText);
        workimg.setColorFilter(getColor(R.color.menucolor));
        worktxt.setTextColor(getColor(R.color.placeholder_color));
        work.setBackgroundColor(getColor(R.color.white));

        LinearLayout edit = navigationView.findViewById(R.id.editlin);
        ImageView editimg = navigationView.findViewById(R.id.editImg);
        TextView edittxt = navigationView.findViewById(R.id.editText);
        editimg.setColorFilter(getColor(R.color.menucolor));
        edittxt.setTextColor(getColor(R.color.placeholder_color));
        edit.setBackgroundColor(getColor(R.color.white));

        LinearLayout setting = navigationView.findViewById(R.id.setlin);
        ImageView settingimg = navigationView.findViewById(R.id.setImg);
        TextView settingtxt = navigationView.findViewById(R.id.setText);
        settingimg.setColorFilter(getColor(R.color.menucolor));
        settingtxt.setTextColor(getColor(R.color.placeholder_color));
        setting.setBackgroundColor(getColor(R.color.white));

        LinearLayout tesi = navigationView.findViewById(R.id.teslin);
        ImageView tesimg = navigationView.findViewById(R.id.tesImg);
        TextView testxt = navigationView.findViewById(R.id.tesText);
        tesimg.setColorFilter(getColor(R.color.menucolor));
        testxt.setTextColor(getColor(R.color.placeholder_color));
        tesi.setBackgroundColor(getColor(R.color.white));

        LinearLayout about = navigationView.findViewById(R.id.aboutlin);
        ImageView aboutimg = navigationView.findViewById(R.id.abtImg);
        TextView abouttxt = navigationView.findViewById(R.id.abtText);
        aboutimg.setColorFilter(getColor(R.color.menucolor));
        abouttxt.setTextColor(getColor(R.color.placeholder_color));
        about.setBackgroundColor(getColor(R.color.white));
        drawer.closeDrawer(GravityCompat.START);
        // The drawer close animation starts before the new activity opens, so on return the drawer
        // is shut but the Diet row keeps its highlight, since onResume does not restyle the rows.
        startActivity(new Intent(this, DietActivity.class));
    }

    /**
     * Highlights the edit-profile row and opens EditProfileActivity on top of this screen.
     */
    public void editprofile(View view) {
        LinearLayout calendar = navigationView.findViewById(R.id.callin);
        ImageView calendarimg = navigationView.findViewById(R.id.calImg);
        TextView calendartxt = navigationView.findViewById(R.id.calText);
        calendarimg.setColorFilter(getColor(R.color.menucolor));
        calendartxt.setTextColor(getColor(R.color.placeholder_color));
        calendar.setBackgroundColor(getColor(R.color.white));

        LinearLayout edit = navigationView.findViewById(R.id.editlin);
        ImageView editimg = navigationView.findViewById(R.id.editImg);
        TextView edittxt = navigationView.findViewById(R.id.editText);
        editimg.setColorFilter(getColor(R.color.white));
        edittxt.setTextColor(getColor(R.color.white));
        edit.setBackgroundColor(getColor(R.color.colorPrimary));

        LinearLayout account = navigationView.findViewById(R.id.account);
        ImageView accountimg = navigationView.findViewById(R.id.accImg);
        TextView accounttxt = navigationView.findViewById(R.id.accText);
        accountimg.setColorFilter(getColor(R.color.menucolor));
        accounttxt.setTextColor(getColor(R.color.placeholder_color));
        account.setBackgroundColor(getColor(R.color.white));

        LinearLayout chat = navigationView.findViewById(R.id.chatlin);
        ImageView chatimg = navigationView.findViewById(R.id.chatImg);
        TextView chattxt = navigationView.findViewById(R.id.chatText);
        chatimg.setColorFilter(getColor(R.color.menucolor));
        chattxt.setTextColor(getColor(R.color.placeholder_color));
        chat.setBackgroundColor(getColor(R.color.white));

        LinearLayout work = navigationView.findViewById(R.id.worklin);
        ImageView workimg = navigationView.findViewById(R.id.workImg);
        TextView worktxt = navigationView.findViewById(R.id.workText);
        workimg.setColorFilter(getColor(R.color.menucolor));
        worktxt.setTextColor(getColor(R.color.placeholder_color));
        work.setBackgroundColor(getColor(R.color.white));

        LinearLayout diet = navigationView.findViewById(R.id.dietlin);
        ImageView dietimg = navigationView.findViewById(R.id.dietImg);
        TextView diettxt = navigationView.findViewById(R.id.dietText);
        dietimg.setColorFilter(getColor(R.color.menucolor));
        diettxt.setTextColor(getColor(R.color.placeholder_color));
        diet.setBackgroundColor(getColor(R.color.white));

        LinearLayout setting = navigationView.findViewById(R.id.setlin);
        ImageView settingimg = navigationView.findViewById(R.id.setImg);
        TextView settingtxt = navigationView.findViewById(R.id.setText);
        settingimg.setColorFilter(getColor(R.color.menucolor));
        settingtxt.setTextColor(getColor(R.color.placeholder_color));
        setting.setBackgroundColor(getColor(R.color.white));

        LinearLayout tesi = navigationView.findViewById(R.id.teslin);
        ImageView tesimg = navigationView.findViewById(R.id.tesImg);
        TextView testxt = navigationView.findViewById(R.id.tesText);
        tesimg.setColorFilter(getColor(R.color.menucolor));
        testxt.setTextColor(getColor(R.color.placeholder_color));
        tesi.setBackgroundColor(getColor(R.color.white));

        LinearLayout about = navigationView.findViewById(R.id.aboutlin);
        ImageView aboutimg = navigationView.findViewById(R.id.abtImg);
        TextView abouttxt = navigationView.findViewById(R.id.abtText);
        aboutimg.setColorFilter(getColor(R.color.menucolor));
        abouttxt.setTextColor(getColor(R.color.placeholder_color));
        about.setBackgroundColor(getColor(R.color.white));
        drawer.closeDrawer(GravityCompat.START);
        // onResume reads fname, lname and profile_image again, so any values stored under those
        // keys while the other screen is open appear in the header on return.
        startActivity(new Intent(this, EditProfileActivity.class));
    }

    /**
     * Highlights the setlin row and starts QuestionOneActivity on top of this screen.
     */
    public void settingss(View view) {
        LinearLayout calendar = navigationView.findViewById(R.id.callin);
        ImageView calendarimg = navigationView.findViewById(R.id.calImg);
        TextView calendartxt = navigationView.findViewById(R.id.calText);
        calendarimg.setColorFilter(getColor(R.color.menucolor));
        calendartxt.setTextColor(getColor(R.color.placeholder_color));
        calendar.setBackgroundColor(getColor(R.color.white));

        LinearLayout setting = navigationView.findViewById(R.id.setlin);
        ImageView settingimg = navigationView.findViewById(R.id.setImg);
        TextView settingtxt = navigationView.findViewById(R.id.setText);
        settingimg.setColorFilter(getColor(R.color.white));
        settingtxt.setTextColor(getColor(R.color.white));
        setting.setBackgroundColor(getColor(R.color.colorPrimary));

        LinearLayout account = navigationView.findViewById(R.id.account);
        ImageView accountimg = navigationView.findViewById(R.id.accImg);
        TextView accounttxt = navigationView.findViewById(R.id.accText);
        accountimg.setColorFilter(getColor(R.color.menucolor));
        accounttxt.setTextColor(getColor(R.color.placeholder_color));
        account.setBackgroundColor(getColor(R.color.white));

        LinearLayout chat = navigationView.findViewById(R.id.chatlin);
        ImageView chatimg = navigationView.findViewById(R.id.chatImg);
        TextView chattxt = navigationView.findViewById(R.id.chatText);
        chatimg.setColorFilter(getColor(R.color.menucolor));
        chattxt.setTextColor(getColor(R.color.placeholder_color));
        chat.setBackgroundColor(getColor(R.color.white));

        LinearLayout work = navigationView.findViewById(R.id.worklin);
        ImageView workimg = navigationView.findViewById(R.id.workImg);
        TextView worktxt = navigationView.findViewById(R.id.workText);
        workimg.setColorFilter(getColor(R.color.menucolor));
        worktxt.setTextColor(getColor(R.color.placeholder_color));
        work.setBackgroundColor(getColor(R.color.white));

        LinearLayout diet = navigationView.findViewById(R.id.dietlin);
        ImageView dietimg = navigationView.findViewById(R.id.dietImg);
        TextView diettxt = navigationView.findViewById(R.id.dietText);
        dietimg.setColorFilter(getColor(R.color.menucolor));
        diettxt.setTextColor(getColor(R.color.placeholder_color));
        diet.setBackgroundColor(getColor(R.color.white));

        LinearLayout edit = navigationView.findViewById(R.id.editlin);
        ImageView editimg = navigationView.findViewById(R.id.editImg);
        TextView edittxt = navigationView.findViewById(R.id.editText);
        editimg.setColorFilter(getColor(R.color.menucolor));
        edittxt.setTextColor(getColor(R.color.placeholder_color));
        edit.setBackgroundColor(getColor(R.color.white));

        LinearLayout tesi = navigationView.findViewById(R.id.teslin);
        ImageView tesimg = navigationView.findViewById(R.id.tesImg);
        TextView testxt = navigationView.findViewById(R.id.tesText);
        tesimg.setColorFilter(getColor(R.color.menucolor));
        testxt.setTextColor(getColor(R.color.placeholder_color));
        tesi.setBackgroundColor(getColor(R.color.white));

        LinearLayout about = navigationView.findViewById(R.id.aboutlin);
        ImageView aboutimg = navigationView.findViewById(R.id.abtImg);
        TextView abouttxt = navigationView.findViewById(R.id.abtText);
        aboutimg.setColorFilter(getColor(R.color.menucolor));
        abouttxt.setTextColor(getColor(R.color.placeholder_color));
        about.setBackgroundColor(getColor(R.color.white));
        drawer.closeDrawer(GravityCompat.START);
        startActivity(new Intent(this, QuestionOneActivity.class));
    }

    /**
     * Highlights the testimonial row and starts TestimonialActivity; the steps and ordering are
     * the same as in the other launching handlers.
     */
    public void testimonial(View view) {
        LinearLayout calendar = navigationView.findViewById(R.id.callin);
        ImageView calendarimg = navigationView.findViewById(R.id.calImg);
        TextView calendartxt = navigationView.findViewById(R.id.calText);
        calendarimg.setColorFilter(getColor(R.color.menucolor));
        calendartxt.setTextColor(getColor(R.color.placeholder_color));
        calendar.setBackgroundColor(getColor(R.color.white));

        LinearLayout tes = navigationView.findViewById(R.id.teslin);
        ImageView tesimg = navigationView.findViewById(R.id.tesImg);
        TextView testxt = navigationView.findViewById(R.id.tesText);
        tesimg.setColorFilter(getColor(R.color.white));
        testxt.setTextColor(getColor(R.color.white));
        tes.setBackgroundColor(getColor(R.color.colorPrimary));

        LinearLayout account = navigationView.findViewById(R.id.account);
        ImageView accountimg = navigationView.findViewById(R.id.accImg);
        TextView accounttxt = navigationView.findViewById(R.id.accText);
        accountimg.setColorFilter(getColor(R.color.menucolor));
        accounttxt.setTextColor(getColor(R.color.placeholder_color));
        account.setBackgroundColor(getColor(R.color.white));

        LinearLayout chat = navigationView.findViewById(R.id.chatlin);
        ImageView chatimg = navigationView.findViewById(R.id.chatImg);
        TextView chattxt = navigationView.findViewById(R.id.chatText);
        chatimg.setColorFilter(getColor(R.color.menucolor));
        chattxt.setTextColor(getColor(R.color.placeholder_color));
        chat.setBackgroundColor(getColor(R.color.white));

        LinearLayout work = navigationView.findViewById(R.id.worklin);
        ImageView workimg = navigationView.findViewById(R.id.workImg);
        TextView worktxt = navigationView.findViewById(R.id.workText);
        workimg.setColorFilter(getColor(R.color.menucolor));
        worktxt.setTextColor(getColor(R.color.placeholder_color));
        work.setBackgroundColor(getColor(R.color.white));

        LinearLayout diet = navigationView.findViewById(R.id.dietlin);
        ImageView dietimg = navigationView.findViewById(R.id.dietImg);
        TextView diettxt = navigationView.findViewById(R.id.dietText);
        dietimg.setColorFilter(getColor(R.color.menucolor));
        diettxt.setTextColor(getColor(R.color.placeholder_color));
        diet.setBackgroundColor(getColor(R.color.white));

        LinearLayout edit = navigationView.findViewById(R.id.editlin);
        ImageView editimg = navigationView.findViewById(R.id.editImg);
        TextView edittxt = navigationView.findViewById(R.id.editText);
        editimg.setColorFilter(getColor(R.color.menucolor));
        edittxt.setTextColor(getColor(R.color.placeholder_color));
        edit.setBackgroundColor(getColor(R.color.white));

        LinearLayout setting = navigationView.findViewById(R.id.setlin);
        ImageView settingimg = navigationView.findViewById(R.id.setImg);
        TextView settingtxt = navigationView.findViewById(R.id.setText);
        settingimg.setColorFilter(getColor(R.color.menucolor));
        settingtxt.setTextColor(getColor(R.color.placeholder_color));
        setting.setBackgroundColor(getColor(R.color.white));

        LinearLayout about = navigationView.findViewById(R.id.aboutlin);
        ImageView aboutimg = navigationView.findViewById(R.id.abtImg);
        TextView abouttxt = navigationView.findViewById(R.id.abtText);
        aboutimg.setColorFilter(getColor(R.color.menucolor));
        abouttxt.setTextColor(getColor(R.color.placeholder_color));
        about.setBackgroundColor(getColor(R.color.white));
        drawer.closeDrawer(GravityCompat.START);
        startActivity(new Intent(this, TestimonialActivity.class));
    }

    /**
     * Styles its own row before resetting the others, unlike most handlers, which begin with the
     * calendar row. The order has no visible effect because all the changes happen within one call
     * on the main thread before the next frame is drawn.
     */
    public void about(View view) {
        LinearLayout about = navigationView.findViewById(R.id.aboutlin);
        ImageView aboutimg = navigationView.findViewById(R.id.abtImg);
        TextView abouttxt = navigationView.findViewById(R.id.abtText);
        aboutimg.setColorFilter(getColor(R.color.white));
        abouttxt.setTextColor(getColor(R.color.white));
        about.setBackgroundColor(getColor(R.color.colorPrimary));

        LinearLayout calendar = navigationView.findViewById(R.id.callin);
        ImageView calendarimg = navigationView.findViewById(R.id.calImg);
        TextView calendartxt = navigationView.findViewById(R.id.calText);
        calendarimg.setColorFilter(getColor(R.color.menucolor));
        calendartxt.setTextColor(getColor(R.color.placeholder_color));
        calendar.setBackgroundColor(getColor(R.color.white));

        LinearLayout account = navigationView.findViewById(R.id.account);
        ImageView accountimg = navigationView.findViewById(R.id.accImg);
        TextView accounttxt = navigationView.findViewById(R.id.accText);
        accountimg.setColorFilter(getColor(R.color.menucolor));
        accounttxt.setTextColor(getColor(R.color.placeholder_color));
        account.setBackgroundColor(getColor(R.color.white));

        LinearLayout chat = navigationView.findViewById(R.id.chatlin);
        ImageView chatimg = navigationView.findViewById(R.id.chatImg);
        TextView chattxt = navigationView.findViewById(R.id.chatText);
        chatimg.setColorFilter(getColor(R.color.menucolor));
        chattxt.setTextColor(getColor(R.color.placeholder_color));
        chat.setBackgroundColor(getColor(R.color.white));

        LinearLayout work = navigationView.findViewById(R.id.worklin);
        ImageView workimg = navigationView.findViewById(R.id.workImg);
        TextView worktxt = navigationView.findViewById(R.id.workText);
        workimg.setColorFilter(getColor(R.color.menucolor));
        worktxt.setTextColor(getColor(R.color.placeholder_color));
        work.setBackgroundColor(getColor(R.color.white));

        LinearLayout diet = navigationView.findViewById(R.id.dietlin);
        ImageView dietimg = navigationView.findViewById(R.id.dietImg);
        TextView diettxt = navigationView.findViewById(R.id.dietText);
        dietimg.setColorFilter(getColor(R.color.menucolor));
        diettxt.setTextColor(getColor(R.color.placeholder_color));
        diet.setBackgroundColor(getColor(R.color.white));

        LinearLayout edit = navigationView.findViewById(R.id.editlin);
        ImageView editimg = navigationView.findViewById(R.id.editImg);
        TextView edittxt = navigationView.findViewById(R.id.editText);
        editimg.setColorFilter(getColor(R.color.menucolor));
        edittxt.setTextColor(getColor(R.color.placeholder_color));
        edit.setBackgroundColor(getColor(R.color.white));

        LinearLayout setting = navigationView.findViewById(R.id.setlin);
        ImageView settingimg = navigationView.findViewById(R.id.setImg);
        TextView settingtxt = navigationView.findViewById(R.id.setText);
        settingimg.setColorFilter(getColor(R.color.menucolor));
        settingtxt.setTextColor(getColor(R.color.placeholder_color));
        setting.setBackgroundColor(getColor(R.color.white));

        LinearLayout tesi = navigationView.findViewById(R.id.teslin);
        ImageView tesimg = navigationView.findViewById(R.id.tesImg);
        TextView testxt = navigationView.findViewById(R.id.tesText);
        tesimg.setColorFilter(getColor(R.color.menucolor));
        testxt.setTextColor(getColor(R.color.placeholder_color));
        tesi.setBackgroundColor(getColor(R.color.white));
        drawer.closeDrawer(GravityCompat.START);
        startActivity(new Intent(this, AboutUsActivity.class));
    }

    /**
     * Highlights the chat row and starts MessageListActivity on top of this screen.
     */
    public void chat(View view) {
        LinearLayout calendar = navigationView.findViewById(R.id.callin);
        ImageView calendarimg = navigationView.findViewById(R.id.calImg);
        TextView calendartxt = navigationView.findViewById(R.id.calText);
        calendarimg.setColorFilter(getColor(R.color.menucolor));
        calendartxt.setTextColor(getColor(R.color.placeholder_color));
        calendar.setBackgroundColor(getColor(R.color.white));

        LinearLayout chat = navigationView.findViewById(R.id.chatlin);
        ImageView chatimg = navigationView.findViewById(R.id.chatImg);
        TextView chattxt = navigationView.findViewById(R.id.chatText);
        chatimg.setColorFilter(getColor(R.color.white));
        chattxt.setTextColor(getColor(R.color.white));
        chat.setBackgroundColor(getColor(R.color.colorPrimary));

        LinearLayout account = navigationView.findViewById(R.id.account);
        ImageView accountimg = navigationView.findViewById(R.id.accImg);
        TextView accounttxt = navigationView.findViewById(R.id.accText);
        accountimg.setColorFilter(getColor(R.color.menucolor));
        accounttxt.setTextColor(getColor(R.color.placeholder_color));
        account.setBackgroundColor(getColor(R.color.white));

        LinearLayout work = navigationView.findViewById(R.id.worklin);
        ImageView workimg = navigationView.findViewById(R.id.workImg);
        TextView worktxt = navigationView.findViewById(R.id.workText);
        workimg.setColorFilter(getColor(R.color.menucolor));
        worktxt.setTextColor(getColor(R.color.placeholder_color));
        work.setBackgroundColor(getColor(R.color.white));

        LinearLayout diet = navigationView.findViewById(R.id.dietlin);
        ImageView dietimg = navigationView.findViewById(R.id.dietImg);
        TextView diettxt = navigationView.findViewById(R.id.dietText);
        dietimg.setColorFilter(getColor(R.color.menucolor));
        diettxt.setTextColor(getColor(R.color.placeholder_color));
        diet.setBackgroundColor(getColor(R.color.white));

        LinearLayout edit = navigationView.findViewById(R.id.editlin);
        ImageView editimg = navigationView.findViewById(R.id.editImg);
        TextView edittxt = navigationView.findViewById(R.id.editText);
        editimg.setColorFilter(getColor(R.color.menucolor));
        edittxt.setTextColor(getColor(R.color.placeholder_color));
        edit.setBackgroundColor(getColor(R.color.white));

        LinearLayout setting = navigationView.findViewById(R.id.setlin);
        ImageView settingimg = navigationView.findViewById(R.id.setImg);
        TextView settingtxt = navigationView.findViewById(R.id.setText);
        settingimg.setColorFilter(getColor(R.color.menucolor));
        settingtxt.setTextColor(getColor(R.color.placeholder_color));
        setting.setBackgroundColor(getColor(R.color.white));

        LinearLayout tesi = navigationView.findViewById(R.id.teslin);
        ImageView tesimg = navigationView.findViewById(R.id.tesImg);
        TextView testxt = navigationView.findViewById(R.id.tesText);
        tesimg.setColorFilter(getColor(R.color.menucolor));
        testxt.setTextColor(getColor(R.color.placeholder_color));
        tesi.setBackgroundColor(getColor(R.color.white));

        LinearLayout about = navigationView.findViewById(R.id.aboutlin);
        ImageView aboutimg = navigationView.findViewById(R.id.abtImg);
        TextView abouttxt = navigationView.findViewById(R.id.abtText);
        aboutimg.setColorFilter(getColor(R.color.menucolor));
        abouttxt.setTextColor(getColor(R.color.placeholder_color));
        about.setBackgroundColor(getColor(R.color.white));
        drawer.closeDrawer(GravityCompat.START);
        startActivity(new Intent(this, MessageListActivity.class));
    }

    /**
     * Highlights the calendar row, resets the other eight and starts CalenderActivity.
     */
    public void calender(View view) {
        LinearLayout calendar = navigationView.findViewById(R.id.callin);
        ImageView calendarimg = navigationView.findViewById(R.id.calImg);
        TextView calendartxt = navigationView.findViewById(R.id.calText);
        calendarimg.setColorFilter(getColor(R.color.white));
        calendartxt.setTextColor(getColor(R.color.white));
        calendar.setBackgroundColor(getColor(R.color.colorPrimary));

        LinearLayout chat = navigationView.findViewById(R.id.chatlin);
        ImageView chatimg = navigationView.findViewById(R.id.chatImg);
        TextView chattxt = navigationView.findViewById(R.id.chatText);
        chatimg.setColorFilter(getColor(R.color.menucolor));
        chattxt.setTextColor(getColor(R.color.placeholder_color));
        chat.setBackgroundColor(getColor(R.color.white));

        LinearLayout account = navigationView.findViewById(R.id.account);
        ImageView accountimg = navigationView.findViewById(R.id.accImg);
        TextView accounttxt = navigationView.findViewById(R.id.accText);
        accountimg.setColorFilter(getColor(R.color.menucolor));
        accounttxt.setTextColor(getColor(R.color.placeholder_color));
        account.setBackgroundColor(getColor(R.color.white));

        LinearLayout work = navigationView.findViewById(R.id.worklin);
        ImageView workimg = navigationView.findViewById(R.id.workImg);
        TextView worktxt = navigationView.findViewById(R.id.workText);
        workimg.setColorFilter(getColor(R.color.menucolor));
        worktxt.setTextColor(getColor(R.color.placeholder_color));
        work.setBackgroundColor(getColor(R.color.white));

        LinearLayout diet = navigationView.findViewById(R.id.dietlin);
        ImageView dietimg = navigationView.findViewById(R.id.dietImg);
        TextView diettxt = navigationView.findViewById(R.id.dietText);
        dietimg.setColorFilter(getColor(R.color.menucolor));
        diettxt.setTextColor(getColor(R.color.placeholder_color));
        diet.setBackgroundColor(getColor(R.color.white));

        LinearLayout edit = navigationView.findViewById(R.id.editlin);
        ImageView editimg = navigationView.findViewById(R.id.editImg);
        TextView edittxt = navigationView.findViewById(R.id.editText);
        editimg.setColorFilter(getColor(R.color.menucolor));
        edittxt.setTextColor(getColor(R.color.placeholder_color));
        edit.setBackgroundColor(getColor(R.color.white));

        LinearLayout setting = navigationView.findViewById(R.id.setlin);
        ImageView settingimg = navigationView.findViewById(R.id.setImg);
        TextView settingtxt = navigationView.findViewById(R.id.setText);
        settingimg.setColorFilter(getColor(R.color.menucolor));
        settingtxt.setTextColor(getColor(R.color.placeholder_color));
        setting.setBackgroundColor(getColor(R.color.white));

        LinearLayout tesi = navigationView.findViewById(R.id.teslin);
        ImageView tesimg = navigationView.findViewById(R.id.tesImg);
        TextView testxt = navigationView.findViewById(R.id.tesText);
        tesimg.setColorFilter(getColor(R.color.menucolor));
        testxt.setTextColor(getColor(R.color.placeholder_color));
        tesi.setBackgroundColor(getColor(R.color.white));

        LinearLayout about = navigationView.findViewById(R.id.aboutlin);
        ImageView aboutimg = navigationView.findViewById(R.id.abtImg);
        TextView abouttxt = navigationView.findViewById(R.id.abtText);
        aboutimg.setColorFilter(getColor(R.color.menucolor));
        abouttxt.setTextColor(getColor(R.color.placeholder_color));
        about.setBackgroundColor(getColor(R.color.white));
        drawer.closeDrawer(GravityCompat.START);
        startActivity(new Intent(this, CalenderActivity.class));
    }

    /**
     * Asks for confirmation with a warning dialog. Nothing is cleared unless the confirm button is
     * pressed, and pressing cancel just dismisses the dialog and leaves everything as it was.
     */
    public void logout(View view) {
        new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("Logout")
                .setContentText("Do you want to logout from the app?")
                .setConfirmText("Yes")
                .setCancelText("No")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismissWithAnimation();
                        // Removes every default-preference key except "firstlogin", committing
                        // each removal on its own. Example: with fname, lname, profile_image and
                        // firstlogin=false stored, only firstlogin=false is left, so the next
                        // onCreate reads false and does not write the flag again.
                        for (Map.Entry<String, ?> entry : PreferenceManager.getDefaultSharedPreferences(HomeActivity.this).getAll().entrySet()) {
                            if (!entry.getKey().equals("firstlogin")) {
                                PreferenceManager.getDefaultSharedPreferences(HomeActivity.this).edit().remove(entry.getKey()).commit();
                            }
                        }
                        Intent intent = new Intent(HomeActivity.this, SplashActivity.class);
                        // Clear-task, which holds only with new-task, leaves the splash screen as the
                        // only screen in the task, so back cannot return to this signed-out screen.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        // finish() is called before startActivity, but the new intent's clear-task
                        // flag removes the activities in the task anyway; the order here only
                        // affects when this instance is marked finishing.
                        finish();
                        startActivity(intent);
                    }
                })
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        // Only dismisses the dialog; preferences and the current screen stay
                        // unchanged.
                        sDialog.dismissWithAnimation();
                    }
                })
                .show();
    }

    /**
     * Adds the fragment on top of whatever the container already holds, without removing anything,
     * so it is used only while no tagged fragment is there. Because it stays off the back stack,
     * back never pops these fragments; it closes the drawer or leaves the activity. commit() is
     * asynchronous, so findFragmentByTag does not see the new tag until the transaction runs.
     * Committing after the state is saved throws IllegalStateException.
     */
    protected void addFragment(@IdRes int containerViewId, @NonNull android.support.v4.app.Fragment fragment, @NonNull String tag) {
        getSupportFragmentManager()
                .beginTransaction()
                .add(containerViewId, fragment, tag)
                .disallowAddToBackStack()
                .commit();
    }

    /**
     * Removes every fragment currently in the container and adds the given one under the tag. The
     * transaction is not added to the back stack, so, as with addFragment, back does not undo the
     * swap. commit() runs later on the main thread, and committing after the state has been saved
     * throws IllegalStateException.
     */
    protected void replaceFragment(@IdRes int containerViewId, @NonNull android.support.v4.app.Fragment fragment, @NonNull String tag) {
        getSupportFragmentManager()
                .beginTransaction()
                .replace(containerViewId, fragment, tag)
                .commit();
    }

    /**
     * Runs when the screen first appears and each time it comes back from another activity, so the
     * header shows whatever names and image file are stored at that moment. The values read in
     * onCreate are not used for this.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Missing keys default to the empty string, which is also the state right after logout.
        String fname = PreferenceManager.getDefaultSharedPreferences(this).getString("fname", "");
        String lname = PreferenceManager.getDefaultSharedPreferences(this).getString("lname", "");
        String image = PreferenceManager.getDefaultSharedPreferences(this).getString("profile_image", "");
        // The header views are looked up under the first header of the NavigationView rather than
        // directly through the activity.
        View headerView = navigationView.getHeaderView(0);
        Button upgrade = headerView.findViewById(R.id.upgrade);
        TextView textbody = headerView.findViewById(R.id.fname);
        TextView menuname = headerView.findViewById(R.id.menuname);
        CircularImageView profileimg = headerView.findViewById(R.id.menuprofile);
        // Example: fname "Sam" and lname "Lee" give "Hi, Sam" in one view and "Sam Lee" in the
        // other; with both keys missing, the second view shows a single space.
        textbody.setText("Hi, " + fname);
        menuname.setText(fname + " " + lname);
        // The stored value is just the file name; it is joined to a fixed upload directory to make
        // the URL.
        String profile_path = "https://fitness-app.example/app/uploads/profile_img/" + image;
        // Picasso loads the image off the main thread and shows ic_user both while loading and
        // when the load fails, so the avatar view always ends up with an image.
        Picasso.with(this)
                .load(profile_path)
                .placeholder(R.drawable.ic_user)
                .error(R.drawable.ic_user)
                .into(profileimg);
        // The listener is set again on every resume, and each call replaces the previous one, so
        // only one listener is active. A tap opens MembershipActivity on top of this screen.
        upgrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomeActivity.this, MembershipActivity.class);
                startActivity(intent);
            }
        });
    }
}
