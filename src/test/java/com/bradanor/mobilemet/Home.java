/*
 * Test helpers around a HomeActivity run by Robolectric. They start it, find tile fragments by the
 * text of their label view, read the shown image or the page HTML, insert feed rows through the
 * content resolver, and run the main looper until a condition holds.
 */
package com.bradanor.mobilemet;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradanor.mobilemet.models.FeedProvider;
import com.bradanor.mobilemet.modules.application.BaronWeatherApplication;
import com.bradanor.mobilemet.modules.home.HomeActivity;
import com.bravelia.news13plus.R;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What the tests share: the home screen, its tiles by label, its page, feed rows and waiting. */
public final class Home {
    public static HomeActivity start() {
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    public static Fragment tile(HomeActivity activity, String label) {
        // Only fragments whose view has a label view are considered, and labels are set in
        // onResume, so the activity must be resumed. No match throws NoSuchElementException.
        return activity.getSupportFragmentManager().getFragments().stream().filter(fragment -> fragment.getView() != null
                && fragment.getView().findViewById(R.id.label) != null
                && label.contentEquals(((TextView) fragment.getView().findViewById(R.id.label)).getText())).findFirst().get();
    }

    public static void tap(HomeActivity activity, String label) {
        tile(activity, label).getView().performClick();
    }

    public static WebView page(HomeActivity activity) throws Exception {
        // A condition of true just runs the main looper once, so a pending page transaction is
        // committed before the lookup.
        idleUntil(() -> true);
        View view = activity.getSupportFragmentManager().findFragmentById(R.id.tiles).getView();
        // Null whenever the container's fragment is not a web page.
        return view instanceof WebView ? (WebView) view : null;
    }

    public static String pageHtml(HomeActivity activity) throws Exception {
        return shadowOf(page(activity)).getLastLoadDataWithBaseURL().data;
    }

    public static Bitmap bitmap(HomeActivity activity, String label) {
        ImageView image = tile(activity, label).getView().findViewById(R.id.imageView);
        // Null when the image view holds no bitmap drawable.
        return image.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) image.getDrawable()).getBitmap() : null;
    }

    /** The placeholder bitmap that the config's tile of that label holds. */
    public static Bitmap placeholder(String label) {
        // ImageTileView caches the decoded placeholder on this model, so tests can compare
        // identity with assertSame.
        return BaronWeatherApplication.getInstance().config.tiles.stream().filter(tile -> label.equals(tile.label)).findFirst().get().bitmap;
    }

    public static void insert(long feed, long date, String title, String icon) {
        ContentValues values = new ContentValues();
        values.put("feed", feed);
        values.put("date", date);
        values.put("title", title);
        values.put("icon", icon);
        // The description is the title wrapped in a paragraph, which the expected page HTML relies
        // on; for example, "Rain" gives "<p>Rain</p>".
        values.put("description", "<p>" + title + "</p>");
        RuntimeEnvironment.getApplication().getContentResolver().insert(FeedProvider.Items.CONTENT_URI, values);
    }

    /** Runs the main looper until the condition holds; loaders and Glide work on other threads. */
    public static void idleUntil(BooleanSupplier condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        // Idles before each check and fails after 10 seconds, sleeping 10 ms between rounds so
        // that work on other threads can progress.
        for(shadowOf(Looper.getMainLooper()).idle(); !condition.getAsBoolean(); shadowOf(Looper.getMainLooper()).idle()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }
}
