/*
 * Lists the cars read from a cursor, one row per car with name, maker, mileage, city and highway
 * economy, fuel and repair counts, and a picture. updateCars turns the cursor into a list of Car
 * objects and refreshes. getView fills a reused row through a DetailViewHolder, taking the picture
 * from a bitmap cache or starting a CarImageLoadTask for it. Each refresh empties the cache, so
 * pictures are loaded again after every data change.
 */
package com.obvaza.adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvaza.R;
import com.obvaza.application.FuelManager;
import com.obvaza.application.RepairHistoryManager;
import com.obvaza.model.Car;
import com.obvaza.util.ViewUtils;

import java.text.DecimalFormat;
import java.util.List;

public class CarListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	com.obvaza.application.CurrentCarManager currentCarManager;
	private com.obvaza.application.CarManager carManager;
	private com.obvaza.settings.UnitPreferences units;
	private DecimalFormat decimalFormat;
	private com.obvaza.cursor.CarCursorMapper carRepository;

	/**
	 * Null until updateCars reads an open cursor, and again after it gets a closed or null one;
	 * getCount then reports 0.
	 */
	List<Car> cars;

	int thumbnailSize;
	com.obvaza.object.BitmapCache imageCache;

	public CarListAdapter(Context cx, int imageColumnCount) {
		this.currentCarManager = com.obvaza.application.ServiceLocator.getCurrentCarManager();
		this.imageCache = new com.obvaza.object.BitmapCache();
		this.carManager = com.obvaza.application.ServiceLocator.getCarManager();
		this.units = com.obvaza.application.ServiceLocator.getUnitPreferences();
		this.decimalFormat = new DecimalFormat("#.##");
		this.carRepository = com.obvaza.cursor.CarCursorMapper.getInstance();
		this.inflater = LayoutInflater.from(cx);
		int size = com.obvaza.util.BitmapUtils.getScreenWidth(cx);
		// Screen width divided by the column count; for example, 1080 pixels and 3 columns give
		// 360. imageColumnCount must not be 0.
		this.thumbnailSize = size / imageColumnCount;
	}

	@Override
	public long getItemId(int position) {
		// Indexes the list without a null check; with cars null, getCount is 0, so a list view
		// asks for no items.
		return cars.get(position).getCarId();
	}

	public void updateCars(Cursor cursor) {
		if (cursor != null && !cursor.isClosed()) {
			cars = carRepository.readAll(cursor);
		} else {
			cars = null;
		}
		notifyDataSetChanged();
	}

	@Override
	public void notifyDataSetChanged() {
		// Empties the picture cache before the base class tells views to redraw, so rows built
		// next load their images again.
		this.imageCache.clear();
		super.notifyDataSetChanged();
	}

	private void loadImage(Car car, ImageView iv) {
		// The task is given this adapter, the car and the view that should receive the picture.
		new CarImageLoadTask(this, car, iv).executeTask(new Void[0]);
	}

	@Override
	public View getView(int i, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			// Inflated only when no view is recycled; the holder stored as tag saves the view
			// lookups on later reuse.
			v = this.inflater.inflate(R.layout.activity_infolist_item, parent, false);

			ViewUtils.applyStyle(v);

			DetailViewHolder holder = new DetailViewHolder(this);
			holder.icon = (ImageView) v.findViewById(R.id.imageView_left);
			holder.dateText = (TextView) v.findViewById(R.id.date_title_infolist);
			holder.locationText = (TextView) v.findViewById(R.id.location_info_infolist);
			holder.extraText = (TextView) v.findViewById(R.id.show_count_text);
			holder.detailText = (TextView) v.findViewById(R.id.fuel_show_number);
			holder.titleText = (TextView) v.findViewById(R.id.title_infolist);
			holder.subtitleText = (TextView) v.findViewById(R.id.subtitle_infolist);
			holder.priceText = (TextView) v.findViewById(R.id.miles_pergallon_text);
			holder.statusText = (TextView) v.findViewById(R.id.detailtext);

			v.setTag(holder);
		}

		DetailViewHolder holder = (DetailViewHolder) v.getTag();
		Car car = (Car) cars.get(i);

		String v1 = car.getCarName();
		// Example: name null or "null" with model "GT" gives "No Name GT"; a null model becomes
		// "null" through String.valueOf and adds nothing.
		String displayText = (v1 == null || v1.equals("null")) ? "No Name" : car.getCarName();
		v1 = String.valueOf(car.getModel());
		displayText += (v1.equals("null") ? "" : " " + car.getModel());
		holder.titleText.setText(displayText);

		displayText = car.getMaker() != null ? car.getMaker() : "";
		holder.subtitleText.setText(displayText);

		holder.subtitleText.setCompoundDrawablesWithIntrinsicBounds(0, car.getMakerCode(), 0, 0);

		// Mileage is converted to the preferred distance unit and rounded to a whole number before
		// the unit label is added.
		holder.priceText.setText(String.valueOf(Math.round(units.toPreferredDistanceKm(car.getMileage())) + " " +
				units.getCurrentDistanceLabel()));

		// The "#.##" pattern keeps at most two decimals, so 23.456 shows as 23.46 and 25.0 as 25.
		holder.dateText.setText("City " + decimalFormat.format(units.convertEconomyToDisplay(car.getCityMpg())));
		holder.locationText.setText("Highway " + decimalFormat.format(units.convertEconomyToDisplay(car.getHighMpg())));
		holder.statusText.setText(units.getCurrentEconomyLabel());

		// Both counts are fetched from the managers on every getView call for this row.
		holder.detailText.setText(String.valueOf(FuelManager.getInstance().getFuelCount(car.getCarId())));
		holder.extraText.setText(String.valueOf(RepairHistoryManager.getInstance().countByCarId(car.getCarId())));

		// The icon is tagged with this row's car id, which changes whenever the view is reused for
		// another car.
		holder.icon.setTag(Long.valueOf(car.getCarId()));
		Bitmap cached = this.imageCache.get(car.getCarId());
		if (cached != null) {
			holder.icon.setImageBitmap(cached);
		} else {
			loadImage(car, holder.icon);
		}
		return v;
	}

	@Override
	public int getCount() {
		return cars != null ? cars.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return cars.get(position);
	}
}
