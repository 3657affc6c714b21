/*
 * Keeps four navigation buttons and four tab strips in step with the selected page of the account
 * pager. The button and tab matching the page get the same highlight resource, and the other three
 * pairs lose theirs.
 */
package com.obvaza.activity;

import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;

class MyAccountPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
	final MyAccountActivity activity;

	MyAccountPageChangeListener(MyAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int index) {
		// Each branch highlights exactly one pair. For example, index 2 tints navButtonThree and
		// sets tabThree's background while clearing the filters and backgrounds of the other three
		// pairs. An index outside 0 to 3 matches no branch and leaves the previous highlight as it
		// was.
		if (index == 0) {
			// The color is resolved through the application context with ContextCompat.getColor
			// and applied as a tint filter on the button.
			activity.navButtonOne.setColorFilter(ContextCompat.getColor(
					activity.getObvaZaApplication(), 2131099857));
			activity.navButtonTwo.clearColorFilter();
			activity.navButtonThree.clearColorFilter();
			activity.navButtonFour.clearColorFilter();
			activity.tabOne.setBackgroundResource(2131099857);
			// Passing 0 to setBackgroundResource removes the background instead of pointing at a
			// resource.
			activity.tabTwo.setBackgroundResource(0);
			activity.tabThree.setBackgroundResource(0);
			activity.tabFour.setBackgroundResource(0);
		} else if (index == 1) {
			activity.navButtonOne.clearColorFilter();
			activity.navButtonTwo.setColorFilter(ContextCompat.getColor(
					activity.getObvaZaApplication(), 2131099857));
			activity.navButtonThree.clearColorFilter();
			activity.navButtonFour.clearColorFilter();
			activity.tabOne.setBackgroundResource(0);
			activity.tabTwo.setBackgroundResource(2131099857);
			activity.tabThree.setBackgroundResource(0);
			activity.tabFour.setBackgroundResource(0);
		} else if (index == 2) {
			activity.navButtonOne.clearColorFilter();
			activity.navButtonTwo.clearColorFilter();
			activity.navButtonThree.setColorFilter(ContextCompat.getColor(
					activity.getObvaZaApplication(), 2131099857));
			activity.navButtonFour.clearColorFilter();
			activity.tabOne.setBackgroundResource(0);
			activity.tabTwo.setBackgroundResource(0);
			activity.tabThree.setBackgroundResource(2131099857);
			activity.tabFour.setBackgroundResource(0);
		} else if (index == 3) {
			activity.navButtonOne.clearColorFilter();
			activity.navButtonTwo.clearColorFilter();
			activity.navButtonThree.clearColorFilter();
			activity.navButtonFour.setColorFilter(ContextCompat.getColor(
					activity.getObvaZaApplication(), 2131099857));
			activity.tabOne.setBackgroundResource(0);
			activity.tabTwo.setBackgroundResource(0);
			activity.tabThree.setBackgroundResource(0);
			activity.tabFour.setBackgroundResource(2131099857);
		}
	}
}
