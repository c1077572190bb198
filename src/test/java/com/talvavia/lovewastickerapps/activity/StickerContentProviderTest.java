/*
 * Checks the provider through the application's ContentResolver, the same route an outside app
 * takes. It covers file serving limited to the files a pack lists, and the rows and columns of the
 * metadata and stickers queries.
 */
package com.talvavia.lovewastickerapps.activity;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.FileNotFoundException;
import java.io.InputStream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.RuntimeEnvironment.getApplication;

@RunWith(RobolectricTestRunner.class)
public class StickerContentProviderTest {
    private final ContentResolver resolver = getApplication().getContentResolver();

    private Cursor query(String path) {
        return resolver.query(Uri.parse("content://" + StickerUris.AUTHORITY + "/" + path), null, null, null, null);
    }

    @Test
    public void servesOnlyTheFilesThePacksName() throws Exception {
        try (InputStream sticker = resolver.openInputStream(StickerUris.getStickerAssetUri("1", "02.webp"))) {
            // The served bytes must equal the asset read directly, which shows openInputStream
            // reaches the same file through openAssetFile.
            assertArrayEquals(getApplication().getAssets().open("1/02.webp").readAllBytes(), sticker.readAllBytes());
        }
        // A file outside pack 1's list, and a pack id with no listed tray.png, both end in
        // FileNotFoundException.
        assertThrows(FileNotFoundException.class, () -> resolver.openInputStream(StickerUris.getStickerAssetUri("1", "04.webp")));
        assertThrows(FileNotFoundException.class, () -> resolver.openInputStream(StickerUris.getStickerAssetUri("3", "tray.png")));
    }

    @Test
    public void answersWhatsAppsQueries() {
        try (Cursor metadata = query("metadata/2"); Cursor stickers = query("stickers/1")) {
            metadata.moveToFirst();
            assertEquals(1, metadata.getCount());
            assertEquals("Colour Shapes", metadata.getString(metadata.getColumnIndexOrThrow("sticker_pack_name")));
            assertEquals("tray.png", metadata.getString(metadata.getColumnIndexOrThrow("sticker_pack_icon")));
            stickers.moveToFirst();
            // Pack 1 has three stickers; the first is 01.webp, with the emojis ❤ and 😍 joined by a
            // comma.
            assertEquals(3, stickers.getCount());
            assertEquals("01.webp", stickers.getString(stickers.getColumnIndexOrThrow("sticker_file_name")));
            assertEquals("❤,😍", stickers.getString(stickers.getColumnIndexOrThrow("sticker_emoji")));
        }
        // Any first path segment other than metadata or stickers throws.
        assertThrows(IllegalArgumentException.class, () -> query("other/1"));
    }
}
