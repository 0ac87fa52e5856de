/*
 * Shows an article-feed tile whose image is the icon of the newest item in its feed, and opens
 * that feed's article page when tapped. onResume starts a framework loader keyed by the feed id.
 * onCreateLoader then queries at most one feed item, newest first. onLoadFinished draws that row's
 * icon, or the tile's placeholder, into the image view with Glide and records the icon URL so a
 * later resume can reload it. The image view is found in onCreateView, and both onResume and
 * onLoadFinished stop early while it is null.
 */
package com.bradanor.mobilemet.modules.home.views;

import android.app.Activity;
import android.app.LoaderManager;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradanor.mobilemet.Util;
import com.bradanor.mobilemet.models.FeedProvider;
import com.bradanor.mobilemet.modules.config.models.tiles.ArticleFeedTileModel;
import com.baronweather.forecastsdk.utils.Logger;
import com.bumptech.glide.Glide;
import com.bravelia.news13plus.R;
import com.xtremelabs.imageutils.ImageLoader;

public class TabletArticleFeedView extends BaseTileView implements LoaderManager.LoaderCallbacks<Cursor> {
    protected static final String TAG = "Tablet`";

    protected TextView details = null;
    protected ImageView imageview = null;
    protected ImageLoader imageloader = null;
    protected ImageLoader.Options options = null;

    private String placeholderIcon = null;
    /**
     * Set only in onLoadFinished, and only when the newest row has a non-null icon; onResume
     * reloads the image from it.
     */
    private String iconUrl = null;
    private Boolean resumed = false;
    private Boolean loadFinished = false;

    @Override
    protected boolean allowsTap() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.tablet_categories_tile;
    }

    @Override
    protected void tileWasTapped() {
        if(tile instanceof ArticleFeedTileModel) {
            ArticleFeedTileModel smtile = (ArticleFeedTileModel)tile;
            // The hosting context must implement Util.PageRequestHandler, or this cast throws
            // ClassCastException.
            Util.PageRequestHandler	prh = (Util.PageRequestHandler)getContext();
            final Bundle extras = new Bundle();

            // The feed id travels as a long under "feed", and "item" is always 1 from this tile.
            extras.putLong("feed", smtile.feed._id);
            extras.putLong("item", 1);

            prh.showArticlePage(extras, smtile.getLabel());
        }
    }

    // Activity lifecycle
    // ------------------------------------------------------

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, parent, savedInstanceState);
        // Stays null if the layout has no R.id.imageView; the resume and loader paths check for
        // that before drawing.
        imageview = v.findViewById(R.id.imageView);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        if(!(tile instanceof ArticleFeedTileModel)) {
            return;
        }

        if(getContext() == null) {
            return;
        }

        ArticleFeedTileModel smtile = (ArticleFeedTileModel) tile;
        Context	context = getContext();
        // The placeholder is read from the model on each resume, so onLoadFinished falls back to
        // the current value.
        placeholderIcon = smtile.placeholder_icon;

        // The loader is started only when the context is an Activity, through the framework (not
        // support) LoaderManager.
        if(context instanceof Activity) {
            Activity activity = (Activity)context;
            // The loader id is the feed id narrowed to int, so ids beyond int range wrap.
            // initLoader reuses an existing loader with the same id rather than creating a new
            // one.
            activity.getLoaderManager().initLoader((int)smtile.feed._id, null, this);
        }

        // The loader is started above; until onLoadFinished has recorded an icon URL, resume
        // returns here, before resumed is set.
        if(this.iconUrl == null || imageview == null) {
            return;
        }

        resumed = true;

        Glide.with(getContext()).load(this.iconUrl).into(imageview);
    }

    // Loader callbacks
    // ------------------------------------------------------

    private static final String[] projection = new String[] {
            "_id",
            "title",
            "icon",
            "description"
    };

    /**
     * Returns null for tiles that are not article feeds. Otherwise it selects items whose feed
     * column equals the tile's feed id. The sort clause "date DESC LIMIT 1" also appends a limit,
     * so at most the newest row comes back.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        if(!(tile instanceof ArticleFeedTileModel)) {
            return null;
        } else {
            ArticleFeedTileModel smtile = (ArticleFeedTileModel) tile;

            return new CursorLoader(getContext(), FeedProvider.Items.CONTENT_URI, projection, "feed = ?", new String[] { String.valueOf(smtile.feed._id) }, "date DESC LIMIT 1");
        }
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        if(!(tile instanceof ArticleFeedTileModel)) {
            return;
        }

        if(getContext() == null) {
            return;
        }

        if(imageview == null) {
            return;
        }

        ArticleFeedTileModel smtile = (ArticleFeedTileModel)tile;
        // An empty or null cursor draws nothing, leaving the image as the layout set it and
        // iconUrl unchanged.
        if(cursor == null || !cursor.moveToPosition(0)){
            return;
        }
        // Column 1 is "title" because of the projection order _id, title, icon, description.
        Logger.dLog(TAG, String.format("onLoadFinished %d, loading caption %s, path = %s", smtile.feed._id, cursor.getString(1), placeholderIcon), getContext());
        // getColumnIndexOrThrow throws IllegalArgumentException if the cursor has no "icon"
        // column.
        final String icon = cursor.getString(cursor.getColumnIndexOrThrow("icon"));
        if(icon != null){
            Glide.with(getContext()).load(icon).into(imageview);
            // Recorded only on this branch. If the newest row of feed 42 has a null icon, the
            // placeholder is drawn, iconUrl stays null, and onResume keeps returning before it
            // reloads anything.
            this.iconUrl = icon;
        }
        else{
            Glide.with(getContext()).load(this.placeholderIcon).into(imageview);
        }
    }

    /**
     * No reference to the cursor is kept, so there is nothing to clear on reset.
     */
    @Override
    public void onLoaderReset(Loader<Cursor> loader) { }
}
