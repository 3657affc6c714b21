/*
 * Loads a car's thumbnail bitmap for one list row and shows it there with a fade animation.
 * doInBackground asks the owning CarListAdapter's car manager for a bitmap at the adapter's
 * thumbnail size. onPostExecute shows it only if the row still shows this car, and stores it in
 * the adapter's image cache.
 */
package com.obvaza.adapter;

import android.graphics.Bitmap;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.obvaza.R;
import com.obvaza.model.Car;
import com.obvaza.task.BaseAsyncTask;

class CarImageLoadTask
    extends BaseAsyncTask<Void, Void, Bitmap>
{
    final Car car;
    final ImageView imageView;
    final CarListAdapter owner;

    CarImageLoadTask(CarListAdapter owner, Car car, ImageView imageView)
    {
        super();
        this.owner = owner;
        this.car = car;
        this.imageView = imageView;
    }

    @Override
    protected Bitmap doInBackground(Void... params)
    {
        return owner.currentCarManager.getCarBitmap(car, owner.thumbnailSize);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap)
    {
        if (bitmap != null && imageView != null)
        {
            // The row's tag must hold the Long id of the car it shows now. When a recycled row has
            // moved on to another car the ids differ, and the bitmap is dropped.
            long tagId = (Long) imageView.getTag();
            if (tagId == car.getCarId())
            {
                // Only a bitmap that reaches its matching row is cached, keyed by car id.
                owner.imageCache.put(car.getCarId(), bitmap);
                imageView.setImageBitmap(bitmap);
                imageView.setAnimation(
                    AnimationUtils.loadAnimation(
                        imageView.getContext(), R.anim.expense_fade));
            }
        }
    }
}
