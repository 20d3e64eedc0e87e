/*
 * Turns one FeedItem into the footer row: its status flags pick the collect and like icons, its
 * four counters become text, and each counter view forwards clicks to the handler. Setters and
 * observable callbacks only set dirty bits and ask for a rebind; executeBindings() later reads and
 * clears those bits under the object lock and touches only the views whose masks match.
 * Observables are watched through six registration slots that executeBindings() re-points at the
 * current item's fields each time it reads them, and onFieldChange() maps those slots back to
 * bits.
 */
package com.gardavan.hifun.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.gardavan.hifun.R;
import com.gardavan.hifun.f.click.PositionClickListener;
import com.gardavan.hifun.model.FeedItem;
import com.gardavan.hifun.model.OperationCount;
import com.gardavan.hifun.model.StatusInfo;
import com.gardavan.hifun.ui.base.viewmodel.FeedViewModel;

/**
 * Binding for tag_item_footer, which has four counters that are also click targets: share,
 * collect, reply and like. Each observable slot and each setter owns one bit in dirtyFlags, and
 * executeBindings() redraws only the views whose bits are set.
 */
public class TagItemFooterBindingImpl extends TagItemFooterBinding implements PositionClickListener.OnItemClickListener {

    /**
     * Both stay null: the layout has no included layouts and no views to gather by id, so
     * mapBindings finds the five views only through their binding tags.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final TextView collectView;
    @NonNull
    private final TextView likeView;
    @NonNull
    private final TextView replyView;
    @NonNull
    private final TextView shareView;
    @Nullable
    private final View.OnClickListener shareListener;
    @Nullable
    private final View.OnClickListener collectListener;
    @Nullable
    private final View.OnClickListener replyListener;
    @Nullable
    private final View.OnClickListener likeListener;
    /**
     * -1 starts with every bit set, and the constructor then replaces it with 256 through invalidateAll(). The
     * bits are 1 isCollected, 2 collectionCount, 4 replyCount, 8 likeCount, 16 shareCount, 32
     * isLiked, 64 handler, 128 item and 256 full refresh.
     */
    private long dirtyFlags = -1;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public TagItemFooterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five views: the root LinearLayout, then share, collect, reply and like in that array
        // order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private TagItemFooterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Six observable slots, 0 to 5, one per case in onFieldChange().
        super(bindingComponent, root, 6, (LinearLayout) bindings[0]);
        // Each setTag(null) clears the tag that mapBindings used to find that view.
        this.container.setTag(null);
        this.shareView = (TextView) bindings[1];
        this.shareView.setTag(null);
        this.collectView = (TextView) bindings[2];
        this.collectView.setTag(null);
        this.replyView = (TextView) bindings[3];
        this.replyView.setTag(null);
        this.likeView = (TextView) bindings[4];
        this.likeView.setTag(null);
        // Stores this binding on the root, so DataBindingUtil.getBinding(root) returns it later.
        setRootTag(root);
        // These ids must match the cases in onItemClick: 1 share, 2 collect, 3 reply,
        // 4 like.
        this.shareListener = new PositionClickListener(this, 1);
        this.collectListener = new PositionClickListener(this, 2);
        this.replyListener = new PositionClickListener(this, 3);
        this.likeListener = new PositionClickListener(this, 4);
        // The first pass after construction runs with bit 256 alone, which fills every view and
        // attaches the four click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned rather than ORed: 256 alone passes every mask executeBindings() reads, so
            // any earlier bits add nothing.
            dirtyFlags = 256;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True even when only bit 64 is set, although that pass would change no view.
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Ids 3 and 2 are the same ids the setters pass to notifyPropertyChanged; any other id
        // returns false so the caller knows this binding has no such variable.
        boolean variableSet = true;
        if (3 == variableId) {
            setHandler((FeedViewModel) variable);
        } else if (2 == variableId) {
            setItem((FeedItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable FeedItem Item) {
        // Bit 128 is in every mask executeBindings() tests except the click one, so a new item
        // recomputes all four counts and both icons and moves slots 0 to 5 onto the new item's
        // observables.
        this.item = Item;
        synchronized (this) {
            // ORed so that bits already pending from observable changes survive until the next
            // pass.
            dirtyFlags |= 128;
        }
        // Observers of this binding hear that property 2 changed; requestRebind() then schedules
        // executeBindings() rather than running it here.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setHandler(@Nullable FeedViewModel Handler) {
        // Bit 64 lies outside every mask that executeBindings() reads. The handler is looked up only when a
        // click arrives, so changing it redraws nothing.
        this.handler = Handler;
        synchronized (this) {
            dirtyFlags |= 64;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateRegistration() in executeBindings(); a
        // true return makes ViewDataBinding schedule a rebind.
        switch (localFieldId) {
            case 0:
                return onChangeItemStatusInfoIsCollected((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeItemCountCollectionCount((ObservableInt) object, fieldId);
            case 2:
                return onChangeItemCountReplyCount((ObservableInt) object, fieldId);
            case 3:
                return onChangeItemCountLikeCount((ObservableInt) object, fieldId);
            case 4:
                return onChangeItemCountShareCount((ObservableInt) object, fieldId);
            case 5:
                return onChangeItemStatusInfoIsLiked((ObservableBoolean) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeItemStatusInfoIsCollected(ObservableBoolean ItemStatusInfoIsCollected, int fieldId) {
        // fieldId 0 is what an observable field reports when its whole value changes; other ids
        // are ignored. The five handlers below follow the same pattern with bits 2, 4, 8, 16 and
        // 32.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeItemCountCollectionCount(ObservableInt ItemCountCollectionCount, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeItemCountReplyCount(ObservableInt ItemCountReplyCount, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 4;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeItemCountLikeCount(ObservableInt ItemCountLikeCount, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 8;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeItemCountShareCount(ObservableInt ItemCountShareCount, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 16;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeItemStatusInfoIsLiked(ObservableBoolean ItemStatusInfoIsLiked, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 32;
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Read and cleared under the lock: a change that arrives while the views are being
            // updated sets a fresh bit and causes another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        FeedViewModel handler = this.handler;
        FeedItem item = this.item;
        String shareCountText = null;
        Drawable collectDrawable;
        Drawable likeDrawable;
        String collectionCountText;
        String replyCountText;
        String likeCountText;
        // 447 is every bit except 64, so a pass with only the handler bit set skips all reads.
        // Example: likeCount.set(5) gives bit 8, which passes 447, 414 and 392 but not 417, so
        // only the like text is recomputed and written.
        if ((447 & dirtyFlags) != 0) {
            // 417 is 256, 128 and the two status bits 1 and 32; a count-only change leaves
            // statusInfo unread.
            if ((417 & dirtyFlags) != 0) {
                StatusInfo statusInfo;
                // A null item, status or counter block flows down as null, leaving both icons in
                // their unselected form and every count at "0".
                if (!(item == null)) {
                    statusInfo = item.statusInfo;
                } else {
                    statusInfo = null;
                }
                if ((385 & dirtyFlags) != 0) {
                    ObservableBoolean isCollected;
                    if (!(statusInfo == null)) {
                        isCollected = statusInfo.isCollected;
                    } else {
                        isCollected = null;
                    }
                    // Re-points slot 0 at the current item's flag; passing null drops the watch on
                    // a previous item, so that item's changes stop marking this binding.
                    updateRegistration(0, isCollected);
                    boolean collected = false;
                    if (!(isCollected == null)) {
                        collected = isCollected.get();
                    }
                    if ((385 & dirtyFlags) != 0) {
                        if (collected) {
                            dirtyFlags |= 1024;
                        } else {
                            dirtyFlags |= 512;
                        }
                    }
                    // A true flag selects icon_collection_sel, false or missing selects
                    // icon_collection_nor; the like icon below follows the same rule.
                    collectDrawable = getDrawableFromResource(this.collectView, collected ? R.drawable.icon_collection_sel : R.drawable.icon_collection_nor);
                } else {
                    collectDrawable = null;
                }
                if ((416 & dirtyFlags) != 0) {
                    ObservableBoolean isLiked;
                    if (!(statusInfo == null)) {
                        isLiked = statusInfo.isLiked;
                    } else {
                        isLiked = null;
                    }
                    // Slot 5 is re-pointed the same way for the like flag.
                    updateRegistration(5, isLiked);
                    boolean liked = false;
                    if (!(isLiked == null)) {
                        liked = isLiked.get();
                    }
                    if ((416 & dirtyFlags) != 0) {
                        if (liked) {
                            dirtyFlags |= 4096;
                        } else {
                            dirtyFlags |= 2048;
                        }
                    }
                    likeDrawable = getDrawableFromResource(this.likeView, liked ? R.drawable.icon_like_sel : R.drawable.icon_like_nor);
                } else {
                    likeDrawable = null;
                }
            } else {
                likeDrawable = null;
                collectDrawable = null;
            }
            // 414 is 256, 128 and the four count bits 2, 4, 8 and 16; the status bits 1 and 32
            // skip this block.
            if ((414 & dirtyFlags) != 0) {
                OperationCount operationCount;
                if (item == null) {
                    operationCount = null;
                } else {
                    operationCount = item.count;
                }
                if ((386 & dirtyFlags) != 0) {
                    ObservableInt observableInt;
                    if (operationCount == null) {
                        observableInt = null;
                    } else {
                        observableInt = operationCount.collectionCount;
                    }
                    // Slots 1 to 4 track the collection, reply, like and share counters in that
                    // order, matching bits 2, 4, 8 and 16.
                    updateRegistration(1, observableInt);
                    // A missing counter shows "0"; a counter holding 12 shows "12".
                    collectionCountText = String.valueOf(observableInt != null ? observableInt.get() : 0);
                } else {
                    collectionCountText = null;
                }
                if ((388 & dirtyFlags) != 0) {
                    ObservableInt observableInt;
                    if (operationCount == null) {
                        observableInt = null;
                    } else {
                        observableInt = operationCount.replyCount;
                    }
                    updateRegistration(2, observableInt);
                    replyCountText = String.valueOf(observableInt != null ? observableInt.get() : 0);
                } else {
                    replyCountText = null;
                }
                if ((392 & dirtyFlags) != 0) {
                    ObservableInt observableInt;
                    if (operationCount == null) {
                        observableInt = null;
                    } else {
                        observableInt = operationCount.likeCount;
                    }
                    updateRegistration(3, observableInt);
                    likeCountText = String.valueOf(observableInt != null ? observableInt.get() : 0);
                } else {
                    likeCountText = null;
                }
                if ((400 & dirtyFlags) != 0) {
                    ObservableInt observableInt;
                    if (operationCount == null) {
                        observableInt = null;
                    } else {
                        observableInt = operationCount.shareCount;
                    }
                    updateRegistration(4, observableInt);
                    shareCountText = String.valueOf(observableInt != null ? observableInt.get() : 0);
                }
            } else {
                shareCountText = null;
                collectionCountText = null;
                replyCountText = null;
                likeCountText = null;
            }
        } else {
            shareCountText = null;
            likeDrawable = null;
            collectDrawable = null;
            collectionCountText = null;
            replyCountText = null;
            likeCountText = null;
        }
        // Only a full refresh attaches the listeners; they are fixed objects that read item and
        // handler at click time, so a new item needs no re-attach.
        if ((256 & dirtyFlags) != 0) {
            this.shareView.setOnClickListener(this.shareListener);
            this.collectView.setOnClickListener(this.collectListener);
            this.replyView.setOnClickListener(this.replyListener);
            this.likeView.setOnClickListener(this.likeListener);
        }
        // Each view property is written only when its own mask matches, so the collect view's icon
        // (385) and text (386) update independently.
        if ((400 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.shareView, shareCountText);
        }
        if ((385 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setDrawableLeft(this.collectView, collectDrawable);
        }
        if ((386 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.collectView, collectionCountText);
        }
        if ((388 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.replyView, replyCountText);
        }
        if ((dirtyFlags & 416) != 0) {
            TextViewBindingAdapter.setDrawableLeft(this.likeView, likeDrawable);
        }
        // 392 excludes 32, so toggling isLiked redraws the like icon (416) but leaves the like
        // count text alone.
        if ((dirtyFlags & 392) != 0) {
            TextViewBindingAdapter.setText(this.likeView, likeCountText);
        }
    }

    @Override
    public final void onItemClick(int sourceId, View callbackArg_0) {
        // Item and handler are read when the click arrives, not when the views were bound, so the
        // current pair is used. With no handler the click is dropped; a null item is passed to the
        // handler as is.
        FeedItem item;
        FeedViewModel handler;
        boolean handlerNotNull = false;
        // sourceId is the number each PositionClickListener was built with in the constructor; an
        // unknown id does nothing.
        switch (sourceId) {
            case 1:
                item = this.item;
                handler = this.handler;
                if (!(handler == null)) {
                    handlerNotNull = true;
                }
                if (handlerNotNull) {
                    handler.onAltActionClick(item);
                }
                return;
            case 2:
                item = this.item;
                handler = this.handler;
                if (!(handler == null)) {
                    handlerNotNull = true;
                }
                if (handlerNotNull) {
                    handler.toggleCollect(item);
                }
                return;
            case 3:
                item = this.item;
                handler = this.handler;
                if (!(handler == null)) {
                    handlerNotNull = true;
                }
                if (handlerNotNull) {
                    handler.openArticleWithReply(item);
                }
                return;
            case 4:
                item = this.item;
                handler = this.handler;
                if (!(handler == null)) {
                    handlerNotNull = true;
                }
                if (handlerNotNull) {
                    handler.toggleLike(item);
                }
                return;
            default:
                return;
        }
    }
}
