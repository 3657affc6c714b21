/*
 * Shows account settings as four swipeable pages in a ViewPager: account, preferences, sync and
 * about. Four nav buttons jump straight to pages 0 to 3. onRefresh builds the page list during
 * onCreate and installs it in the adapter, and those same fragments receive every activity result
 * forwarded from onActivityResult. If a network connection exists at startup, the current user's
 * photo is requested from the user session.
 */
package com.obvaza.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;

import com.obvaza.R;
import com.obvaza.fragment.BaseFragment;
import com.obvaza.fragment.settings.AboutFragment;
import com.obvaza.fragment.settings.AccountSettingsFragment;
import com.obvaza.fragment.settings.PreferencesFragment;
import com.obvaza.fragment.settings.SyncSettingsFragment;
import com.obvaza.application.ServiceLocator;
import com.obvaza.model.Car;
import com.obvaza.util.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class MyAccountActivity extends BaseActivity implements View.OnClickListener {
    public static final String LOG_TAG = "MyAccountActivity";
    public ViewPager pager;
    public CarPagerAdapter pagerAdapter;

    View tabOne;
    View tabTwo;
    View tabThree;
    View tabFour;

    ImageButton navButtonOne;
    ImageButton navButtonTwo;
    ImageButton navButtonThree;
    ImageButton navButtonFour;

    public static void start(Context ctx){
        Intent intent = new Intent(ctx, MyAccountActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(2131492938);

        navButtonOne = (ImageButton)findViewById(R.id.my_account_nav_btn_1);
        navButtonTwo = (ImageButton)findViewById(R.id.my_account_nav_btn_2);
        navButtonThree = (ImageButton)findViewById(R.id.my_account_nav_btn_3);
        navButtonFour = (ImageButton)findViewById(R.id.my_account_nav_btn_4);

        navButtonOne.setOnClickListener(this);
        navButtonTwo.setOnClickListener(this);
        navButtonThree.setOnClickListener(this);
        navButtonFour.setOnClickListener(this);


        tabOne = findViewById(R.id.my_account_nav_1);
        tabTwo = findViewById(R.id.my_account_nav_2);
        tabThree = findViewById(R.id.my_account_nav_3);
        tabFour = findViewById(R.id.my_account_nav_4);

        pager = (ViewPager) findViewById(R.id.nb_fragment_pager);


        // Back Button
        View backButton = findViewById(R.id.back_id);
        backButton.setOnClickListener(new MyAccountBackListener(this));

        // Must run after the pager and nav buttons are looked up, because onRefresh uses both.
        onRefresh();

        // Gives initial focus to this view rather than to the first focusable control inside the
        // pager.
        View defaultfocusView = findViewById(R.id.add_car_button);
        defaultfocusView.requestFocus();

        if(NetworkUtils.isNetworkConnected(this)) {
            ServiceLocator.getUserSession().requestCurrentUserPhoto();
        }
    }

    /**
     * Creates fresh fragment instances on each call. The order in which they are added sets the
     * page indices, so nav button n maps to page n - 1 in onClick.
     */
    private void onRefresh() {

        AccountSettingsFragment account = new AccountSettingsFragment();
        PreferencesFragment preferences = new PreferencesFragment();
        SyncSettingsFragment sync = new SyncSettingsFragment();
        AboutFragment about = new AboutFragment();

        if (pager != null) {
            // Any page has at most three neighbours, so a limit of 4 keeps all four pages created
            // while switching between them.
            pager.setOffscreenPageLimit(4);
            pager.addOnPageChangeListener(new MyAccountPageChangeListener(this));
            pagerAdapter = new CarPagerAdapter(getSupportFragmentManager());
            List<BaseFragment> fragmentList = new ArrayList<BaseFragment>();
            fragmentList.add(account);
            fragmentList.add(preferences);
            fragmentList.add(sync);
            fragmentList.add(about);
            pagerAdapter.setFragments(fragmentList);

            pager.setAdapter(pagerAdapter);

            // Tints the first nav button with a colour resource to mark the page shown at start.
            navButtonOne.setColorFilter(ContextCompat.getColor(getObvaZaApplication(), 2131099857));
        }

    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.my_account_nav_btn_1) {
            pager.setCurrentItem(0);
        } else if (v.getId() == R.id.my_account_nav_btn_2) {
            pager.setCurrentItem(1);
        } else if (v.getId() == R.id.my_account_nav_btn_3) {
            pager.setCurrentItem(2);
        } else if (v.getId() == R.id.my_account_nav_btn_4) {
            pager.setCurrentItem(3);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to every page no matter which one started the request, so each
        // fragment must ignore request codes it does not own.
        dispatchActivityResult(requestCode, resultCode, data);
    }

    private void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
        // The null checks cover a result that arrives before onRefresh has created the adapter or
        // given it a list.
        if (pagerAdapter != null) {
            List<BaseFragment> fragments = pagerAdapter.getFragments();
            if (fragments != null) {
                for (BaseFragment fragment : fragments) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    @Override
    public void onCarSelected(Car car) {

    }

    @Override
    public void onResult(int resultcode, Bundle result) {

    }

}
