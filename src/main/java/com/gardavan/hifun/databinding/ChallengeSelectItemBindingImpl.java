/*
 * Binds a challenge's topic title into the single TextView of a RelativeLayout. setChallengeData
 * stores the challenge, sets bit 1 and requests a rebind. executeBindings then takes the flags and
 * clears them under the lock, and sets the title when bit 1 or the initial-bind bit 2 is set. The
 * handler is only stored and is never read here, so it causes no rebind. No observables are
 * registered, which means onFieldChange never asks for a rebind.
 */
package com.gardavan.hifun.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.gardavan.hifun.model.ChallengeData;
import com.gardavan.hifun.ui.challenge.detail.ChallengeDetailViewModel;

public class ChallengeSelectItemBindingImpl extends ChallengeSelectItemBinding  {
     @Nullable
     private static final ViewDataBinding.IncludedLayouts sIncludes = null;
     @Nullable
     private static final SparseIntArray sViewsWithIds = null;
     @NonNull
     private final RelativeLayout rootLayout;
     @NonNull
     private final TextView titleText;
     // bit 1: challenge data, bit 2: initial bind
     private long dirtyFlags = -1L;

     public ChallengeSelectItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
          // Maps two views by tag: index 0 is the root layout and index 1 is the title text.
          this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
     }

     private ChallengeSelectItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
          super(bindingComponent, root, 0);
          this.rootLayout = (RelativeLayout)bindings[0];
          this.rootLayout.setTag(null);
          this.titleText = (TextView)bindings[1];
          // Clears the tag that mapBindings used to find this view.
          this.titleText.setTag(null);
          this.setRootTag(root);
          // Leaves only the initial-bind bit set, so the first pass sets the title.
          this.invalidateAll();
     }

     @Override
     public void invalidateAll() {
          synchronized(this) {
               this.dirtyFlags = 4L;
          }

          this.requestRebind();
     }

     @Override
     public boolean hasPendingBindings() {
          synchronized(this) {
               return this.dirtyFlags != 0L;
          }
     }

     @Override
     public boolean setVariable(int variableId, @Nullable Object variable) {
          // Id 2 matches the notifyPropertyChanged call in setChallengeData. Ids other than 2 and
          // 3 return false.
          boolean variableSet = true;
          if (3 == variableId) {
               this.setHandler((ChallengeDetailViewModel)variable);
          } else {
               if (2 != variableId) {
                    variableSet = false;
               } else {
                    this.setChallengeData((ChallengeData)variable);
               }
          }

          return variableSet;
     }

     @Override
     public void setHandler(@Nullable ChallengeDetailViewModel handler) {
          // Stored without a dirty bit or a notification, because executeBindings never reads the
          // handler.
          this.handler = handler;
     }

     @Override
     public void setChallengeData(@Nullable ChallengeData challengeData) {
          this.challengeData = challengeData;
          synchronized(this) {
               this.dirtyFlags |= 2L;
          }

          this.notifyPropertyChanged(2);
          super.requestRebind();
     }

     @Override
     protected void executeBindings() {
          long dirtyFlags;
          synchronized(this) {
               // Taking and clearing under the lock keeps bits set by a concurrent
               // setChallengeData for the next pass.
               dirtyFlags = this.dirtyFlags;
               this.dirtyFlags = 0L;
          }

          String challengeTitle = null;
          ChallengeData challengeData = this.challengeData;

          // Mask 6 means the challenge was replaced or this is the initial bind. Example: with no
          // challenge set, the first pass gives 4 & 6 = 4, so the title is set to null.
          long challengeDataDirty = dirtyFlags & 6L;
          if (challengeDataDirty != 0L && challengeData != null) {
               challengeTitle = challengeData.topicTitle;
          }

          if (challengeDataDirty != 0L) {
               TextViewBindingAdapter.setText(this.titleText, challengeTitle);
          }

     }

     @Override
     protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
          return false;
     }
}
