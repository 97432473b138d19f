/*
 * Runs a four-column grid for picking images or one video, built on the Boxing picker base
 * fragment, and sends the picks to DesignateStuActivity after saving each as a database row. The
 * base class drives loading, camera and permission callbacks into this fragment. MediaAdapter
 * holds both the loaded media and the shared selection list, which the click listeners, the
 * buttons and the preview round trip all read and change. Picking a video clears every other pick
 * and locks the grid, while image picks lock it once they reach maxSelectable.
 * onCreateWithSelectedMedias must create the adapter before onViewCreated binds views that read
 * it, and onDestroyView drops both again.
 */
package app.mediapicker;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bilibili.boxing.AbsBoxingViewFragment;
import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.BoxingManager;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.AlbumEntity;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.model.entity.impl.ImageMedia;
import com.bilibili.boxing.model.entity.impl.VideoMedia;
import com.bilibili.boxing_impl.view.HackyGridLayoutManager;
import com.bilibili.boxing_impl.view.SpacesItemDecoration;
import com.seltavio.nezhacollege.R;
import com.seltavio.nezhacollege.base.App;
import com.seltavio.nezhacollege.bean.ImageBean;
import com.seltavio.nezhacollege.bean.VideoBean;
import com.seltavio.nezhacollege.camera.DesignateStuActivity;
import com.seltavio.nezhacollege.camera.local_image_store.BoxingView2Activity;
import com.seltavio.nezhacollege.camera.local_image_store.MediaItem2Layout;

import app.util.ToastUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The base class calls back into this fragment for media pages, camera results and permission
 * outcomes, and the inner listener classes turn clicks into changes of the adapter's selection.
 */
public class MediaPickerFragment extends AbsBoxingViewFragment implements View.OnClickListener {

    /**
     * Column count shared by the grid layout manager and the spacing decoration, so both agree on
     * where rows break.
     */
    public static final int SPAN_COUNT = 4;
    /**
     * Request code for the preview activity; onActivityResult acts only on results that carry this
     * code.
     */
    public static final int REQUEST_PREVIEW = 9086;
    /**
     * Request code passed to startCrop from the camera path and the single-image path.
     */
    public static final int REQUEST_CHOOSE = 9087;
    public static final String BOXING_FRAGMENT_NAME = "com.bilibili.boxing_impl.ui.BoxingViewFragment";
    /**
     * Set when a camera launch starts and cleared by onCameraFinish or onCameraError.
     */
    public boolean requesting;

    /**
     * Blocks a second preview launch; set by the preview button and cleared only in the OK branch
     * of onActivityResult.
     */
    public boolean previewing;
    public RecyclerView mediaRecycler;
    public MediaAdapter mediaAdapter;
    public ProgressDialog progressDialog;
    public SelectionListener selectionListener;
    public Button previewButton, okButton;
    public TextView emptyText, originCheckText;
    public LinearLayout originCheckLayout;
    public ImageView originCheckIcon;
    public ProgressBar loadingBar;
    /**
     * Copied from getMaxCount() when the adapter is created; buttons enable only for 1 to
     * maxSelectable picks, and image picking locks at this count.
     */
    public int maxSelectable;

    public static MediaPickerFragment newInstance() {
        return new MediaPickerFragment();
    }

    @Override
    public void showAlbum(@Nullable List<AlbumEntity> albumEntities) {

    }

    public MediaAdapter getAdapter() {
        return mediaAdapter;
    }

    @Override
    public void loadMedias(int loaderId, int loadType) {
        // The progress dialog is shown before the base class starts the load.
        showProgress();
        super.loadMedias(loaderId, loadType);
    }

    @Override
    public void showMedia(@Nullable List<BaseMedia> medias, int loaderId) {
        // Falls back to the empty view only for a null page, or when both the new page and the
        // media already held by the adapter count as empty under isEmptySelection.
        if (medias == null || (isEmptySelection(medias) && isEmptySelection(mediaAdapter.getAllMedias()))) {
            showEmptyView();
        } else {
            showMediaList();
            mediaAdapter.addAllData(medias);
            // After the page is appended, it is checked against the adapter's selection list via
            // checkSelectedMedia.
            checkSelectedMedia(medias, mediaAdapter.getSelectedMedias());
        }
    }

    @Override
    public void onCameraFinish(BaseMedia media) {
        // Both resets run before the null check, so a capture that returns no media still frees
        // the camera button.
        dismissProgress();
        requesting = false;
        if (media == null) {
            return;
        }
        // With crop configured, the photo goes to the crop screen under REQUEST_CHOOSE instead of
        // finishing at once.
        if (hasCropBehavior()) {
            startCrop(media, REQUEST_CHOOSE);
        } else {

            if (mediaAdapter != null && mediaAdapter.getSelectedMedias() != null) {
                List<BaseMedia> list = mediaAdapter.getSelectedMedias();
                // Appends to the adapter's own selection list, so the adapter already holds the
                // new media when onFinish(list) runs.
                list.add(media);
                onFinish(list);
            }
        }
    }

    private boolean isEmptySelection(List<BaseMedia> medias) {

        // A list counts as empty only while the config's isNeedCamera() is false. Otherwise even an empty
        // list keeps the grid visible.
        return medias.isEmpty() && !BoxingManager.getInstance().getBoxingConfig().isNeedCamera();
    }

    /**
     * Only updateOkButton reports the count to the selectionListener.
     */
    private void updateButtons(List<BaseMedia> mediaList) {
        updateOkButton(mediaList);
        updatePreviewButton(mediaList);
    }

    private void updatePreviewButton(List<BaseMedia> mediaList) {
        if (previewButton != null && mediaList != null) {
            // With maxSelectable 9, sizes 0 and 10 disable the button and size 3 enables it.
            boolean enable = mediaList.size() > 0 && mediaList.size() <= maxSelectable;
            previewButton.setEnabled(enable);
            previewButton.setTextColor(getResources().getColor(enable ? R.color.black1 : R.color.black2));
        }
    }

    private void updateOkButton(List<BaseMedia> mediaList) {
        if (okButton != null && mediaList != null) {
            boolean enable = mediaList.size() > 0 && mediaList.size() <= maxSelectable;
            okButton.setEnabled(enable);
            okButton.setTextColor(enable ? Color.parseColor("#007aff") :getResources().getColor(R.color.black2));
            // The listener hears the new size whether or not the button was enabled, but nothing
            // is reported while okButton or the list is null.
            if (selectionListener != null) {
                selectionListener.onCountChanged(mediaList.size());
            }
        }
    }

    @Override
    public void onCameraError() {
        // Resets the same state as onCameraFinish, so the camera can be tried again.
        requesting = false;
        dismissProgress();
    }

    @Override
    public void onRequestPermissionError(String[] permissions, Exception exception) {
        // Only the first denied permission decides the reaction; a storage denial also switches to
        // the empty view, and a camera denial leaves the grid as it is.
        if (permissions.length > 0) {
            if (permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                Toast.makeText(getContext(), R.string.boxing_storage_permission_deny, Toast.LENGTH_SHORT).show();
                showEmptyView();
            } else if (permissions[0].equals(Manifest.permission.CAMERA)) {
                Toast.makeText(getContext(), R.string.boxing_camera_permission_deny, Toast.LENGTH_SHORT).show();

            }
        }
    }

    @Override
    public void onRequestPermissionSuc(int requestCode, @NonNull String[] permissions,
                  @NonNull int[] grantResults) {
        // Matches the first granted permission against the base class's permission arrays: storage
        // starts loading, and camera launches with a null subfolder, unlike the camera cell.
        if (permissions[0].equals(STORAGE_PERMISSIONS[0])) {
            startLoading();
        } else if (permissions[0].equals(CAMERA_PERMISSIONS[0])) {
            startCamera(getActivity(), this, null);
        }
    }

    @Override
    public void startLoading() {
        loadMedias();
    }

    @Override
    public void onCreateWithSelectedMedias(Bundle savedInstanceState, @Nullable List<BaseMedia> currentMedias) {

        // The adapter built here carries the incoming selection and is the one that bindViews and
        // every listener use.
        mediaAdapter = new MediaAdapter(getContext());
        mediaAdapter.setSelectedMedias(currentMedias);
        maxSelectable = getMaxCount();
    }

    @Override
    public void clearMedia() {
        mediaAdapter.clearData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragmant_boxing_view2, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // bindViews reads mediaAdapter, so onCreateWithSelectedMedias must have created it before
        // the view is created.
        bindViews(view);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both are nulled with the view. Only onCreateWithSelectedMedias creates a new adapter.
        mediaRecycler = null;
        mediaAdapter = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The selection is stored through onSaveMedias; the cast needs the adapter's selection
        // list to be an ArrayList.
        onSaveMedias(outState, (ArrayList<BaseMedia>) getAdapter().getSelectedMedias());
    }

    public void setSelectionListener(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public SelectionListener getSelectionListener() {
        return selectionListener;
    }

    private void bindViews(View v) {
        emptyText = v.findViewById(R.id.empty_txt);
        mediaRecycler = v.findViewById(R.id.media_recycleview);
        mediaRecycler.setHasFixedSize(true);
        loadingBar = v.findViewById(R.id.loading);
        // setupRecycler needs mediaRecycler and mediaAdapter already set, so it runs right after
        // the recycler is found.
        setupRecycler();

        originCheckLayout = v.findViewById(R.id.ll_origin_check);
        originCheckIcon = v.findViewById(R.id.iv_origin_check);
        originCheckText = v.findViewById(R.id.tv_origin_check);
        previewButton = v.findViewById(R.id.choose_preview_btn);
        okButton = v.findViewById(R.id.choose_ok_btn);
        originCheckLayout.setOnClickListener(this);
        previewButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        // Runs after both buttons are bound and sets their first enabled state from the selection
        // passed in at creation.
        updateButtons(mediaAdapter.getSelectedMedias());
    }

    private void showMediaList() {
        loadingBar.setVisibility(View.GONE);
        emptyText.setVisibility(View.GONE);
        mediaRecycler.setVisibility(View.VISIBLE);
    }

    private void showEmptyView() {

        loadingBar.setVisibility(View.GONE);
        emptyText.setVisibility(View.VISIBLE);
        mediaRecycler.setVisibility(View.GONE);
    }

    private void showProgress() {
        // The dialog is created once and reused; later calls show it only if it is hidden.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage(getString(R.string.boxing_handling));
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.hide();
            progressDialog.dismiss();
        }
    }

    private void setupRecycler() {
        LinearLayoutManager manager;
        int margin = getResources().getDimensionPixelOffset(R.dimen.boxing_media_margin5);
        // A grid of SPAN_COUNT columns, with margin spacing added per cell by the decoration
        // below.
        manager = new HackyGridLayoutManager(getActivity(), SPAN_COUNT);
        manager.setSmoothScrollbarEnabled(true);
        mediaRecycler.setLayoutManager(manager);
        mediaRecycler.addItemDecoration(new SpacesItemDecoration(margin, SPAN_COUNT));
        // Camera-cell and item clicks go to the inner listeners, so grid selection changes pass
        // through MediaSelectListener.
        mediaAdapter.setOnCameraClickListener(new CameraClickListener());
        mediaAdapter.setOnItemClickListener(new MediaSelectListener());
        mediaRecycler.setAdapter(mediaAdapter);
        // The adapter gets its RecyclerView only after it has been attached to it.
        mediaAdapter.setRecyclerView(mediaRecycler);
        mediaRecycler.addOnScrollListener(new LoadMoreScrollListener());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without data is ignored entirely, including the previewing reset below.
        if (data == null) {
            return;
        }
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_PREVIEW) {
            previewing = false;
            // When back is true, the returned list drives only the buttons and selectability, and
            // the adapter keeps its own selection.
            final boolean back = data.getBooleanExtra(BoxingView2Activity.EXTRA_TYPE_BACK, false);
            final ArrayList<BaseMedia> medias = data.getParcelableArrayListExtra(Boxing.EXTRA_SELECTED_MEDIA);
            syncSelection(medias, mediaAdapter.getAllMedias(), back);
            if (!back) {
                mediaAdapter.setSelectedMedias(medias);
            }
            updateButtons(medias);

            // further selection stays open unless a single non-image or nine or more items came back
            if (medias != null && medias.size() > 0) {
                // Traced: one image keeps the grid open, one video locks it, five items keep it
                // open, nine or more lock it, and null or empty keeps it open. This count is fixed
                // and separate from maxSelectable.
                if(medias.size() == 1) {
                    BaseMedia baseMedia = medias.get(0);
                    if(baseMedia instanceof ImageMedia) {
                        mediaAdapter.setSelectable(true);
                    } else {
                        mediaAdapter.setSelectable(false);
                    }
                } else if(medias.size() < 9){
                    mediaAdapter.setSelectable(true);
                } else {
                    mediaAdapter.setSelectable(false);
                }
            } else {
                mediaAdapter.setSelectable(true);
            }

            if(mediaAdapter != null) {
                // A full redraw shows the new selected flags and the selectable state.
                mediaAdapter.notifyDataSetChanged();
            }
        }
    }

    private void syncSelection(List<BaseMedia> result, List<BaseMedia> origin, boolean back) {

        // With back false, the full media list is checked against the returned selection; with
        // back true nothing is changed.
        if (!back) {
            checkSelectedMedia(origin, result);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.choose_ok_btn) {
            ArrayList<BaseMedia> mediaList = (ArrayList) mediaAdapter.getSelectedMedias();
            // An empty selection only shows a toast, and no rows are written.
            if (mediaList == null || mediaList.size() <= 0) {
                ToastUtils.showToast(getContext(), "请选择图片或视频");
            } else {
                Intent intent = new Intent(getActivity(), DesignateStuActivity.class);
                // type stays "image" unless the single pick is a video.
                String type = "image";
                if(mediaList.size() == 1) {
                    BaseMedia baseMedia = mediaList.get(0);
                    if(baseMedia instanceof ImageMedia) {
                        // Each picked image becomes a new ImageBean row with a random UUID, the
                        // current time, an empty name, its paths and upload state 0, inserted
                        // before the next screen starts; the extra carries the new ids, not the
                        // paths.
                        ImageBean imageBean = new ImageBean();
                        imageBean.setId(UUID.randomUUID().toString());
                        imageBean.setDate(System.currentTimeMillis());
                        imageBean.setName("");
                        imageBean.setPath(baseMedia.getPath());
                        imageBean.setThumbnailPath(((ImageMedia)baseMedia).getThumbnailPath());
                        imageBean.setUploadState(0);
                        App.instance.getDatabase().getImageBeanDao().insert(imageBean);
                        intent.putExtra("resourceIds",new String[]{imageBean.getId()});
                    } else if(baseMedia instanceof VideoMedia){
                        type = "video";
                        VideoBean videoBean = new VideoBean();
                        videoBean.setId(UUID.randomUUID().toString());
                        videoBean.setDate(System.currentTimeMillis());
                        videoBean.setName("");
                        videoBean.setPath(baseMedia.getPath());
                        videoBean.setUploadState(0);
                        App.instance.getDatabase().getVideoBeanDao().insert(videoBean);
                        // A single video goes under the singular key "resourceId" as a plain
                        // String, while images always go as a String array under "resourceIds".
                        intent.putExtra("resourceId",videoBean.getId());
                    }
                } else {
                    // ids lines up index for index with mediaList; only ImageMedia entries create
                    // rows and fill their slot.
                    String[] ids = new String[mediaList.size()];
                    for(int i = 0; i < mediaList.size(); i++) {
                        BaseMedia baseMedia = mediaList.get(i);
                        if(baseMedia instanceof ImageMedia) {
                            ImageBean imageBean = new ImageBean();
                            imageBean.setId(UUID.randomUUID().toString());
                            imageBean.setDate(System.currentTimeMillis());
                            imageBean.setName("");
                            imageBean.setPath(baseMedia.getPath());
                            imageBean.setThumbnailPath(((ImageMedia)baseMedia).getThumbnailPath());
                            imageBean.setUploadState(0);
                            App.instance.getDatabase().getImageBeanDao().insert(imageBean);
                            ids[i] = imageBean.getId();
                        }
                    }
                    intent.putExtra("resourceIds", ids);
                }
                intent.putExtra("type", type);
                // The original-data flag is the enabled state of originCheckText, which the
                // ll_origin_check click toggles.
                intent.putExtra("isOriginData", originCheckText.isEnabled());
                startActivity(intent);

            }
        } else if (id == R.id.choose_preview_btn) {
            if (!previewing) {
                previewing = true;
                ArrayList<BaseMedia> medias = (ArrayList) mediaAdapter.getSelectedMedias();
                // The selection goes to BoxingView2Activity in PRE_EDIT mode, and its answer
                // returns through onActivityResult under REQUEST_PREVIEW.
                Boxing.get().withIntent(getActivity(), BoxingView2Activity.class,medias)
                        .start(this, REQUEST_PREVIEW,BoxingConfig.ViewMode.PRE_EDIT);
            }
        } else if(id == R.id.ll_origin_check) {
            // The toggle does nothing while no media is selected.
            if(mediaAdapter.getSelectedMedias() == null || mediaAdapter.getSelectedMedias().size() <= 0) {
                return;
            }
            // the label's enabled state doubles as the "original data" flag
            if(originCheckText.isEnabled()) {
                originCheckIcon.setImageResource(R.drawable.icon_nochoose);
                originCheckText.setTextColor(getResources().getColor(R.color.black2));
                originCheckText.setEnabled(false);
            } else {
                originCheckIcon.setImageResource(R.drawable.icon_chosen);
                originCheckText.setTextColor(Color.parseColor("#007aff"));
                originCheckText.setEnabled(true);
            }
        }
    }

    public class MediaSelectListener implements MediaAdapter.OnItemClickListener {

        @Override
        public void onItemClick(View view, BaseMedia media) {
            // The origin toggle is re-enabled on each click; only the video branch turns it off
            // again.
            originCheckLayout.setEnabled(true);
            // isAdd is the inverse of media.isSelected(). The same value is written back through setSelected
            // and setChecked below, so every click toggles.
            boolean isAdd = !media.isSelected();
            final MediaItem2Layout item = (MediaItem2Layout) view;
            List<BaseMedia> mediaList = mediaAdapter.getSelectedMedias();
            if (isAdd) {
                // a video replaces any other selection and locks further picking
                if(media instanceof VideoMedia) {
                    // Every media in the adapter is cleared with setSelected(false) first, so no image keeps
                    // its checked state once a video takes the selection.
                    for (BaseMedia baseMedia : mediaAdapter.getAllMedias()) {
                        baseMedia.setSelected(false);
                    }
                    mediaList.clear();
                    mediaList.add(media);
                    mediaAdapter.setSelectable(false);
                    originCheckLayout.setEnabled(false);
                } else if(media instanceof ImageMedia) {
                    // The threshold is maxSelectable - 1 because this click adds one more: with
                    // maxSelectable 9 and 8 already picked, this ninth pick locks the grid, while
                    // with 3 picked it stays open.
                    if (mediaList.size() >= maxSelectable - 1) {
                        mediaAdapter.setSelectable(false);
                    } else {
                        mediaAdapter.setSelectable(true);
                    }
                    // The contains check keeps the same media from being added twice.
                    if (!mediaList.contains(media)) {
                        if (((ImageMedia) media).isGifOverSize()) {
                            Toast.makeText(getActivity(), R.string.boxing_gif_too_big, Toast.LENGTH_SHORT).show();
                            // Returning here skips setSelected, setChecked and updateButtons, so a
                            // rejected GIF stays unchecked and out of the list.
                            return;
                        }
                        mediaList.add(media);
                    }
                }

            } else {
                // Any deselection reopens the grid before the media leaves the list.
                mediaAdapter.setSelectable(true);
                if (mediaList.size() >= 1 && mediaList.contains(media)) {
                    mediaList.remove(media);
                }
            }
            media.setSelected(isAdd);
            item.setChecked(isAdd);
            // Buttons and the listener count update first, then every cell redraws so that cleared
            // checks and the selectable state show.
            updateButtons(mediaList);
            mediaAdapter.notifyDataSetChanged();
        }
    }

    public class CameraClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            // Blocks a second camera launch until onCameraFinish(BaseMedia) or onCameraError() resets the flag.
            if (!requesting) {
                requesting = true;
                // Passes a subfolder path to startCamera, where the permission-granted path passes
                // null.
                startCamera(getActivity(), MediaPickerFragment.this, "/bili/boxing");
            }
        }
    }

    public class MediaCheckClickListener implements View.OnClickListener {

        /**
         * Finishes at once with a one-item list, or crops first when configured, the same way the
         * camera path does.
         */
        private void handleSingle(BaseMedia media) {
            ArrayList<BaseMedia> medias = new ArrayList<>();
            medias.add(media);
            if (hasCropBehavior()) {
                startCrop(media, REQUEST_CHOOSE);
            } else {
                onFinish(medias);
            }

        }

        /**
         * A video finishes directly, with no crop check.
         */
        private void handleVideo(BaseMedia media) {
            ArrayList<BaseMedia> medias = new ArrayList<>();
            medias.add(media);
            onFinish(medias);
        }

        private void selectIndex(int check) {

        }

        @Override
        public void onClick(View v) {
            final BaseMedia media = (BaseMedia) v.getTag();
            // The view must carry the media as its tag and an int under media_item_check; a
            // missing int tag would fail the unboxing cast.
            final int check = (int) v.getTag(R.id.media_item_check);
            final BoxingConfig.Mode mode = BoxingManager.getInstance().getBoxingConfig().getMode();
            // SINGLE_IMG handles one pick, VIDEO finishes with the video, the two multi modes go
            // to selectIndex, and any other mode does nothing.
            if (mode == BoxingConfig.Mode.SINGLE_IMG) {
                handleSingle(media);
            } else if (mode != BoxingConfig.Mode.MULTI_IMG && mode != BoxingConfig.Mode.MULTI_IMG_VIDEO) {
                if (mode == BoxingConfig.Mode.VIDEO) {
                    handleVideo(media);
                }
            } else {
                selectIndex(check);
            }
        }
    }

    public class LoadMoreScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Acts only when the last attached child is the adapter's final item, and does nothing
            // when there are no children. hasNextPage() and canLoadNextPage() gate each call to loadMoreMedias().
            int count = recyclerView.getChildCount();
            if (count > 0) {
                View view = recyclerView.getChildAt(count - 1);
                RecyclerView.Adapter adapter = recyclerView.getAdapter();
                // For example, with 40 items the handler acts once the last attached child's
                // adapter position is 39.
                if (recyclerView.getChildAdapterPosition(view) == adapter.getItemCount() - 1) {
                    if (hasNextPage() && canLoadNextPage()) {
                        loadMoreMedias();
                    }
                }
            }
        }
    }

    public interface SelectionListener {

        /**
         * Called by updateOkButton with the selection size after each button refresh.
         */
        void onCountChanged(int count);
    }
}
