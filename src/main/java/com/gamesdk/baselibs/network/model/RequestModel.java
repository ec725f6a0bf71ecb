package com.gamesdk.baselibs.network.model;

import android.content.Context;

import java.util.HashMap;

/**
 * One form request: where it goes, its params, and whether a progress dialog shows meanwhile.
 */
public class RequestModel {
    public final String url;
    public final Context context;
    /**
     * Raw map: any key and value types are accepted and turned into strings when the form is
     * built.
     */
    public final HashMap params;
    public final boolean showProgress;

    public RequestModel(String url, Context context, HashMap params, boolean showProgress) {
        this.url = url;
        this.context = context;
        this.params = params;
        this.showProgress = showProgress;
    }
}
