/*
 * Steps through three full-screen tutorial layouts. Each tap on the next button swaps in the
 * following layout and binds its button again, and a tap on the third page leaves through
 * onBackPressed. currentPage records which layout is on screen.
 */
package com.obvaza.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.obvaza.R;
import com.obvaza.model.Car;

public class MyCarsTutorialActivity extends BaseActivity implements View.OnClickListener {

    public static final String LOG_TAG = MyCarsTutorialActivity.class.getSimpleName();
    int currentPage = 1;

    public static void start(Context ctx){
        Intent intent = new Intent(ctx, MyCarsTutorialActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(2131689481);
        // Stretches the window to fill the screen in both directions after the theme is applied.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                                    WindowManager.LayoutParams.MATCH_PARENT);

        if(savedInstanceState != null){
            currentPage = savedInstanceState.getInt("ExtraBundle");
        }

        setContentView(2131492945);
        View nextButton = findViewById(R.id.next_id);
        nextButton.setOnClickListener(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Always saves 1, which matches onCreate always inflating the first page. After recreation
        // the tutorial therefore restarts from page one.
        outState.putInt("ExtraBundle", 1);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View v) {
        switch(currentPage){
            case 1:
                // setContentView replaces the whole view tree, so the new layout's next button has
                // to be found and given the listener again.
                setContentView(2131492946);
                View nextButton1 = findViewById(R.id.next_id);
                nextButton1.setOnClickListener(this);
                currentPage = 2;
                break;
            case 2:
                setContentView(2131492947);
                View nextButton2 = findViewById(R.id.next_id);
                nextButton2.setOnClickListener(this);
                currentPage = 3;
                break;
            case 3:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onResult(int resultCode, Bundle data){
    }

    @Override
    public void onCarSelected(Car c) {}

}
