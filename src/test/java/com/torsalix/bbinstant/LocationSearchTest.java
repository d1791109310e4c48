/*
 * Opens the machine screen as a logged-in user, then reaches location search through the title's
 * popup menu. It gives the search screen a simulated phone position and filters the list by
 * typing. After a location is picked, the search screen's result is delivered back to the home
 * activity by hand, and the test checks that the machine screen now shows that location.
 */
package com.torsalix.bbinstant;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.torsalix.bbinstant.core.persistance.PreferenceStore;
import com.torsalix.bbinstant.ui.BBInstantActivity;
import com.torsalix.bbinstant.ui.landing.SplashActivity;
import com.torsalix.bbinstant.ui.location_search.LocationSearchActivity;
import com.torsalix.bbinstant.ui.machine.MachineFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;

import standin.backend.BackendStandIn;

/**
 * Location search from the machine screen's location title ("View More"): the locations near the
 * phone, filtered by typing, one picked; the machine screen then shows that location.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationSearchTest {

    @Test
    public void pickedLocationOpensOnTheMachineScreen() throws Exception {
        // The server is started inside the test and stopped in finally, so it stops even if an
        // assertion fails.
        BackendStandIn backend = BackendStandIn.start(Integer.getInteger("backend.port"));
        try {
            PreferenceStore.getInstance().putString("BB_APP_SETTINGS", "{\"api.online.protocol\":\"http\"}");
            Accounts.storeLoggedInUser(backend, "9123456790");
            // With a stored logged-in user, the splash starts the home screen, which is built here
            // from that intent.
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            BBInstantActivity home = Robolectric.buildActivity(BBInstantActivity.class,
                    Screens.awaitStarted(splash, BBInstantActivity.class)).setup().get();
            MachineFragment machine = Screens.awaitShown(home, R.id.container, MachineFragment.class);
            // Tapping the title shows a PopupMenu. Its View More item is fired through the
            // shadow's listener, because the popup is not drawn.
            machine.titleText.performClick();
            PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
            shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.action_view_more));
            Intent searchIntent = Screens.awaitStarted(home, LocationSearchActivity.class);

            // The phone stands in Whitefield, location allowed.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
            Location here = new Location(LocationManager.GPS_PROVIDER);
            here.setLatitude(12.9870);
            here.setLongitude(77.7360);
            here.setTime(System.currentTimeMillis());
            // The simulated position and the permission are in place before the search screen is
            // built, so they are there when the screen asks.
            shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                    .simulateLocation(here);
            LocationSearchActivity search = Robolectric.buildActivity(LocationSearchActivity.class, searchIntent).setup().get();
            // This host has no Google Play services to answer the location-settings check; the
            // settings dialog's answer (request 200) is played: location switched on.
            search.onActivityResult(200, Activity.RESULT_OK, null);
            // The Last searched header is the sign that the first list of results has loaded.
            Screens.awaitView(search.resultsRecyclerView, v -> v instanceof TextView
                    && "Last searched".equals(((TextView) v).getText().toString()));

            ((EditText) search.findViewById(R.id.etSearch)).setText("white");
            ((View) Screens.awaitView(search.resultsRecyclerView, v -> v.getId() == R.id.tvLocationName
                    && "ITPL Main Gate, Whitefield".equals(((TextView) v).getText().toString())).getParent()).performClick();
            // Picking a row finishes the search screen, and the loop waits up to about ten seconds
            // for that.
            for (int i = 0; i < 200 && !search.isFinishing(); i++) {
                Screens.idle();
                Thread.sleep(50);
            }
            // Robolectric does not pass results between activities, so the search screen's result
            // code and intent are delivered to home by hand, together with the original request
            // intent.
            shadowOf(home).receiveResult(searchIntent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
            Screens.idle();

            assertEquals("ITPL Main Gate, Whitefield", machine.titleText.getText().toString());
            // The presenter now holds the picked location, whose ID on the backend is 103.
            assertEquals("103", machine.presenter.location.getId());
        } finally {
            backend.stop();
        }
    }
}
