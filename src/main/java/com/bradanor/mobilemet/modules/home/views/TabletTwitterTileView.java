/*
 * Shows a Twitter tile with a text caption and opens the Twitter page when tapped. onCreateView
 * finds the caption view and hides the transparent overlay image. onResume fills the caption from
 * the model and applies the current orientation. A tap goes through tileWasTapped to launch.
 * launch looks up the Twitter config by the tile's twitter id, logs an analytics event, then asks
 * the host to show the page.
 */
package com.bradanor.mobilemet.modules.home.views;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradanor.mobilemet.Util;
import com.bradanor.mobilemet.modules.application.BaronWeatherApplication;
import com.bradanor.mobilemet.modules.config.models.TwitterConfigModel;
import com.bradanor.mobilemet.modules.config.models.tiles.TwitterTileModel;
import com.bravelia.news13plus.R;

public class TabletTwitterTileView extends ImageTileView {
    protected static		String	TAG = "TabletTwitterTile";

    TextView captionView;

    @Override
    protected int getLayoutId() {
        return R.layout.tablet_twitter_tile;
    }
    @Override
    protected boolean allowsTap() {
        return true;
    }

    @Override
    protected void tileWasTapped() {
        launch();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View v = super.onCreateView(inflater, container, savedInstanceState);
        captionView = v.findViewById(R.id.txtCaption);

        ImageView	transparent = v.findViewById(R.id.transparent_image_view);

        // The overlay image is hidden only if the layout contains it.
        if(transparent != null)
            transparent.setVisibility(View.GONE);
        return v;
    }

    public void onResume() {
        super.onResume();

        if(tile instanceof TwitterTileModel) {
            final	TwitterTileModel twitterTileModel = (TwitterTileModel) tile;

            // The caption is refreshed from the model's text on every resume, and only for
            // TwitterTileModel tiles.
            if(captionView != null)
                captionView.setText(twitterTileModel.text);
        }

        if(getContext() != null){
            applyOrientation(getContext().getResources().getConfiguration().orientation);
        }
    }

    protected void launch() {
        if(tile instanceof TwitterTileModel) {
            TwitterTileModel twitterTileModel = (TwitterTileModel) tile;
            // The config is looked up on each tap, so it reflects the application config at that
            // moment.
            TwitterConfigModel twitterModel = BaronWeatherApplication.getInstance().config.twitterConfigMap.get(twitterTileModel.twitter.id);

            // Without a matching config entry or a context, the tap does nothing and no event is
            // logged.
            if(twitterModel != null && getContext() != null) {
                Bundle bundle = new Bundle();
                bundle.putString("title", twitterTileModel.title);
                bundle.putString("twitter", twitterModel.id);

                // The hosting context must implement Util.PageRequestHandler, or this cast throws
                // ClassCastException.
                Util.PageRequestHandler	prh = (Util.PageRequestHandler)getContext();

                // The event is logged before navigation and only on the path where navigation
                // happens.
                mFirebaseAnalytics.logEvent("Twitter_Tile_Clicked", null);
                prh.showTwitterPage(bundle, twitterTileModel.title);
            }
        }
    }
}
