/*
 * Shows the first two entries of a tag list as two clickable text views inside a container, and
 * sends clicks to the handler's tag-detail action. The tags and handler setters set dirty bits and
 * request a rebind. executeBindings takes and clears the mask, works out the two tag names and
 * their visibility, and hides the container when the list is null or empty. Each text view has its
 * own listener, built with this binding and a fixed position that onItemClick switches on. The
 * click path reads the current fields at click time rather than values captured during binding.
 */
package com.gardavan.hifun.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.gardavan.hifun.f.click.PositionClickListener;
import com.gardavan.hifun.model.FeedItem;
import com.gardavan.hifun.ui.base.viewmodel.FeedViewModel;

import java.util.List;

public class TagListBinding extends TagItemTagBinding implements PositionClickListener.OnItemClickListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Dirty bits are 0x1 for the handler, 0x2 for the tags and 0x4 for full invalidation. Higher
     * bits are set only on the local copy in executeBindings, to mark which branches apply.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout tagContainer;
    @Nullable
    private final View.OnClickListener firstClickListener;
    @Nullable
    private final View.OnClickListener secondClickListener;

    public TagListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There are three view slots: 0 is the container, and 1 and 2 are the text views passed to
        // the superclass as titleView and countView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private TagListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[1], (TextView) bindings[2]);
        this.tagContainer = (LinearLayout) bindings[0];
        this.tagContainer.setTag(null);
        this.titleView.setTag(null);
        this.countView.setTag(null);
        setRootTag(root);
        // The listeners are created once and reused. Position 1 belongs to titleView and position
        // 2 to countView, and these are the values onItemClick switches on.
        this.firstClickListener = new PositionClickListener(this, 1);
        this.secondClickListener = new PositionClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 alone passes both the 0x6 view check and the 0x4 listener check, so a
                // full pass rewrites texts, visibilities and listeners.
                mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Accepts variable id 3 as the handler and id 2 as the tags list. Any other id returns
        // false and changes nothing.
        if (3 == variableId) {
            setHandler((FeedViewModel) variable);
        }
        else if (2 == variableId) {
            setTags((List<com.gardavan.hifun.model.TagData>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(@Nullable FeedViewModel Handler) {
        this.handler = Handler;
        synchronized(this) {
            // No check in executeBindings tests bit 0x1, so a new handler rebinds no view. Clicks
            // read the handler field directly.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setTags(@Nullable List<com.gardavan.hifun.model.TagData> Tags) {
        this.tags = Tags;
        synchronized(this) {
            // Bit 0x2 makes the next pass recompute both tag texts, their visibility and the
            // container's visibility.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The mask is copied and cleared under the lock, so changes made during the pass set
            // new bits and schedule another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        FeedViewModel handler = this.handler;
        List<com.gardavan.hifun.model.TagData> tags = this.tags;
        String firstTagName = null;
        String secondTagName = null;
        String firstTagText = null;
        String secondTagText = null;
        int firstTagVisibility = 0;
        int secondTagVisibility = 0;
        int tagContainerVisibility = 0;
        int tagsSize = 0;
        boolean tagsJavaLangObjectNull = false;
        boolean tagsSizeGt0 = false;
        boolean tagsSizeGt1 = false;
        boolean tagsSizeInt0 = false;
        boolean tagsMissing = false;
        com.gardavan.hifun.model.TagData tagsGet0 = null;
        com.gardavan.hifun.model.TagData tagsGet1 = null;

        // A null list is treated as size 0, so both tag views end up GONE with null text.
        if ((dirtyFlags & 0x6L) != 0) {


                if (tags != null) {
                    // read tags.size()
                    tagsSize = tags.size();
                }


                // read tags == null
                tagsJavaLangObjectNull = (tags) == (null);
            // Bit 0x2000 is set only for a non-null list, and it decides whether the
            // size-equals-zero test below runs at all.
            if((dirtyFlags & 0x6L) != 0) {
                if(tagsJavaLangObjectNull) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }


                // read tags.size() > 0
                tagsSizeGt0 = tagsSize > 0;
                // read tags.size() > 1
                tagsSizeGt1 = tagsSize > 1;
            // Bit 0x40 (at least one tag) allows get(0), and bit 0x400 (at least two tags) allows
            // get(1), so no index past the end is ever read.
            if((dirtyFlags & 0x6L) != 0) {
                if(tagsSizeGt0) {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x800L;
                }
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(tagsSizeGt1) {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                }
            }


                // read tags.size() > 0 ? View.VISIBLE : View.GONE
                firstTagVisibility = ((tagsSizeGt0) ? (View.VISIBLE) : (View.GONE));
                // read tags.size() > 1 ? View.VISIBLE : View.GONE
                secondTagVisibility = ((tagsSizeGt1) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0x400L) != 0) {

                if (tags != null) {
                    // read tags.get(1)
                    tagsGet1 = tags.get(1);
                }

                // A null entry in the list gives a null name instead of a failure.
                if (tagsGet1 != null) {
                    // read tags.get(1).tagName
                    secondTagName = tagsGet1.tagName;
                }
        }
        if ((dirtyFlags & 0x40L) != 0) {

                if (tags != null) {
                    // read tags.get(0)
                    tagsGet0 = tags.get(0);
                }

                if (tagsGet0 != null) {
                    // read tags.get(0).tagName
                    firstTagName = tagsGet0.tagName;
                }
        }
        // This runs only for a non-null list. For a null list, the container decision below is
        // already fixed as hidden.
        if ((dirtyFlags & 0x2000L) != 0) {

                // read tags.size() == 0
                tagsSizeInt0 = tagsSize == 0;
        }
        // Example: a one-entry list whose tag is named x gives first text x and VISIBLE, second
        // text null and GONE, and tagsMissing false, so the container is VISIBLE. An empty list
        // makes tagsMissing true and the container GONE.
        if ((dirtyFlags & 0x6L) != 0) {

                // read tags.size() > 0 ? tags.get(0).tagName : (String)(null)
                firstTagText = ((tagsSizeGt0) ? (firstTagName) : (null));
                // read tags.size() > 1 ? tags.get(1).tagName : (String)(null)
                secondTagText = ((tagsSizeGt1) ? (secondTagName) : (null));
                // read tags == null || tags.size() == 0
                tagsMissing = ((tagsJavaLangObjectNull) ? (true) : (tagsSizeInt0));
            if((dirtyFlags & 0x6L) != 0) {
                if(tagsMissing) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

                // read tags == null || tags.size() == 0 ? View.GONE : View.VISIBLE
                tagContainerVisibility = ((tagsMissing) ? (View.GONE) : (View.VISIBLE));
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.tagContainer.setVisibility(tagContainerVisibility);
            // By what the code does, titleView carries the first tag's name and countView the
            // second tag's name.
            TextViewBindingAdapter.setText(this.titleView, firstTagText);
            this.titleView.setVisibility(firstTagVisibility);
            TextViewBindingAdapter.setText(this.countView, secondTagText);
            this.countView.setVisibility(secondTagVisibility);
        }
        // Listeners are attached only on full invalidation, not on each tags change. They read
        // this.tags and this.handler when clicked.
        if ((dirtyFlags & 0x4L) != 0) {

            this.titleView.setOnClickListener(firstClickListener);
            this.countView.setOnClickListener(secondClickListener);
        }
    }

    /**
     * Called with the position its listener was built with. The fields are copied to locals first,
     * so every check and the final call see the same snapshot. Nothing happens if the handler or
     * the tags list is null.
     */
    @Override
    public final void onItemClick(int position, View view) {
        // localize variables for thread safety
        // tags
        List<com.gardavan.hifun.model.TagData> tags = this.tags;
        // handler
        FeedViewModel handler = this.handler;
        // handler != null
        boolean handlerJavaLangObjectNull = false;
        // tags != null
        boolean tagsJavaLangObjectNull = false;
        // handler != null && tags != null
        boolean handlerJavaLangObjectNullTagsJavaLangObjectNull = false;
        // tags.size() is large enough for the clicked position
        boolean tagsSizeGt = false;
        // tags.get(position - 1)
        com.gardavan.hifun.model.TagData tagsGet = null;



        // A position other than 1 or 2 matches no case and does nothing.
        switch(position) {
            // Position 2 maps to list index 1, the tag shown in countView.
            case 2: {
                // handler != null
                handlerJavaLangObjectNull = (handler) != (null);
                // tags != null
                tagsJavaLangObjectNull = (tags) != (null);
                // handler != null && tags != null
                handlerJavaLangObjectNullTagsJavaLangObjectNull = (handlerJavaLangObjectNull) && (tagsJavaLangObjectNull);
                if (handlerJavaLangObjectNullTagsJavaLangObjectNull) {


                    // read tags.size() > 1
                    tagsSizeGt = tags.size() > 1;
                    // If the list is too short for the position, tag detail is opened with a null
                    // name. If the entry exists but is null, nothing is opened.
                    if (tagsSizeGt) {
                        // read tags.get(1)
                        tagsGet = tags.get(1);
                        if (tagsGet != null) {
                            handler.openTagDetail(tagsGet.tagName);
                        }
                    }
                    else {
                        handler.openTagDetail(((String) null));
                    }
                }
                break;
            }
            // Position 1 maps to list index 0, the tag shown in titleView.
            case 1: {
                // handler != null
                handlerJavaLangObjectNull = (handler) != (null);
                // tags != null
                tagsJavaLangObjectNull = (tags) != (null);
                // handler != null && tags != null
                handlerJavaLangObjectNullTagsJavaLangObjectNull = (handlerJavaLangObjectNull) && (tagsJavaLangObjectNull);
                if (handlerJavaLangObjectNullTagsJavaLangObjectNull) {


                    // read tags.size() > 0
                    tagsSizeGt = tags.size() > 0;
                    if (tagsSizeGt) {
                        // read tags.get(0)
                        tagsGet = tags.get(0);
                        if (tagsGet != null) {
                            handler.openTagDetail(tagsGet.tagName);
                        }
                    }
                    else {
                        handler.openTagDetail(((String) null));
                    }
                }
                break;
            }
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so field changes never cause a rebind.
        return false;
    }
}
