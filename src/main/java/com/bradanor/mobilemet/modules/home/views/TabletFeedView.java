/*
 * Shows a feed tile with the icon of its newest item, or a placeholder bitmap when that item has
 * no icon. A tap opens either the feed's article page or a categories page. onResume decodes the
 * placeholder once into the tile model, starts a support-library loader keyed by the feed id, and
 * shows the last known icon URL or that bitmap. onLoadFinished reads the single newest row and
 * loads its icon through Glide with memory and disk caching off. After the first non-empty cursor
 * it sets loadFinished, and later deliveries to this view are ignored.
 */
package com.bradanor.mobilemet.modules.home.views;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradanor.mobilemet.Util;
import com.bradanor.mobilemet.models.FeedProvider;
import com.bradanor.mobilemet.modules.config.models.tiles.FeedTileModel;
import com.baronweather.forecastsdk.utils.Logger;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bravelia.news13plus.R;
import com.xtremelabs.imageutils.ImageLoader;

public class TabletFeedView extends BaseTileView implements LoaderManager.LoaderCallbacks<Cursor> {
    protected static final String TAG = "TabletFeedTile";

    protected TextView details = null;
    protected ImageView imageview = null;
    protected ImageLoader imageloader = null;
    protected ImageLoader.Options options = null;

    private String placeholderIcon = null;
    /**
     * Holds the newest item's icon URL once a load has found one; until then onResume shows the
     * placeholder bitmap.
     */
    private String iconUrl = null;
    private Boolean resumed = false;
    /**
     * Becomes true only after a non-empty cursor has been drawn, and is never reset in this class.
     */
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
        if(tile instanceof FeedTileModel) {
            FeedTileModel smtile = (FeedTileModel)tile;
            // The hosting context must implement Util.PageRequestHandler, or this cast throws
            // ClassCastException.
            Util.PageRequestHandler	prh = (Util.PageRequestHandler)getContext();
            final Bundle extras = new Bundle();

            // A page_index of -1 opens the article page with "item" fixed at 1. Any other value,
            // for example 3, opens the categories page with that value stored as an int under
            // "page_id".
            if(smtile.page_index == -1) {
                extras.putLong("feed", smtile.feed._id);
                extras.putLong("item", 1);

                prh.showArticlePage(extras, smtile.getLabel());
            } else {
                extras.putLong("feed", smtile.feed._id);
                extras.putInt("page_id", smtile.page_index);

                prh.showCategoriesPage(extras, smtile.getLabel());
            }
        }
    }

    // Activity lifecycle
    // ------------------------------------------------------

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, parent, savedInstanceState);
        imageview = v.findViewById(R.id.imageView);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        if(!(tile instanceof FeedTileModel)) {
            return;
        }

        if(getContext() == null) {
            return;
        }

        if(imageview == null) {
            return;
        }

        FeedTileModel smtile = (FeedTileModel) tile;
        if(getContext() != null) {
            placeholderIcon = smtile.placeholder_icon;

            Bitmap bitmap = smtile.bitmap;

            // The placeholder file is decoded only when the model has no bitmap yet. The result is
            // stored on the model, so later resumes reuse it without decoding again.
            if(bitmap == null) {
                bitmap = Util.Json.load_bitmap_from_filepath(placeholderIcon, getContext());
                smtile.bitmap = bitmap;
            }

            // This is the support-library loader manager. Its id is the feed id narrowed to int,
            // and an existing loader with that id is reused.
            getLoaderManager().initLoader((int)smtile.feed._id, null, this);

            resumed = true;

            if(this.iconUrl != null) {
                // With the memory cache skipped and the disk cache strategy NONE, Glide fetches
                // the icon again on every resume.
                Glide.with(getContext()).load(this.iconUrl).apply(RequestOptions.skipMemoryCacheOf(true)).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE)).into(imageview);
            } else {
                imageview.setImageBitmap(bitmap);
            }
        }
    }

    // Loader callbacks
    // ------------------------------------------------------

    private static final String[] projection = new String[] {
            "_id",
            "title",
            "icon",
            "description"
    };

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        if(!(tile instanceof FeedTileModel)) {
            return null;
        } else {
            Logger.dLog(TAG, "onCreateLoader", getContext());
            FeedTileModel smtile = (FeedTileModel) tile;

            return new CursorLoader(getContext(), FeedProvider.Items.CONTENT_URI, projection, "feed = ?", new String[] { String.valueOf(smtile.feed._id) }, "date DESC LIMIT 1");
        }
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        if(!(tile instanceof FeedTileModel)) {
            return;
        }

        if(getContext() == null) {
            return;
        }

        if(imageview == null) {
            return;
        }

        // Once a non-empty cursor has been drawn, later loader deliveries leave the image as it
        // is.
        if(this.loadFinished) {
            return;
        }

        FeedTileModel smtile = (FeedTileModel)tile;

        placeholderIcon = smtile.placeholder_icon;

        Bitmap bitmap = smtile.bitmap;

        // This repeats onResume's one-time decode, for when a load finishes before a resume has
        // stored the bitmap on the model.
        if(bitmap == null) {
            bitmap = Util.Json.load_bitmap_from_filepath(placeholderIcon, getContext());
            smtile.bitmap = bitmap;
        }

        Logger.dLog(TAG, String.format("onLoadFinished %d", smtile.feed._id), getContext());

        // A null or empty cursor draws nothing and leaves loadFinished false, so a later delivery
        // can still draw.
        if(cursor != null && cursor.moveToPosition(0)) {

            // Column 1 is "title" because of the projection order _id, title, icon, description.
            Logger.dLog(TAG, String.format("onLoadFinished %d, loading caption %s, path = %s", smtile.feed._id, cursor.getString(1), placeholderIcon), getContext());

            // getColumnIndexOrThrow throws IllegalArgumentException if the cursor has no "icon"
            // column.
            final String icon = cursor.getString(cursor.getColumnIndexOrThrow("icon"));
            if(icon != null) {
                Glide.with(getContext()).load(icon).apply(RequestOptions.skipMemoryCacheOf(true)).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE)).into(imageview);
                this.iconUrl = icon;
            } else {
                imageview.setImageBitmap(bitmap);
            }

            this.loadFinished = true;
        }
    }

    /**
     * No reference to the cursor is kept, so there is nothing to clear on reset.
     */
    @Override
    public void onLoaderReset(Loader<Cursor> loader) { }
}
