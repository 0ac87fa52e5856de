/*
 * Home screen host that builds one tile fragment per configured tile into the tiles container and
 * carries out the page requests tiles make. Every page replaces the whole container and is pushed
 * on the back stack, so Back returns to the tiles and an empty stack resets the title. Article and
 * category pages are rendered from the feed provider's rows into HTML for a TabletWebView. It also
 * creates the TabController that the application exposes.
 */
package com.bradanor.mobilemet.modules.home;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.bradanor.mobilemet.Util;
import com.bradanor.mobilemet.models.FeedProvider;
import com.bradanor.mobilemet.modules.application.BaronWeatherApplication;
import com.bradanor.mobilemet.modules.application.controllers.TabController;
import com.bradanor.mobilemet.modules.config.models.tiles.TileModel;
import com.bradanor.mobilemet.modules.home.views.BaseTileView;
import com.bradanor.mobilemet.modules.home.views.TabletArticleFeedView;
import com.bradanor.mobilemet.modules.home.views.TabletFeedView;
import com.bradanor.mobilemet.modules.home.views.TabletMediaView;
import com.bradanor.mobilemet.modules.home.views.TabletTwitterImageView;
import com.bradanor.mobilemet.modules.home.views.TabletTwitterTileView;
import com.bradanor.mobilemet.modules.home.views.UGCTileView;
import com.bradanor.mobilemet.views.twitter.TabletTwitterView;
import com.bradanor.mobilemet.views.web.TabletWebView;
import com.bravelia.news13plus.R;

/**
 * The launcher: shows a tile for each tile of the config, and the pages that the tiles ask for in
 * their place.
 */
public class HomeActivity extends FragmentActivity implements Util.PageRequestHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home);
        BaronWeatherApplication app = BaronWeatherApplication.getInstance();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // All tiles go in one transaction, in config order. A tile with a null type throws in
        // tileView's switch.
        for(TileModel tile : app.config.tiles) {
            BaseTileView view = tileView(tile.type);
            view.setTileModel(tile);
            transaction.add(R.id.tiles, view);
        }
        transaction.commit();
        app.tabController = new TabController(this);
        // showPage sets each page's title. This listener restores the app name once every page has
        // been popped, whether by Back or by the home tab.
        getSupportFragmentManager().addOnBackStackChangedListener(() -> {
            if(getSupportFragmentManager().getBackStackEntryCount() == 0) {
                setTitle(R.string.app_name);
            }
        });
    }

    /**
     * "ugc" has its own view, and any unknown type gets TabletMediaView.
     */
    private static BaseTileView tileView(String type) {
        switch (type) {
            case "feed": return new TabletFeedView();
            case "article_feed": return new TabletArticleFeedView();
            case "twitter": return new TabletTwitterTileView();
            case "twitter_image": return new TabletTwitterImageView();
            case "ugc": return new UGCTileView();
            default: return new TabletMediaView();
        }
    }

    public void showPage(Fragment page, Bundle arguments, String title) {
        page.setArguments(arguments);
        setTitle(title);
        // replace removes all tile fragments from the container, and addToBackStack lets Back
        // reverse that and restore them.
        getSupportFragmentManager().beginTransaction().replace(R.id.tiles, page).addToBackStack(null).commit();
    }

    @Override
    public void showTwitterPage(Bundle extras, String title) {
        showPage(new TabletTwitterView(), extras, title);
    }

    /** Shows the feed's item at position "item", 1 being the newest. */
    @Override
    public void showArticlePage(Bundle extras, String title) {
        String html = "";
        try (Cursor cursor = items(extras, "title", "description")) {
            // Rows come newest first, so item 1 maps to position 0. An absent item reads as 0, and
            // 0 or an item beyond the row count makes moveToPosition fail, which leaves an empty
            // page. The title is HTML-escaped, while the description goes in as HTML.
            if(cursor.moveToPosition((int) extras.getLong("item") - 1)) {
                html = "<h1>" + TextUtils.htmlEncode(cursor.getString(0)) + "</h1>" + cursor.getString(1);
            }
        }
        showHtml(html, title);
    }

    @Override
    public void showCategoriesPage(Bundle extras, String title) {
        StringBuilder html = new StringBuilder();
        try (Cursor cursor = items(extras, "title")) {
            // Each title becomes a paragraph, newest first. With rows dated 200 and 100 this gives
            // the newer title's paragraph first, and an empty feed gives an empty page.
            while(cursor.moveToNext()) {
                html.append("<p>").append(TextUtils.htmlEncode(cursor.getString(0))).append("</p>");
            }
        }
        showHtml(html.toString(), title);
    }

    private Cursor items(Bundle extras, String... projection) {
        // Filters on the extras' feed id, which is 0 when absent, and sorts by date descending,
        // which the position arithmetic above depends on.
        return getContentResolver().query(FeedProvider.Items.CONTENT_URI, projection, "feed = ?", new String[] { String.valueOf(extras.getLong("feed")) }, "date DESC");
    }

    private void showHtml(String html, String title) {
        Bundle arguments = new Bundle();
        arguments.putString("html", html);
        showPage(new TabletWebView(), arguments, title);
    }
}
