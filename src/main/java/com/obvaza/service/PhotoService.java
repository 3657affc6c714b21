/*
 * Downloads images in the background, stores them as Base64 strings through the content provider,
 * and removes car photo files that no car still points to. onHandleIntent picks one branch by the
 * intent action: a place photo or a square map image for a shop row, car type images for the car
 * image table, or a scan of local car photo files. Each download runs synchronously, logs and
 * swallows its failures, and closes its stream in a finally block. isLocalFileMissing and
 * isNameReferenced serve only the photo file scan.
 */
package com.obvaza.service;

import android.app.IntentService;
import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.RemoteException;

import com.obvaza.api.ApiClient;
import com.obvaza.api.RequestUrls;
import com.obvaza.application.CarManager;
import com.obvaza.application.CurrentCarManager;
import com.obvaza.application.ServiceLocator;
import com.obvaza.model.Car;
import com.obvaza.provider2.CarImageTable;
import com.obvaza.provider2.ShopTable;
import com.obvaza.util.AppLogger;
import com.obvaza.util.BitmapUtils;
import com.obvaza.util.CarTypeResolver;
import com.obvaza.util.NetworkUtils;
import com.obvaza.util.PhotoFileHelper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Queued intents are handled one at a time on the IntentService worker thread, so the branches
 * below never run at the same time within one service instance.
 */
public class PhotoService extends IntentService {

	/**
	 * The simple class name is both the worker thread name passed to super and the log tag.
	 */
	private static final String TAG = PhotoService.class
			.getSimpleName();

	public PhotoService() {
		super(TAG);
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// A null intent carries no action, so it is ignored.
		if (intent == null)
			return;

		String action = intent.getAction();
		if (action.equals("ASGPP")) {
                        
                        // The requested width is two thirds of the screen width, capped at 1080
                        // pixels. For example, a 1440 px screen gives 960, while an 1800 px screen
                        // gives 1200, which is cut to 1080.
                        int maxWidthVal = (int) (BitmapUtils.getScreenWidth(this) / 1.5);
                        if (maxWidthVal > 1080) {
                            maxWidthVal = 1080;
                        }
			// The shop id arrives as a string and is the only selection argument for the update
			// below.
			String shopId = intent.getStringExtra("ExtraId");
                        
                        String refStr = intent.getStringExtra("ExtraReferenceStr");
                        // The request URL combines the base from RequestUrls, the computed
                        // maxwidth and the photo reference passed in the intent.
                        String URL = RequestUrls.getBase("https://maps.googleapis.com") + "/maps/api/place/photo?maxwidth="+maxWidthVal+"&photoreference=" + refStr 
				+ "&key=YOUR_API_KEY";
                        
                        okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
                        builder.url(URL);
                        okhttp3.Request request = builder.build();
                    
                        // execute() blocks until the response arrives, which is why this runs on
                        // the worker thread and not on the main thread.
                        okhttp3.Call httpCall = ApiClient.getInstance().getHttpClient().newCall(request);
                        InputStream ins = null;
			try {
                                ins = httpCall.execute().body().byteStream();
				// decodeStream returns null when the body is not a decodable image; then nothing
				// is written and the shop row keeps its old ShopPhotoStr.
				Bitmap photo = BitmapFactory.decodeStream(ins);
                                String photoString = null;
                                if (photo != null) {
                                    photoString = BitmapUtils.encodeToJpegBase64(photo);
                                    // The bitmap is recycled right after encoding because only the
                                    // Base64 string is kept.
                                    photo.recycle();
                                    
                                    // Only rows whose SHOP_id equals the ExtraId value are
                                    // updated.
                                    String where = "SHOP_id=?";
                                    ContentValues values = new ContentValues();
                                    values.put("ShopPhotoStr", photoString);
                                    getContentResolver().update(ShopTable.getContentUri("com.obvaza"), values,
				                            where, new String[] {String.valueOf(shopId)});
                                }
			} catch (Exception e) {
				// Any failure, including network errors, is logged, and the shop row is left as it
				// was.
				AppLogger.logException(TAG, e);
			} finally {
				// The stream is closed in finally, so the response body is released on both
				// success and failure.
				if (ins != null) {
					try {
						ins.close();
					} catch (IOException e) {
						AppLogger.logException(TAG, e);
					}
				}
			}
			
		} else if (action.equals("ASGM")) {
			
                        // The map image is written to the same shop row, keyed by ExtraId.
                        String shopId = intent.getStringExtra("ExtraId");

                        // The map is requested as a square with the screen width on each side at
                        // zoom level 17. For example, a 1080 px wide screen gives 1080x1080.
                        int width = BitmapUtils.getScreenWidth(this);
                        // Missing coordinate extras default to 0, which centers the map on
                        // latitude 0, longitude 0.
                        double lat = intent.getDoubleExtra("ExtraLat", 0);
			double longi = intent.getDoubleExtra("ExtraLng", 0);
			
			String URL = RequestUrls.getBase("http://maps.google.com") + "/maps/api/staticmap?center="
					+ String.valueOf(lat) + ","
					+ String.valueOf(longi)
					+ "&zoom=17&size=" + String.valueOf(width) + "x" + String.valueOf(width)
					+ "&sensor=false";
			InputStream ins = null; 
			String photoString = null;
			try {
				URL url = new URL(URL);
				// URL.getContent opens the connection and returns its content object, which is
				// cast to an InputStream for decoding.
				ins = (InputStream)url.getContent();
				Bitmap photo = BitmapFactory.decodeStream(ins);
                            photoString = BitmapUtils
					.encodeToJpegBase64(photo);
				

			} catch (Exception e) {
				AppLogger.logException(TAG, e);
			} finally {
				if (ins != null) {
					try {
						ins.close();
					} catch (IOException e) {
						AppLogger.logException(TAG, e);
					}
				}
			}

			// When fetching or decoding failed, photoString is still null and the shop row keeps
			// its earlier ShopPhotoMapStr.
			if (photoString != null) {
			// The map image goes into ShopPhotoMapStr, separate from the place photo kept in
			// ShopPhotoStr.
			String where = "SHOP_id=?";
			ContentValues values = new ContentValues();
			values.put("ShopPhotoMapStr", photoString);
			getContentResolver().update(ShopTable.getContentUri("com.obvaza"), values, where,
					new String[] {String.valueOf(shopId)});
			}
		} else if(action.equals("ASGS")) {
			// nothing to do for this action
                } else if (action.equals("ASGCI")) {
                        String imageKey = null;
                        
                        //verify network availability
                        if (!NetworkUtils.isNetworkAvailable(this)) {
                            // Without a connection the whole branch ends here, so the removal of
                            // unused car images further down is skipped as well.
                            AppLogger.logDebug(TAG, "Internet not connected");
                            return;
                        }
                        
                        CarManager carManager = ServiceLocator.getCarManager();
                        CurrentCarManager currentCarManager = ServiceLocator.getCurrentCarManager();
                        List<Car> cars = carManager.getCars();
                        // imageKeyFromDb is read once, before the loop, and is not refreshed by
                        // the inserts below.
                        List<String> imageKeyFromDb = currentCarManager.getImageKeys();
                        
                        List<String> imageKeyFromCars = new ArrayList<String>();
                        
                        Iterator<Car> it = cars.iterator();
                        while (it.hasNext()) {
                            Car car = it.next();
                            CarTypeResolver carTypeResolver = CarTypeResolver.getInstance();
                            // A car whose type key cannot be resolved is skipped and keeps no
                            // stored image alive.
                            imageKey = carTypeResolver.getCarTypeKey(car);
                            if (imageKey == null) {
                                continue;
                            }
                            
                            // Every resolved key is recorded, whether it is downloaded now or
                            // already stored, so the cleanup below keeps its image.
                            imageKeyFromCars.add(imageKey);
                            
                            // A download happens only for keys with no stored image. Connectivity
                            // is checked again for each car because the loop can run through many
                            // downloads.
                            if (!imageKeyFromDb.contains(imageKey) && NetworkUtils.isNetworkAvailable(this)) {
                                //retrieve car bitmap from server
                                URL url = null;
                                InputStream in = null;
				try {
                                        // The image address is the base, then car_images, then the
                                        // key with a .png suffix.
                                        String URL = RequestUrls.getBase("https://carimages.example") + "//car_images/" + imageKey + ".png";
					url = new URL(URL);
					in = (InputStream) url.getContent();
                                        // Default options decode the image at its full size.
                                        BitmapFactory.Options options = new BitmapFactory.Options();
					Bitmap carBitmap = BitmapFactory.decodeStream(in, null, options);
                                        if (carBitmap != null) {
						AppLogger.logDebug(TAG, "Bitmap Size: " + BitmapUtils.getBitmapSize(carBitmap));
						
                                            String carImageStr = BitmapUtils
							.encodeToPngBase64(carBitmap);
                                            carBitmap.recycle();
				
					// If encoding yields null, the loop moves on to the next car without inserting
					// a row; the finally block still closes the stream.
					if (carImageStr == null)
						continue;

                                            // The insert time is stored with the row as
                                            // RetrievedTimestamp.
                                            long currentTimeMillis = System
                                                            .currentTimeMillis();

                                            //insert into database
                                            ContentValues values = new ContentValues();
                                            values.put("ImageKey", imageKey);
                                            values.put(
                                                            "ImageString",
                                                            carImageStr);
                                            values.put(
                                                            "RetrievedTimestamp",
                                                            currentTimeMillis);
                                            
                                            getContentResolver().insert(
                                                            CarImageTable.getContentUri("com.obvaza"), values);
                                            // Listeners hear about this car only after its image
                                            // row has been inserted.
                                            currentCarManager.notifyUpdateListeners(car);
						
					}
				} catch (Exception e) {
					// A failure for one car is logged, and the loop goes on with the next car.
					AppLogger.logError(TAG, e.toString());
				} finally {
                                    if (in != null) {
                                            try {
                                                    in.close();
                                            } catch (IOException e) {
                                                    AppLogger.logException(TAG, e);
                                            }
                                    }
                                    // A garbage collection is requested after every download
                                    // attempt, whether it succeeded or not.
                                    System.gc();
                                }
                                
                            }
                        }
                        
                        //delete unwanted car bitmaps
                        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
                        
                        // Each stored key that no current car resolved to gets one delete
                        // operation, and all of them are applied together as one batch.
                        Iterator<String> keyIterator = imageKeyFromDb.iterator();
                        while (keyIterator.hasNext()) {
                            String keyFromDb = keyIterator.next();
                            if (!imageKeyFromCars.contains(keyFromDb)) {
                                ContentProviderOperation op = 
                                    ContentProviderOperation.newDelete(CarImageTable.getContentUri("com.obvaza"))
					.withSelection("ImageKey = ?", new  String[] {keyFromDb})
					.build();
					ops.add(op);
                            }
                        }
                        
                        try {
				// The batch goes to the com.obvaza authority; a remote or operation error is
				// logged and ends the branch.
				getContentResolver().applyBatch("com.obvaza", ops);
			} catch (RemoteException e) {
				AppLogger.logError(TAG, e.toString());
			} catch (OperationApplicationException e) {
				AppLogger.logError(TAG, e.toString());
			}
                } else if (action.equals("ASLCCF")) {
                    List<String> carPhotoList = new ArrayList<String>();
                    CarManager carManager = ServiceLocator.getCarManager();
                    List<Car> cars = carManager.getCars();
                    
                    Iterator<Car> it = cars.iterator();
                    while (it.hasNext()) {
                        Car car = it.next();
                        
                        // A photo slot whose URI points to a file that no longer exists is cleared
                        // through the car manager. A null URI counts as present and is left alone.
                        if (isLocalFileMissing(car.getPhoto1Uri())) {
                            AppLogger.logDebug(TAG, "nullified photo1 for Car " + car.getCarName());
                            carManager.setPhoto1(car.getCarId(), null);
                        }
                        
                        if (isLocalFileMissing(car.getPhoto2Uri())) {
                            AppLogger.logDebug(TAG, "nullified photo2 for Car " + car.getCarName());
                            carManager.setPhoto2(car.getCarId(), null);
                        }
                        
                        if (isLocalFileMissing(car.getPhoto3Uri())) {
                            AppLogger.logDebug(TAG, "nullified photo3 for Car " + car.getCarName());
                            carManager.setPhoto3(car.getCarId(), null);
                        }
                        
                        if (isLocalFileMissing(car.getPhoto4Uri())) {
                            AppLogger.logDebug(TAG, "nullified photo4 for Car " + car.getCarName());
                            carManager.setPhoto4(car.getCarId(), null);
                        }
                        
                        if (isLocalFileMissing(car.getPhoto5Uri())) {
                            AppLogger.logDebug(TAG, "nullified photo5 for Car " + car.getCarName());
                            carManager.setPhoto5(car.getCarId(), null);
                        }
                        
                        /*collect photo names still referenced by cars*/
                        String name = car.getPhoto1();
                        if (name != null) {
                            carPhotoList.add(name);
                        }
                        name = car.getPhoto2();
                        if (name != null) {
                            carPhotoList.add(name);
                        }
                        name = car.getPhoto3();
                        if (name != null) {
                            carPhotoList.add(name);
                        }
                        name = car.getPhoto4();
                        if (name != null) {
                            carPhotoList.add(name);
                        }
                        name = car.getPhoto5();
                        if (name != null) {
                            carPhotoList.add(name);
                        }
                        
                    }
                    
                    // Only files accepted by PhotoFileFilter are considered for deletion.
                    PhotoFileFilter fileFilter = new PhotoFileFilter(this);
                    
                    // listFiles returns null when the directory cannot be listed, and in that case
                    // nothing is deleted.
                    File[] photoFiles = new File(PhotoFileHelper.getPhotoDirectory()).listFiles(fileFilter);
                    if (photoFiles != null) {
                        File photo;
                        int length = photoFiles.length;
                        for (int i = 0; i < length; i++) {
                            photo = photoFiles[i];
                            if (photo == null)
                                continue;
                            
                            String photoName = photo.getName();
                            // A file is deleted only when none of the collected photo names
                            // contains its file name.
                            if (!isNameReferenced(carPhotoList, photoName)) {
                                // delete() returns false on failure; such a file stays where it is
                                // and is not logged.
                                boolean result = photo.delete();
                                if (result)
                                    AppLogger.logDebug(TAG, photoName + " deleted");
                            }
                            
                        }
                    }
                }
	}
        
        /**
         * Matching is by substring, so a stored value such as a full path ending in "car1.jpg"
         * keeps the file car1.jpg. A null list makes every name unreferenced.
         */
        private boolean isNameReferenced(List<String> photoList, String name) {
            if (photoList == null)
                return false;
            
            Iterator<String> it = photoList.iterator();
            String eleStr;
            while (it.hasNext()) {
                eleStr = it.next();
                if (eleStr != null && eleStr.contains(name))
                    return true;
            }
            
            return false;
        }
        
        /**
         * Returns true only when the URI is non-null and the path that PhotoFileHelper resolves
         * from it does not exist on disk.
         */
        private boolean isLocalFileMissing(Uri uri) {
            boolean result = true;
            
            // A null URI means the slot holds no photo, so there is nothing that could be missing.
            if (uri == null)
                return false;
            
            String path = PhotoFileHelper.getRealPathFromUri(getApplicationContext(), uri);
            result = new File(path).exists();
            
            return !result;
        }

}
