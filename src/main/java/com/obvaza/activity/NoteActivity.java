/*
 * Hosts four note lists (trips, traffic tickets, expenses and general notes) in one of two ways.
 * With a ViewPager in the layout, they are pages switched by four tab buttons; without one, they
 * are four fragments placed in fixed containers side by side. onCreate binds the views and then
 * calls onRefresh, which picks the mode by whether viewPager was found. The tab click listener and
 * the page change listener both receive this activity, and the adapter's fragment order is the
 * order the first to fourth buttons stand for.
 */
package com.obvaza.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.obvaza.R;
import com.obvaza.fragment.BaseFragment;
import com.obvaza.fragment.lists.ExpenseListFragment;
import com.obvaza.fragment.lists.GeneralNoteListFragment;
import com.obvaza.fragment.lists.TrafficTicketListFragment;
import com.obvaza.fragment.lists.TripListFragment;
import com.obvaza.model.Car;

import java.util.ArrayList;
import java.util.List;

public class NoteActivity extends BaseActivity{

    public static final String TAG = "NoteActivity";

    /**
     * CLEAR_TOP brings an existing NoteActivity in the task to the front and closes the activities
     * above it, instead of stacking a second copy.
     */
    public static void start(Context context){
        Intent intent = new Intent(context, NoteActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    NoteFragmentAdapter pagerAdapter;
    ImageButton firstButton, secondButton, thirdButton, fourthButton;
    View containerView;
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note);
        firstButton = (ImageButton) findViewById(R.id.tab_trip_tv);
        secondButton = (ImageButton) findViewById(R.id.tab_ticket_tv);
        thirdButton = (ImageButton) findViewById(R.id.tab_expense_tv);
        fourthButton = (ImageButton) findViewById(R.id.tab_note_tv);

        // The first button is left as the layout set it, and the other three are usable only in
        // portrait, so in landscape the first tab is the only one that can be pressed.
        if(isPortrait()) {
            secondButton.setEnabled(true);
            thirdButton.setEnabled(true);
            fourthButton.setEnabled(true);
        }else{
            secondButton.setEnabled(false);
            thirdButton.setEnabled(false);
            fourthButton.setEnabled(false);
        }

        summaryText = (TextView) findViewById(R.id.note_summary_tv);
        detailText = (TextView) findViewById(R.id.note_date_tv);
        statusText = (TextView) findViewById(R.id.note_type_tv);
        valueText = (TextView) findViewById(R.id.note_value_tv);
        containerView = findViewById(R.id.addCarContainer);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        // onRefresh reads viewPager and containerView, so it must run after both lookups above.
        onRefresh();
        findViewById(R.id.btn_save).setOnClickListener(new NoteSelectorClickListener(this));
        findViewById(R.id.btn_close).setOnClickListener(new NoteFinishClickListener(this));
    }

    private void onRefresh(){
        TripListFragment tripFragment = new TripListFragment();
        TrafficTicketListFragment ticketFragment = new TrafficTicketListFragment();
        ExpenseListFragment expenseFragment = new ExpenseListFragment();
        GeneralNoteListFragment noteFragment = new GeneralNoteListFragment();
        // The layout decides the mode: a null viewPager means the list containers below are used
        // instead of a pager.
        if (viewPager != null) {
            // All four buttons share one listener, which already exists because field initializers
            // run when the activity is constructed, before onCreate.
            firstButton.setOnClickListener(clickListener);
            secondButton.setOnClickListener(clickListener);
            thirdButton.setOnClickListener(clickListener);
            fourthButton.setOnClickListener(clickListener);
            viewPager.addOnPageChangeListener(new NotePageChangeListener(this));
            pagerAdapter = new NoteFragmentAdapter(getSupportFragmentManager());
            List<BaseFragment> fragments = new ArrayList<>();
            // Adapter positions 0 to 3 are trip, ticket, expense and note, matching the first to
            // fourth buttons.
            fragments.add(tripFragment);
            fragments.add(ticketFragment);
            fragments.add(expenseFragment);
            fragments.add(noteFragment);
            pagerAdapter.setFragments(fragments);
            viewPager.setAdapter(pagerAdapter);
            // Page 0 is shown first, so only the first button starts tinted with the tab_filter
            // color.
            firstButton.setColorFilter(android.support.v4.content.ContextCompat.getColor(getObvaZaApplication(), R.color.tab_filter));
        } else {
            // Without a pager, each list goes into its own container.
            containerView.setVisibility(View.GONE);
            android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // replace swaps out any fragment already in each container and attaches the new one
            // under its class's TAG.
            transaction.replace(R.id.trip_container, tripFragment, TripListFragment.TAG);
            transaction.replace(R.id.ticket_container, ticketFragment, TrafficTicketListFragment.TAG);
            transaction.replace(R.id.expense_container, expenseFragment, ExpenseListFragment.TAG);
            transaction.replace(R.id.note_container, noteFragment, GeneralNoteListFragment.TAG);
            transaction.commit();
        }
    }

    /**
     * Built at construction, so it exists before onCreate hands it to the tab buttons.
     */
    private View.OnClickListener clickListener = new NoteTabClickListener(this);

    TextView summaryText, detailText, statusText, valueText;

    @Override
    public void onCarSelected(Car car) {

    }

    @Override
    public void onResult(int requestCode, Bundle resultData) {

    }
}
