/*
 * Content provider under StickerUris.AUTHORITY through which WhatsApp and the app's own image
 * views read packs. Both query and openAssetFile split the URI path into segments and find the
 * pack by its identifier segment through findStickerPack, which keeps the loaded pack list for the
 * provider's lifetime. query returns MatrixCursors with WhatsApp's column names. openAssetFile
 * opens the asset at identifier/file only when the pack lists that file. Inserts, deletes and
 * updates all throw UnsupportedOperationException.
 */
package com.talvavia.lovewastickerapps.activity;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.text.TextUtils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

/**
 * Serves the packs' files, stickers_asset/identifier/file, and answers WhatsApp's queries metadata/identifier
 * (a row for the pack) and stickers/identifier (a row a sticker).
 */
public class StickerContentProvider extends ContentProvider {
    /**
     * Shared by query and openAssetFile; whichever of them is called first fills it.
     */
    private List<StickerPack> stickerPacks;

    @Override
    public boolean onCreate() {
        // Returns true without loading anything; the packs are read on first use instead.
        return true;
    }

    /**
     * Reads contents.json on the first call only.
     */
    private StickerPack findStickerPack(String identifier) {
        if (stickerPacks == null) {
            stickerPacks = StickerPackLoader.fetchStickerPacks(getContext());
        }
        // Linear search by exact identifier. If contents.json repeats an identifier, the first
        // pack wins; an unknown identifier gives null.
        for (StickerPack stickerPack : stickerPacks) {
            if (stickerPack.identifier.equals(identifier)) {
                return stickerPack;
            }
        }
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<String> segments = uri.getPathSegments();
        // The lookup runs before the path kind is checked, so even an unknown two-segment path
        // such as other/1 reads contents.json before the exception is thrown.
        StickerPack pack = segments.size() == 2 ? findStickerPack(segments.get(1)) : null;
        MatrixCursor cursor;
        if (segments.size() == 2 && segments.get(0).equals("metadata")) {
            cursor = new MatrixCursor(new String[]{"sticker_pack_identifier", "sticker_pack_name", "sticker_pack_publisher",
                    "sticker_pack_icon", "sticker_pack_publisher_email", "sticker_pack_publisher_website",
                    "sticker_pack_privacy_policy_website"});
            // An unknown identifier gives a cursor that has the columns but no rows, not an error.
            if (pack != null) {
                cursor.addRow(new Object[]{pack.identifier, pack.name, pack.publisher, pack.trayImageFile,
                        pack.publisherEmail, pack.publisherWebsite, pack.privacyPolicyWebsite});
            }
        } else if (segments.size() == 2 && segments.get(0).equals("stickers")) {
            cursor = new MatrixCursor(new String[]{"sticker_file_name", "sticker_emoji"});
            // The loop condition doubles as the null check, so an unknown pack gives zero rows.
            // Emojis are joined with commas: a sticker with ❤ and 😍 gives the cell "❤,😍".
            for (int i = 0; pack != null && i < pack.stickers.size(); i++) {
                cursor.addRow(new Object[]{pack.stickers.get(i).imageFileName, TextUtils.join(",", pack.stickers.get(i).emojis)});
            }
        } else {
            throw new IllegalArgumentException("Unknown URI: " + uri);
        }
        return cursor;
    }

    /**
     * Only the tray image and the stickers that the pack names are served.
     */
    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        List<String> segments = uri.getPathSegments();
        // The path must have exactly three segments. For example, stickers_asset/1/02.webp gives
        // pack 1 and file 02.webp.
        if (segments.size() == 3 && segments.get(0).equals("stickers_asset")) {
            StickerPack pack = findStickerPack(segments.get(1));
            String file = segments.get(2);
            // named starts true only for the tray image and is then ORed with each sticker match.
            // A name that pack 1 does not list, such as 04.webp, stays false and falls through to
            // the exception below.
            boolean named = pack != null && pack.trayImageFile.equals(file);
            for (int i = 0; pack != null && i < pack.stickers.size(); i++) {
                named |= pack.stickers.get(i).imageFileName.equals(file);
            }
            if (named) {
                try {
                    // pack is non-null here, because named can be true only when it is. The
                    // IOException is rewrapped because this method may declare only
                    // FileNotFoundException.
                    return getContext().getAssets().openFd(pack.identifier + "/" + file);
                } catch (IOException e) {
                    throw new FileNotFoundException(e.getMessage());
                }
            }
        }
        throw new FileNotFoundException("Not a file of a sticker pack: " + uri);
    }

    /**
     * Null, so that image decoders read the files through openInputStream.
     */
    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }
}
