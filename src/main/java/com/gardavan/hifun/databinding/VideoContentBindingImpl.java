/*
 * Maps the video_content view into the binding's player field and nothing more. There are no
 * variables and no observed fields (local field count 0), so each binding hook does nothing,
 * setVariable rejects every id and hasPendingBindings is always false.
 */
package com.gardavan.hifun.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.gardavan.hifun.R;
import com.gardavan.hifun.video.VideoPlayerView;

/**
 * Concrete binding of detail_item_video_content: the player of a video article. No variables are
 * bound; DetailItemVideoVH drives the player.
 */
public class VideoContentBindingImpl extends VideoContentBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 1, because slot 0 is the root; hence the 2 passed to mapBindings.
        sViewsWithIds.put(R.id.video_content, 1);
    }

    public VideoContentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private VideoContentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observable fields: nothing here ever marks the binding dirty.
        super(bindingComponent, root, 0, (VideoPlayerView) bindings[1]);
        setRootTag(root);
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
