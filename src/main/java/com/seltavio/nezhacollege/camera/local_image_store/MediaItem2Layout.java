/*
 * A cell view that inflates its own layout and is then filled by calls. setMedia loads a 200 by
 * 200 thumbnail through Boxing's loader and shows a video's length, setChecked swaps the check
 * icon, and setEnabled dims the cell. The adapters create it in code and set its state on each
 * bind.
 */
package com.seltavio.nezhacollege.camera.local_image_store;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bilibili.boxing.BoxingMediaLoader;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.model.entity.impl.VideoMedia;
import com.seltavio.nezhacollege.R;

/**
 * A square cell of the media picker: the thumbnail, the check mark, and a video's length. A cell
 * that may not be picked is dimmed.
 */
public class MediaItem2Layout extends FrameLayout {
    private final ImageView cover;
    private final ImageView check;
    private final TextView duration;

    public MediaItem2Layout(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_media_item2, this, true);
        cover = findViewById(R.id.iv_video_cover);
        check = findViewById(R.id.iv_check);
        duration = findViewById(R.id.tv_time);
    }

    public ImageView getCheckView() {
        return check;
    }

    public void setMedia(BaseMedia media) {
        BoxingMediaLoader.getInstance().displayThumbnail(cover, media.getPath(), 200, 200);
        if (media instanceof VideoMedia) {
            // The duration is in milliseconds: 125000 gives 125 seconds, shown as 02:05. Minutes
            // are not capped, so 3725 seconds shows as 62:05.
            long seconds = ((VideoMedia) media).getDuration() / 1000;
            duration.setText(String.format("%02d:%02d", seconds / 60, seconds % 60));
            duration.setVisibility(VISIBLE);
        } else {
            duration.setVisibility(GONE);
        }
    }

    public void setChecked(boolean checked) {
        check.setImageResource(checked ? R.drawable.icon_chosen : R.drawable.icon_nochoose);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // An alpha of 0.4 marks a cell that cannot be picked.
        setAlpha(enabled ? 1f : 0.4f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measuring with the width spec for both sides makes the cell as tall as it is wide.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
