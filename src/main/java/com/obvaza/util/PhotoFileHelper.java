package com.obvaza.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.obvaza.application.ObvaZaApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The app's photo files: name.jpg files in the app's pictures directory.
 */
public class PhotoFileHelper {

    private static final String TAG = "PhotoFileHelper";

    /** The photo directory's path, created when missing. */
    public static String getPhotoDirectory() {
        Context context = ObvaZaApplication.getInstance();
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), "photos");
        }
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public static File getPhotoFile(String name) {
        return new File(getPhotoDirectory(), name + ".jpg");
    }

    /** Copies the image at uri into the photo file called name; its path, or null if the copy failed. */
    public static String copyToFile(Context context, Uri uri, String name) {
        File file = getPhotoFile(name);
        try {
            InputStream in = context.getContentResolver().openInputStream(uri);
            OutputStream out;
            try {
                out = new FileOutputStream(file);
            } catch (Exception e) {
                if (in != null) {
                    in.close();
                }
                throw e;
            }
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } finally {
                in.close();
                out.close();
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            AppLogger.logError(TAG, e.toString());
            return null;
        }
    }

    /** The file path behind a file: or media content: uri, else the uri's own path. */
    public static String getRealPathFromUri(Context context, Uri uri) {
        if ("content".equals(uri.getScheme())) {
            Cursor cursor = context.getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA },
                    null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst() && cursor.getString(0) != null) {
                        return cursor.getString(0);
                    }
                } finally {
                    cursor.close();
                }
            }
        }
        return uri.getPath();
    }

    /** A stored photo reference as a uri: uri text as is, a plain path as a file: uri; none for null. */
    public static Uri toUri(String path) {
        if (path == null) {
            return null;
        }
        if (path.startsWith("content:") || path.startsWith("file:")) {
            return Uri.parse(path);
        }
        return Uri.fromFile(new File(path));
    }
}
