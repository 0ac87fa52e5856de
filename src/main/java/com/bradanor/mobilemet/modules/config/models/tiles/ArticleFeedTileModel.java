/*
 * Model for "article_feed" tiles, naming by _id the feed the tile is bound to.
 */
package com.bradanor.mobilemet.modules.config.models.tiles;

public class ArticleFeedTileModel extends TileModel {
    public Feed feed;
}
