/*
 * Hands properties-file reading to SDKTools and returns whatever Properties it gives for the named
 * file.
 */
package com.gamesdk.baselibs.utils;

import android.content.Context;

import com.game.usdk.xutils.SDKTools;

import java.util.Properties;

public class SDKUtil {
    public static Properties readPropertites(Context context, String file) {
        return SDKTools.readPropertites(context, file);
    }
}
