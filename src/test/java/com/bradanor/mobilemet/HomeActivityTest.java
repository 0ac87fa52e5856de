/*
 * Starts the home screen through the Home helper and checks that its tiles are present and that
 * four image tiles and the Share tile show the placeholder bitmaps. It then fills feed 1 with
 * three items, opens item 2 as an article page, and checks that the back button closes the page
 * again. The page's HTML and the activity title show where the test expects control to land after
 * each step.
 */
package com.bradanor.mobilemet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.os.Bundle;

import com.bradanor.mobilemet.modules.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    @Test
    public void startShowsTheTilesAndPagesInTheirPlace() throws Exception {
        HomeActivity activity = Home.start();
        assertNotNull(Home.tile(activity, "Weather"));
        assertNotNull(Home.tile(activity, "Listen Live"));
        for(String label : new String[] { "Top Stories", "Sections", "Newsdesk", "Photos" }) {
            assertNotNull(label, Home.bitmap(activity, label));
            // assertSame needs the very placeholder object, not just an equal bitmap, and the
            // label passed as the message names the tile that failed.
            assertSame(label, Home.placeholder(label), Home.bitmap(activity, label));
        }
        // The Share tile is expected to show the placeholder for "Your Stories", not one named
        // after its own label.
        assertSame(Home.placeholder("Your Stories"), Home.bitmap(activity, "Share"));

        // The values 100, 300 and 200 are given out of order, and item 2 is expected to be the
        // "Middle" one, whose title fills both the heading and the paragraph of the page.
        Home.insert(1, 100, "Older", null);
        Home.insert(1, 300, "Newest", null);
        Home.insert(1, 200, "Middle", null);
        Bundle extras = new Bundle();
        extras.putLong("feed", 1);
        extras.putLong("item", 2);
        // The label passed here becomes the activity title while the page is open.
        activity.showArticlePage(extras, "Top Stories");
        assertEquals("<h1>Middle</h1><p>Middle</p>", Home.pageHtml(activity));
        assertEquals("Top Stories", activity.getTitle());

        // Back must close the page, put the title back to "News" and leave the tiles in place.
        activity.onBackPressed();
        assertNull(Home.page(activity));
        assertEquals("News", activity.getTitle());
        assertNotNull(Home.tile(activity, "Listen Live"));
    }
}
