/*
 * Shows a bitmap full screen, with pinch and pan zoom provided by PhotoViewAttacher. The bitmap is
 * held in a plain field that only showDialog fills. If the fragment is recreated, that field is
 * null, and onResume closes the dialog instead of showing an empty view.
 */
package com.obvaza.dialog;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obvaza.R;

import uk.co.senab.photoview.PhotoViewAttacher;

public class ZoomableImageDialogFragment extends AppCompatDialogFragment {

    private static final String TAG = "ZoomableImageDialogFragment";
    private Bitmap bitmap;
    private ImageView imageView;
    private PhotoViewAttacher photoViewAttacher;

    /**
     * Private factory, so showDialog is the only way to create the dialog with a bitmap.
     */
    private static ZoomableImageDialogFragment newInstance(Bitmap bitmap){
        ZoomableImageDialogFragment dialogFragment = new ZoomableImageDialogFragment();
        dialogFragment.setBitmap(bitmap);
        return dialogFragment;
    }

    public static void showDialog(android.support.v4.app.FragmentActivity host, Bitmap bitmap){
        ZoomableImageDialogFragment.newInstance(bitmap).show(host.getSupportFragmentManager(), TAG);
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_NoTitleBar_Fullscreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState){
        View view = inflater.inflate(R.layout.zoomable_image_dialogfragment, parent, false);
        imageView = (ImageView) view.findViewById(R.id.imageView);
        // The attacher is created once per view; onResume calls update after setting the bitmap so
        // that the zoom state is recalculated for the new image.
        photoViewAttacher = new PhotoViewAttacher(imageView);
        return view;
    }

    @Override
    public void onResume(){
        super.onResume();
        // A null bitmap closes the dialog at once, before the image view is touched.
        if (bitmap == null) {
            this.dismissAllowingStateLoss();
            return;
        }
        imageView.setImageBitmap(bitmap);
        photoViewAttacher.update();
    }

    private void setBitmap(Bitmap bitmap){
        this.bitmap = bitmap;
    }


}
