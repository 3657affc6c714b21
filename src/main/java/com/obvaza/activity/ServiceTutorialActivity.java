/*
 * Shows a fixed sequence of tutorial pages in one container, each page a fragment class taken from
 * a static ordered list. onCreate shows the page at currentPage, which starts at 0, and gives this
 * activity to the listeners on the next and skip buttons.
 */
package com.obvaza.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.Button;

import com.obvaza.R;
import com.obvaza.fragment.repair.gauge.GaugeAnimationFragment;
import com.obvaza.fragment.repair.gauge.MileageGaugeFragment;
import com.obvaza.fragment.repair.gauge.PlaceholderFragment;
import com.obvaza.util.AppLogger;

import java.util.ArrayList;
import java.util.List;

public class ServiceTutorialActivity extends android.support.v7.app.AppCompatActivity {
    public static void launch(Context context) {
        Intent intent = new Intent(context, ServiceTutorialActivity.class);
        context.startActivity(intent);
    }

    /**
     * List order is page order; showFragment creates each class by reflection.
     */
    static final List<Class<? extends Fragment>> tutorialFragments = new ArrayList<>();

    static {
        tutorialFragments.add(GaugeAnimationFragment.class);
        tutorialFragments.add(MileageGaugeFragment.class);
        tutorialFragments.add(PlaceholderFragment.class);
    }

    int currentPage = 0;
    Button nextButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_tutorial);

        showFragment(tutorialFragments.get(currentPage));

        nextButton = (Button) findViewById(R.id.next_button);
        nextButton.setOnClickListener(new NextTutorialClickListener(this));

        findViewById(R.id.skip_button).setOnClickListener(new TutorialSkipClickListener(this));
    }

    /**
     * newInstance needs a public no-argument constructor; if creation fails, the error is logged
     * and the container keeps what it showed before. replace removes the fragment already in the
     * container.
     */
    void showFragment(Class<? extends Fragment> clazz) {
        try {
            Fragment f = clazz.newInstance();

            getSupportFragmentManager().beginTransaction().replace(R.id.tutorial_fragment_container, f).commit();
        } catch (InstantiationException e) {
            AppLogger.logError(ServiceTutorialActivity.class.getSimpleName(), e.toString());
        } catch (IllegalAccessException e) {
            AppLogger.logError(ServiceTutorialActivity.class.getSimpleName(), e.toString());
        }
    }
}
