/*
 * Hosts the repair lists for the current car and lets the user search and filter them. Depending
 * on the layout, the three list fragments are either placed in their own containers or paged
 * through a ViewPager driven by three tab buttons. onRefresh opens and closes a search panel.
 * onFinished flips a filter flag and pushes the new state to each attached fragment that
 * implements ToggleCallback. The search text watcher is attached only between onResume and
 * onPause.
 */
package com.obvaza.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.obvaza.callback.ToggleCallback;
import com.obvaza.fragment.repair.PeriodicRepairFragment;
import com.obvaza.fragment.repair.RepairListFragment;
import com.obvaza.fragment.repair.SporadicRepairFragment;
import com.obvaza.model.Car;

import java.util.List;

public class RepairActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = "RepairActivity";

    ViewPager viewPager;
    private View filterToggle;
    private View searchToggle;
    private View searchPanel;
    private boolean filterActive = false;
    private TextWatcher searchWatcher = new RepairSearchWatcher(this);
    EditText searchInput;
    Button tabOneButton;
    Button tabTwoButton;
    Button tabThreeButton;
    TextView headerOne;
    TextView headerTwo;
    TextView headerThree;
    private RepairPageChangeListener pagerListener;

    public static void start(Context context) {
        Intent intent = new Intent(context, RepairActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492928);

        View view = findViewById(2131296772);
        view.setOnClickListener(new AddRepairClick(this));
        filterToggle = findViewById(2131297312);
        searchToggle = findViewById(2131297347);
        searchPanel = findViewById(2131297344);
        searchInput = (EditText) findViewById(2131297343);

        View closeButton = findViewById(2131297342);
        closeButton.setOnClickListener(new CloseSearchClick(this));

        ViewGroup container = (ViewGroup) findViewById(2131296950);

        // Fragments are added directly only when this container is in the inflated layout;
        // otherwise the ViewPager below, if present, supplies them through its adapter.
        if (container != null) {
            // Add fragments
            android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            Fragment periodicFragment = new PeriodicRepairFragment();
            transaction.replace(2131296950, periodicFragment);
            Fragment sporadicFragment = new SporadicRepairFragment();
            transaction.replace(2131296957, sporadicFragment);
            Fragment repairListFragment = new RepairListFragment();
            transaction.replace(2131296926, repairListFragment);
            transaction.commit();
        }

        view = findViewById(2131296975);
        view.setOnClickListener(new CarEventCloseClick(this));
        searchToggle.setOnClickListener(new SearchToggleClick(this));
        filterToggle.setOnClickListener(new FilterToggleClick(this));

        // Tab header
        tabOneButton = (Button) findViewById(2131297282);
        tabTwoButton = (Button) findViewById(2131297284);
        tabThreeButton = (Button) findViewById(2131297279);

        tabOneButton.setOnClickListener(this);
        tabTwoButton.setOnClickListener(this);
        tabThreeButton.setOnClickListener(this);

        // Tab buttons are only enabled in portrait mode
        if (isPortrait()) {
            tabOneButton.setEnabled(true);
            tabTwoButton.setEnabled(true);
            tabThreeButton.setEnabled(true);
        } else {
            tabOneButton.setEnabled(false);
            tabTwoButton.setEnabled(false);
            tabThreeButton.setEnabled(false);
        }

        headerOne = (TextView) findViewById(2131297281);
        headerTwo = (TextView) findViewById(2131297283);
        headerThree = (TextView) findViewById(2131297280);
        viewPager = (ViewPager) findViewById(2131297277);

        if (viewPager != null) {
            pagerListener = new RepairPageChangeListener(this);
            // A limit of 3 keeps all three pages created next to the current one, so every list
            // fragment stays attached and receives filter changes.
            viewPager.setOffscreenPageLimit(3);
            viewPager.setAdapter(new RepairPagerAdapter(this, getSupportFragmentManager()));
            viewPager.addOnPageChangeListener(pagerListener);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pairing this add with the remove in onPause keeps one watcher on the field across resume
        // cycles.
        searchInput.addTextChangedListener(searchWatcher);
    }

    @Override
    protected void onPause() {
        super.onPause();
        searchInput.removeTextChangedListener(searchWatcher);
    }

    @Override
    public void onResult(int requestCode, Bundle result) {
        ;
    }

    @Override
    protected void onDestroy() {
        if (viewPager != null) {
            // Detaches the listener added in onCreate, with the same null guard, since the pager
            // may be missing from this layout.
            viewPager.removeOnPageChangeListener(pagerListener);
        }

        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Each tab button selects its page, 0 to 2, in the pager.
        if (v.equals(tabOneButton)) {
            viewPager.setCurrentItem(0);
        } else if (v.equals(tabTwoButton)) {
            viewPager.setCurrentItem(1);
        } else if (v.equals(tabThreeButton)) {
            viewPager.setCurrentItem(2);
        }
    }

    @Override
    public void onCarSelected(Car car) {
        if (car == null) {
            finish();
        }
    }

    final void onRefresh() {
        // The panel's visibility is the toggle state. Closing it restores the inactive background
        // and clears the query; opening it swaps in the active background.
        boolean enabled = searchPanel.getVisibility() == View.VISIBLE;

        if (enabled) {
            searchToggle.setBackgroundResource(2131230852);
            searchPanel.setVisibility(View.GONE);
            searchInput.setText("");
        } else {
            searchToggle.setBackgroundResource(2131099701);
            searchPanel.setVisibility(View.VISIBLE);
        }
    }

    final void onFinished() {
        // filterActive flips on each call, and the toggle's background follows it.
        if (filterActive) {
            filterToggle.setBackgroundResource(2131230852);
            filterActive = false;
        } else {
            filterToggle.setBackgroundResource(2131099701);
            filterActive = true;
        }

        List<Fragment> fragments = getSupportFragmentManager().getFragments();

        // getFragments can return null when nothing has been added, hence the guard; fragments
        // that do not implement ToggleCallback are skipped.
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof ToggleCallback) {
                    if (filterActive) {
                        ((ToggleCallback) fragment).onEnable();
                    } else {
                        ((ToggleCallback) fragment).onDisable();
                    }
                }
            }
        }
    }
}
