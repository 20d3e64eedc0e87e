/*
 * Backs the preview-layout picker. It holds six layouts keyed by picture count (1, 2, 3, 4, 6, 9),
 * the selected one and the uploaded pictures. The constructor marks the layout whose count equals
 * the passed value and builds a SummaryInfo from the pictures' urls. selectPreviewType refuses a
 * layout that needs more pictures than were uploaded, and selectUploadPic leaves a single picture
 * selected.
 */
package com.gardavan.hifun.ui.upload.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.gardavan.hifun.R;
import com.gardavan.hifun.route.RouteViewModel;
import com.gardavan.hifun.model.PreviewTypeData;
import com.gardavan.hifun.model.SummaryInfo;
import com.gardavan.hifun.model.UploadPicData;
import com.xiaomi.gamecenter.common.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class PreviewTypeViewModel extends RouteViewModel {

    private SummaryInfo summaryInfo;

    private List<PreviewTypeData> previewTypes = new ArrayList<>();

    private MutableLiveData<PreviewTypeData> selectedPreviewType = new MutableLiveData<>();

    private MutableLiveData<List<UploadPicData>> uploadPicsLive = new MutableLiveData<>();

    public PreviewTypeViewModel(int selectedPreviewType, List<UploadPicData> pics) {
        super();
        initPreviewTypes();
        for (int i = 0; i < previewTypes.size(); i++) {
            PreviewTypeData ptd = previewTypes.get(i);
            // If no layout count matches, for example 5, no layout is marked and the selected
            // LiveData stays null.
            if (ptd.picNum == selectedPreviewType) {
                this.selectedPreviewType.setValue(ptd);
                previewTypes.get(i).isSelected.set(true);
            }
        }
        uploadPicsLive.setValue(pics);
        summaryInfo = buildSummary(selectedPreviewType, pics);
    }

    /**
     * With no pictures it adds previewType empty entries, so a previewType of 4 gives 4 entries
     * and a picCount of 4. Otherwise it adds one url per picture, without limiting the count to
     * previewType. picList and fullPicList point to the same list.
     */
    private SummaryInfo buildSummary(int previewType, List<UploadPicData> picData) {
        SummaryInfo result = new SummaryInfo();
        List<String> urlList = new ArrayList<>();
        if (CommonUtils.isEmpty(picData)) {
            for (int i = 0; i < previewType; i++) {
                urlList.add("");
            }
        } else {
            for (int i = 0; i < picData.size(); i++) {
                urlList.add(picData.get(i).url);
            }
        }
        result.picList = urlList;
        result.picCount = urlList.size();
        result.fullPicList = urlList;
        return result;
    }

    public SummaryInfo getSummaryInfo() {
        return summaryInfo;
    }

    public MutableLiveData<List<UploadPicData>> getUploadPicsLive() {
        return uploadPicsLive;
    }

    private void initPreviewTypes() {
        PreviewTypeData ptd;

        ptd = new PreviewTypeData(R.drawable.selector_preview_type_1, 1, R.layout.layout_picture_view_1);
        previewTypes.add(ptd);

        ptd = new PreviewTypeData(R.drawable.selector_preview_type_2, 2, R.layout.layout_picture_view_2);
        previewTypes.add(ptd);

        ptd = new PreviewTypeData(R.drawable.selector_preview_type_3, 3, R.layout.layout_picture_view_3);
        previewTypes.add(ptd);

        ptd = new PreviewTypeData(R.drawable.selector_preview_type_4, 4, R.layout.layout_picture_view_4);
        previewTypes.add(ptd);

        ptd = new PreviewTypeData(R.drawable.selector_preview_type_6, 6, R.layout.layout_picture_view_6);
        previewTypes.add(ptd);

        ptd = new PreviewTypeData(R.drawable.selector_preview_type_9, 9, R.layout.layout_picture_view_9);
        previewTypes.add(ptd);
    }

    public List<PreviewTypeData> getPreviewTypes() {
        return previewTypes;
    }

    public MutableLiveData<PreviewTypeData> getSelectedPreviewTypeLive() {
        return selectedPreviewType;
    }

    public void selectPreviewType(PreviewTypeData selectedType) {
        // With 3 pictures, the 4-picture layout shows a prompt and leaves the current selection as
        // it was.
        if (uploadPicsLive.getValue().size() < selectedType.picNum) {
            navigateToTab("请多上传图片选择这个模式");
            return;
        }
        // Every flag is cleared before the new one is set, so only one layout shows as selected.
        for (int i = 0; i < previewTypes.size(); i++) {
            previewTypes.get(i).isSelected.set(false);
        }
        this.selectedPreviewType.setValue(selectedType);
        selectedType.isSelected.set(true);
    }

    public void selectUploadPic(UploadPicData picData) {
        // Every picture in the list is cleared first, so picData ends up as the only selected one.
        for (int i = 0; i < uploadPicsLive.getValue().size(); i++) {
            uploadPicsLive.getValue().get(i).isSelected.set(false);
        }
        picData.isSelected.set(true);
    }

}
