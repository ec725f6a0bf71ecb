package com.game.usdk.model;

import java.util.Properties;

/**
 * The channel's app parameters from game.cfg (APP_ID, APP_KEY, ...).
 */
public class GameUParams {
    private final Properties properties;

    public GameUParams(Properties properties) {
        this.properties = properties;
    }

    /**
     * Returns null for a missing key. getParams only builds this when APP_ID and APP_KEY are
     * non-empty.
     */
    public String getString(String key) {
        return properties.getProperty(key);
    }
}
