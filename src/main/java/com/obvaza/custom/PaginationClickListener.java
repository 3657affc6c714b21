/*
 * Each instance holds one page index and, on click, moves the pager to that page with smooth
 * scrolling.
 */
package com.obvaza.custom;

import android.view.View;

class PaginationClickListener implements View.OnClickListener {
    final PaginationView view;
    final int pageIndex;

    PaginationClickListener(PaginationView paginationView, int pageIndex) {
        view = paginationView;
        this.pageIndex = pageIndex;
    }

    @Override
    public void onClick(View v) {
        view.viewPager.setCurrentItem(pageIndex, true);
    }
}
