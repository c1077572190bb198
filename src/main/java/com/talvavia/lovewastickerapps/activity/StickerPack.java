/*
 * Holds one pack's metadata and its list of stickers in final fields, and is Parcelable so a whole
 * pack can be put into an Intent. writeToParcel and the Parcel constructor must keep the same
 * order: seven strings, then the typed sticker list read back with Sticker.CREATOR. getTotalSize
 * sums the stickers' byte counts, which the details screen shows as the pack size.
 */
package com.talvavia.lovewastickerapps.activity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A sticker pack as contents.json lists it.
 */
public class StickerPack implements Parcelable {
    public final String identifier;
    public final String name;
    public final String publisher;
    /**
     * A file name inside the pack's asset folder. The provider reports it as sticker_pack_icon and
     * lets openAssetFile serve it.
     */
    public final String trayImageFile;
    /**
     * This and the next two contact fields are empty strings when contents.json omits them,
     * because the loader reads them with optString.
     */
    public final String publisherEmail;
    public final String publisherWebsite;
    public final String privacyPolicyWebsite;
    /**
     * The list is final but not copied; the caller's list is kept as given.
     */
    public final List<Sticker> stickers;

    StickerPack(String identifier, String name, String publisher, String trayImageFile, String publisherEmail,
                String publisherWebsite, String privacyPolicyWebsite, List<Sticker> stickers) {
        this.identifier = identifier;
        this.name = name;
        this.publisher = publisher;
        this.trayImageFile = trayImageFile;
        this.publisherEmail = publisherEmail;
        this.publisherWebsite = publisherWebsite;
        this.privacyPolicyWebsite = privacyPolicyWebsite;
        this.stickers = stickers;
    }

    private StickerPack(Parcel in) {
        this(in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString(),
                in.readString(), in.createTypedArrayList(Sticker.CREATOR));
    }

    public static final Creator<StickerPack> CREATOR = new Creator<StickerPack>() {
        @Override
        public StickerPack createFromParcel(Parcel in) {
            return new StickerPack(in);
        }

        @Override
        public StickerPack[] newArray(int size) {
            return new StickerPack[size];
        }
    };

    /**
     * The sum of the sizes of the pack's sticker files, in bytes.
     */
    public long getTotalSize() {
        // An empty sticker list gives 0. Stickers of 2444, 68, 1886 and 2444 bytes give 6842.
        long totalSize = 0;
        for (Sticker sticker : stickers) {
            totalSize += sticker.size;
        }
        return totalSize;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(identifier);
        dest.writeString(name);
        dest.writeString(publisher);
        dest.writeString(trayImageFile);
        dest.writeString(publisherEmail);
        dest.writeString(publisherWebsite);
        dest.writeString(privacyPolicyWebsite);
        dest.writeTypedList(stickers);
    }
}
