/*
 * Opens the first diagram full screen when its image is tapped. onClick starts
 * FullScreenImageActivity through the owning fragment and passes the drawable's resource id as the
 * ExtraResourceId extra.
 */
package com.obvaza.fragment;

import android.content.Intent;
import android.view.View;

import com.obvaza.R;
import com.obvaza.activity.FullScreenImageActivity;

class DiagramClickListener implements View.OnClickListener {
    final ImportDiagramFragment fragment;

    DiagramClickListener(ImportDiagramFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), FullScreenImageActivity.class);
        intent.putExtra("ExtraResourceId", R.drawable.diagram);
        fragment.startActivity(intent);
    }
}
