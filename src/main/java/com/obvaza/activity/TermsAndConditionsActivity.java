/*
 * Shows the terms and conditions layout, with a skip control that leaves by the normal back
 * behaviour.
 */
package com.obvaza.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.obvaza.R;
import com.obvaza.model.Car;

/**
 * A view for Terms and Conditions
 */
public class TermsAndConditionsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * FLAG_ACTIVITY_CLEAR_TOP clears the activities above any existing instance, so repeated
     * launches do not stack copies.
     */
    public static void launch(Context context) {
        Intent i = new Intent(context, TermsAndConditionsActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);

        setContentView(R.layout.activity_terms_and_conditions);

        findViewById(R.id.pagination_skip).setOnClickListener(this);
    }

    @Override
    public void onResult(int resultCode, Bundle resultData) {

    }

    @Override
    public void onCarSelected(Car car) {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.pagination_skip) {
            // Delegates to onBackPressed so the skip control acts like the back key.
            this.onBackPressed();
        }
    }

}
