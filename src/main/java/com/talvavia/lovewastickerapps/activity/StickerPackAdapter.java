/*
 * Feeds a RecyclerView with one ImageView per sticker of a single pack. Each cell is inflated,
 * then forced to a cellSize square with cellPadding on every side. Each bind loads the sticker
 * through the provider's content URI and falls back to the error drawable when no image results.
 */
package com.talvavia.lovewastickerapps.activity;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.talvavia.lovewastickerapps.R;

/**
 * One square cell a sticker of the pack, with the error image where a sticker can't be read.
 */
public class StickerPackAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final LayoutInflater layoutInflater;
    private final int errorResource;
    private final int cellSize;
    private final int cellPadding;
    private final StickerPack stickerPack;

    StickerPackAdapter(LayoutInflater layoutInflater, int errorResource, int cellSize, int cellPadding, StickerPack stickerPack) {
        this.layoutInflater = layoutInflater;
        this.errorResource = errorResource;
        this.cellSize = cellSize;
        this.cellPadding = cellPadding;
        this.stickerPack = stickerPack;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = layoutInflater.inflate(R.layout.sticker_image_item, parent, false);
        // Overwrites the size that inflating with parent produced, so every cell is the same
        // square whatever the layout file says.
        itemView.getLayoutParams().width = cellSize;
        itemView.getLayoutParams().height = cellSize;
        itemView.setPadding(cellPadding, cellPadding, cellPadding, cellPadding);
        // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract and no extra
        // view references are needed.
        return new RecyclerView.ViewHolder(itemView) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The layout's root view must itself be the ImageView, or this cast fails.
        ImageView stickerImage = (ImageView) holder.itemView;
        stickerImage.setImageURI(StickerUris.getStickerAssetUri(stickerPack.identifier, stickerPack.stickers.get(position).imageFileName));
        // setImageURI leaves no drawable when the file can't be opened or decoded, as with a
        // listed name that has no asset, so the error image is set instead.
        if (stickerImage.getDrawable() == null) {
            stickerImage.setImageResource(errorResource);
        }
    }

    @Override
    public int getItemCount() {
        return stickerPack.stickers.size();
    }
}
