package com.talvavia.lovewastickerapps.activity;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * Asks WhatsApp whether it has added a pack of this app.
 */
public class StickerPackChecker {

    /**
     * False when WhatsApp, and so its whitelist-check provider, is absent.
     */
    public static boolean isAlreadyAdded(Context context, String identifier) {
        Uri uri = new Uri.Builder().scheme("content").authority("com.whatsapp.provider.sticker_whitelist_check").appendPath("is_whitelisted")
                .appendQueryParameter("authority", StickerUris.AUTHORITY).appendQueryParameter("identifier", identifier).build();
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            return cursor != null && cursor.moveToFirst() && cursor.getInt(cursor.getColumnIndexOrThrow("result")) == 1;
        }
    }
}
