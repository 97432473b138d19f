package com.bilibili.boxing.model.entity.impl;

import android.os.Parcel;

import com.bilibili.boxing.model.entity.BaseMedia;

/**
 * Stand-in for Boxing's picture (not served): its thumbnail and whether it is a GIF too large to
 * pick (over 1 MB).
 */
public class ImageMedia extends BaseMedia {
    private static final long MAX_GIF_SIZE = 1024 * 1024;
    private final String mThumbnailPath;
    private final String mMimeType;

    public ImageMedia(String id, String path, String thumbnailPath, long size, String mimeType) {
        super(id, path, size);
        mThumbnailPath = thumbnailPath;
        mMimeType = mimeType;
    }

    protected ImageMedia(Parcel in) {
        super(in);
        mThumbnailPath = in.readString();
        mMimeType = in.readString();
    }

    public String getThumbnailPath() {
        // Any non-null thumbnail path is returned here without a check, while Boxing checks that
        // the thumbnail file is valid and otherwise falls back.
        return mThumbnailPath == null ? mPath : mThumbnailPath;
    }

    public boolean isGifOverSize() {
        return "image/gif".equals(mMimeType) && mSize > MAX_GIF_SIZE;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(mThumbnailPath);
        dest.writeString(mMimeType);
    }

    public static final Creator<ImageMedia> CREATOR = new Creator<ImageMedia>() {
        @Override
        public ImageMedia createFromParcel(Parcel source) {
            return new ImageMedia(source);
        }

        @Override
        public ImageMedia[] newArray(int size) {
            return new ImageMedia[size];
        }
    };
}
