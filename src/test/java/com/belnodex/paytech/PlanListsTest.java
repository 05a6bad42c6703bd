/*
 * Tests the drawer's plan lists: openPlans finds the drawer entry by title, triggers it, answers
 * the operator and circle question dialog, and waits until a fragment with a view sits in
 * shell_content. The single test calls it four times on one dashboard, each entry replacing the
 * list shown before, and checks row counts, row text and the parameters of the plan request.
 */
package com.belnodex.paytech;

import static com.belnodex.paytech.AppFlow.clickPositive;
import static com.belnodex.paytech.AppFlow.row;
import static com.belnodex.paytech.AppFlow.server;
import static com.belnodex.paytech.AppFlow.text;
import static com.belnodex.paytech.AppFlow.waitForList;
import static com.belnodex.paytech.AppFlow.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.MenuItem;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belnodex.paytech.activities.DashBoardFragment;
import com.belnodex.paytech.activities.PlayServicesPresent;
import com.belnodex.paytech.fragments.RomingFragment;
import com.belnodex.paytech.fragments.SpecialFragment;
import com.belnodex.paytech.fragments.ThreeeGFragment;
import com.belnodex.paytech.fragments.TwoGFragment;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

/** The drawer's plan lists by type, through RestServiceRechargePlans. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesPresent.class)
public class PlanListsTest {

    /** Picks the drawer entry, answers its operator and circle question, and returns the list it shows. */
    private static RecyclerView openPlans(DashBoardFragment dashboard, String entry, Class<?> type, int circle) {
        NavigationView drawer = dashboard.findViewById(R.id.shell_navigation);
        // Scans every item and keeps the last title match; if none matches, item stays null and
        // the call below throws, failing the test.
        MenuItem item = null;
        for (int i = 0; i < drawer.getMenu().size(); i++) {
            if (drawer.getMenu().getItem(i).getTitle().toString().equals(entry)) {
                item = drawer.getMenu().getItem(i);
            }
        }
        drawer.getMenu().performIdentifierAction(item.getItemId(), 0);
        // The question dialog is the latest dialog shown by the drawer action.
        Dialog question = ShadowDialog.getLatestDialog();
        // The dialog's text is the message, so a failure shows what the dialog said.
        assertTrue(text(question.getWindow().getDecorView()), text(question.getWindow().getDecorView()).contains(entry));
        assertEquals("Airtel", ((Spinner) question.findViewById(R.id.spinnerOperator)).getSelectedItem().toString());
        ((Spinner) question.findViewById(R.id.spinnerCircle)).setSelection(circle);
        clickPositive(question);
        // A one-element array lets the lambda below store the fragment it finds.
        Fragment[] shown = new Fragment[1];
        // Waits both for the fragment and for its view, since the list is looked up inside that
        // view.
        waitUntil(entry, () -> (shown[0] = dashboard.getSupportFragmentManager().findFragmentById(R.id.shell_content)) != null
                && shown[0].getView() != null);
        assertTrue(type.isInstance(shown[0]));
        return shown[0].getView().findViewById(R.id.my_recycler_view);
    }

    /** Each drawer list shows the plans of its type for the chosen operator and circle. */
    @Test
    public void eachDrawerEntryListsThePlansOfItsType() {
        BackendServer server = server();
        DashBoardFragment dashboard = AppFlow.login();

        // Circle index 5 is Maharashtra, which the plan request is checked to carry below.
        RecyclerView threeG = openPlans(dashboard, "3G Data Plans", ThreeeGFragment.class, 5);
        assertEquals(2, waitForList(threeG).getItemCount());
        String first = text(row(threeG, 0));
        assertTrue(first, first.contains("₹ 58") && first.contains("3 GB 3G data"));
        row(threeG, 0).performClick();
        // Unlike the plans activity, tapping a row here does not finish the screen.
        assertFalse("reading a plan leaves the dashboard open", dashboard.isFinishing());
        assertEquals("Maharashtra", server.last("/api/Plans/RechargePlans").param("circle"));
        // The default Airtel goes to the server as operator "1".
        assertEquals("1", server.last("/api/Plans/RechargePlans").param("operator"));

        // Circle index 0, the first circle, gives a single 2G plan.
        assertEquals(1, waitForList(openPlans(dashboard, "2G Data Plans", TwoGFragment.class, 0)).getItemCount());
        RecyclerView roaming = openPlans(dashboard, "Roaming Plans", RomingFragment.class, 1);
        assertEquals(1, waitForList(roaming).getItemCount());
        assertTrue(text(row(roaming, 0)).contains("International roaming"));
        RecyclerView special = openPlans(dashboard, "Special Plans", SpecialFragment.class, 2);
        assertEquals(1, waitForList(special).getItemCount());
        assertTrue(text(row(special, 0)).contains("300 local and national SMS"));
    }
}
