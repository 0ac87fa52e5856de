/*
 * Shows a Twitter image tile that opens the Twitter page when its root layout is clicked.
 * onCreateView finds the root layout. onResume applies the current orientation and, for Twitter
 * tile models, attaches the click listener. The listener looks up the Twitter config by the tile's
 * twitter id at click time.
 */
package com.bradanor.mobilemet.modules.home.views;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bradanor.mobilemet.Util;
import com.bradanor.mobilemet.modules.application.BaronWeatherApplication;
import com.bradanor.mobilemet.modules.config.models.TwitterConfigModel;
import com.bradanor.mobilemet.modules.config.models.tiles.TileModel;
import com.bradanor.mobilemet.modules.config.models.tiles.TwitterTileModel;
import com.bravelia.news13plus.R;

public class TabletTwitterImageView extends ImageTileView{
    RelativeLayout rootLayout;
    @Override
    protected int getLayoutId() {
        return R.layout.tablet_image_tile;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, parent, savedInstanceState);
        // The layout must contain root_layout_image_tile, because onResume calls
        // setOnClickListener on it without a null check.
        rootLayout = v.findViewById(R.id.root_layout_image_tile);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        applyOrientation(getContext().getResources().getConfiguration().orientation);
        if(tile instanceof TwitterTileModel) {
            final	TwitterTileModel twitterTileModel = (TwitterTileModel) tile;

            // The listener is replaced on every resume and set only for TwitterTileModel tiles.
            rootLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The lookup runs on each click, so it sees the application config as it is
                    // then. A missing entry makes the click do nothing.
                    TwitterConfigModel twitterModel = BaronWeatherApplication.getInstance().config.twitterConfigMap.get(twitterTileModel.twitter.id);

                    if (twitterModel != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("title", twitterTileModel.title);
                        bundle.putString("twitter", twitterModel.id);
                        // The hosting context must implement Util.PageRequestHandler, or this cast
                        // throws ClassCastException.
                        Util.PageRequestHandler	prh = (Util.PageRequestHandler)getContext();
                        prh.showTwitterPage(bundle, twitterTileModel.title);
                    }
                }
            });
        }
    }

    /**
     * Only delegates to the superclass, so behaviour is the same as the inherited method.
     */
    public void setTileModel(TileModel tile) {
        super.setTileModel(tile);
    }
}
