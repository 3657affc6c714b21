/*
 * Displays a tutorial overlay about scrolling on the main screen, styled by the TutorialScreen
 * theme with no frame. The inflated layout's root view is given a dismiss listener that receives
 * this fragment, so a tap on the overlay reaches that listener.
 */
package com.obvaza.dialog;

import android.os.Bundle;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvaza.R;

public class MainScreenScrollTutorialDialogFragment extends AppCompatDialogFragment {
    public static final String TAG = MainScreenScrollTutorialDialogFragment.class.getSimpleName();

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.TutorialScreen);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.tutoral_main_screen_scrolling, container, false);
        // The listener sits on the root view rather than on a button, so a tap anywhere on the
        // overlay reaches it.
        view.setOnClickListener(new TutorialDismissListener(this));
        return view;
    }
}
