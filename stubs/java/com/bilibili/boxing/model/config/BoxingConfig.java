package com.bilibili.boxing.model.config;

/**
 * Stand-in for Boxing's picker settings (not served): what may be picked (this app's build adds
 * MULTI_IMG_VIDEO, images and one video), how a preview opens, whether a camera tile shows and
 * how many items may be picked.
 */
public class BoxingConfig {
    public enum Mode {SINGLE_IMG, MULTI_IMG, VIDEO, MULTI_IMG_VIDEO}

    public enum ViewMode {PREVIEW, EDIT, PRE_EDIT}

    private final Mode mode;
    /**
     * No setters here: maxCount stays 9, needCamera false.
     */
    private boolean needCamera;
    private int maxCount = 9;

    public BoxingConfig(Mode mode) {
        this.mode = mode;
    }

    public Mode getMode() {
        return mode;
    }

    public boolean isNeedCamera() {
        return needCamera;
    }

    public int getMaxCount() {
        return maxCount;
    }
}
