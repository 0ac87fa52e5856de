/*
 * Application entry point that parses assets/config.json into a ConfigModel once per process. It
 * keeps itself in a static field so that activities and controllers reach the config through
 * getInstance(). Tiles are read polymorphically: a custom deserializer picks each tile's model
 * class from its "type" field. It then starts the bundled session SDK with a token and server URL
 * from string resources, and the home activity later stores its TabController here.
 */
package com.bradanor.mobilemet.modules.application;

import android.app.Application;

import com.bradanor.mobilemet.modules.application.controllers.TabController;
import com.bradanor.mobilemet.modules.config.models.ConfigModel;
import com.bradanor.mobilemet.modules.config.models.tiles.ArticleFeedTileModel;
import com.bradanor.mobilemet.modules.config.models.tiles.FeedTileModel;
import com.bradanor.mobilemet.modules.config.models.tiles.TileModel;
import com.bradanor.mobilemet.modules.config.models.tiles.TwitterTileModel;
import com.bravelia.news13plus.R;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.jalvibex.library.Jalvibex;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;

/**
 * Loads the config at start and starts the bundled SDK; the home activity sets the tab controller.
 */
public class BaronWeatherApplication extends Application {
    private static BaronWeatherApplication instance;

    public ConfigModel config;
    public TabController tabController;

    public static BaronWeatherApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Each tile is read as the model class that its type names.
        Gson gson = new GsonBuilder().registerTypeAdapter(TileModel.class, (JsonDeserializer<TileModel>) (json, type, context) ->
                new Gson().fromJson(json, modelClass(json.getAsJsonObject().get("type").getAsString()))).create();
        // Every tile needs a "type" string, or reading it throws. The inner plain Gson above has
        // no adapter, so a tile read as TileModel itself does not re-enter the deserializer. A
        // missing or unreadable config stops start-up with IllegalStateException.
        try (Reader reader = new InputStreamReader(getAssets().open("config.json"), "UTF-8")) {
            config = gson.fromJson(reader, ConfigModel.class);
        } catch (IOException e) {
            throw new IllegalStateException("assets/config.json", e);
        }
        Jalvibex.start(this, getString(R.string.jalvibex_app_token), getString(R.string.jalvibex_server_url));
    }

    /**
     * "twitter" and "twitter_image" share TwitterTileModel. Unknown types such as "ugc" fall back
     * to plain TileModel and keep only the common fields.
     */
    private static Class<? extends TileModel> modelClass(String type) {
        switch (type) {
            case "feed": return FeedTileModel.class;
            case "article_feed": return ArticleFeedTileModel.class;
            case "twitter":
            case "twitter_image": return TwitterTileModel.class;
            default: return TileModel.class;
        }
    }
}
