package com.obvaza.custom;

/**
 * Adds nothing to ViewPager.OnPageChangeListener; it only gives that type a name in this package.
 */
public interface PaginationListener extends android.support.v4.view.ViewPager.OnPageChangeListener {

}
