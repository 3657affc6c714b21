/*
 * Wizard step that shows the second diagram drawable scaled to the screen width. Tapping it opens
 * a full-screen view through SecondDiagramClickListener.
 */
package com.obvaza.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obvaza.R;
import com.obvaza.util.BitmapUtils;

public class ImportSecondDiagramFragment extends ImportStepFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_import_second_diagram, container, false);

        ImageView image = (ImageView) v.findViewById(R.id.image_view);
        Bitmap bitmap = BitmapUtils.decodeResourceScaled(getResources(),R.drawable.diagram2, BitmapUtils.getScreenWidth(getActivity()));
        image.setImageBitmap(bitmap);

        image.setOnClickListener(new SecondDiagramClickListener(this));

        return v;
    }

    @Override
    public void onStart(){
        super.onStart();

        // Every start calls enableNext, which asks the wizard activity to refresh. This step has
        // nothing to wait for.
        enableNext();
    }
}
