/*
 * Model for "feed" tiles: the bound feed's id plus a page_index from the config.
 */
package com.bradanor.mobilemet.modules.config.models.tiles;

public class FeedTileModel extends TileModel {
    public Feed feed;
    public int page_index;
}
