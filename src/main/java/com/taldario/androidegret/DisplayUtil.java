/*
 * Converts dip to pixels with the stored context's screen density; setContext must run before
 * dip2px.
 */
package com.taldario.androidegret;

import android.content.Context;

public class DisplayUtil {
    private static Context context;

    public static void setContext(Context ctx) {
        context = ctx;
    }

    public static int dip2px(float dip) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds: 10 dip at density 2.75 gives 27.5 + 0.5, which
        // becomes 28.
        return (int) (dip * scale + 0.5f);
    }
}
