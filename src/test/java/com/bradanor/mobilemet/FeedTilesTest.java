/*
 * Robolectric tests of the feed tiles. Rows are inserted into the feed provider, icons are fetched
 * from a local MockWebServer, and tapping a tile opens an HTML page whose content is checked. The
 * server answers every path with the same PNG and records each path, so a test can prove that only
 * the newest item's icon was requested. As the assertions show, feed 1 reaches Top Stories, feed 2
 * Weather and feed 3 Sections.
 */
package com.bradanor.mobilemet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.support.v4.app.Fragment;

import com.bradanor.mobilemet.modules.home.HomeActivity;

import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FeedTilesTest {
    private final MockWebServer server = new MockWebServer();
    /**
     * Written by the server's threads while the test thread reads it, hence a copy-on-write list.
     */
    private final List<String> requested = new CopyOnWriteArrayList<>();

    @Before
    public void serveIcons() throws Exception {
        byte[] png = Files.readAllBytes(Paths.get("src/main/assets/tiles/feed.png"));
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                requested.add(request.getPath());
                return new MockResponse().setBody(new Buffer().write(png));
            }
        });
        // Port 0 lets the system pick a free port, which icon() reads back.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    private String icon(String name) {
        return "http://127.0.0.1:" + server.getPort() + "/" + name;
    }

    private void waitForIcon(HomeActivity activity, String label, String name) throws Exception {
        Home.idleUntil(() -> requested.contains("/" + name) && Home.bitmap(activity, label) != null);
        // The exact list proves that no other icon, such as an older row's, was fetched.
        assertEquals(Arrays.asList("/" + name), requested);
    }

    @Test
    public void feedTileShowsItsNewestIconAndOpensItsPages() throws Exception {
        // Dates only order the rows: 200 is newer than 100, so new.png and Business are the newest
        // of their feeds.
        Home.insert(1, 100, "Older", icon("old.png"));
        Home.insert(1, 200, "Newest", icon("new.png"));
        Home.insert(3, 100, "Sports", null);
        Home.insert(3, 200, "Business", null);
        HomeActivity activity = Home.start();
        waitForIcon(activity, "Top Stories", "new.png");

        Home.tap(activity, "Top Stories");
        // Tapping opens the newest row's article: its title as a heading, followed by its stored
        // description.
        assertEquals("<h1>Newest</h1><p>Newest</p>", Home.pageHtml(activity));
        // Back pops the article and brings the tiles back for the next tap.
        activity.onBackPressed();
        Home.tap(activity, "Sections");
        assertEquals("<p>Business</p><p>Sports</p>", Home.pageHtml(activity));
    }

    @Test
    public void articleFeedTileShowsItsNewestIconAndOpensTheArticle() throws Exception {
        Home.insert(2, 100, "Older", icon("old.png"));
        Home.insert(2, 200, "Rain", icon("rain.png"));
        HomeActivity activity = Home.start();
        waitForIcon(activity, "Weather", "rain.png");

        Home.tap(activity, "Weather");
        assertEquals("<h1>Rain</h1><p>Rain</p>", Home.pageHtml(activity));
    }

    @Test
    public void emptyFeedAndIconlessItemKeepThePlaceholderUntilARowArrives() throws Exception {
        Home.insert(1, 100, "Older", icon("old.png"));
        Home.insert(1, 200, "No icon", null);
        HomeActivity activity = Home.start();
        Fragment top = Home.tile(activity, "Top Stories"), sections = Home.tile(activity, "Sections");
        // Loaders must settle first, or the placeholder checks could pass before any row is read.
        Home.idleUntil(() -> !top.getLoaderManager().hasRunningLoaders() && !sections.getLoaderManager().hasRunningLoaders());
        // assertSame checks the exact bitmap cached on the config model. Feed 1's newest row has
        // no icon, so the older row's icon stays unused, and feed 3 has no rows yet.
        assertSame(Home.placeholder("Top Stories"), Home.bitmap(activity, "Top Stories"));
        assertSame(Home.placeholder("Sections"), Home.bitmap(activity, "Sections"));

        // The insert notifies the items URI, which is how the Sections tile learns of the new row.
        Home.insert(3, 300, "Late", icon("late.png"));
        waitForIcon(activity, "Sections", "late.png");
    }
}
