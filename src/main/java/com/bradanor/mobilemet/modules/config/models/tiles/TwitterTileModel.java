/*
 * Model for "twitter" and "twitter_image" tiles: account settings plus a title and text from the
 * config.
 */
package com.bradanor.mobilemet.modules.config.models.tiles;

import com.bradanor.mobilemet.modules.config.models.TwitterConfigModel;

public class TwitterTileModel extends TileModel {
    public TwitterConfigModel twitter;
    public String title;
    public String text;
}
