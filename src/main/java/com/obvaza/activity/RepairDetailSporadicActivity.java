/*
 * Shows the details of one repair list, identified by an int id passed as an intent extra, as two
 * fragments: a history fragment and a repair-list fragment built from that same id. onCreate finds
 * the views and wires the listeners, then onFinished creates both fragments from the id returned
 * by onRefresh. If the inflated layout has a pager, the fragments become two pages of a
 * SporadicPagerAdapter driven by arrow buttons and a page-change listener. Otherwise the tab bar
 * is hidden and each fragment is placed into its own container by one fragment transaction.
 */
package com.obvaza.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.obvaza.R;
import com.obvaza.fragment.RepairComponentFragment;
import com.obvaza.fragment.RepairListFragment;
import com.obvaza.fragment.SporadicHistoryFragment;
import com.obvaza.model.Car;
import com.obvaza.settings.TutorialPreferences;

import java.util.ArrayList;
import java.util.List;

public class RepairDetailSporadicActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = "RepairDetailSporadicActivity";

    View headerOne;
    View headerTwo;
    ImageView nextArrow;
    ImageView prevArrow;
    ViewPager pager;

    private ImageButton actionButton;
    private SporadicPagerAdapter pagerAdapter;
    RepairComponentFragment fragmentOne;
    RepairComponentFragment fragmentTwo;
    private View tabContainer;
    private View.OnClickListener arrowClickListener = new SporadicTabClickListener(this);


    /**
     * Passes the repair list id under "ExtraId", the key onRefresh reads back. With
     * FLAG_ACTIVITY_CLEAR_TOP, if this activity is already in the task, the activities above it
     * are closed rather than a second copy being stacked.
     */
    public static void launch(Context context, int repairListId){
        Intent intent = new Intent(context, RepairDetailSporadicActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("ExtraId", repairListId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.repair_sporadic_detail);

        prevArrow = (ImageView) findViewById(R.id.btn_previous);
        nextArrow = (ImageView) findViewById(R.id.btn_next);

        headerOne = findViewById(R.id.header_one);
        headerTwo = findViewById(R.id.header_two);
        tabContainer = findViewById(R.id.tab_container);
        pager = (ViewPager) findViewById(R.id.pager);
        actionButton = (ImageButton) findViewById(R.id.image_refresh);
        actionButton.setOnClickListener(this);

        findViewById(R.id.back_button).setOnClickListener(new SporadicBackClickListener(this));
        findViewById(R.id.create_record_button).setOnClickListener(new CreateSporadicClickListener(this));

        findViewById(R.id.layout).requestFocus();

        // Must run after the views are found, because onFinished reads pager, the arrows and
        // tabContainer.
        onFinished();
    }

    /**
     * Returns the id from the launching intent, or -1 when the extra is absent. The missing case
     * is only logged, so both fragments are then created with -1.
     */
    final int onRefresh(){
        Intent intent = getIntent();
        int repairId = intent.getIntExtra("ExtraId", -1);
        if (repairId == -1){
            Log.e(TAG, "RepairComponent ID missing");
        }
        return repairId;
    }

    private void onFinished(){
        // Set the LEFT and the RIGHT fragment
        fragmentOne = SporadicHistoryFragment.newInstance(onRefresh());
        fragmentTwo = RepairListFragment.newInstance(onRefresh());

        // findViewById returns null when the current layout has no R.id.pager, so the layout
        // chosen at inflation decides between the paged mode and the two-container mode.
        if (pager != null) {
            pagerAdapter = new SporadicPagerAdapter(this, getSupportFragmentManager());
            List<RepairComponentFragment> pages = new ArrayList<RepairComponentFragment>();
            pages.add(fragmentOne);
            pages.add(fragmentTwo);
            // The list order fixes page order: the history fragment is page 0 and the repair list
            // is page 1.
            pagerAdapter.setFragments(pages);

            pager.addOnPageChangeListener(new SporadicPageChangeListener(this));
            pager.setAdapter(pagerAdapter);
            prevArrow.setOnClickListener(arrowClickListener);
            nextArrow.setOnClickListener(arrowClickListener);
        } else {
            // Without a pager there is nothing to page between, so the arrow tab bar is removed
            // from the layout.
            tabContainer.setVisibility(View.GONE);
            android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

            transaction.replace(R.id.history_container, fragmentOne, SporadicHistoryFragment.TAG);
            transaction.replace(R.id.list_container, fragmentTwo, RepairListFragment.TAG);

            transaction.commit();

            // Only this branch forces the create button visible; in the pager branch its
            // visibility is left as the layout and other listeners set it.
            findViewById(R.id.create_record_button).setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onCarSelected(Car car) {
        // Do Nothing
    }

    @Override
    public void onResult(int requestCode, Bundle resultData) {
        // Do Nothing
    }

    @Override
    public void onClick(View view) {
        // Setting all three flags to false resets the create, settings and history tutorials for
        // this screen.
        if (view.equals(actionButton)){
            // Reset the sporadic tutorials
            TutorialPreferences.setSporadicCreateTutorial(false);
            TutorialPreferences.setSporadicSettingsTutorial(false);
            TutorialPreferences.setSporadicHistoryTutorial(false);
        }
    }
}
