package com.game.usdk.xutils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class SDKTools {
    /**
     * Reads a properties file from the app's assets; a missing file gives empty properties.
     */
    public static Properties readPropertites(Context context, String file) {
        Properties properties = new Properties();
        try (InputStream in = context.getAssets().open(file)) {
            // Read as UTF-8 rather than Properties.load(InputStream)'s ISO-8859-1, so non-Latin
            // values load as written.
            properties.load(new java.io.InputStreamReader(in, "UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return properties;
    }
}
