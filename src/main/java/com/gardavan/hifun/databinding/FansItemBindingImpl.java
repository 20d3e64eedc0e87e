/*
 * Binds one follower row. A UserItemData supplies the avatar, uuid and nickname, its ObservableInt
 * relationFlag drives the relation styling of nameView, and a FansViewModel receives clicks. Each
 * setter, and the observed flag, raises a bit in one dirty word and leads to a rebind.
 * executeBindings snapshots that word and, by mask, reruns only the adapters whose inputs changed,
 * re-registering the relationFlag observer along the way. Both click listeners call back into
 * onItemClick with source id 1 or 2, which reads the current presenter and data at click time.
 */
package com.gardavan.hifun.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.gardavan.hifun.f.click.PositionClickListener;
import com.gardavan.hifun.model.UserItemData;
import com.gardavan.hifun.ui.mine.fans.viewmodel.FansViewModel;
import com.gardavan.hifun.util.DataBindingAdapters;

public class FansItemBindingImpl extends FansItemViewBinding implements PositionClickListener.OnItemClickListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * With no id map, mapBindings fills the slots only from views tagged for binding in the
     * layout.
     */
    @Nullable
    private static final SparseIntArray viewIds = null;
    // views
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final View clickArea;
    // listeners
    @Nullable
    private final View.OnClickListener uuidClickListener;
    @Nullable
    private final View.OnClickListener userClickListener;
    // 0x1 = fansData.relationFlag, 0x2 = presenter, 0x4 = fansData, 0x8 = invalidate all
    private long dirtyFlags = -1L;

    public FansItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots: the root, clickArea, and the avatar, name and description views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includes, viewIds));
    }

    private FansItemBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // localFieldCount 1 reserves observer slot 0, which executeBindings uses for
        // fansData.relationFlag.
        super(bindingComponent, view, 1,

                (ImageView) bindings[2], (TextView) bindings[4], (TextView) bindings[3]);
        // set tag
        this.avatarView.setTag(null);
        this.nameView.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.clickArea = (View) bindings[1];
        this.clickArea.setTag(null);
        this.descriptionView.setTag(null);
        setRootTag(view);
        // Source ids 1 and 2 let onItemClick tell the clickArea listener from the nameView
        // listener. Both listeners are built once here and attached on a full rebind.
        this.uuidClickListener = new PositionClickListener(this, 1);
        this.userClickListener = new PositionClickListener(this, 2);
        // call after initialization
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x8 is the invalidate-all bit; the -1L start value also counts as pending.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 3 takes the presenter and id 2 takes the row data; any other id returns false.
        if (3 == variableId) {
            setPresenter((FansViewModel) variable);
        } else if (2 == variableId) {
            setFansData((UserItemData) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setPresenter(@Nullable FansViewModel Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            // Bit 0x2 is not checked by any mask in executeBindings. The presenter is read when a
            // click happens, not bound to a view.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setFansData(@Nullable UserItemData FansData) {
        this.mFansData = FansData;
        synchronized(this) {
            // Bit 0x4 reruns every data-driven adapter and re-registers the relationFlag observer.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the relationFlag slot that executeBindings registers.
        switch (localFieldId) {
            case 0 :
                return onRelationFlagChanged((ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onRelationFlagChanged(ObservableInt fansDataRelationFlag, int fieldId) {
        switch (fieldId) {
            // Field id 0 marks 0x1 and returns true, so a rebind follows; other field ids are
            // ignored.
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        FansViewModel presenter = this.mPresenter;
        // fansData != null
        boolean fansDataJavaLangObjectNull = false;
        // fansData.uuid
        long fansDataUuid = 0L;
        // fansData
        UserItemData fansData = this.mFansData;
        // fansData.relationFlag
        ObservableInt fansDataRelationFlag = null;
        // fansData.nickname
        String fansDataNickname = null;

        // Computed once before the masks, so every branch shares one null check.
        fansDataJavaLangObjectNull = (fansData) != (null);
        // 0xd = 0x1 | 0x4 | 0x8: a flag change, new data, or a full invalidate. For example, if
        // only the flag changed, 0x1 & 0xd = 0x1 enters this block, but 0x1 & 0xc = 0 skips
        // reading uuid and nickname.
        if ((dirtyFlags & 0xdL) != 0) {
            if (((dirtyFlags & 0xcL) != 0)) {

                if (fansDataJavaLangObjectNull) {
                    fansDataUuid = fansData.uuid;
                    // read fansData.nickname
                    fansDataNickname = fansData.nickname;
                }
            }
            // Read outside the 0xc branch, so a flag-only change still sees the current
            // ObservableInt. updateRegistration then moves the slot-0 listener onto it, or drops
            // the listener when there is no data.
            if (fansDataJavaLangObjectNull) {
                // read fansData.relationFlag
                fansDataRelationFlag = fansData.relationFlag;
            }

                // observe fansData.relationFlag
                updateRegistration(0, fansDataRelationFlag);


                if (fansDataRelationFlag != null) {
                    // read fansData.relationFlag.get()
                    fansDataRelationFlag.get();
                }
        }
        // 0xc = 0x4 | 0x8, so only new data or a full invalidate rebinds the avatar, uuid and
        // nickname. With null data, uuid stays 0L and nickname stays null.
        if ((dirtyFlags & 0xcL) != 0) {

            DataBindingAdapters.setAvatar(this.avatarView, fansData);
            DataBindingAdapters.setRelationVisible(this.nameView, fansDataUuid);
            TextViewBindingAdapter.setText(this.descriptionView, fansDataNickname);
        }
        // Listeners are attached only on a full invalidate, such as the one the constructor runs.
        if ((dirtyFlags & 0x8L) != 0) {

            this.nameView.setOnClickListener(this.userClickListener);
            this.clickArea.setOnClickListener(this.uuidClickListener);
        }
        // Reapplies the relation styling for any bit in 0xd, passing null when there is no data.
        if ((dirtyFlags & 0xdL) != 0) {

            DataBindingAdapters.setRelationFlag(this.nameView, fansDataRelationFlag);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onItemClick(int sourceId , View view) {
        // fansData
        UserItemData fansData = this.mFansData;
        // presenter != null
        boolean presenterJavaLangObjectNull = false;
        // fansData != null
        boolean fansDataJavaLangObjectNull = false;
        FansViewModel presenter = this.mPresenter;

        // Data and presenter are read at click time, so a click acts on whatever was set last
        // rather than on values from the last bind.
        switch(sourceId) {
            // Source 1 is the clickArea listener. It opens the user's page only when both the
            // presenter and the data are set.
            case 1: {

                presenterJavaLangObjectNull = (presenter) != (null);
                fansDataJavaLangObjectNull = (fansData) != (null);
                if (((presenterJavaLangObjectNull) && (fansDataJavaLangObjectNull))) {


                    presenter.openUserInfo(fansData.uuid);
                }
                break;
            }
            // Source 2 is the nameView listener. Only the presenter is checked, and fansData goes
            // to toggleFollow as currently held.
            case 2: {

                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {


                    presenter.toggleFollow(fansData);
                }
                break;
            }
        }
    }
}
