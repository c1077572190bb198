/*
 * Builds, in code, a plain ListView of the pack names that StickerPackLoader reads. A tap starts
 * the details screen with the tapped StickerPack as a parcelable extra and the up-button flag set
 * to true.
 */
package com.talvavia.lovewastickerapps.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The start: lists the packs of contents.json; a tap opens the pack's details.
 */
public class ActivityStickerPackListAddStickerPack extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<StickerPack> stickerPacks = StickerPackLoader.fetchStickerPacks(this);
        List<String> names = new ArrayList<>();
        for (StickerPack stickerPack : stickerPacks) {
            names.add(stickerPack.name);
        }
        // The list is the whole content view; no layout file is inflated.
        ListView packList = new ListView(this);
        packList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        packList.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(this, ActivityStickerPackDetailsAddStickerPack.class);
            intent.putExtra("show_up_button", true);
            // position indexes names and stickerPacks alike, because both lists are filled in the
            // same order. The pack travels whole through the parcel, not as an identifier.
            intent.putExtra("sticker_pack", stickerPacks.get(position));
            startActivity(intent);
        });
        setContentView(packList);
    }
}
