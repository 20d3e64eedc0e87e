/*
 * Composes a picture post from three parts: a three-column grid of picked pictures that can be
 * reordered by drag, a description editor that can embed challenge objects, and a row of tag
 * chips. Pictures and tags live in PictureArticleViewModel LiveData, and observers push them into
 * UploadPicAdapter and TagFlowAdapter. The publish button is enabled only with at least one
 * picture and a trimmed description of five or more characters. Starting content comes from a
 * draft saved in PrefsStore, or else from the launch intent's picker paths and challenge. The
 * picker, tag, preview and challenge screens report back through onActivityResult, and back
 * navigation offers to save a draft through dialogs.
 */
package com.gardavan.hifun.ui.upload;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.gardavan.hifun.R;
import com.gardavan.hifun.databinding.UploadPictureBinding;
import com.gardavan.hifun.event.IntHolder;
import com.gardavan.hifun.model.ChallengeData;
import com.gardavan.hifun.model.TagData;
import com.gardavan.hifun.model.UploadPicData;
import com.gardavan.hifun.net.info.UploadArticleData;
import com.gardavan.hifun.route.RouteViewModel;
import com.gardavan.hifun.ui.base.BaseActivity;
import com.gardavan.hifun.ui.base.BaseRecyclerAdapter;
import com.gardavan.hifun.ui.upload.adapter.TagFlowAdapter;
import com.gardavan.hifun.ui.upload.adapter.UploadPicAdapter;
import com.gardavan.hifun.ui.upload.viewmodel.PictureArticleViewModel;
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

public class UploadPictureActivity extends BaseActivity {

    public static final String TAG = "UploadPictureActivity";

    /**
     * onActivityResult treats request code 1 as picker results, so none of these three codes may
     * be 1.
     */
    public static final int REQUEST_CODE_TAG = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;
    public static final int REQUEST_CODE_CHALLENGE = 102;
    private ToolBar toolBar;
    private UploadPicAdapter picAdapter;
    private TagFlowAdapter tagFlowAdapter;
    private BaseDialog2 addTagDialog;

    private BaseDialog2 editDialog;
    private BaseDialog2 uploadingDialog;
    /**
     * Cancel label the cached uploadingDialog was built with; showUploadingDialog compares against
     * it.
     */
    private String uploadingDialogSure;

    /**
     * Layout number shown in tvType and passed to publish, saveLocal and the preview screen.
     * updatePicNum keeps it in 0..3, and the preview screen can overwrite it.
     */
    private int picNum = 3;

    /**
     * A drag starts only for an item with status 2, and only while the view model reports no
     * upload running. The method always returns false.
     */
    private boolean handlePicLongClick(ItemTouchHelper touchHelper, RecyclerView parent, View view, RecyclerView.ViewHolder holder, int position) {
        if (picAdapter.getItem(position).status.get() == 2) {
            if (!((PictureArticleViewModel) viewModel).isUploading()) {
                touchHelper.startDrag(holder);
            }
        }
        return false;
    }

    @Override
    protected RouteViewModel createViewModel() {
        return createUploadViewModel();
    }

    protected PictureArticleViewModel createUploadViewModel() {
        viewModel = ViewModelProviders.of(this).get(PictureArticleViewModel.class);
        return (PictureArticleViewModel) viewModel;
    }

    @Override
    protected void initView() {

        // The guard keeps a repeated initView from registering twice; the matching unregister is
        // in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        toolBar = (ToolBar) ((UploadPictureBinding) binding).tbToolbar;
        toolBar.setTitleText(getString(R.string.upload_picture_article));
        toolBar.setRightText(getString(R.string.upload_publish));
        picAdapter = new UploadPicAdapter(this);
        picAdapter.setLifecycleOwner((PictureArticleViewModel) viewModel);
        final GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        ((UploadPictureBinding) binding).rlContent.setLayoutManager(layoutManager);
        ((UploadPictureBinding) binding).rlContent.setAdapter(picAdapter);

        final ItemTouchHelper touchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                int dragFlags;
                // 15 is ItemTouchHelper UP|DOWN|LEFT|RIGHT (1|2|4|8), which the three-column grid
                // needs; a linear layout would get only UP|DOWN (3). Swipe flags are 0, so
                // onSwiped never acts.
                if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                    dragFlags = 15;
                } else {
                    dragFlags = 3;
                }
                return makeMovementFlags(dragFlags, 0);
            }

            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
                int fromPosition = viewHolder.getAdapterPosition();
                int toPosition = target.getAdapterPosition();
                // Called for each step while the finger moves. Returning true tells the helper the
                // adapter has already applied the move.
                picAdapter.movePic(fromPosition, toPosition);
                return true;
            }

            @Override
            public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                // Once the drop finishes, the view model's restoreOrder runs a single time, not
                // once per intermediate step.
                super.clearView(recyclerView, viewHolder);

                ((PictureArticleViewModel) viewModel).restoreOrder();
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
            }

            @Override
            public boolean isLongPressDragEnabled() {
                // Long-press drag stays off so that only handlePicLongClick can start a drag,
                // after its status check.
                return false;
            }

        });

        picAdapter.setItemLongClickListener(((parent, view, holder, position) -> {
            return handlePicLongClick(touchHelper, parent, view, holder, position);
        }));

        touchHelper.attachToRecyclerView(((UploadPictureBinding) binding).rlContent);

        // The chip adapter starts from the view model's current tag list; later changes arrive
        // through the getTagsLive observer in initData2.
        tagFlowAdapter = new TagFlowAdapter(this, ((PictureArticleViewModel) viewModel).getTagsLive().getValue());
        ((UploadPictureBinding) binding).tlTagList.setAdapter(tagFlowAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IntHolder value) {
        // Null events and negative values are ignored; any other value is a picture position to
        // remove from the grid.
        if (value == null || value.getValue() < 0) {
            return;
        }
        picAdapter.removePic(value.getValue());
    }

    @Override
    protected void initData2() {
        ((PictureArticleViewModel) viewModel).getUploadPicsLive().observe(this, new Observer<List<UploadPicData>>() {
            @Override
            public void onChanged(@Nullable List<UploadPicData> uploadPicData) {
                // Publish rule: a non-empty picture list and a trimmed description of at least 5
                // characters. For example, " abcd " trims to 4 characters and disables the button,
                // while "abcde" enables it. The delete listener below repeats the same test.
                if ((!AppUtils.isListEmpty(uploadPicData) && !TextUtils.isEmpty(((UploadPictureBinding) binding).etDesc.getText().toString())
                        && ((UploadPictureBinding) binding).etDesc.getText().toString().trim().length() >= 5)) {
                    toolBar.getRightText().setEnabled(true);
                } else {
                    toolBar.getRightText().setEnabled(false);
                }

                ((UploadPictureBinding) binding).etDesc.setUploadNum(uploadPicData.size());

                picAdapter.setData(uploadPicData);
            }
        });

        ((UploadPictureBinding) binding).etDesc.setOnInsertChallengeListener(new EditTextWithScrollView.OnChallengeListener() {
            @Override
            public void onEnableChanged(boolean enable) {
                // The editor can also switch the publish button on or off directly.
                toolBar.getRightText().setEnabled(enable);
            }

            @Override
            public void onInsert() {
                openChallengeSelector();
            }
        });

        toolBar.setOnClickRightTextListener(new ToolBar.RightTextClickListener() {
            @Override
            public void OnClickRight(View view) {
                int tagsNum = ((PictureArticleViewModel) viewModel).getTagsLive().getValue().size();
                // With no tags, a dialog offers to publish anyway or to add tags, instead of
                // publishing straight away.
                if (tagsNum == 0) {
                    showAddTagDialog();
                    return;
                }
                if (!((PictureArticleViewModel) viewModel).canPublish()) {
                    // A null label means the dialog's cancel button does nothing (see
                    // onUploadingDialogCancel).
                    showUploadingDialog(null);
                }else {
                    ((PictureArticleViewModel) viewModel).publish(((UploadPictureBinding) binding).etDesc.getText().toString().trim(), ((UploadPictureBinding) binding).etDesc.getChallengeDatasList(), picNum);
                }
            }
        });

        toolBar.getBackBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        ((PictureArticleViewModel) viewModel).getTagsLive().observe(this, new Observer<List<TagData>>() {
            @Override
            public void onChanged(@Nullable List<TagData> tags) {
                tagFlowAdapter.setTags(tags);
            }
        });

        tagFlowAdapter.setListener(new TagFlowAdapter.OnTagActionListener() {
            @Override
            public void onTagSelect(TagData data) {

            }

            @Override
            public void onTagRemove(int position) {
                ((PictureArticleViewModel) viewModel).removeTag(position);
            }
        });

        picAdapter.setDeleteListener(new UploadPicAdapter.OnPicDeleteListener() {
            @Override
            public void onPicDeleted(int position) {
                // Recomputes the layout number from the list left after the delete; going from 4
                // pictures down to 2 gives picNum 2.
                updatePicNum(((PictureArticleViewModel) viewModel).getUploadPicsLive().getValue().size());

                if (((PictureArticleViewModel) viewModel).getUploadPicsLive().getValue().size() > 0 && !TextUtils.isEmpty(((UploadPictureBinding) binding).etDesc.getText().toString()) && ((UploadPictureBinding) binding).etDesc.getText().toString().trim().length() >= 5) {
                    toolBar.getRightText().setEnabled(true);
                } else {
                    toolBar.getRightText().setEnabled(false);
                }
            }
        });

        picAdapter.setItemClickListener(new BaseRecyclerAdapter.ListItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                UploadPicData data = picAdapter.getItem(position);
                // The status -2 item opens the picker. Any other item opens a preview of every
                // picture path, starting at the tapped position.
                if (data.status.get() == -2) {
                    toSelectPicture();
                } else {
                    // UploadPreviewActivity.start drops rapid repeat taps.
                    List<String> picList = new ArrayList<>();
                    List<UploadPicData> pics = ((PictureArticleViewModel) viewModel).getUploadPicsLive().getValue();
                    for (int i = 0; i < pics.size(); i++) {
                        picList.add(pics.get(i).path);
                    }
                    UploadPreviewActivity.start(UploadPictureActivity.this, picList, position, true);
                }
            }
        });
    }

    private void openChallengeSelector() {
        Intent intent = new Intent(this, SelectChallengeActivity.class);
        startActivityForResult(intent, REQUEST_CODE_CHALLENGE);
    }

    @Override
    protected void initListener() {

        // A non-empty draft takes precedence, and the intent extras are then ignored entirely.
        if (!PrefsStore.getStringOrDefault("param_local_article_picture", "").equals("")) {
            try {
                UploadArticleData bean = new Gson().fromJson(PrefsStore.getStringOrDefault("param_local_article_picture", ""), new TypeToken<UploadArticleData>() {
                }.getType());
                // Strips every #...# run, so "Hi #Run# go" becomes "Hi  go"; the challenges are
                // then re-inserted from challengeDataList through setObject.
                String title = bean.title.replaceAll("#[^#]*#", "");

                ((UploadPictureBinding) binding).etDesc.setText(title);
                if (!AppUtils.isListEmpty(bean.challengeDataList)) {
                    for (int i = 0; i < bean.challengeDataList.size(); i++) {
                        ((UploadPictureBinding) binding).etDesc.setObject(bean.challengeDataList.get(i));
                    }
                }
                ((UploadPictureBinding) binding).etDesc.setFocusable(true);
                ((UploadPictureBinding) binding).etDesc.requestFocus();
                ((UploadPictureBinding) binding).etDesc.setSelection(((UploadPictureBinding) binding).etDesc.getText().toString().length());
                if (!AppUtils.isListEmpty(bean.pictureList)) {
                    ((PictureArticleViewModel) viewModel).addPics(bean.pictureList);
                    updatePicNum(bean.pictureList.size());
                }
                if (!AppUtils.isListEmpty(bean.tagInfos)) {
                    ((PictureArticleViewModel) viewModel).setTags(bean.tagInfos);
                }
                // The draft is cleared only after a full restore. If anything throws, the clear is
                // skipped, the draft stays stored and a failure toast is shown.
                ToastUtils.show("读取草稿成功");
                PrefsStore.setStringSafely("param_local_article_picture", "");
            } catch (Exception e) {
                ToastUtils.show("读取草稿失败");
            }
        } else {
            if (getIntent() != null) {
                // Paths chosen in the picker before this screen opened; each one becomes an
                // UploadPicData with status 0.
                ArrayList<String> picList = getIntent().getStringArrayListExtra("picker_result");
                if (picList != null) {
                    List<UploadPicData> pics = new ArrayList<>();
                    for (int i = 0; i < picList.size(); i++) {
                        pics.add(new UploadPicData(picList.get(i), 0));
                    }
                    ((PictureArticleViewModel) viewModel).addPics(pics);
                    updatePicNum(pics.size());
                }
                // An optional challenge from the intent is inserted into the editor, and the
                // editor takes focus.
                ChallengeData data = getIntent().getParcelableExtra("challenge");
                if (data != null) {
                    ((UploadPictureBinding) binding).etDesc.setObject(data);
                    ((UploadPictureBinding) binding).etDesc.setFocusable(true);
                    ((UploadPictureBinding) binding).etDesc.requestFocus();
                }
            }
        }
    }

    private void updatePicNum(int num) {
        // Caps the value at 3: counts 1 to 3 are kept as they are, 4 or 9 give 3, and 0 clears the
        // label.
        if (num < 4) {
            picNum = num;
        } else {
            picNum = 3;
        }
        if (picNum == 0) {
            ((UploadPictureBinding) binding).tvType.setText("");
        } else {
            ((UploadPictureBinding) binding).tvType.setText(getString(R.string.picture_num, picNum));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_upload_picture;
    }

    public void toSelectPicture() {
        // The picker opens only when this call returns false. It may select up to 9 minus the
        // current count, so 4 pictures leave room for 5.
        boolean hasPermission = PermissionUtils2.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, PermissionUtils2.TYPE_UPLOAD);
        if (!hasPermission) {
            PhotoPickerActivity.startForResult(this, 1, 9 - picAdapter.getPicCount(), 1);
        }
    }

    public void toAddTags(View view) {
        Intent intent = new Intent(this, SelectTagActivity.class);
        // Current tags go in as the initial selection, and SelectTagActivity returns the edited
        // set under the same key.
        intent.putParcelableArrayListExtra("param_tag_selected_list", (ArrayList) ((PictureArticleViewModel) viewModel).getTagsLive().getValue());
        startActivityForResult(intent, REQUEST_CODE_TAG);
    }

    public void toSelectPreview(View view) {
        if (!((PictureArticleViewModel) viewModel).canPublish()) {
            showUploadingDialog(null);
        } else {
            // Preview needs at least one picture. It receives picNum and the picture list, and
            // hands the layout back as preview_type.
            if (AppUtils.isListEmpty(((PictureArticleViewModel) viewModel).getUploadPicsLive().getValue())) {
                showToast("请先上传图片");
                return;
            }
            Intent intent = new Intent(this, SelectPreviewActivity.class);
            intent.putExtra("preview_type", picNum);
            intent.putParcelableArrayListExtra("preview_pic_lists", (ArrayList) ((PictureArticleViewModel) viewModel).getUploadPicsLive().getValue());
            startActivityForResult(intent, REQUEST_CODE_PREVIEW);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only picker results (request code 1) are read under RESULT_OK, and new pictures are
        // appended. Every other request code is handled in the else branch, because
        // SelectTagActivity returns RESULT_CANCELED with its data.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                ArrayList<String> pics = data.getStringArrayListExtra("picker_result");
                if (pics != null) {
                    List<UploadPicData> picList = new ArrayList<>();
                    for (int i = 0; i < pics.size(); i++) {
                        picList.add(new UploadPicData(pics.get(i), 0));
                    }
                    ((PictureArticleViewModel) viewModel).addPics(picList);
                    updatePicNum(((PictureArticleViewModel) viewModel).getUploadPicsLive().getValue().size());
                }
            }
        } else {
            if (requestCode == REQUEST_CODE_TAG) {
                KeyboardUtils.hideKeyboardDelayed(this);
                // Any returned intent replaces the tags, so an empty returned list clears them.
                // Null data leaves the tags unchanged.
                if (data != null) {
                    List<TagData> tags = new ArrayList<>();
                    ArrayList<TagData> selectedTag = data.getParcelableArrayListExtra("param_tag_selected_list");
                    if (!AppUtils.isListEmpty(selectedTag)) {
                        tags.addAll(selectedTag);
                    }
                    ((PictureArticleViewModel) viewModel).setTags(tags);
                }
            } else if (requestCode == REQUEST_CODE_PREVIEW) {
                if (data != null) {
                    // Defaults to 3 when the extra is missing. With null data picNum is kept, but
                    // the label is still redrawn with it.
                    picNum = data.getIntExtra("preview_type", 3);
                }
                ((UploadPictureBinding) binding).tvType.setText(getString(R.string.picture_num, picNum));
            } else if (requestCode == REQUEST_CODE_CHALLENGE) {
                if (data != null) {
                    ChallengeData challengeData = data.getParcelableExtra("challenge_selected");
                    if (challengeData != null) {
                        ((UploadPictureBinding) binding).etDesc.setObject(challengeData);
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // While canPublish is false, back shows the uploading notice labelled Back, whose cancel
        // leaves the screen. Otherwise the screen closes at once when there are no pictures and no
        // text, and asks to save when there are.
        if (!((PictureArticleViewModel) viewModel).canPublish()) {
            showUploadingDialog(getString(R.string.back));
        } else {
            if (AppUtils.isListEmpty(((PictureArticleViewModel) viewModel).getUploadPicsLive().getValue()) && TextUtils.isEmpty(((UploadPictureBinding) binding).etDesc.getText().toString())) {
                super.onBackPressed();
            } else {
                showEditDialog();
            }
        }
    }

    public void showEditDialog() {
        // Built once and reused. Save stores the description, challenges and picNum through
        // saveLocal and then leaves; not-save leaves without storing.
        if (editDialog == null) {
            editDialog = new BaseDialog2.Builder(this)
                    .setDesc(getString(R.string.upload_edit_tip))
                    .setClickToDismiss(true)
                    .setOkButton(getString(R.string.save), new BaseDialog2.DialogButtonListener() {
                        @Override
                        public void onClick(View view, BaseDialog2 dialog) {
                            ((PictureArticleViewModel) viewModel).saveLocal(((UploadPictureBinding) binding).etDesc.getText().toString().trim(),((UploadPictureBinding) binding).etDesc.getChallengeDatasList(), picNum);
                            UploadPictureActivity.super.onBackPressed();
                        }
                    })
                    .setCancelButton(getString(R.string.not_save), (view, dialog) -> onDiscardEdit(view, dialog))
                    .build();
        }
        editDialog.show();
    }

    private void onDiscardEdit(View view, BaseDialog2 dialog) {
        UploadPictureActivity.super.onBackPressed();
    }

    public void showUploadingDialog(String sure) {
        // Rebuilt whenever the cancel label changes, so each call gets its own label and handler.
        if (uploadingDialog == null || !TextUtils.equals(uploadingDialogSure, sure)) {
            uploadingDialogSure = sure;
            uploadingDialog = new BaseDialog2.Builder(this)
                    .setDesc(getString(R.string.upload_uploading_tip))
                    .setClickToDismiss(true)
                    .setOkButton(getString(R.string.know), (view, dialog) -> dismissUploadingDialog(view, dialog))
                    .setCancelButton(sure, (view, dialog) -> onUploadingDialogCancel(sure, view, dialog))
                    .build();
        }
        uploadingDialog.show();
    }

    private void dismissUploadingDialog(View view, BaseDialog2 dialog) {
        uploadingDialog.dismiss();
    }

    private void onUploadingDialogCancel(String sure, View view, BaseDialog2 dialog) {
        // Only the Back label leaves the screen; the null label used by the publish paths does
        // nothing.
        if (getString(R.string.back).equals(sure)) {
            UploadPictureActivity.super.onBackPressed();
        }
    }

    public void showAddTagDialog() {
        // Built once. Its publish button re-checks canPublish and its other button opens
        // SelectTagActivity; both paths dismiss the dialog.
        if (addTagDialog == null) {
            addTagDialog = new BaseDialog2.Builder(this)
                    .setDesc(getString(R.string.upload_add_tag_desc))
                    .setClickToDismiss(true)
                    .setOkButton(getString(R.string.upload_publish), (view, dialog) -> publishFromTagDialog(view,dialog))
                    .setCancelButton(getString(R.string.upload_to_add), (view, dialog) -> openTagPickerFromDialog(view,dialog))
                    .build();
        }
        addTagDialog.show();
    }

    private void publishFromTagDialog(View view, BaseDialog2 dialog) {
        if (!((PictureArticleViewModel) viewModel).canPublish()) {
            showUploadingDialog(null);
        }else {
            ((PictureArticleViewModel) viewModel).publish(((UploadPictureBinding) binding).etDesc.getText().toString().trim(), ((UploadPictureBinding) binding).etDesc.getChallengeDatasList(), picNum);
        }
        addTagDialog.dismiss();
    }

    private void openTagPickerFromDialog(View view, BaseDialog2 dialog) {
        toAddTags(null);
        addTagDialog.dismiss();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Skips results where the permission and grant arrays are missing, empty or of different
        // lengths.
        if (permissions == null || permissions.length == 0 || grantResults == null || grantResults.length != permissions.length) {
            return;
        }

        PermissionUtils2.handlePermissionResult(requestCode, permissions, grantResults, this, new Callback() {
            @Override
            public void onFirstAction() {
                // Requests the permissions again and opens the picker if this call returns false;
                // onSecondAction does nothing.
                boolean check = PermissionUtils2.requestPermissions(UploadPictureActivity.this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, PermissionUtils2.TYPE_UPLOAD);
                if (!check) {
                    toSelectPicture();
                }
            }

            @Override
            public void onSecondAction() {
            }
        });
    }
}
