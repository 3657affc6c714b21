/*
 * Binds stored shop rows to list items showing name, vicinity, open status, last update time,
 * distance, rating and photo. Photos are held as Base64 strings in the cursor. The first bind of a
 * shop decodes its photo and keeps the bitmap in a BitmapCache keyed by SHOP_id, and later binds
 * reuse it. getShopId and getShopReference move the adapter's shared cursor to the given position
 * and read one column.
 */
package com.obvaza.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RatingBar;
import android.widget.TextView;

import com.obvaza.R;
import com.obvaza.application.ServiceLocator;
import com.obvaza.object.BitmapCache;
import com.obvaza.util.BitmapUtils;
import com.obvaza.util.ViewUtils;

/**
 * ShopCursorAdapter loads shops from local storage and binds the data to the view.
 * It caches item photos to speed up scrolling.
 */
public class ShopCursorAdapter extends CursorAdapter {
  Context context;
  SharedPreferences preferences;
  BitmapCache cache = new BitmapCache();

  public ShopCursorAdapter(Context context, Cursor c) {
    super(context, c, 0);
    this.context = context;
    this.preferences = this.context.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
  }

  /**
   * Return the shopId of the position.
   * @param position position of the view
   * @return shop_id
   */
  public String getShopId(int position) {
    Cursor cursor = getCursor();
    // Moving the shared cursor does not disturb binding, because CursorAdapter repositions it
    // before each bind.
    cursor.moveToPosition(position);
    return cursor.getString(cursor.getColumnIndex("SHOP_id"));
  }

  /**
   * Return the shopReference of the position.
   * @param position position of the view
   * @return shopReference
   */
  public String getShopReference(int position) {
    Cursor cursor = getCursor();
    cursor.moveToPosition(position);
    return cursor.getString(cursor.getColumnIndex("SHOP_reference"));
  }

  /**
   * Overrides {@linkplain CursorAdapter}'s bindView function.
   * If the view has a cached photo, takes the photo from the cache. Otherwise, decodes the
   * stored photo string and caches it.
   */
  @Override
  public void bindView(View view, Context context, Cursor cursor) {
    ShopViewHolder holder = (ShopViewHolder)view.getTag();
    String shopName  = cursor.getString(cursor.getColumnIndex("Shop_name"));
    String vicinity = cursor.getString(cursor.getColumnIndex("SHOP_vicinity"));
    String isOpenStr = cursor.getString(cursor.getColumnIndex("SHOP_is_open"));
    long ts = cursor.getLong(cursor.getColumnIndex("SHOP_time_stamp"));

    holder.nameView.setText(shopName);
    holder.vicinityView.setText(vicinity);

    // SHOP_is_open holds text. Only exact "true" and "false" map to a status; anything else,
    // including null, shows N/A.
    if (isOpenStr != null && isOpenStr.equals("true")) {
      holder.statusView.setText("Status: Opened");
    } else if (isOpenStr != null && isOpenStr.equals("false")) {
      holder.statusView.setText("Status: Closed");
    } else {
      holder.statusView.setText("Status: N/A");
    }

    // The SHOP_time_stamp value is formatted as a user date-time by the shared date helper.
    holder.updatedView.setText("Updated @ " +
        ServiceLocator.getDateHelper().formatUserDateTimeMillis(ts));

    String shopId = cursor.getString(cursor.getColumnIndex("SHOP_id"));
    //Set distance value
    Double distance = cursor.getDouble(cursor.getColumnIndex("SHOP_distance"));
    holder.distanceView.setText("Distance Not Available");
    if (distance != null) {
      holder.distanceView.setText(ServiceLocator.getUnitPreferences().formatDistance(distance));
    }
    //Set rate value
    holder.ratingBar.setRating(cursor.getFloat(cursor.getColumnIndex("SHOP_rate")));

    // The cache is checked first, so scrolling back to a shop skips Base64 decoding.
    Bitmap bitmap = getCachedBitmap(shopId);

    if (bitmap != null) {
      holder.photoView.setScaleType(ScaleType.CENTER_CROP);
      holder.photoView.setImageBitmap(bitmap);

    } else { //Load bitmap from DB and save to cache.
      String photoURL = cursor.getString(cursor.getColumnIndex("ShopPhotoStr"));
      // A missing photo may be stored as null or as the text "null". Both show the placeholder
      // icon centred instead of cropped.
      if (photoURL == null || photoURL.equals("null")) { //Photo doesn't exist.
        holder.photoView.setScaleType(ScaleType.CENTER);
        holder.photoView.setImageResource(R.drawable.no_photo_icon);
      } else {
        holder.photoView.setScaleType(ScaleType.CENTER_CROP);
        holder.photoView.setImageBitmap(loadAndCacheBitmap(shopId, photoURL));
      }
    }

  }

  private Bitmap getCachedBitmap(String shopId) {
    return cache.get(shopId);
  }

  private Bitmap loadAndCacheBitmap(String shopId, String photoBase64Str) {
    Bitmap bitmap = BitmapUtils.decodeBase64Sampled(photoBase64Str);
    // Only successful decodes are cached, so a string that fails to decode is decoded again on
    // every bind.
    if (bitmap != null) {
      cache.put(shopId, bitmap);
    }
    return bitmap;
  }

  @Override
  public View newView(Context context, Cursor cursor, ViewGroup parent) {
    LayoutInflater inflater = LayoutInflater.from(context);
    View view = inflater.inflate(R.layout.list_item_fuelshop, parent, false);
    ViewUtils.applyStyle(view);
    ShopViewHolder holder = new ShopViewHolder(this);

    // The position is set only here, when the view is created; bindView does not change it.
    holder.position   = cursor.getPosition();
    holder.photoView  = (ImageView) view.findViewById(R.id.shopImage);
    holder.nameView   = (TextView)  view.findViewById(R.id.shopname);
    holder.vicinityView = (TextView)  view.findViewById(R.id.shopVicinity);
    holder.statusView   = (TextView)  view.findViewById(R.id.shopStatus);
    holder.ratingBar    = (RatingBar) view.findViewById(R.id.shopRate);
    holder.distanceView = (TextView)  view.findViewById(R.id.shopDistance);
    holder.updatedView = (TextView) view.findViewById(R.id.shopUpdated);

    // bindView reads the holder back from this tag, so it must be set before any bind.
    view.setTag(holder);

    return view;
  }
}
