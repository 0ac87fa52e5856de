/*
 * Checks the Newsdesk and Photos tiles, which open the newsdesk account in a web page, and the
 * Share tile, which opens the UGC page. Each tap is checked through the URL last loaded by the
 * page's web view, the activity title and the analytics events. The logged helper finds events in
 * the logcat lines tagged FirebaseAnalytics, which hold the event name, a space and the bundle.
 * The last test clears the twitter config and the tab controller after start and expects taps to
 * open nothing and log nothing.
 */
package com.bradanor.mobilemet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.bradanor.mobilemet.modules.application.BaronWeatherApplication;
import com.bradanor.mobilemet.modules.home.HomeActivity;
import com.bravelia.news13plus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class TwitterAndUgcTilesTest {
    /**
     * The trailing space stops one event name from matching a longer name that begins with it.
     */
    private static boolean logged(String event) {
        return ShadowLog.getLogsForTag("FirebaseAnalytics").stream().anyMatch(item -> item.msg.startsWith(event + " "));
    }

    @Test
    public void twitterTileShowsTheTweetAndOpensTheAccount() throws Exception {
        HomeActivity activity = Home.start();
        // The Newsdesk caption must show the tweet text before any tap.
        assertEquals("Storms expected tonight", ((TextView) Home.tile(activity, "Newsdesk").getView().findViewById(R.id.txtCaption)).getText().toString());
        Home.tap(activity, "Newsdesk");
        assertEquals("https://twitter.com/newsdesk", shadowOf(Home.page(activity)).getLastLoadedUrl());
        // The title becomes the account handle, not the tile label.
        assertEquals("@newsdesk", activity.getTitle());
        assertTrue(logged("Twitter_Tile_Clicked"));
    }

    @Test
    public void twitterImageTileOpensTheAccount() throws Exception {
        HomeActivity activity = Home.start();
        Home.tap(activity, "Photos");
        // Photos opens the same account as Newsdesk.
        assertEquals("https://twitter.com/newsdesk", shadowOf(Home.page(activity)).getLastLoadedUrl());
    }

    @Test
    public void ugcTileReadsShareAndOpensTheUgcPage() throws Exception {
        HomeActivity activity = Home.start();
        Home.tap(activity, "Share");
        assertEquals("https://news.example/share", shadowOf(Home.page(activity)).getLastLoadedUrl());
        assertTrue(logged("UGC_Tile_Clicked"));
    }

    @Test
    public void tapsWithoutTwitterConfigOrTabControllerDoNothing() throws Exception {
        HomeActivity activity = Home.start();
        // Both are changed after start, so the tiles must check them at tap time rather than when
        // they are built.
        BaronWeatherApplication.getInstance().config.twitterConfigMap.clear();
        BaronWeatherApplication.getInstance().tabController = null;
        for(String label : new String[] { "Newsdesk", "Photos", "Share" }) {
            Home.tap(activity, label);
        }
        assertNull(Home.page(activity));
        // No events at all means the taps give up before they log anything.
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").isEmpty());
    }
}
