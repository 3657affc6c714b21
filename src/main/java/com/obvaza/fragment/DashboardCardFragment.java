/*
 * Shows a dashboard page as a scroll view holding a multi-column card container, and keeps those
 * cards set up while the page is shown and updated while it is hidden. Showing and hiding are
 * driven both by the pager visibility hint and by resume and pause, so a page is only shown when
 * it is resumed and marked visible. onShow sizes the spacer, gives the scroll view to the
 * activity's car image loader, asks subclasses to rebuild cards through onCardsUpdated, and then
 * sets up the container views. Car selection and finished syncs also call onCardsUpdated.
 */
package com.obvaza.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvaza.R;
import com.obvaza.activity.BaseActivity;
import com.obvaza.activity.DashboardActivity;
import com.obvaza.application.ObvaZaApplication;
import com.obvaza.application.ServiceLocator;
import com.obvaza.cards.CardDefinition;
import com.obvaza.custom.DashboardScrollView;
import com.obvaza.custom.MultiColumnCardContainer;
import com.obvaza.model.Car;
import com.obvaza.object.SyncStatus;
import com.obvaza.util.BitmapUtils;
import com.obvaza.util.ViewTreeUtils;

import java.util.List;

public class DashboardCardFragment extends BaseFragment {

    private MultiColumnCardContainer cardContainer;
    private DashboardScrollView scrollView;
    private View spacerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        scrollView = (DashboardScrollView) inflater.inflate(R.layout.fragment_dashboard, container, false);
        cardContainer = (MultiColumnCardContainer) scrollView.findViewById(R.id.container);
        spacerView = scrollView.findViewById(R.id.spacer);

        return scrollView;
    }

    /**
     * Preference values 0 and 1 let the spacer wrap its content. Any other value sizes it to the
     * screen height minus the status bar and toolbar, e.g. 1920 - 72 - 168 = 1680 px.
     */
    private void adjustSpacerHeight() {
        final int displayMode = ServiceLocator.getAppPreferences().getDashboardBackground();
        switch (displayMode) {
            case 0:
            case 1:
                spacerView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                break;
            default:

                // Screen height minus the status bar and toolbar heights
                BaseActivity activity = (BaseActivity) getActivity();
                int spacerHeight = BitmapUtils.getScreenHeight(activity);
                spacerHeight -= activity.getStatusBarHeight();
                // The toolbar height is a float dimension in pixels, so it is rounded before it is
                // subtracted.
                spacerHeight -= Math.round(getResources().getDimension(R.dimen.toolbar_height));
                spacerView.getLayoutParams().height = spacerHeight;
                break;
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visibility changes are ignored until the fragment is added, because onShow and onHide
        // use the activity and views. A hint set earlier is still honoured, since onResume checks
        // it.
        if (this.isAdded()) {
            if (isVisibleToUser) {
                onShow();
            } else {
                onHide();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // An off-screen pager page is resumed too, but it is only shown once its visibility hint
        // is true.
        if (getUserVisibleHint()) {
            onShow();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hiding happens on every pause, whatever the hint is.
        onHide();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the card container's views when the fragment is destroyed.
        ViewTreeUtils.tearDownViews(cardContainer, true);
    }

    @Override
    public void onCarSelected(Car car) {
        onCardsUpdated();
    }


    @Override
    public void onSyncStatusChanged(SyncStatus status) {
        // Only the terminal sync states COMPLETED and FAILED trigger a card rebuild. All other
        // statuses are ignored.
        switch (status) {
            case COMPLETED:
            case FAILED:
                onCardsUpdated();
                break;
        }

    }

    /**
     * Empty hook for subclasses. It is called on show, on car selection and when a sync completes
     * or fails.
     */
    protected void onCardsUpdated() {}

    protected void onShow()
    {
        // While the activity is being recreated for a configuration change, nothing is set up for
        // a fragment that is about to be rebuilt.
        if (isConfigChanging()) {
            return;
        }
        if (ObvaZaApplication.getInstance().isDataSynced()) {
            return;
        }
        adjustSpacerHeight();
        DashboardActivity activity = (DashboardActivity) getActivity();
        // The scroll view is passed on before the cards are rebuilt and set up below.
        activity.getCarImageLoader().setScrollView(scrollView);
        onCardsUpdated();
        ViewTreeUtils.setUpViews(getCardContainer(), true);
    }

    protected void onHide() {
        ViewTreeUtils.updateViews(cardContainer, true);

    }

    private boolean isConfigChanging() {
        BaseActivity activity = (BaseActivity) getActivity();
        return activity.isChangingConfigurations();
    }

    protected MultiColumnCardContainer getCardContainer() {
        return cardContainer;
    }

    /**
     * Installs new card builders, then either fully sets up the container views when the fragment
     * is in the foreground or only updates them otherwise.
     */
    protected void setCards(List<CardDefinition> definitions) {
        MultiColumnCardContainer cardContainer = getCardContainer();
        cardContainer.setCardBuilders(definitions);
        if (isForeground()) {
            ViewTreeUtils.setUpViews(getCardContainer(), true);
        } else {
            ViewTreeUtils.updateViews(getCardContainer(), true);
        }
    }

    public DashboardScrollView getScrollView() {
        return scrollView;
    }
}
