/*
 * Gson-filled twitter settings, used by TwitterTileModel and the config's twitterConfigMap.
 */
package com.bradanor.mobilemet.modules.config.models;

public class TwitterConfigModel {
    public String id;
}
