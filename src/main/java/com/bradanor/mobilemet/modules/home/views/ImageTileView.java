/*
 * Non-tappable tile that shows the model's placeholder image. The bitmap is decoded once and
 * cached on the shared config model, so later resumes and recreated views reuse it.
 */
package com.bradanor.mobilemet.modules.home.views;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bradanor.mobilemet.Util;
import com.bravelia.news13plus.R;

/** Tile that shows its placeholder_icon image. */
public class ImageTileView extends BaseTileView {
    protected ImageView imageView;

    @Override
    protected boolean allowsTap() { return false; }

    @Override
    protected int getLayoutId() {
        return R.layout.tablet_image_tile;
    }

    @Override
    protected void tileWasTapped() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, parent, savedInstanceState);
        imageView = v.findViewById(R.id.imageView);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        if(imageView != null && tile != null) {
            // Because the cache sits on the config's model, decoding happens once per process. If
            // decoding fails, the field stays null, no image is shown, and every resume tries
            // again.
            if(tile.bitmap == null) {
                tile.bitmap = Util.Json.load_bitmap_from_filepath(tile.placeholder_icon, getContext());
            }
            imageView.setImageBitmap(tile.bitmap);
        }
    }

    /** Fills the tile with the image in landscape, and fits the whole image in portrait. */
    public void applyOrientation(int orientation) {
        // Before onCreateView there is no image view, so a call at that point does nothing.
        if(imageView != null) {
            imageView.setScaleType(orientation == Configuration.ORIENTATION_LANDSCAPE ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_CENTER);
        }
    }
}
