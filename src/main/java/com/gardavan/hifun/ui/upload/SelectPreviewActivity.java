/*
 * Lets the user choose a preview layout for a set of upload pictures and shows a live preview of
 * it. A factory builds PreviewTypeViewModel from the preview_type and preview_pic_lists extras. A
 * three-column grid lists the layout types, and a horizontal strip shows the pictures. Each
 * selection from the view model updates the activity result with the picture count and rebuilds
 * the preview area; the activity itself stays open.
 */
package com.gardavan.hifun.ui.upload;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.gardavan.hifun.R;
import com.gardavan.hifun.databinding.PictureView3Binding;
import com.gardavan.hifun.databinding.PictureView4Binding;
import com.gardavan.hifun.databinding.PictureView6Binding;
import com.gardavan.hifun.databinding.PictureView9Binding;
import com.gardavan.hifun.databinding.PictureViewOneBinding;
import com.gardavan.hifun.databinding.PictureViewTwoBinding;
import com.gardavan.hifun.databinding.UploadSelectPreviewBinding;
import com.gardavan.hifun.model.PreviewTypeData;
import com.gardavan.hifun.route.RouteViewModel;
import com.gardavan.hifun.ui.base.BaseActivity;
import com.gardavan.hifun.ui.upload.adapter.HorizontalPreviewAdapter;
import com.gardavan.hifun.ui.upload.adapter.SelectPreviewAdapter;
import com.gardavan.hifun.ui.upload.viewmodel.PreviewTypeViewModel;
import com.gardavan.hifun.ui.view.ToolBar;

import java.util.ArrayList;

public class SelectPreviewActivity extends BaseActivity {
    private ToolBar toolBar;

    private SelectPreviewAdapter gridAdapter;
    private HorizontalPreviewAdapter horizontalAdapter;

    @Override
    protected RouteViewModel createViewModel() {
        return initPageData();
    }

    protected PreviewTypeViewModel initPageData() {
        // The factory always builds PreviewTypeViewModel, whatever class is requested.
        // ViewModelProviders then keeps that instance for this activity.
        ViewModelProvider.Factory viewModelFactory = new ViewModelProvider.Factory() {
            @NonNull
            @Override
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                //预览type
                int previewType = 3;
                ArrayList picList = new ArrayList<>();
                Intent intent = getIntent();
                if (intent != null) {
                    // Without an intent, the view model gets type 3 and an empty list. If the
                    // intent lacks the list extra, getParcelableArrayListExtra returns null and
                    // that null is passed on.
                    previewType = intent.getIntExtra("preview_type", 3);
                    picList = intent.getParcelableArrayListExtra("preview_pic_lists");
                }
                return (T) new PreviewTypeViewModel(previewType, picList);
            }
        };

        viewModel = ViewModelProviders.of(this, viewModelFactory).get(PreviewTypeViewModel.class);
        return (PreviewTypeViewModel) viewModel;
    }

    @Override
    protected void initView() {
        //初始化toolBar
        toolBar = (ToolBar) ((UploadSelectPreviewBinding) binding).toolbar;
        toolBar.setTitleText("预览图");

        //预览规则RecyclerView
        gridAdapter = new SelectPreviewAdapter(this);
        // Both adapters are bound to the view model before being attached to their RecyclerViews.
        gridAdapter.setLifecycleOwner((PreviewTypeViewModel) viewModel);
        ((UploadSelectPreviewBinding) binding).contentList.setLayoutManager(new GridLayoutManager(this, 3));
        ((UploadSelectPreviewBinding) binding).contentList.setAdapter(gridAdapter);

        //预览样式RecyclerView
        horizontalAdapter = new HorizontalPreviewAdapter(this);
        horizontalAdapter.setLifecycleOwner((PreviewTypeViewModel) viewModel);
        ((UploadSelectPreviewBinding) binding).horizontalList.setLayoutManager(new LinearLayoutManager(getSelf(), LinearLayoutManager.HORIZONTAL, false));
        ((UploadSelectPreviewBinding) binding).horizontalList.setAdapter(horizontalAdapter);
        }

    @Override
    protected void initData2() {
        ((PreviewTypeViewModel) viewModel).getSelectedPreviewTypeLive().observe(this, data -> {
            onPreviewTypeSelected(data);
        });
        ((PreviewTypeViewModel) viewModel).getUploadPicsLive().observe(this, horizontalAdapter::setData);
    }

    private void onPreviewTypeSelected(PreviewTypeData data) {
        Intent intent = new Intent();
        // The activity does not finish, so each choice overwrites the result, and the last one
        // made is what the caller receives. The result code is 0.
        intent.putExtra("preview_type", data.picNum);
        setResult(0, intent);
        showPreviewLayout(data);
    }

    /**
     * The preview area is cleared and refilled with the selected layout each time. Summary info is
     * bound only for the picture counts 1, 2, 3, 4, 6 and 9; any other count is inflated but left
     * unbound.
     */
    private void showPreviewLayout(PreviewTypeData data) {
        ((UploadSelectPreviewBinding) binding).pictureBody.removeAllViews();
        View view = LayoutInflater.from(this).inflate(data.layoutResId, null);
        ((UploadSelectPreviewBinding) binding).pictureBody.addView(view);
        switch (data.picNum) {
            case 1:
                PictureViewOneBinding viewOneBinding = DataBindingUtil.bind(view);
                viewOneBinding.setSummaryInfo(((PreviewTypeViewModel) viewModel).getSummaryInfo());
                break;

            case 2:
                PictureViewTwoBinding viewTwoBinding = DataBindingUtil.bind(view);
                viewTwoBinding.setSummaryInfo(((PreviewTypeViewModel) viewModel).getSummaryInfo());
                break;

            case 3:
                PictureView3Binding viewThreeBinding = DataBindingUtil.bind(view);
                viewThreeBinding.setSummaryInfo(((PreviewTypeViewModel) viewModel).getSummaryInfo());
                break;

            case 4:
                PictureView4Binding viewFourBinding = DataBindingUtil.bind(view);
                viewFourBinding.setSummaryInfo(((PreviewTypeViewModel) viewModel).getSummaryInfo());
                break;

            case 6:
                PictureView6Binding viewSixBinding = DataBindingUtil.bind(view);
                viewSixBinding.setSummaryInfo(((PreviewTypeViewModel) viewModel).getSummaryInfo());
                break;

            case 9:
                PictureView9Binding viewNineBinding = DataBindingUtil.bind(view);
                viewNineBinding.setSummaryInfo(((PreviewTypeViewModel) viewModel).getSummaryInfo());
                break;
        }
    }

    @Override
    protected void initListener() {
        // Supplies the list of preview types to the grid. Tapping one there is what drives
        // getSelectedPreviewTypeLive.
        gridAdapter.setData(((PreviewTypeViewModel) viewModel).getPreviewTypes());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_upload_select_preview;
    }
}
