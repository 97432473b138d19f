/*
 * Shows the picker's media in a RecyclerView grid. When the Boxing config asks for a camera,
 * position 0 is a plain text tile and every media sits one position later, so binding subtracts
 * that offset. Callers fill allMedias through addAllData or clearData, hand in the picked list
 * through setSelectedMedias, and register the camera and item listeners. Each cell reads its
 * media's own selected flag, and setSelectable decides whether unpicked cells stay enabled.
 */
package app.mediapicker;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bilibili.boxing.model.BoxingManager;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.seltavio.nezhacollege.R;
import com.seltavio.nezhacollege.camera.local_image_store.MediaItem2Layout;

import java.util.ArrayList;
import java.util.List;

/**
 * The media picker's grid: a camera tile first when the picker's settings ask for one, then a
 * cell per media. While the adapter is not selectable, only picked cells answer clicks.
 */
public class MediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int CAMERA_TYPE = 0;
    private static final int MEDIA_TYPE = 1;
    private final Context context;
    /**
     * Read once in the constructor, so the Boxing config must be set before the adapter is made.
     * It fixes both the item count and the offset used in binding.
     */
    private final boolean needCamera;
    private final List<BaseMedia> allMedias = new ArrayList<>();
    private List<BaseMedia> selectedMedias = new ArrayList<>();
    private boolean selectable = true;
    private View.OnClickListener onCameraClickListener;
    private OnItemClickListener onItemClickListener;
    private RecyclerView recyclerView;

    public interface OnItemClickListener {
        void onItemClick(View view, BaseMedia media);
    }

    public MediaAdapter(Context context) {
        this.context = context;
        this.needCamera = BoxingManager.getInstance().getBoxingConfig().isNeedCamera();
    }

    public void setSelectedMedias(List<BaseMedia> medias) {
        // A null list keeps the current selection. Any other list is copied, so later changes to
        // the caller's list do not reach the adapter.
        if (medias != null) selectedMedias = new ArrayList<>(medias);
    }

    /** The live list of picked media (an ArrayList). */
    public List<BaseMedia> getSelectedMedias() {
        return selectedMedias;
    }

    public List<BaseMedia> getAllMedias() {
        return allMedias;
    }

    public void addAllData(List<BaseMedia> medias) {
        allMedias.addAll(medias);
        notifyDataSetChanged();
    }

    public void clearData() {
        allMedias.clear();
        notifyDataSetChanged();
    }

    public void setOnCameraClickListener(View.OnClickListener listener) {
        onCameraClickListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    @Override
    public int getItemViewType(int position) {
        return needCamera && position == 0 ? CAMERA_TYPE : MEDIA_TYPE;
    }

    @Override
    public int getItemCount() {
        // Example: 5 media with the camera on give 6 items, with the camera at 0 and media 0 at 1.
        return allMedias.size() + (needCamera ? 1 : 0);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (viewType == CAMERA_TYPE) {
            TextView camera = new TextView(context);
            camera.setGravity(Gravity.CENTER);
            camera.setText("拍照");
            camera.setBackgroundColor(0xFF333333);
            camera.setTextColor(0xFFFFFFFF);
            // Sizes the tile to one grid column. The parent's width is read when the holder is
            // made, so it is 0 if the list has not been laid out yet.
            camera.setMinHeight(parent.getWidth() / MediaPickerFragment.SPAN_COUNT);
            camera.setOnClickListener(v -> {
                if (onCameraClickListener != null) onCameraClickListener.onClick(v);
            });
            view = camera;
        } else {
            view = new MediaItem2Layout(context);
        }
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
        view.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The camera tile needs no data and keeps the click listener it got when it was created.
        if (holder.getItemViewType() == CAMERA_TYPE) return;
        // Example: position 3 with the camera on maps to allMedias index 2.
        int index = position - (needCamera ? 1 : 0);
        BaseMedia media = allMedias.get(index);
        MediaItem2Layout item = (MediaItem2Layout) holder.itemView;
        item.setMedia(media);
        item.setChecked(media.isSelected());
        // When the adapter is not selectable, an unpicked cell is disabled, which MediaItem2Layout
        // also dims. A picked cell stays enabled so it can still be clicked.
        item.setEnabled(selectable || media.isSelected());
        item.getCheckView().setTag(media);
        // The check view carries both the media and its list index, so a listener on it can find
        // the entry without the adapter position.
        item.getCheckView().setTag(R.id.media_item_check, index);
        item.setOnClickListener(v -> {
            // A disabled cell drops the click here instead of passing it on.
            if (onItemClickListener != null && v.isEnabled()) onItemClickListener.onItemClick(v, media);
        });
    }
}
