/*
 * Holds the sticker provider's authority and builds the three-segment
 * stickers_asset/identifier/file URIs that the provider's openAssetFile accepts.
 */
package com.talvavia.lovewastickerapps.activity;

import android.net.Uri;

/**
 * The URIs of this app's sticker provider.
 */
public class StickerUris {
    public static final String AUTHORITY = "com.talvavia.lovewastickerapps.stickercontentprovider";

    public static Uri getStickerAssetUri(String identifier, String file) {
        return new Uri.Builder().scheme("content").authority(AUTHORITY).appendPath("stickers_asset").appendPath(identifier).appendPath(file).build();
    }
}
