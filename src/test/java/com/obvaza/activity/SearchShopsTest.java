/*
 * Checks the shop search flow against a backend supplied by BackendRule. An address typed into the
 * search screen leads to a started results screen and backend services, then to a list of shops
 * ordered by distance, then to a detail screen with phone, photo, review date and a map intent.
 * The other two tests cover filling the address from a simulated location fix and the toast shown
 * for an address that cannot be resolved. The search helper serves the first and last tests and
 * returns null when the search ends in a toast.
 */
package com.obvaza.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obvaza.BackendRule;
import com.obvaza.Host;
import com.obvaza.R;
import com.obvaza.application.ObvaZaApplication;
import com.obvaza.service.ObvaZaLocationService;
import com.obvaza.settings.DateHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = ObvaZaApplication.class)
public class SearchShopsTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Reads a TextView's text by id inside a view; it is used both on result rows and on the
     * detail list.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Searches near the address and returns the results screen once the services have run. */
    private SearchShopsResultActivity search(String address) throws Exception {
        SearchShopsByTypeActivity search = Robolectric.buildActivity(SearchShopsByTypeActivity.class).setup().get();
        search.addressInput.setText(address);
        search.searchButton.performClick();
        // Waits for either outcome, a started activity or a toast; peek leaves the intent queued
        // so the next line can take it.
        Host.idleUntil(() -> shadowOf(search).peekNextStartedActivity() != null || ShadowToast.shownToastCount() > 0);
        Intent open = shadowOf(search).getNextStartedActivity();
        // No started activity means the search failed, and callers treat null as that case.
        if (open == null) return null;
        SearchShopsResultActivity results = Robolectric.buildActivity(SearchShopsResultActivity.class, open).setup().get();
        // The results come from services started during setup, which run only when the rule runs
        // them.
        backend.runServices();
        return results;
    }

    @Test
    @Config(qualifiers = "h1600dp")
    public void repairShopsNearAnAddressAreListedNearestFirstAndOneOpensWithPhotoAndMap() throws Exception {
        // The app fetches shop photos for shops it already holds, so the area is searched twice.
        search("501 Summit Way, Mountain View");
        SearchShopsResultActivity results = search("501 Summit Way, Mountain View");
        ListView list = results.findViewById(R.id.shop_result_list);
        // Rows arrive after the services return, so the test waits for exactly four children.
        Host.idleUntil(() -> list.getChildCount() == 4);
        String[][] shops = {{"Summit Auto Repair", "0 miles"}, {"Bayline Brakes & Tires", "0.89 miles"},
                {"Cedar Street Garage", "0.94 miles"}, {"Lakeside Lube & Repair", "3.21 miles"}};
        // Rows are compared by position, so the array order is the expected nearest-first order.
        for (int i = 0; i < shops.length; i++) {
            assertEquals(shops[i][0], text(list.getChildAt(i), R.id.shopname));
            assertEquals(shops[i][1], text(list.getChildAt(i), R.id.shopDistance));
        }

        // Clicking the first row starts ShopDetailActivity; services started by the click are run
        // before the detail screen is built.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent open = shadowOf(results).getNextStartedActivity();
        backend.runServices();
        ShopDetailActivity detail = Robolectric.buildActivity(ShopDetailActivity.class, open).setup().get();
        ListView details = detail.findViewById(R.id.detail_list);
        // The phone label fills in after setup, so a non-empty label is taken as the sign that the
        // details have loaded.
        Host.idleUntil(() -> text(details, R.id.shop_phone_label).length() > 0);
        assertEquals("Summit Auto Repair", text(details, R.id.shop_name_label));
        assertEquals("(650) 555-0201", text(details, R.id.shop_phone_label));
        // The check only asks that the photo view holds a BitmapDrawable.
        assertTrue(((ImageView) details.findViewById(R.id.shop_photo_imageview)).getDrawable() instanceof BitmapDrawable);
        // The stand-in dates its review of this shop 1,700,000,000 s plus 17 days.
        assertEquals(DateHelper.getInstance().formatUserDateTimeMillis(1701468800000L), text(details, R.id.date));

        // Builds the same geo URI the directions button is expected to fire. Registering a
        // resolver for it gives the button an activity to start.
        Intent map = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=501 Summit Way, Mountain View, CA 94043, USA"));
        ResolveInfo mapsApp = new ResolveInfo();
        mapsApp.activityInfo = new ActivityInfo();
        shadowOf(detail.getPackageManager()).addResolveInfoForIntent(map, mapsApp);
        detail.findViewById(R.id.detail_show_direction_button).performClick();
        // Only the data URI is compared, so the action and flags of the started intent go
        // unchecked.
        assertEquals(map.getData(), shadowOf(detail).getNextStartedActivity().getData());
    }

    @Test
    public void theDetectedPositionFillsInItsAddress() throws Exception {
        ObvaZaApplication app = ObvaZaApplication.getInstance();
        // Permission is granted before the screen starts, so the detect button can go on to start
        // the location service.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        SearchShopsByTypeActivity search = Robolectric.buildActivity(SearchShopsByTypeActivity.class).setup().get();
        search.findViewById(R.id.search_shops_detect_location_button).performClick();
        // The recorded service intent is turned into a running service by hand and given one start
        // command.
        Robolectric.buildService(ObvaZaLocationService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(37.4136);
        here.setLongitude(-122.0921);
        // simulateLocation delivers the fix to listeners on the shadow LocationManager, and the
        // address derived from it ends up in the input field.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        Host.idleUntil(() -> search.addressInput.length() > 0);
        assertEquals("88 Orchard Ln Mountain View California 94040", search.addressInput.getText().toString());
    }

    @Test
    public void anAddressThatCannotBeFoundGivesTheAppsMessage() throws Exception {
        // Null here means no results screen was started for the unknown address.
        assertEquals(null, search("1 Nowhere Lane, Atlantis"));
        assertEquals("Error. Can't convert address to geo location", ShadowToast.getTextOfLatestToast());
    }
}
