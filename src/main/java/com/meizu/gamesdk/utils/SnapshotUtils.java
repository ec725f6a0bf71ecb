package com.meizu.gamesdk.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Snapshots of the game's screen for the game bar.
 */
public class SnapshotUtils {
    /** 0: no snapshot (the window is secure or gone), 1: a snapshot may be taken. */
    public static int getSnapshotMode(Activity activity) {
        if (activity == null || (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0) {
            return 0;
        }
        return 1;
    }

    /** Draws the window into cache/gamebar_snapshot.png, which is returned. */
    public static File takeSnapshot(Activity activity) {
        // A null activity is not handled here and throws. Callers check first, for example through
        // getSnapshotMode.
        View view = activity.getWindow().getDecorView();
        // Before layout the width or height is 0, which createBitmap rejects. The floor of 1 gives
        // a blank 1x1 image instead.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The name is fixed, so each snapshot overwrites the last.
        File file = new File(activity.getCacheDir(), "gamebar_snapshot.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // A write failure is only logged. The file is still returned, possibly empty or
            // partial.
            Log.w("SnapshotUtils", e);
        }
        return file;
    }
}
