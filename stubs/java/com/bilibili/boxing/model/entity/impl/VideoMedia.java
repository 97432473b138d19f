package com.bilibili.boxing.model.entity.impl;

import android.os.Parcel;

import com.bilibili.boxing.model.entity.BaseMedia;

/**
 * Stand-in for Boxing's video (not served): its length in milliseconds.
 */
public class VideoMedia extends BaseMedia {
    private final long mDuration;

    public VideoMedia(String id, String path, long size, long duration) {
        super(id, path, size);
        mDuration = duration;
    }

    protected VideoMedia(Parcel in) {
        super(in);
        mDuration = in.readLong();
    }

    public long getDuration() {
        return mDuration;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(mDuration);
    }

    public static final Creator<VideoMedia> CREATOR = new Creator<VideoMedia>() {
        @Override
        public VideoMedia createFromParcel(Parcel source) {
            return new VideoMedia(source);
        }

        @Override
        public VideoMedia[] newArray(int size) {
            return new VideoMedia[size];
        }
    };
}
