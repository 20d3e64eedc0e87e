/*
 * Composes a video article from a cover picture, a description with inserted challenge entries,
 * and a list of tags. All three are held by VideoArticleViewModel and mirrored into the layout
 * through LiveData observers. The right toolbar text publishes the article. When no tags are set
 * it first offers to add some, and while an upload runs it shows a notice instead. initListener
 * either restores a JSON draft stored under param_local_article_video or seeds the cover and a
 * challenge from the intent. Back navigation offers to save a draft, and an IntHolder event from
 * the preview's delete brings back the add-cover button.
 */
package com.gardavan.hifun.ui.upload;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.gardavan.hifun.R;
import com.gardavan.hifun.databinding.UploadVideoBinding;
import com.gardavan.hifun.event.IntHolder;
import com.gardavan.hifun.model.ChallengeData;
import com.gardavan.hifun.model.TagData;
import com.gardavan.hifun.model.UploadPicData;
import com.gardavan.hifun.net.info.UploadArticleData;
import com.gardavan.hifun.route.RouteViewModel;
import com.gardavan.hifun.ui.base.BaseActivity;
import com.gardavan.hifun.ui.upload.adapter.TagFlowAdapter;
import com.gardavan.hifun.ui.upload.viewmodel.VideoArticleViewModel;
import com.gardavan.hifun.ui.view.BaseDialog2;
import com.gardavan.hifun.ui.view.EditTextWithScrollView;
import com.gardavan.hifun.ui.view.ToolBar;
import com.gardavan.hifun.util.AppUtils;
import com.gardavan.hifun.util.Callback;
import com.gardavan.hifun.util.KeyboardUtils;
import com.gardavan.hifun.util.PermissionUtils2;
import com.gardavan.hifun.util.PrefsStore;
import com.gardavan.hifun.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UploadVideoActivity extends BaseActivity {
    public static final String TAG = "UploadVideoActivity";
    /**
     * Request codes matched in onActivityResult; the photo picker instead uses the literal 4
     * passed in toSelectPicture.
     */
    public static final int REQUEST_PICK_TAGS = 100;
    public static final int REQUEST_CHALLENGE = 102;
    private ToolBar toolBar;
    private TagFlowAdapter tagAdapter;
    /**
     * Each dialog is built lazily and then reused. uploadingDialog is rebuilt whenever its cancel
     * label changes, and uploadingConfirmText tracks that label.
     */
    private BaseDialog2 addTagDialog;
    private BaseDialog2 editDialog;
    private BaseDialog2 uploadingDialog;
    private String uploadingConfirmText;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_upload_video;
    }

    @Override
    protected RouteViewModel createViewModel() {
        return initVideoPageData();
    }

    protected VideoArticleViewModel initVideoPageData() {
        viewModel = ViewModelProviders.of(this).get(VideoArticleViewModel.class);
        return (VideoArticleViewModel) viewModel;
    }

    @Override
    protected void initView() {
        // EventBus rejects a second registration of the same subscriber, hence the check;
        // onDestroy unregisters to match.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        toolBar = (ToolBar) ((UploadVideoBinding) binding).toolbar;
        toolBar.setTitleText(getString(R.string.upload_video_article));
        toolBar.setRightText(getString(R.string.upload_publish));

        // The adapter starts from the current tags value, which must be non-null for the publish
        // check later. After that, changes reach the adapter through the observer set in
        // initData2.
        tagAdapter = new TagFlowAdapter(this, ((VideoArticleViewModel) viewModel).getTagsLive().getValue());
        ((UploadVideoBinding) binding).tagLayout.setAdapter(tagAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void initData2() {
        toolBar.setOnClickRightTextListener(new ToolBar.RightTextClickListener() {
            @Override
            public void OnClickRight(View v) {
                // With no tags, the add-tag dialog is shown instead of publishing; its publish
                // button still lets the user publish without tags.
                if (((VideoArticleViewModel) viewModel).getTagsLive().getValue().size() == 0) {
                    showAddTagDialog();
                } else {
                    if (((VideoArticleViewModel) viewModel).isUploading()) {
                        // A null label makes the cancel button of the uploading dialog do nothing
                        // beyond closing it.
                        showUploadingDialog(null);
                    } else {
                        ((VideoArticleViewModel) viewModel).publish(((UploadVideoBinding) binding).descEditText.getText().toString(), ((UploadVideoBinding) binding).descEditText.getChallengeDatasList());
                    }
                }
            }
        });
        toolBar.getBackBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ((VideoArticleViewModel) viewModel).getTagsLive().observe(this, new Observer<List<TagData>>() {
            @Override
            public void onChanged(List<TagData> data) {
                tagAdapter.setData(data);
            }
        });
        // Tag removal is handed to the view model by index, and the tags observer then refreshes
        // the adapter; onTagSelect does nothing.
        tagAdapter.setListener(new TagFlowAdapter.OnTagActionListener() {
            @Override
            public void onTagSelect(TagData tag) {

            }

            @Override
            public void onTagRemove(int position) {
                ((VideoArticleViewModel) viewModel).removeTag(position);
            }
        });
        ((VideoArticleViewModel) viewModel).getCoverPicLive().observe(this, data -> refreshPicture(data));
        ((UploadVideoBinding) binding).descEditText.setOnInsertChallengeListener(new EditTextWithScrollView.OnChallengeListener() {
            @Override
            public void onInsert() {
                selectChallenge();
            }

            // The description field decides whether the publish text is enabled.
            @Override
            public void onEnableChanged(boolean enable) {
                toolBar.getRightText().setEnabled(enable);
            }
        });
        ((UploadVideoBinding) binding).videoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cover status picks the action: -1 calls uploadCoverPic, and 2 opens the
                // preview in delete mode for the single cover path. Other values do nothing.
                int state = ((VideoArticleViewModel) viewModel).getCoverPicLive().getValue().status.get();
                switch (state) {
                    case -1:
                        ((VideoArticleViewModel) viewModel).uploadCoverPic();
                        break;
                    case 2:
                        List<String> pickPhotos = new ArrayList<>();
                        pickPhotos.add(((VideoArticleViewModel) viewModel).getCoverPicLive().getValue().path);
                        UploadPreviewActivity.start(UploadVideoActivity.this, pickPhotos, 0, true);
                        break;
                }
            }
        });
    }

    /**
     * Enables publish only when the trimmed description has at least 5 characters; "  abc  " trims
     * to 3 and keeps it disabled. It then binds the cover data and passes 1 to setUploadNum.
     */
    private void refreshPicture(UploadPicData data) {
        if (!TextUtils.isEmpty(((UploadVideoBinding) binding).descEditText.getText().toString())&&((UploadVideoBinding) binding).descEditText.getText().toString().trim().length()>=5){
            toolBar.getRightText().setEnabled(true);
        }else {
            toolBar.getRightText().setEnabled(false);
        }
        ((UploadVideoBinding) binding).descEditText.setUploadNum(1);
        ((UploadVideoBinding) binding).setPicData(data);
    }

    private void selectChallenge() {
        Intent intent = new Intent(this, SelectChallengeActivity.class);
        startActivityForResult(intent, REQUEST_CHALLENGE);
    }

    @Override
    protected void initListener() {
        // A non-empty stored draft takes priority: the intent branch below runs only when no draft
        // is stored.
        if (!PrefsStore.getStringOrDefault("param_local_article_video","").equals("")){
            try{
                Gson gson = new Gson();
                String uploadArticleDataStr = PrefsStore.getStringOrDefault("param_local_article_video", "");
                UploadArticleData uploadArticleData = gson.fromJson(uploadArticleDataStr, new TypeToken<UploadArticleData>() {
                }.getType());
                // Strips every #...# segment from the saved title, so "go #run# now" becomes "go
                // now". Each saved challenge is then added back through setObject.
                String desc = uploadArticleData.title.replaceAll("#[^#]*#", "");
                ((UploadVideoBinding) binding).descEditText.setText(desc);
                if(!AppUtils.isListEmpty(uploadArticleData.challengeDataList)){
                    for (int i = 0; i < uploadArticleData.challengeDataList.size(); i++) {
                        ((UploadVideoBinding) binding).descEditText.setObject(uploadArticleData.challengeDataList.get(i));
                    }
                }
                ((UploadVideoBinding) binding).descEditText.setFocusable(true);
                ((UploadVideoBinding) binding).descEditText.requestFocus();
                ((UploadVideoBinding) binding).descEditText.setSelection(((UploadVideoBinding) binding).descEditText.getText().toString().length());
                //添加封面
                if(!AppUtils.isListEmpty(uploadArticleData.pictureList)){
                    // Only the first saved picture is restored, as the cover.
                    UploadPicData coverPic = uploadArticleData.pictureList.get(0);
                    ((VideoArticleViewModel) viewModel).setCoverPic(coverPic);
                }
                //添加标签
                if(!AppUtils.isListEmpty(uploadArticleData.tagInfos)){
                    ((VideoArticleViewModel) viewModel).setTags(uploadArticleData.tagInfos);
                }
                ToastUtils.show("读取草稿成功");
                // The draft is cleared only after a full restore. Any exception above leaves it
                // stored and shows the failure toast instead.
                PrefsStore.setStringSafely("param_local_article_video","");
            }catch (Exception e){
                ToastUtils.show("读取草稿失败");
            }
        }else {
            if (getIntent() != null) {
                //添加封面
                ArrayList<String> pickPhotos = getIntent().getStringArrayListExtra("picker_result");
                // Only the first picked path becomes the cover, and its upload starts at once.
                if (!AppUtils.isListEmpty(pickPhotos)) {
                    UploadPicData data = new UploadPicData(pickPhotos.get(0), 0);
                    ((VideoArticleViewModel) viewModel).setCoverAndUpload(data);
                }

                //判断是否携带挑战数据
                ChallengeData challengeData = (ChallengeData) getIntent().getParcelableExtra("challenge");
                // A challenge passed by the caller is inserted into the description, which is then
                // focused.
                if (challengeData != null) {
                    ((UploadVideoBinding) binding).descEditText.setObject(challengeData);
                    ((UploadVideoBinding) binding).descEditText.setFocusable(true);
                    ((UploadVideoBinding) binding).descEditText.requestFocus();
                }

            }
        }
    }

    public void toAddTags(View v) {
        Intent intent = new Intent(this, SelectTagActivity.class);
        // Passes the current tags so the picker starts from them; the cast needs the LiveData
        // value to be an ArrayList.
        intent.putParcelableArrayListExtra("param_tag_selected_list", (ArrayList<? extends Parcelable>) ((VideoArticleViewModel) viewModel).getTagsLive().getValue());
        startActivityForResult(intent, REQUEST_PICK_TAGS);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the photo-picker branch sits under RESULT_OK. The tag and challenge branches hang
        // off the else, so they run only for other result codes.
        if (resultCode == Activity.RESULT_OK) {
            // result of the photo picker
            if (requestCode == 4) {
                // The first picked path replaces the cover and starts its upload. The add button
                // is hidden and the cover view shown, which is the reverse of the IntHolder
                // handler.
                ArrayList<String> pickPhotos = data.getStringArrayListExtra("picker_result");
                if (pickPhotos != null) {
                    UploadPicData uploadPicData = new UploadPicData(pickPhotos.get(0), 0);
                    ((VideoArticleViewModel) viewModel).setCoverAndUpload(uploadPicData);
                    ((UploadVideoBinding) binding).addLayout.setVisibility(View.GONE);
                    ((UploadVideoBinding) binding).videoLayout.setVisibility(View.VISIBLE);
                }
            }

        } else if (requestCode == REQUEST_PICK_TAGS) {
            // The keyboard is hidden with a delay on return from the tag picker.
            KeyboardUtils.hideKeyboardDelayed(this);
            if (data != null) {
                List<TagData> tagDataList = new ArrayList<>();
                // A missing or empty list still calls setTags, with an empty list, which clears
                // the tags.
                ArrayList<TagData> selectedTagList = data.getParcelableArrayListExtra("param_tag_selected_list");
                if (!AppUtils.isListEmpty(selectedTagList)) {
                    tagDataList.addAll(selectedTagList);
                }
                ((VideoArticleViewModel) viewModel).setTags(tagDataList);
            }

        } else if (requestCode == REQUEST_CHALLENGE) {
            if (data != null) {
                // Only a non-null challenge is inserted, so a result without one changes nothing.
                ChallengeData challengeData = data.getParcelableExtra("challenge_selected");
                if (challengeData != null) {
                    ((UploadVideoBinding) binding).descEditText.setObject(challengeData);
                }

            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // While uploading, back shows the uploading dialog with a Back option. Otherwise a visible
        // cover or non-empty text brings up the save-draft prompt, and an empty page simply
        // closes.
        if (((VideoArticleViewModel) viewModel).isUploading()) {
            showUploadingDialog(getString(R.string.back));
        } else {
            if(((UploadVideoBinding) binding).videoLayout.getVisibility()==View.VISIBLE||!TextUtils.isEmpty(((UploadVideoBinding) binding).descEditText.getText().toString())){
                observeViewModel();
            }else {
                super.onBackPressed();
            }

        }
    }

    /**
     * Shows the reused save-or-discard prompt; either button then leaves through the base back
     * handling.
     */
    public void observeViewModel() {
        if (editDialog == null) {
            editDialog = new BaseDialog2.Builder(this)
                    .setDesc(getString(R.string.upload_edit_tip))
                    .setClickToDismiss(true)
                    .setOkButton(getString(R.string.save), (view, dialog) -> onSaveDraftClick(view, dialog))
                    .setCancelButton(getString(R.string.not_save), (view, dialog) -> onDiscardClick(view, dialog))
                    .build();
        }
        editDialog.show();
    }

    /**
     * Hands the trimmed description and the challenge list to saveLocal, then leaves the page.
     */
    private void onSaveDraftClick(View v, BaseDialog2 dialog) {
        ((VideoArticleViewModel) viewModel).saveLocal(((UploadVideoBinding) binding).descEditText.getText().toString().trim(), ((UploadVideoBinding) binding).descEditText.getChallengeDatasList());
        super.onBackPressed();
    }

    private void onDiscardClick(View v, BaseDialog2 dialog) {
        super.onBackPressed();
    }

    public void showUploadingDialog(String confirmText) {
        // Rebuilds when the cancel label differs from the last one, for example null from publish
        // versus the Back string from onBackPressed, so the cancel action always matches its
        // label.
        if (uploadingDialog == null || !TextUtils.equals(uploadingConfirmText, confirmText)) {
            uploadingConfirmText = confirmText;
            uploadingDialog = new BaseDialog2.Builder(this)
                    .setDesc(getString(R.string.upload_uploading_tip))
                    .setClickToDismiss(true)
                    .setOkButton(getString(R.string.know), (view, dialog) -> onUploadingKnowClick(view, dialog))
                    .setCancelButton(confirmText, (view, dialog) -> onBackConfirmClick(confirmText, view, dialog))
                    .build();
        }
        uploadingDialog.show();
    }

    private void onUploadingKnowClick(View v, BaseDialog2 dialog) {
        // Only closes the notice; the upload keeps running in the view model.
        uploadingDialog.dismiss();
    }

    private void onBackConfirmClick(String cancelString, View v, BaseDialog2 dialog) {
        // Only a cancel labelled with the Back string leaves the page; with the null label from
        // publish it does nothing.
        if (getString(R.string.back).equals(cancelString)) {
            super.onBackPressed();
        }
    }

    public void showAddTagDialog() {
        if (addTagDialog == null) {
            addTagDialog = new BaseDialog2.Builder(this)
                    .setDesc(getString(R.string.upload_add_tag_desc))
                    .setClickToDismiss(true)
                    .setOkButton(getString(R.string.upload_publish), (view, dialog) -> onAddTagPublishClick(view, dialog))
                    .setCancelButton(getString(R.string.upload_to_add), (view, dialog) -> onAddTagLaterClick(view, dialog))
                    .build();
        }

        addTagDialog.show();
    }

    /**
     * Publishes without tags unless an upload is running, and closes the prompt in both cases.
     */
    private void onAddTagPublishClick(View v, BaseDialog2 dialog) {
        if (((VideoArticleViewModel) viewModel).isUploading()) {
            showUploadingDialog(null);
        } else {
            ((VideoArticleViewModel) viewModel).publish(((UploadVideoBinding) binding).descEditText.getText().toString(), ((UploadVideoBinding) binding).descEditText.getChallengeDatasList());
        }
        addTagDialog.dismiss();
    }

    private void onAddTagLaterClick(View v, BaseDialog2 dialog) {
        // Passes no view; toAddTags does not use it.
        toAddTags(null);
        addTagDialog.dismiss();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Ignores malformed results, such as empty arrays or lengths that differ, before
        // delegating.
        if (permissions == null || permissions.length == 0 || grantResults == null || grantResults.length != permissions.length) {
            return;
        }
        PermissionUtils2.handlePermissionResult(requestCode, permissions, grantResults, this, new Callback() {
            @Override
            public void onFirstAction() {
                // onFirstAction asks again for both storage permissions with the upload type;
                // onSecondAction does nothing.
                PermissionUtils2.requestPermissions(UploadVideoActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE}, PermissionUtils2.TYPE_UPLOAD);
            }

            @Override
            public void onSecondAction() {

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IntHolder event) {
        if (event == null) {
            return;
        }
        // Any non-negative index, as posted by the preview's delete, swaps the cover view back to
        // the add button.
        if (event.getValue() >= 0) {
            ((UploadVideoBinding) binding).addLayout.setVisibility(View.VISIBLE);
            ((UploadVideoBinding) binding).videoLayout.setVisibility(View.GONE);
        }
    }

    public void toSelectPicture(View view) {
        // Opens the picker directly only when requestPermissions returns false, and the picker's
        // result comes back under request code 4.
        if (!PermissionUtils2.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE}, PermissionUtils2.TYPE_UPLOAD)) {
            PhotoPickerActivity.startForResult(this, 2, 1, 4);
        }
    }

}
