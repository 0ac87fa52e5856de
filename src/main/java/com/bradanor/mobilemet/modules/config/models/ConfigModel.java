/*
 * Plain Gson target for the config; the fields match JSON keys, and the tile order becomes the
 * home screen's order.
 */
package com.bradanor.mobilemet.modules.config.models;

import com.bradanor.mobilemet.modules.config.models.tiles.TileModel;

import java.util.List;
import java.util.Map;

/** The app's config, read from assets/config.json. */
public class ConfigModel {
    public List<TileModel> tiles;
    public Map<String, TwitterConfigModel> twitterConfigMap;
    public String ugc_url;
}
