/*
 * Shows the history and the settings of one periodic repair component, whose id comes from the
 * intent's ExtraId. Both fragments are built from that id. They are then either paged in a
 * ViewPager with arrow buttons or placed in two fixed containers when the layout has no pager. The
 * reset button sets three periodic tutorial flags back to false.
 */
package com.obvaza.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.obvaza.fragment.PeriodicHistoryFragment;
import com.obvaza.fragment.PeriodicSettingsFragment;
import com.obvaza.fragment.RepairComponentFragment;
import com.obvaza.model.Car;
import com.obvaza.settings.TutorialPreferences;

import java.util.ArrayList;
import java.util.List;

public class RepairDetailPeriodicActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "RepairDetailPeriodicActivity";
    private ImageButton resetButton;
    ViewPager viewPager;
    private PeriodicPagerAdapter pagerAdapter;
    private View pagerContainer;
    private View.OnClickListener tabClickListener = new PeriodicTabClickListener(this);
    ImageView leftArrow;
    ImageView rightArrow;
    View sectionOne;
    View sectionTwo;
    RepairComponentFragment firstFragment;
    RepairComponentFragment secondFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492929);
        leftArrow = (ImageView) findViewById(2131297365);
        rightArrow = (ImageView) findViewById(2131297366);
        sectionOne = findViewById(2131297368);
        sectionTwo = findViewById(2131297369);
        pagerContainer = findViewById(2131297371);
        viewPager = (ViewPager) findViewById(2131297694);
        resetButton = (ImageButton) findViewById(2131297314);
        resetButton.setOnClickListener(this);
        View view = findViewById(2131296975);
        view.setOnClickListener(new DetailBackClickListener(this));
        view = findViewById(2131296514);
        view.setOnClickListener(new CreatePeriodicClickListener(this));
        view = findViewById(2131297025);
        view.requestFocus();
        setupPager();
    }

    private void setupPager() {
        // readComponentId runs once per fragment, so a missing id is logged and finish is called
        // twice. finish does not stop this method, so both fragments still receive -1.
        firstFragment = PeriodicHistoryFragment.newInstance(readComponentId());
        secondFragment = PeriodicSettingsFragment.newInstance(readComponentId());

        // With a pager in the layout, one fragment shows at a time and the arrows move between
        // them; without one, both show at once.
        if (viewPager != null) {
            pagerAdapter = new PeriodicPagerAdapter(this, getSupportFragmentManager());
            List<RepairComponentFragment> fragments = new ArrayList<RepairComponentFragment>();
            fragments.add(firstFragment);
            fragments.add(secondFragment);
            pagerAdapter.setFragments(fragments);
            viewPager.addOnPageChangeListener(new PeriodicPageChangeListener(this));
            viewPager.setAdapter(pagerAdapter);
            leftArrow.setOnClickListener(tabClickListener);
            rightArrow.setOnClickListener(tabClickListener);
        } else {
            // The pager container is hidden, and each fragment goes into its own container under
            // its own tag, so findFragmentByTag can locate it.
            pagerContainer.setVisibility(View.GONE);
            android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(2131297150, firstFragment, PeriodicHistoryFragment.TAG);
            transaction.replace(2131297151, secondFragment, PeriodicSettingsFragment.TAG);
            transaction.commit();
        }
    }

    final int readComponentId() {
        // -1 marks a missing extra. The error is logged and the activity is asked to finish, but
        // the id is still returned to the caller.
        int id = getIntent().getIntExtra("ExtraId", -1);

        if (id == -1) {
            Log.e(TAG, "RepairComponent ID missing");
            finish();
        }

        return id;
    }

    @Override
    public void onClick(View v) {
        // Only the reset button reacts; it writes all three tutorial flags as false together.
        if (v.equals(resetButton)) {
            TutorialPreferences.setPeriodicCreateTutorial(false);
            TutorialPreferences.setPeriodicHistoryTutorial(false);
            TutorialPreferences.setPeriodicSettingsTutorial(false);
        }
    }

    @Override
    public void onResult(int requestCode, Bundle result) {

    }

    @Override
    public void onCarSelected(Car car) {

    }
}
