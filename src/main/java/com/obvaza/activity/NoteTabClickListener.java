/*
 * Moves the note pager to the page of the tapped tab button, 0 to 3. A view that is none of the
 * four buttons is ignored.
 */
package com.obvaza.activity;

import android.view.View;

class NoteTabClickListener implements View.OnClickListener {
    final NoteActivity activity;
    
    NoteTabClickListener(NoteActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        // Views do not override equals, so this is an identity check, and the listener must be
        // attached to these exact button instances.
        if (v.equals(activity.firstButton)) {
            activity.viewPager.setCurrentItem(0);
        } 
        else if (v.equals(activity.secondButton)) {
            activity.viewPager.setCurrentItem(1);
        }
        else if (v.equals(activity.thirdButton)) {
            activity.viewPager.setCurrentItem(2);
        }
        else if (v.equals(activity.fourthButton)) {
            activity.viewPager.setCurrentItem(3);
        }
    } 
}
