/*
 * Parses assets/contents.json into StickerPack objects, one per entry of its sticker_packs array,
 * in file order. For every sticker it opens the asset at identifier/image_file to read its byte
 * length, so a sticker listed without its file makes the whole load fail. IO and JSON errors are
 * rethrown as IllegalStateException, so callers get every pack or an exception.
 */
package com.talvavia.lovewastickerapps.activity;

import android.content.Context;
import android.content.res.AssetFileDescriptor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * Reads the packs that assets/contents.json lists; each pack's files are in the asset folder named by its
 * identifier.
 */
public class StickerPackLoader {

    public static List<StickerPack> fetchStickerPacks(Context context) {
        try (InputStream in = context.getAssets().open("contents.json")) {
            // The \A delimiter matches only at the start of the input, so next() returns the whole
            // stream as one token. An empty file makes next() throw NoSuchElementException rather
            // than the IllegalStateException below.
            JSONArray packs = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getJSONArray("sticker_packs");
            List<StickerPack> stickerPacks = new ArrayList<>();
            for (int i = 0; i < packs.length(); i++) {
                JSONObject pack = packs.getJSONObject(i);
                String identifier = pack.getString("identifier");
                JSONArray stickerArray = pack.getJSONArray("stickers");
                List<Sticker> stickers = new ArrayList<>();
                for (int j = 0; j < stickerArray.length(); j++) {
                    JSONObject sticker = stickerArray.getJSONObject(j);
                    String file = sticker.getString("image_file");
                    JSONArray emojiArray = sticker.getJSONArray("emojis");
                    List<String> emojis = new ArrayList<>();
                    for (int k = 0; k < emojiArray.length(); k++) {
                        emojis.add(emojiArray.getString(k));
                    }
                    // try-with-resources closes each descriptor right after its length is read.
                    // openFd works only on assets stored uncompressed.
                    try (AssetFileDescriptor fd = context.getAssets().openFd(identifier + "/" + file)) {
                        stickers.add(new Sticker(file, emojis, fd.getLength()));
                    }
                }
                // name, publisher and tray_image_file are required, and getString throws
                // JSONException when one is missing. The three contact fields default to an empty
                // string.
                stickerPacks.add(new StickerPack(identifier, pack.getString("name"), pack.getString("publisher"),
                        pack.getString("tray_image_file"), pack.optString("publisher_email"), pack.optString("publisher_website"),
                        pack.optString("privacy_policy_website"), stickers));
            }
            return stickerPacks;
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("could not read the sticker packs of contents.json", e);
        }
    }
}
