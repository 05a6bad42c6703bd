/*
 * Acts as a navigation shell. onCreate fills the drawer menu from DRAWER_ENTRIES, using each row's
 * index as both item id and order. The selection listener maps the id back to its row and calls
 * openDrawerEntry. Fragments are shown in frameLayout on the back stack in place of the shell's
 * own views, and a back-stack listener makes those views visible again once the stack empties. The
 * ActionBarDrawerToggle exists only when there is an action bar; onPostCreate,
 * onConfigurationChanged and onOptionsItemSelected keep it in step, and Back closes an open drawer
 * before leaving.
 */
package com.belnodex.paytech;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.belnodex.digitalgraminseva.bbps_pack.activities.BBPS_ListActivity;
import com.belnodex.paytech.activities.ADDUser;
import com.belnodex.paytech.adapter.AepsStringRecyclerAdapter;
import com.belnodex.paytech.activities.AddBalance;
import com.belnodex.paytech.activities.ElectricityFragment;
import com.belnodex.paytech.activities.GasFragment;
import com.belnodex.paytech.activities.InsuranceFragment;
import com.belnodex.paytech.activities.PaymentRequestHistory;
import com.belnodex.paytech.activities.SattlmentRequestHistory;
import com.belnodex.paytech.aeps.NewAEPSActivity;
import com.belnodex.paytech.fragments.CommissionReportFragment;
import com.belnodex.paytech.fragments.PlanSearchDialog;
import com.belnodex.paytech.fragments.RomingFragment;
import com.belnodex.paytech.fragments.SearchTransactionHistoryByIdFragment;
import com.belnodex.paytech.fragments.SpecialFragment;
import com.belnodex.paytech.fragments.ThreeeGFragment;
import com.belnodex.paytech.fragments.TwoGFragment;
import com.belnodex.paytech.fragments.WaterFragment;
import com.example.aepssdk.aeps_pack.activities.FAepsOnboardingActivity;
import com.example.aepssdk.bbps_pack.activities.FBBPS_ListActivity;
import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {
    /** The screens that no other screen starts: each has an entry in the navigation drawer. */
    static final Object[][] DRAWER_ENTRIES = {
            {"Bill Payment (BBPS)", BBPS_ListActivity.class},
            {"Electricity Bill", ElectricityFragment.class},
            {"Gas Bill", GasFragment.class},
            {"Insurance Premium", InsuranceFragment.class},
            {"Water Bill", WaterFragment.class},
            {"BBPS (SDK)", FBBPS_ListActivity.class},
            {"AEPS Onboarding", FAepsOnboardingActivity.class},
            {"AEPS", NewAEPSActivity.class},
            {"Add Balance", AddBalance.class},
            {"Payment Request History", PaymentRequestHistory.class},
            {"Settlement Request History", SattlmentRequestHistory.class},
            {"Search Transaction", SearchTransactionHistoryByIdFragment.class},
            {"Commission Report", CommissionReportFragment.class},
            {"Add User", ADDUser.class},
            {"Roaming Plans", RomingFragment.class},
            {"2G Data Plans", TwoGFragment.class},
            {"3G Data Plans", ThreeeGFragment.class},
            {"Special Plans", SpecialFragment.class},
    };

    /**
     * This layout holds the shell's own child views and is also the fragment container
     * R.id.shell_content, so a fragment's view is added beside those children.
     */
    protected FrameLayout frameLayout;
    protected DrawerLayout drawerLayout;
    protected NavigationView navigationView;
    /**
     * Null when the theme provides no action bar; every use below checks for null.
     */
    private ActionBarDrawerToggle drawerToggle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_shell);
        drawerLayout = findViewById(R.id.drawer_layout);
        frameLayout = findViewById(R.id.shell_content);
        navigationView = findViewById(R.id.shell_navigation);
        // Runs after every back-stack change but acts only when the stack is empty, that is, after
        // the last shown fragment has been popped.
        getSupportFragmentManager().addOnBackStackChangedListener(() -> {
            // The emptiness test is part of the loop condition, so while entries remain on the
            // stack no child is touched.
            for (int i = 0; getSupportFragmentManager().getBackStackEntryCount() == 0 && i < frameLayout.getChildCount(); i++) {
                frameLayout.getChildAt(i).setVisibility(View.VISIBLE);
            }
        });
        Menu menu = navigationView.getMenu();
        for (int i = 0; i < DRAWER_ENTRIES.length; i++) {
            // Item id and order both equal the array index. For example "AEPS" at index 7 gets id
            // 7, which the listener uses to look its class back up. Reordering the array reorders
            // the menu with no other change.
            menu.add(Menu.NONE, i, i, (String) DRAWER_ENTRIES[i][0]);
        }
        navigationView.setNavigationItemSelectedListener(item -> {
            // Returning true tells the NavigationView to display the tapped item as selected.
            openDrawerEntry((String) DRAWER_ENTRIES[item.getItemId()][0], (Class<?>) DRAWER_ENTRIES[item.getItemId()][1]);
            return true;
        });
        if (getSupportActionBar() != null) {
            // The two string resources are the accessibility descriptions announced when the
            // drawer opens and closes.
            drawerToggle = new ActionBarDrawerToggle(this, drawerLayout,
                    R.string.shell_drawer_open, R.string.shell_drawer_close);
            drawerLayout.addDrawerListener(drawerToggle);
            // Shows the home button, on which the toggle draws its drawer icon.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Starts the entry's screen; a fragment is shown in frameLayout in place of this screen's views (Back
     * brings them back), a plan list once the operator and circle of its plans are chosen.
     */
    void openDrawerEntry(String title, Class<?> screen) {
        // The drawer is closed first for every kind of entry.
        drawerLayout.closeDrawer(Gravity.START);
        // isAssignableFrom sends Fragment subclasses to this branch and every other class to the
        // activity branches below.
        if (Fragment.class.isAssignableFrom(screen)) {
            // The fragment factory creates the fragment from its class name, which needs a public
            // no-argument constructor.
            Fragment fragment = getSupportFragmentManager().getFragmentFactory()
                    .instantiate(getClassLoader(), screen.getName());
            // Plan lists go through PlanSearchDialog with showInFrame as its callback; other
            // fragments are shown at once.
            if (PlanSearchDialog.isPlanList(screen)) {
                PlanSearchDialog.ask(this, title, fragment, this::showInFrame);
            } else {
                showInFrame(fragment);
            }
        } else if (screen == FBBPS_ListActivity.class) {
            // The SDK's BBPS needs a token, got as for the dashboard's RBL AEPS tile
            new AepsStringRecyclerAdapter(this, new ArrayList<>()).fetchTokenInformation(screen);
        } else {
            // Every remaining class is started as an activity with no extras.
            startActivity(new Intent(this, screen));
        }
    }

    private void showInFrame(Fragment fragment) {
        // replace only swaps fragments, not the shell's plain views, so those views are hidden
        // here by hand. The back-stack listener shows them again.
        for (int i = 0; i < frameLayout.getChildCount(); i++) {
            frameLayout.getChildAt(i).setVisibility(View.GONE);
        }
        // addToBackStack(null) lets Back pop the fragment. commit only schedules the transaction,
        // so the fragment appears on a later frame.
        getSupportFragmentManager().beginTransaction().replace(R.id.shell_content, fragment).addToBackStack(null).commit();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (drawerToggle != null) {
            // Calling syncState after the state is restored makes the icon match whether the
            // drawer is open.
            drawerToggle.syncState();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (drawerToggle != null) {
            drawerToggle.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle consumes a tap on the home button by opening or closing the drawer; every
        // other item falls through to the default handling.
        if (drawerToggle != null && drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer instead of popping a fragment or finishing the screen.
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();
        }
    }
}
