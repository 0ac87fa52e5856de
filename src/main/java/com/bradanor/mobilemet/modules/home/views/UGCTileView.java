/*
 * Shows a sharing tile that, when tapped, asks the application's tab controller to switch to the
 * STD_UGC tab and logs an analytics event. onCreateView hides the transparent overlay image.
 * onResume applies the current orientation and sets the label to the share string.
 */
package com.bradanor.mobilemet.modules.home.views;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bradanor.mobilemet.modules.application.BaronWeatherApplication;
import com.bradanor.mobilemet.modules.application.controllers.TabController;
import com.bravelia.news13plus.R;

public class UGCTileView extends ImageTileView {

    @Override
    protected boolean allowsTap() { return true; }

    @Override
    protected int getLayoutId() {
        return R.layout.tablet_ugc_tile;
    }

    @Override
    protected void tileWasTapped() {
        launch();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // The overlay image is hidden only if the layout contains it.
        ImageView transparent = v.findViewById(R.id.transparent_image_view);
        if(transparent != null)
            transparent.setVisibility(View.GONE);
        return v;
    }
    // Activity lifecycle
    // ------------------------------------------------------

    public void onResume() {
        super.onResume();

        if(getContext() != null){
            applyOrientation(getContext().getResources().getConfiguration().orientation);
        }

        if(labelView != null){
            // The label is set to the share string on every resume, whatever text the tile model
            // carries.
            labelView.setText(R.string.share);
        }
    }

    protected void launch() {
            BaronWeatherApplication app = BaronWeatherApplication.getInstance();

            // Without a tab controller the tap does nothing and no event is logged.
            if(app.tabController != null){

                app.tabController.requestTab(TabController.TabType.STD_UGC);
                // The event is logged only after the tab request, so it counts requests that were
                // actually made.
                mFirebaseAnalytics.logEvent("UGC_Tile_Clicked", null);
            }
    }
}
