/*
 * Shared pieces of the app: the callback through which tiles open pages, and a helper that decodes
 * a bitmap from a file or from an app asset.
 */
package com.bradanor.mobilemet;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class Util {
    /**
     * Implemented by the activity that hosts the tiles: it opens the page that a tile asks for.
     */
    public interface PageRequestHandler {
        void showArticlePage(Bundle extras, String title);
        void showCategoriesPage(Bundle extras, String title);
        void showTwitterPage(Bundle extras, String title);
    }

    public static class Json {
        /**
         * Reads an absolute path as a file and any other path as an asset of the app; null when there is none.
         */
        public static Bitmap load_bitmap_from_filepath(String path, Context context) {
            if(path == null) {
                return null;
            }
            // A path that starts with "/" is read from the file system, and any other path, such
            // as "tiles/feed.png", is opened from assets. The stream is closed either way, and
            // BitmapFactory yields null for bytes it cannot decode.
            try (InputStream in = path.startsWith("/") ? new FileInputStream(path) : context.getAssets().open(path)) {
                return BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                return null;
            }
        }
    }
}
