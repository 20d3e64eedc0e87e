/*
 * Shows a horizontally paged, full-screen preview of image paths from the launching intent, in one
 * of two modes chosen by EXTRA_NEED_DELETE. In delete mode the right toolbar icon removes the
 * current image and posts an IntHolder with its index on the default EventBus. Otherwise it
 * toggles the current image in a selection list capped at maxNum and posts PageState events. The
 * snap helper keeps position in step with the page the list settles on, and the title counter and
 * the icon state are both read from position. initView must run before initData2, which reuses the
 * toolbar, adapter and lists it creates.
 */
package com.gardavan.hifun.ui.upload;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardavan.hifun.R;
import com.gardavan.hifun.databinding.UploadPreviewBinding;
import com.gardavan.hifun.event.IntHolder;
import com.gardavan.hifun.event.PageState;
import com.gardavan.hifun.route.RouteViewModel;
import com.gardavan.hifun.ui.base.BaseActivity;
import com.gardavan.hifun.ui.upload.adapter.UploadPreviewAdapter;
import com.gardavan.hifun.ui.upload.viewmodel.UploadBaseViewModel;
import com.gardavan.hifun.ui.view.ToolBar;
import com.gardavan.hifun.ui.widget.CenterSnapHelper;
import com.gardavan.hifun.util.ActivityUtils;
import com.gardavan.hifun.util.AppUtils;
import com.gardavan.hifun.util.SpannableUtils;
import com.gardavan.hifun.util.StatusBarUtils;
import com.gardavan.hifun.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 图片预览
 */
public class UploadPreviewActivity extends BaseActivity {

    /**
     * Intent extra keys read back in initView and initData2. Both start overloads write them, but
     * the short overload sets only the paths, the position and the delete flag.
     */
    public static final String EXTRA_POSITION = "scheme_position";//位置
    public static final String EXTRA_IMAGE_PATHS = "imagePath_list";//图片路径列表
    public static final String EXTRA_NEED_DELETE = "scheme_need_del";//预览时是否需要删除
    public static final String EXTRA_SELECTED = "scheme_selected";//选中图片路径列表
    public static final String EXTRA_MAX_NUM = "scheme_max_num";//最大图片数量
    public static final String EXTRA_SELECT_MODE = "scheme_select_mode";//选择模式
    /**
     * Upper bound on selectedPaths in selection mode; EXTRA_MAX_NUM replaces it and also defaults
     * to 9.
     */
    private int maxNum = 9;
    private UploadPreviewAdapter adapter;//预览页适配器
    /**
     * Read from EXTRA_SELECT_MODE with default 1; the value 0 makes a successful select finish the
     * screen.
     */
    private int selectMode = 1;//选择模式
    /**
     * Index into imagePaths of the page shown: set from the intent, moved by snapping and stepped
     * back after deleting the last image.
     */
    private int position;//图片位置
    private ToolBar toolBar;
    private List<String> imagePaths;
    private List<String> selectedPaths;

    /**
     * @param position   位置
     * @param needDelete 扩展 是否需要删除按钮
     */
    public static void start(Context context, List<String> imagePaths, int position, boolean needDelete) {
        // Returns without launching when AppUtils.isFastClick reports a rapid repeated tap.
        if (AppUtils.isFastClick())
            return;
        Intent intent = new Intent(context, UploadPreviewActivity.class);
        // The cast requires callers to pass an ArrayList; any other List implementation throws
        // ClassCastException here.
        intent.putStringArrayListExtra(EXTRA_IMAGE_PATHS, (ArrayList<String>) imagePaths);
        intent.putExtra(EXTRA_POSITION, position);
        intent.putExtra(EXTRA_NEED_DELETE, needDelete);
        ActivityUtils.startActivitySafely(context, intent);
    }

    /**
     * 图片预览
     *
     * @param imagePaths    预览图片路径
     * @param selectedPaths 已选取的图片路径
     * @param maxNum        最大值
     * @param position      位置
     * @param needDelete    是否需要删除按钮
     * @param selectMode    选择模式 单选/多选
     */
    public static void start(Context context, List<String> imagePaths, List<String> selectedPaths, int maxNum, int position, boolean needDelete, int selectMode) {
        if (AppUtils.isFastClick()) {
            return;
        }
        Intent intent = new Intent(context, UploadPreviewActivity.class);
        intent.putStringArrayListExtra(EXTRA_IMAGE_PATHS, (ArrayList<String>) imagePaths);
        intent.putStringArrayListExtra(EXTRA_SELECTED, (ArrayList<String>) selectedPaths);
        intent.putExtra(EXTRA_POSITION, position);
        intent.putExtra(EXTRA_MAX_NUM, maxNum);
        intent.putExtra(EXTRA_NEED_DELETE, needDelete);
        intent.putExtra(EXTRA_SELECT_MODE, selectMode);
        ActivityUtils.startActivitySafely(context, intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_upload_preview;
    }

    @Override
    protected RouteViewModel createViewModel() {
        return initPageData();
    }

    /**
     * Gets the activity-scoped UploadBaseViewModel and stores it in the inherited viewModel field,
     * so that field and createViewModel's result are the same instance.
     */
    protected UploadBaseViewModel initPageData() {
        viewModel = ViewModelProviders.of(this).get(UploadBaseViewModel.class);
        return (UploadBaseViewModel) viewModel;
    }

    @Override
    protected void initView() {
        toolBar = (ToolBar) ((UploadPreviewBinding) binding).toolbar;
        toolBar.applyTransparentWhiteStyle();
        toolBar.getTitle().setTextColor(Color.WHITE);
        StatusBarUtils.setStatusBarStyle(this);
        // New lists are built here and filled from the intent; the adapter, the snap helper and
        // the click handler all work on these instances.
        imagePaths = new ArrayList<>();
        selectedPaths = new ArrayList<>();
        if (getIntent() != null) {
            List<String> paths = getIntent().getStringArrayListExtra(EXTRA_IMAGE_PATHS);
            position = getIntent().getIntExtra(EXTRA_POSITION, 0);
            // The title shows a 1-based counter; for example, position 0 with 3 paths gives "1/3".
            toolBar.setTitleText((position + 1) + "/" + paths.size());
            if (!AppUtils.isListEmpty(paths)) {
                imagePaths.addAll(paths);
            }
            // Delete mode shows a delete icon and hides the confirm bar. Selection mode instead
            // loads the selected paths and the cap, and marks the icon for the current page.
            if (getIntent().getBooleanExtra(EXTRA_NEED_DELETE, false)) {
                toolBar.setRightImageView(R.drawable.icon_delete_light);
                ((UploadPreviewBinding) binding).sureLayout.setVisibility(View.GONE);
            } else {
                List<String> selected = getIntent().getStringArrayListExtra(EXTRA_SELECTED);
                maxNum = getIntent().getIntExtra(EXTRA_MAX_NUM, 9);
                if (!AppUtils.isListEmpty(selected)) {
                    selectedPaths.addAll(selected);
                }
                toolBar.setRightImageView(R.drawable.bg_photo_picker_status);
                // The icon is selected only when the path at position already appears in
                // selectedPaths.
                if (!AppUtils.isListEmpty(selectedPaths) && selectedPaths.contains(imagePaths.get(position))) {
                    toolBar.getRightImageView().setSelected(true);
                } else {
                    toolBar.getRightImageView().setSelected(false);
                }
                ((UploadPreviewBinding) binding).sureText.setText(SpannableUtils.getFormattedString(R.string.pick_photo_ok, selectedPaths.size(), maxNum));
            }
            // Read in both modes, but only the selection branch of the click handler consults it.
            selectMode = getIntent().getIntExtra(EXTRA_SELECT_MODE, 1);
        }
        adapter = new UploadPreviewAdapter(this);
        LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        ((UploadPreviewBinding) binding).recyclerView.setLayoutManager(manager);
        ((UploadPreviewBinding) binding).recyclerView.setAdapter(adapter);
        // Intercepts the snap target to update position, the title and the icon state as the user
        // flings. For example, a target of 2 with 5 paths gives the title "3/5". A target at or
        // past imagePaths.size() leaves all three unchanged.
        CenterSnapHelper snapHelper = new CenterSnapHelper() {
            @Override
            public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
                int i = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
                if (i + 1 <= imagePaths.size()) {
                    position = i;
                    toolBar.setTitleText((position + 1) + "/" + imagePaths.size());
                    if (!AppUtils.isListEmpty(selectedPaths) && selectedPaths.contains(imagePaths.get(position))) {
                        toolBar.getRightImageView().setSelected(true);
                    } else {
                        toolBar.getRightImageView().setSelected(false);
                    }
                }
                return super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
            }
        };
        // The adapter shares imagePaths, so a later remove followed by setData shows the shortened
        // list.
        adapter.setData(imagePaths);
        snapHelper.attachToRecyclerView(((UploadPreviewBinding) binding).recyclerView);
        ((UploadPreviewBinding) binding).recyclerView.setItemAnimator(null);
        // Opens the list on the page given by EXTRA_POSITION, matching the title set above.
        manager.scrollToPosition(position);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData2() {
        // Reads EXTRA_NEED_DELETE again on each click to choose between deleting and toggling the
        // selection.
        toolBar.setOnClickRightImageViewListener(new ToolBar.RightImageClickListener() {
            @Override
            public void OnClickRightImage(View v) {
                if (getIntent().getBooleanExtra(EXTRA_NEED_DELETE, false)) {
                    // The index is posted before removal, so subscribers receive the image's index
                    // as it stood before this delete.
                    EventBus.getDefault().post(new IntHolder(position));
                    imagePaths.remove(position);
                    adapter.setData(imagePaths);
                    // Deleting the last page steps position back. For example, with 3 images and
                    // position 2, the list shrinks to 2, position becomes 1 and the title reads
                    // "2/2". Removing the only image finishes the screen.
                    if (position == imagePaths.size()) {
                        position -= 1;
                    }
                    if (imagePaths.size() > 0) {
                        toolBar.setTitleText((position + 1) + "/" + imagePaths.size());
                        ((UploadPreviewBinding) binding).recyclerView.getLayoutManager().scrollToPosition(position);
                    } else {
                        finish();
                    }
                } else {
                    // Deselecting is always allowed. Selecting is allowed only while fewer than
                    // maxNum paths are selected; with maxNum 9 and 9 already selected, the toast
                    // appears and nothing changes.
                    if (toolBar.getRightImageView().isSelected()) {
                        toolBar.getRightImageView().setSelected(false);
                        selectedPaths.remove(imagePaths.get(position));
                        EventBus.getDefault().post(new PageState(position, false));
                    } else {
                        if (selectedPaths.size() < maxNum) {
                            toolBar.getRightImageView().setSelected(true);
                            EventBus.getDefault().post(new PageState(position, true));
                            selectedPaths.add(imagePaths.get(position));
                            // single selection mode closes the preview right away
                            if (selectMode == 0) {
                                finish();
                            }
                        } else {
                            ToastUtils.show(R.string.msg_maxi_capacity);
                        }

                    }
                    ((UploadPreviewBinding) binding).sureText.setText(SpannableUtils.getFormattedString(R.string.pick_photo_ok, selectedPaths.size(), maxNum));
                }
            }
        });
        ((UploadPreviewBinding) binding).sureText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirming posts a PageState built with no arguments, then closes the preview.
                EventBus.getDefault().post(new PageState());
                finish();
            }
        });
    }
}
