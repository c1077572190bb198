/*
 * One sticker as read from contents.json. It is Parcelable so that whole packs can travel as an
 * Intent extra.
 */
package com.talvavia.lovewastickerapps.activity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One sticker of a pack: its file in the pack's asset folder, its emojis and its size in bytes.
 */
public class Sticker implements Parcelable {
    public final String imageFileName;
    public final List<String> emojis;
    /**
     * Byte length of the asset file, taken from its file descriptor when the packs are loaded, and
     * summed by StickerPack.getTotalSize.
     */
    public final long size;

    Sticker(String imageFileName, List<String> emojis, long size) {
        this.imageFileName = imageFileName;
        this.emojis = emojis;
        this.size = size;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them: file name, emoji list,
     * size. Changing either order alone corrupts every sticker read back from a parcel.
     */
    private Sticker(Parcel in) {
        this(in.readString(), in.createStringArrayList(), in.readLong());
    }

    public static final Creator<Sticker> CREATOR = new Creator<Sticker>() {
        @Override
        public Sticker createFromParcel(Parcel in) {
            return new Sticker(in);
        }

        @Override
        public Sticker[] newArray(int size) {
            return new Sticker[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imageFileName);
        dest.writeStringList(emojis);
        dest.writeLong(size);
    }
}
