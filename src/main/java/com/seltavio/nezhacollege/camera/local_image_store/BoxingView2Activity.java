/*
 * Lists the media passed in under Boxing.EXTRA_SELECTED_MEDIA vertically, and a tap toggles each
 * media's selected flag. Both ways out go through answer, which always returns RESULT_OK. The OK
 * button sends only the media still selected, with the back flag false. Back sends the whole list,
 * unselected entries included, with the flag true. The caller reads EXTRA_TYPE_BACK to tell the
 * two apart.
 */
package com.seltavio.nezhacollege.camera.local_image_store;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.seltavio.nezhacollege.R;

import java.util.ArrayList;

import common.app.core.base.ActivityBase;

/**
 * Preview of the picked media, large, each with its check mark; a tap unpicks or picks again.
 * OK answers the media still picked; back answers "back" with the list unchanged.
 */
public class BoxingView2Activity extends ActivityBase {
    public static final String EXTRA_TYPE_BACK = "com.bilibili.boxing_impl.ui.BoxingViewActivity.type_back";
    private ArrayList<BaseMedia> medias;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boxing_view2);
        medias = getIntent().getParcelableArrayListExtra(Boxing.EXTRA_SELECTED_MEDIA);
        // With no extra the list is empty, and OK then returns an empty list.
        if (medias == null) medias = new ArrayList<>();
        ((TextView) findViewById(R.id.tv_title)).setText("预览");
        findViewById(R.id.tv_right).setVisibility(View.GONE);
        findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.choose_ok_btn).setOnClickListener(v -> {
            // Example: three media passed in with the second tapped off; OK returns the first and
            // the third.
            ArrayList<BaseMedia> picked = new ArrayList<>();
            for (BaseMedia media : medias) {
                if (media.isSelected()) picked.add(media);
            }
            answer(false, picked);
        });
        RecyclerView list = findViewById(R.id.recyclerView);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                MediaItem2Layout item = new MediaItem2Layout(parent.getContext());
                item.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
                return new RecyclerView.ViewHolder(item) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                BaseMedia media = medias.get(position);
                MediaItem2Layout item = (MediaItem2Layout) holder.itemView;
                item.setMedia(media);
                item.setChecked(media.isSelected());
                item.setOnClickListener(v -> {
                    // The flag changes on the media object itself, so OK and back both see it.
                    // Only the check mark is redrawn, not the whole row.
                    media.setSelected(!media.isSelected());
                    item.setChecked(media.isSelected());
                });
            }

            @Override
            public int getItemCount() {
                return medias.size();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The title bar's back button also ends up here.
        answer(true, medias);
    }

    private void answer(boolean back, ArrayList<BaseMedia> result) {
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_TYPE_BACK, back)
                .putParcelableArrayListExtra(Boxing.EXTRA_SELECTED_MEDIA, result));
        finish();
    }
}
