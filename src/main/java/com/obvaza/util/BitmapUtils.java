/*
 * Decodes bitmaps from Base64 text, resources and content Uris, scales, crops, rotates and blurs
 * them, and encodes them back to Base64. The sized decoders share a two-pass pattern. A
 * bounds-only decode fills outWidth and outHeight, and sampleSize turns those into a power-of-two
 * inSampleSize. A second decode, followed by scaleToWidth or resizeBitmap, brings the result to
 * the exact size. Base64 text goes through decodeBytes, which turns empty or malformed input into
 * null before any image decode. The ImageView helpers recycle the bitmap the view showed before,
 * so a caller must not keep using that bitmap after replacing it.
 */
package com.obvaza.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.util.Base64;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;

import com.obvaza.application.ObvaZaApplication;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Bitmap decoding, scaling, Base64 encoding and screen-size helpers. Decoders return null when the
 * source can't be read.
 */
public class BitmapUtils {

    private static final String TAG = "BitmapUtils";

    // --- screen and density ---

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dpToPx(Context context, float dp) {
        // The cast truncates toward zero, so 1 dp at density 1.5 gives 1 px, while dpToPxRounded
        // gives 2 px for the same input.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static int dpToPxRounded(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    /** dp to pixels by the system's display density (no context needed). */
    public static int systemDpToPx(float dp) {
        // Uses the system Resources' density rather than one from a Context, so any density a
        // Context's own configuration sets is ignored.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    // --- sizes ---

    public static int getBitmapByteCount(Bitmap bitmap) {
        // Requires a non-null bitmap, unlike getBitmapSize.
        return bitmap.getByteCount();
    }

    /** Size in KB; 0 for no bitmap. */
    public static int getBitmapSize(Bitmap bitmap) {
        // Integer division drops the remainder: a 100 x 100 ARGB_8888 bitmap holds 40000 bytes and
        // is reported as 39.
        return bitmap == null ? 0 : bitmap.getByteCount() / 1024;
    }

    // --- Base64 ---

    public static String encodeToJpegBase64(Bitmap bitmap) {
        return encode(bitmap, Bitmap.CompressFormat.JPEG, 90);
    }

    public static String encodeToPngBase64(Bitmap bitmap) {
        // PNG is lossless, so the quality of 100 has no effect on its output.
        return encode(bitmap, Bitmap.CompressFormat.PNG, 100);
    }

    public static String encodeThumbnailBase64(Bitmap bitmap) {
        // Uses a lower JPEG quality than encodeToJpegBase64 (70 against 90), giving shorter text.
        return encode(bitmap, Bitmap.CompressFormat.JPEG, 70);
    }

    private static String encode(Bitmap bitmap, Bitmap.CompressFormat format, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(format, quality, out);
        // NO_WRAP puts the whole encoding on one line; decodeBytes decodes with DEFAULT, which
        // also accepts text that has line breaks.
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    public static Bitmap decodeBase64Bitmap(String base64) {
        byte[] data = decodeBytes(base64);
        // BitmapFactory returns null for bytes that aren't a decodable image, so null here covers
        // both bad Base64 and bad image data.
        return data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    /** Decoded at a quarter of each side, for list thumbnails. */
    public static Bitmap decodeBase64Sampled(String base64) {
        byte[] data = decodeBytes(base64);
        if (data == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A sample size of 4 keeps every fourth pixel along each side, so a 1200 x 800 image comes
        // out 300 x 200, a sixteenth of the memory.
        options.inSampleSize = 4;
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }

    /** Decoded and scaled to the given width, keeping the aspect ratio. */
    public static Bitmap decodeBase64Width(String base64, int width) {
        byte[] data = decodeBytes(base64);
        if (data == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the header to fill outWidth and outHeight; no pixels are
        // allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        // A height of 0 makes sampleSize look at the width alone.
        options.inSampleSize = sampleSize(options.outWidth, options.outHeight, width, 0);
        options.inJustDecodeBounds = false;
        // Sampling only halves, so scaleToWidth finishes the job: a source 1600 wide with a target
        // of 500 samples at 2 to 800, then scales down to 500.
        return scaleToWidth(BitmapFactory.decodeByteArray(data, 0, data.length, options), width);
    }

    private static byte[] decodeBytes(String base64) {
        // Null and empty text give null without attempting a decode or logging anything.
        if (base64 == null || base64.length() == 0) {
            return null;
        }
        try {
            // Malformed input such as bad padding throws IllegalArgumentException, which is logged
            // and turned into null.
            return Base64.decode(base64, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            AppLogger.logError(TAG, e.toString());
            return null;
        }
    }

    // --- resources ---

    public static Bitmap getBitmapFromResource(int resId) {
        // Decodes at full size through the application instance's resources, so the caller needs
        // no Context.
        return BitmapFactory.decodeResource(ObvaZaApplication.getInstance().getResources(), resId);
    }

    /** Decoded and scaled to the given width, keeping the aspect ratio. */
    public static Bitmap decodeResourceScaled(Resources res, int resId, int width) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);
        // Height 0 means only the width limits sampling; the decode can stay wider than the
        // target, and scaleToWidth brings it down exactly.
        options.inSampleSize = sampleSize(options.outWidth, options.outHeight, width, 0);
        options.inJustDecodeBounds = false;
        return scaleToWidth(BitmapFactory.decodeResource(res, resId, options), width);
    }

    public static Bitmap decodeResourceFitted(Resources res, int resId, int width, int height, ImageFitMode mode) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);
        // Each halving must leave both sides at or above the box, so the decoded image still
        // covers it before resizeBitmap fits or crops it.
        options.inSampleSize = sampleSize(options.outWidth, options.outHeight, width, height);
        options.inJustDecodeBounds = false;
        return resizeBitmap(BitmapFactory.decodeResource(res, resId, options), width, height, mode);
    }

    // --- content Uris ---

    /** Decoded from the Uri and fitted within width x height; null if it can't be read. */
    public static Bitmap loadBitmapFromUri(Context context, Uri uri, int width, int height) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            InputStream in = context.getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            options.inSampleSize = sampleSize(options.outWidth, options.outHeight, width, height);
            // The bounds pass has consumed the first stream, so the Uri is opened again below for
            // the pixel decode.
            options.inJustDecodeBounds = false;
            in = context.getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            // An image already inside the box, or a box with a side of 0 or less, is returned as
            // decoded; FIT only ever shrinks an image here, never enlarges it.
            if (bitmap == null || width <= 0 || height <= 0
                    || (bitmap.getWidth() <= width && bitmap.getHeight() <= height)) {
                return bitmap;
            }
            return resizeBitmap(bitmap, width, height, ImageFitMode.FIT);
        } catch (Exception e) {
            // Any exception from opening, decoding or closing the streams is logged and turned
            // into null.
            AppLogger.logError(TAG, e.toString());
            return null;
        }
    }

    /** The full image, turned upright by its EXIF orientation; null if it can't be read. */
    public static Bitmap loadOrientedBitmap(Context context, Uri uri) {
        try {
            InputStream in = context.getContentResolver().openInputStream(uri);
            // No sampling is applied, so the whole image's pixels are held in memory.
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            if (bitmap == null) {
                return null;
            }
            in = context.getContentResolver().openInputStream(uri);
            // The EXIF data is read from a fresh stream because decoding consumed the first; a
            // missing orientation tag reads as ORIENTATION_NORMAL.
            int orientation = new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            in.close();
            // Only the three pure rotations are applied; mirrored and transposed orientations map
            // to 0, and the bitmap comes back unrotated.
            int degrees = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                    : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                    : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
            if (degrees == 0) {
                return bitmap;
            }
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            // A 90 or 270 degree turn swaps the sides, so 4000 x 3000 becomes 3000 x 4000;
            // filtering smooths the resampled pixels.
            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            // createBitmap can return the source itself, so the source is recycled only when a new
            // bitmap was made.
            if (rotated != bitmap) {
                bitmap.recycle();
            }
            return rotated;
        } catch (Exception e) {
            AppLogger.logError(TAG, e.toString());
            return null;
        }
    }

    // --- transforms ---

    /**
     * FIT scales the whole image to lie within width x height; CROP scales it to cover the box
     * and cuts the overflow evenly from both sides.
     */
    public static Bitmap resizeBitmap(Bitmap bitmap, int width, int height, ImageFitMode mode) {
        // Null, or a box with a side of 0 or less, returns the input unchanged.
        if (bitmap == null || width <= 0 || height <= 0) {
            return bitmap;
        }
        float scaleX = (float) width / bitmap.getWidth();
        float scaleY = (float) height / bitmap.getHeight();
        if (mode == ImageFitMode.CROP) {
            // The larger scale makes the image cover the box, and the crop is the box's size in
            // source pixels. For 400 x 200 into 100 x 100, the scale is 0.5, the crop is 200 x 200
            // starting at x 100, and the result is scaled to 100 x 100.
            float scale = Math.max(scaleX, scaleY);
            // Math.min keeps rounding from pushing the crop past the source's edge.
            int cropW = Math.min(bitmap.getWidth(), Math.round(width / scale));
            int cropH = Math.min(bitmap.getHeight(), Math.round(height / scale));
            Bitmap cropped = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - cropW) / 2,
                    (bitmap.getHeight() - cropH) / 2, cropW, cropH);
            return Bitmap.createScaledBitmap(cropped, width, height, true);
        }
        // The smaller scale makes the image fit inside the box, enlarging as well as shrinking:
        // 400 x 200 into 100 x 100 gives 0.25 and 100 x 50. Math.max keeps each side at least 1
        // pixel.
        float scale = Math.min(scaleX, scaleY);
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }

    private static Bitmap scaleToWidth(Bitmap bitmap, int width) {
        // Returns the input when there is no bitmap, no positive target width, or nothing to
        // change.
        if (bitmap == null || width <= 0 || bitmap.getWidth() == width) {
            return bitmap;
        }
        // The height follows the aspect ratio: 300 x 200 scaled to width 150 gives a height of
        // 100. The product is formed in float, so the fraction survives until Math.round.
        int height = Math.max(1, Math.round((float) bitmap.getHeight() * width / bitmap.getWidth()));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /** The largest power of two that keeps the decoded image at least the requested size. */
    private static int sampleSize(int outWidth, int outHeight, int width, int height) {
        int sample = 1;
        if (width <= 0) {
            return sample;
        }
        // Each halving is taken only while the halved size stays at or above the target on both
        // sides, or on the width alone when height is 0. For 4000 x 3000 with a width of 1000,
        // halvings to 2000 and 1000 pass and 500 fails, giving 4.
        while (outWidth / (sample * 2) >= width && (height <= 0 || outHeight / (sample * 2) >= height)) {
            sample *= 2;
        }
        return sample;
    }

    /** A box blur of the given radius, run horizontally then vertically; null for no bitmap. */
    public static Bitmap blurBitmap(Bitmap source, int radius) {
        if (source == null) {
            return null;
        }
        int w = source.getWidth();
        int h = source.getHeight();
        int[] pixels = new int[w * h];
        source.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] temp = new int[w * h];
        // The first pass runs along rows (pixel step 1, rows w apart) into temp. The second swaps
        // the roles to run down columns (step w, columns 1 apart) and writes back into pixels,
        // which then holds the result.
        boxBlur(pixels, temp, w, h, radius, 1, w);
        boxBlur(temp, pixels, h, w, radius, w, 1);
        // The result is a new ARGB_8888 bitmap; the source bitmap is left untouched.
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, w, 0, 0, w, h);
        return result;
    }

    /** Blurs each line of `length` pixels (step apart); lines start lineStep apart. */
    private static void boxBlur(int[] in, int[] out, int length, int lines, int radius, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // The window is clipped at the line's ends, so edge pixels average fewer
                // neighbours: with radius 2, pixel 0 averages pixels 0 to 2. Each pixel reads up
                // to 2 * radius + 1 pixels per pass.
                for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
                    int p = in[base + k * step];
                    // The unsigned shift keeps alpha at 0 to 255; a sign-extending shift would
                    // make alpha above 127 negative.
                    a += p >>> 24;
                    r += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    n++;
                }
                // Each channel is averaged separately with integer division, which rounds down.
                // For a radius of 0 or more the window always contains i, so n is at least 1.
                out[base + i * step] = ((a / n) << 24) | ((r / n) << 16) | ((g / n) << 8) | (b / n);
            }
        }
    }

    /** The lower drawable, with the upper one clipped over it by the drawable's level. */
    public static LayerDrawable createClippedLayer(Drawable upper, Drawable lower) {
        // A ClipDrawable's level runs from 0, showing none of upper, to 10000, showing all of it;
        // HORIZONTAL with LEFT reveals it from the left edge.
        ClipDrawable clip = new ClipDrawable(upper, Gravity.LEFT, ClipDrawable.HORIZONTAL);
        // Layers draw in array order, so the clipped upper drawable paints over lower.
        return new LayerDrawable(new Drawable[] { lower, clip });
    }

    // --- image views ---

    /** Takes the bitmap off the view and frees it. */
    public static void recycleImageViewBitmap(ImageView view) {
        Drawable drawable = view.getDrawable();
        if (drawable instanceof BitmapDrawable) {
            Bitmap old = ((BitmapDrawable) drawable).getBitmap();
            // The view is cleared before the bitmap is recycled, so it never draws a recycled
            // bitmap.
            view.setImageDrawable(null);
            // The isRecycled check makes the call harmless when the bitmap was already freed
            // elsewhere.
            if (old != null && !old.isRecycled()) {
                old.recycle();
            }
        }
    }

    /** Shows the bitmap and frees the one the view showed before. */
    public static void setImageBitmapRecycling(ImageView view, Bitmap bitmap) {
        Drawable drawable = view.getDrawable();
        // Only a BitmapDrawable yields a bitmap to free; any other drawable is replaced without
        // recycling.
        Bitmap old = drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
        view.setImageBitmap(bitmap);
        // Skips recycling when the same bitmap is set again, which would otherwise free the bitmap
        // now on screen.
        if (old != null && old != bitmap && !old.isRecycled()) {
            old.recycle();
        }
    }
}
