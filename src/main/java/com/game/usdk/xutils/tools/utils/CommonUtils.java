/*
 * Shortcut for a long toast that passes straight to ToastUtil.toast.
 */
package com.game.usdk.xutils.tools.utils;

import android.content.Context;

public class CommonUtils {
    public static void showToast(Context context, String msg) {
        ToastUtil.toast(context, msg);
    }
}
