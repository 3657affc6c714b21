/*
 * Checks that the maintenance overview lists the default service items that RepairFixture gives
 * the car. titles collects only the RepairComponent rows of the adapter and skips any other kind
 * of row. The pager has three pages.
 */
package com.obvaza.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListAdapter;
import android.widget.ListView;

import com.obvaza.R;
import com.obvaza.model.RepairComponent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RepairActivityTest {

    @Rule
    public final RepairFixture fixture = new RepairFixture();

    private static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof RepairComponent) {
                titles.add(((RepairComponent) item).getTitle());
            }
        }
        return titles;
    }

    @Test
    public void overviewListsTheCarsDefaultServiceItems() throws Exception {
        RepairFixture.carWithServiceItems(1000);
        RepairActivity activity = Robolectric.buildActivity(RepairActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.listview);
        // The adapter fills in the background, and await idles the main looper until it holds more
        // than one row.
        RepairFixture.await(() -> list.getAdapter().getCount() > 1);

        List<String> periodic = titles(list);
        // The list is passed as the message so that a failure shows which titles were present.
        assertTrue(periodic.toString(), periodic.contains("Engine oil"));
        assertEquals(3, activity.viewPager.getAdapter().getCount());
    }
}
