/*
 * Base tile model filled by Gson; subclasses add the fields of each type.
 */
package com.bradanor.mobilemet.modules.config.models.tiles;

import android.graphics.Bitmap;

/** A home-screen tile; its type names the view that shows it. */
public class TileModel {
    public String type;
    public String label;
    public String placeholder_icon;
    /**
     * Holds the decoded placeholder_icon that ImageTileView caches here; it is transient, so Gson
     * neither reads nor writes it.
     */
    public transient Bitmap bitmap;

    public String getLabel() {
        return label;
    }

    public static class Feed {
        public long _id;
    }
}
