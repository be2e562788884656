/*
 * Loads images bundled as app assets. canHandleRequest accepts file URIs whose first path segment
 * is android_asset. load opens the rest of the URI as an asset path, wraps the stream in an Okio
 * source and reports it as loaded from disk.
 */
package com.squareup.picasso;

import okio.Okio;
import okio.Source;

import android.content.Context;
import android.content.res.AssetManager;
import android.net.Uri;

import java.io.IOException;

class AssetRequestHandler extends RequestHandler {
    private static final int ASSET_PREFIX_LENGTH =
            ("file:///android_asset/").length();
    private final Context context;
    private final Object assetLock = new Object();
    private AssetManager assetManager;

    AssetRequestHandler(Context context) {
        this.context = context;
    }

    static String getFilePath(Request request) {
        return request.uri.toString().substring(ASSET_PREFIX_LENGTH);
    }

    @Override
    public boolean canHandleRequest(Request data) {
        Uri uri = data.uri;
        return "file".equals(uri.getScheme())
                && !uri.getPathSegments().isEmpty()
                && "android_asset".equals(uri.getPathSegments().get(0));
    }

    @Override
    public RequestHandler.Result load(Request request, int networkPolicy) throws IOException {
        // The AssetManager is fetched once, on the first load; the second null check inside the
        // lock stops two threads that both saw null from fetching it twice.
        if (assetManager == null) {
            synchronized (assetLock) {
                if (assetManager == null) {
                    assetManager = context.getAssets();
                }
            }
        }
        Source source = Okio.source(assetManager.open(getFilePath(request)));
        return new RequestHandler.Result(source, Picasso.LoadedFrom.DISK);
    }
}
