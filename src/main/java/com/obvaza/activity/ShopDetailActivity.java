/*
 * Shows one shop's details in a header above a list of its reviews, loaded by two CursorLoaders
 * that both filter on shopId. The id comes from saved state or the "ExtraId" intent extra, and
 * onSaveInstanceState writes it back; if it is null, onResume finishes the screen. showResults
 * fills the header from the shop cursor on loader 0 and swaps the review cursor into the adapter
 * on loader 1. Header buttons offer a confirmed phone call and map directions to the shown
 * address.
 */
package com.obvaza.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.obvaza.R;
import com.obvaza.adapter.ReviewCursorAdapter;
import com.obvaza.application.ServiceLocator;
import com.obvaza.model.Car;
import com.obvaza.provider2.ReviewTable;
import com.obvaza.provider2.ShopTable;
import com.obvaza.util.BitmapUtils;

import java.util.List;

public class ShopDetailActivity extends BaseActivity implements LoaderManager.LoaderCallbacks<Cursor>, View.OnClickListener {
    public static final String TAG = ShopDetailActivity.class.getSimpleName();

    private ListView detailList;
    private ReviewCursorAdapter reviewAdapter;
    private TextView nameView;
    private TextView addressView;
    TextView phoneView;
    private TextView statusView;
    private TextView distanceView;
    private ImageView photoView;
    private RatingBar ratingBar;
    private final int shopLoaderId = 0;
    private final int reviewLoaderId = 1;
    /**
     * Stays "0" when the intent has no extras, but becomes null when extras exist without
     * "ExtraId", and onResume then finishes.
     */
    private String shopId = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_shop_detail);

        if (savedInstanceState != null) {
            shopId = savedInstanceState.getString("ExtraId");
        } else {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                shopId = bundle.getString("ExtraId");
            }
        }

        findViewById(R.id.detail_dial_phone_button).setOnClickListener(this);
        findViewById(R.id.detail_show_direction_button).setOnClickListener(this);

        detailList = (ListView) findViewById(R.id.detail_list);
        reviewAdapter = new ReviewCursorAdapter(this, null);

        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated against the list with attachToRoot false so the list's layout params apply
        // without attaching it; the header is added before setAdapter, which older Android
        // versions require.
        View headerView = inflater.inflate(R.layout.widget_shop, detailList, false);
        photoView = (ImageView) headerView.findViewById(R.id.shop_photo_imageview);
        nameView = (TextView) headerView.findViewById(R.id.shop_name_label);
        addressView = (TextView) headerView.findViewById(R.id.shop_address_label);
        phoneView = (TextView) headerView.findViewById(R.id.shop_phone_label);
        statusView = (TextView) headerView.findViewById(R.id.shop_status_label);
        distanceView = (TextView) headerView.findViewById(R.id.shop_distance_label);
        ratingBar = (RatingBar) headerView.findViewById(R.id.shop_rating_bar);
        detailList.addHeaderView(headerView);

        detailList.setAdapter(reviewAdapter);

        findViewById(R.id.pagination_skip).setOnClickListener(new ShopDetailCloseClickListener(this));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString("ExtraId", shopId);

        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (shopId != null) {
            getSupportLoaderManager().initLoader(shopLoaderId, null, this);
            getSupportLoaderManager().initLoader(reviewLoaderId, null, this);
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.detail_dial_phone_button) {
            // The prompt shows the phone text currently in the header; placing the call is left to
            // DialPhoneClickListener.
            new AlertDialog.Builder(this)
                    .setTitle("Call")
                    .setIcon(R.drawable.ic_call_black_36dp)
                    .setMessage("Do you want to call " + phoneView.getText().toString() + "?")
                    .setPositiveButton("Call", new DialPhoneClickListener(this))
                    .setNegativeButton("Cancel", new DialogNoopClickListener(this))
                    .show();
        } else if (view.getId() == R.id.detail_show_direction_button) {
            // Uri.encode leaves spaces and commas literal and percent-encodes other reserved
            // characters such as & or #; "geo:0,0?q=" asks a maps app to search for the text.
            String geoUri = "geo:0,0?q=" + Uri.encode(addressView.getText().toString(), " ,");
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(geoUri));
            // Checking for a handler first avoids ActivityNotFoundException when no maps app is
            // installed.
            if (this.hasActivityFor(intent)) {
                startActivity(intent);
            } else {
                Toast.makeText(getApplicationContext(), getString(R.string.MAPS_NOT_FOUND), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onResult(int resultCode, Bundle resultData) {

    }

    @Override
    public void onCarSelected(Car car) {

    }

    private boolean hasActivityFor(Intent intent) {
        List activities = getPackageManager()
                .queryIntentActivities(intent, 0);

        return activities.size() > 0;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        CursorLoader cursorLoader = null;
        String queryStr;

        // Both queries bind shopId as a selection argument; an id other than 0 or 1 returns null.
        if (id == 0) {
            queryStr = "SHOP_id" + "=?";

            cursorLoader = new CursorLoader(this,
                    ShopTable.getContentUri("com.obvaza"), null, queryStr, new String[]{shopId},
                    null);
        } else if (id == 1) {
            queryStr = "REVIEW_SHOP_id" + "=?";

            cursorLoader = new CursorLoader(this,
                    ReviewTable.getContentUri("com.obvaza"), null, queryStr, new String[]{shopId},
                    null);
        }

        return cursorLoader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        showResults(loader, data);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    public void showResults(Loader<Cursor> loader, Cursor cursor) {
        // moveToFirst runs before the id check, so an empty shop cursor leaves the header at its
        // layout defaults, and a review cursor is moved to its first row before being swapped in.
        if (cursor.moveToFirst() && loader.getId() == 0) {
            if (nameView == null)
                return;

            String address = cursor.getString(cursor.getColumnIndex("SHOP_formattedAddress"));
            String vicinity = cursor.getString(cursor.getColumnIndex("SHOP_vicinity"));
            String isOpen = cursor.getString(cursor.getColumnIndex("SHOP_is_open"));
            String photo = cursor.getString(cursor.getColumnIndex("ShopPhotoStr"));
            int distanceIndex = cursor.getColumnIndex("SHOP_distance");
            // isNull is checked first so a missing distance keeps the "not available" text set on
            // the next line.
            Double distance = cursor.isNull(distanceIndex) ? null : cursor.getDouble(distanceIndex);
            distanceView.setText(getString(R.string.SHOP_DETAIL_DISTANCE_NOT_AVAILABLE));

            if(distance != null)
                distanceView.setText(ServiceLocator.getUnitPreferences().formatDistance(distance));

            Float rate = cursor.getFloat(cursor.getColumnIndex("SHOP_rate"));
            String name = cursor.getString(cursor.getColumnIndex("Shop_name"));
            String phone = cursor.getString(cursor.getColumnIndex("Shop_telephone"));

            phoneView.setText(phone == null ? "" : phone);
            nameView.setText(name == null ? "" : name);
            // Falls back from the formatted address to the vicinity to empty text; the directions
            // button encodes whatever ends up shown here.
            addressView.setText(address == null ? (vicinity == null ? "" : vicinity) : address);

            ratingBar.setRating(rate);

            // The open flag is stored as text: "true" means opened, "false" means closed, and
            // anything else, null included, gives N/A.
            if (isOpen != null && isOpen.equals("true")) {
                statusView.setText("Status: Opened");
            } else if (isOpen != null && isOpen.equals("false")) {
                statusView.setText("Status: Closed");
            } else {
                statusView.setText("Status: N/A");
            }

            // The photo is a Base64 string; null or the literal text "null" counts as missing and
            // shows the centred shop icon instead. The decode is given the view's current width.
            if (photo != null && !photo.equals("null")) {
                photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);

                Bitmap shopPhoto = BitmapUtils.decodeBase64Width(photo, photoView.getWidth());
                photoView.setImageBitmap(shopPhoto);
            } else {
                photoView.setScaleType(ImageView.ScaleType.CENTER);
                photoView.setImageResource(R.drawable.ic_shop);
            }
        } else if (loader.getId() == 1) {
            if (reviewAdapter != null) {

                // The parameter is reused to hold the previous review cursor returned by
                // swapCursor, which is then closed.
                cursor = reviewAdapter.swapCursor(cursor);
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

}
