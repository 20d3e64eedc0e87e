/*
 * Binds one top-level comment row: avatar, nickname, text, time, reply count, and the like icon
 * and count. It also wires five tap targets that call the CommentDetailViewModel handler. The
 * setters, and the callbacks from three observables (the handler's tab index, the comment's like
 * state and its like count), set bits in dirtyFlags. executeBindings takes those bits, clears them
 * under the lock, and uses masks to recompute and apply only the values that the bits affect.
 * Observable slots 0 to 2 are re-registered on each pass that touches them, so a replaced handler
 * or comment moves the listeners onto the new objects.
 */
package com.gardavan.hifun.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.gardavan.hifun.model.CommentData;
import com.gardavan.hifun.model.UserInfo;
import com.gardavan.hifun.ui.comment.viewmodel.CommentDetailViewModel;
import com.gardavan.hifun.util.DataBindingAdapters;

public class CommentItemMainBindingImpl extends CommentItemMainBinding implements PositionClickListener.OnItemClickListener {
     @Nullable
     private static final ViewDataBinding.IncludedLayouts sIncludes;
     @Nullable
     private static final SparseIntArray sViewsWithIds;
     @NonNull
     private final LinearLayout bodyLayout;
     @NonNull
     private final TextView replySummaryText;
     @Nullable
     private final android.view.View.OnClickListener hotClickListener;
     @Nullable
     private final android.view.View.OnClickListener latestClickListener;
     @Nullable
     private final android.view.View.OnClickListener avatarClickListener;
     @Nullable
     private final android.view.View.OnClickListener commentClickListener;
     @Nullable
     private final android.view.View.OnClickListener nicknameClickListener;

     // bits 0-2: observed tab index, like state and like count; bit 3: handler; bit 4: comment;
     // bit 5: initial bind; bits 6-7: selected like icon
     private long dirtyFlags = -1L;

     static {
          sIncludes = null;
          // Views that have ids but no binding expressions get the fixed slots 9 to 12, after the
          // tagged views in slots 0 to 8.
          sViewsWithIds = new SparseIntArray();
          sViewsWithIds.put(R.id.rl_avatar, 9);
          sViewsWithIds.put(R.id.comment_content_image, 10);
          sViewsWithIds.put(R.id.comment_all_comments, 11);
          sViewsWithIds.put(R.id.comment_padding, 12);
     }

     public CommentItemMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
          // The 13 slots cover indices 0 through 12, matching the highest slot set above.
          this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
     }

     private CommentItemMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
          // Declares three local observable slots. The order of the views follows the base
          // constructor; for example, slot 5 is likeText and slot 11 is allCommentsText.
          super(bindingComponent, root, 3, (TextView)bindings[11], (ImageView)bindings[1], (TextView)bindings[3], (ImageView)bindings[10], (TextView)bindings[5], (TextView)bindings[8], (TextView)bindings[7], (View)bindings[12], (TextView)bindings[4], (TextView)bindings[2], (RelativeLayout)bindings[9]);
          // Only the tagged views are cleared; the views found by id in slots 9 to 12 are left
          // untouched.
          this.avatarImage.setTag(null);
          this.contentText.setTag(null);
          this.likeText.setTag(null);
          this.replyText.setTag(null);
          this.moreText.setTag(null);
          this.timeText.setTag(null);
          this.nicknameText.setTag(null);

          this.bodyLayout = (LinearLayout)bindings[0];
          this.bodyLayout.setTag(null);

          this.replySummaryText = (TextView)bindings[6];
          this.replySummaryText.setTag(null);
          this.setRootTag(root);
          // Each id is a case in onItemClick. executeBindings gives avatarImage id 1, nicknameText
          // 2, likeText 3, moreText 4 and replyText 5.
          this.hotClickListener = new PositionClickListener(this, 4);
          this.latestClickListener = new PositionClickListener(this, 5);
          this.avatarClickListener = new PositionClickListener(this, 1);
          this.commentClickListener = new PositionClickListener(this, 3);
          this.nicknameClickListener = new PositionClickListener(this, 2);
          this.invalidateAll();
     }

     @Override
     public void invalidateAll() {
          synchronized(this) {
               // Sets only bit 5 (value 32). Every mask in executeBindings includes it, so the
               // first pass computes and applies everything.
               this.dirtyFlags = 32L;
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
          boolean variableSet = true;
          // Id 3 sets the handler and id 2 the comment, matching the setters'
          // notifyPropertyChanged calls; any other id returns false.
          if (3 == variableId) {
               this.setHandler((CommentDetailViewModel)variable);
          } else {
               if (2 != variableId) {
                    variableSet = false;
               } else {
                    this.setComment((CommentData)variable);
               }
          }

          return variableSet;
     }

     @Override
     public void setHandler(@Nullable CommentDetailViewModel handler) {
          this.handler = handler;
          synchronized(this) {
               // Bit 3 (value 8) feeds only mask 41, which reads the tab index again from the new
               // handler.
               this.dirtyFlags |= 8L;
          }

          this.notifyPropertyChanged(3);
          super.requestRebind();
     }

     @Override
     public void setComment(@Nullable CommentData comment) {
          this.comment = comment;
          synchronized(this) {
               // Bit 4 (value 16) is part of masks 48, 50 and 52, so a new comment refreshes its
               // texts, its like icon and its like count.
               this.dirtyFlags |= 16L;
          }

          this.notifyPropertyChanged(2);
          super.requestRebind();
     }

     @Override
     protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
          // localFieldId is the slot that executeBindings passed to updateRegistration: 0 is the
          // tab index, 1 the like state and 2 the like count. Returning true requests a rebind.
          switch(localFieldId) {
          case 0:
               return this.onTabIndexChanged((ObservableInt)object, fieldId);
          case 1:
               return this.onLikeStateChanged((ObservableBoolean)object, fieldId);
          case 2:
               return this.onLikeCountChanged((ObservableInt)object, fieldId);
          default:
               return false;
          }
     }

     private boolean onTabIndexChanged(ObservableInt observable, int fieldId) {
          // Only fieldId 0, which an observable reports when its value as a whole changes, marks
          // the tab index dirty; other ids return false.
          if (fieldId != 0) {
               return false;
          } else {
               synchronized(this) {
                    this.dirtyFlags |= 1L;
                    return true;
               }
          }
     }

     private boolean onLikeStateChanged(ObservableBoolean observable, int fieldId) {
          // Same rule as for the tab index, but this sets bit 1 (value 2).
          if (fieldId != 0) {
               return false;
          } else {
               synchronized(this) {
                    this.dirtyFlags |= 2L;
                    return true;
               }
          }
     }

     private boolean onLikeCountChanged(ObservableInt observable, int fieldId) {
          // Same rule again, setting bit 2 (value 4).
          if (fieldId != 0) {
               return false;
          } else {
               synchronized(this) {
                    this.dirtyFlags |= 4L;
                    return true;
               }
          }
     }

     @Override
     protected void executeBindings() {
          long dirtyFlags;
          synchronized(this) {
               dirtyFlags = this.dirtyFlags;
               this.dirtyFlags = 0L;
          }

          CommentDetailViewModel handler = this.handler;
          CommentData comment = this.comment;
          ObservableInt tabIndex;
          // Mask 41 combines initial (32), handler (8) and tab index (1). The handler may have
          // been replaced, so its observable is looked up again.
          if ((dirtyFlags & 41L) != 0L) {
               if (handler != null) {
                    tabIndex = handler.tabIndex;
               } else {
                    tabIndex = null;
               }

               // Moves slot 0's listener onto the current observable, or drops it when there is no
               // handler or its tabIndex is null.
               this.updateRegistration(0, tabIndex);
               if (tabIndex != null) {
                    tabIndex.get();
               }
          } else {
               // If no bit of mask 41 is set, the tab index is neither looked up nor applied in
               // this pass.
               tabIndex = null;
          }

          UserInfo fromUser;
          long createTime;
          String replySummary;
          String content;
          String nickname;
          Drawable likeDrawable;
          String likeCount;
          // Mask 54 combines every comment-derived bit: initial, comment, like state and like
          // count.
          if ((54L & dirtyFlags) != 0L) {
               // Mask 48 means the initial bind or a new comment. A change to likes alone skips
               // this branch and leaves these locals null or 0, but they are applied only under
               // the same mask further down.
               if ((dirtyFlags & 48L) != 0L) {
                    long replyCnt;
                    if (comment != null) {
                         content = comment.content;
                         fromUser = comment.fromUser;
                         replyCnt = comment.replyCnt;
                         createTime = comment.createTime;
                    } else {
                         createTime = 0L;
                         replyCnt = 0L;
                         content = null;
                         fromUser = null;
                    }

                    String fromUserNickname = fromUser != null ? fromUser.nickname : null;
                    // A null comment gives replyCnt 0. For example, replyCnt 12 produces "(12)",
                    // and a missing comment produces "(0)".
                    String replyCntText = String.valueOf(replyCnt);
                    nickname = fromUserNickname;
                    String title = "(" + replyCntText;
                    replySummary = title + ")";
               } else {
                    createTime = 0L;
                    nickname = null;
                    fromUser = null;
                    replySummary = null;
                    content = null;
               }

               // Mask 50 combines initial, comment and like state (2). Example: toggling isLike
               // sets bit 1, so flags of 2 match masks 50 and 54 but not 48 or 52, and only the
               // like icon is redrawn.
               long likeStateDirty = dirtyFlags & 50L;
               if (likeStateDirty != 0L) {
                    ObservableBoolean isLike;
                    if (comment != null) {
                         isLike = comment.isLike;
                    } else {
                         isLike = null;
                    }

                    // Slot 1 follows the current comment's isLike, so later toggles reach
                    // onLikeStateChanged.
                    this.updateRegistration(1, isLike);
                    boolean liked;
                    if (isLike != null) {
                         liked = isLike.get();
                    } else {
                         // A missing comment or a missing observable counts as not liked.
                         liked = false;
                    }

                    if (likeStateDirty != 0L) {
                         if (liked) {
                              dirtyFlags |= 128L;
                         } else {
                              dirtyFlags |= 64L;
                         }
                    }

                    TextView textView;
                    int likeIcon;
                    if (liked) {
                         textView = this.likeText;
                         likeIcon = R.drawable.ic_like_selected;
                    } else {
                         textView = this.likeText;
                         likeIcon = R.drawable.ic_like;
                    }

                    // Loads the chosen drawable through likeText's resources.
                    likeDrawable = getDrawableFromResource(textView, likeIcon);
               } else {
                    likeDrawable = null;
               }

               // Mask 52 combines initial, comment and like count (4).
               if ((dirtyFlags & 52L) != 0L) {
                    ObservableInt likeCnt;
                    if (comment != null) {
                         likeCnt = comment.likeCnt;
                    } else {
                         likeCnt = null;
                    }

                    this.updateRegistration(2, likeCnt);
                    // For example, likeCnt holding 5 gives "5"; a missing comment or a missing
                    // observable gives "0".
                    likeCount = String.valueOf(likeCnt != null ? likeCnt.get() : 0);
               } else {
                    likeCount = null;
               }
          } else {
               likeDrawable = null;
               likeCount = null;
               createTime = 0L;
               nickname = null;
               fromUser = null;
               replySummary = null;
               content = null;
          }

          // The listeners are wired only on the initial bind. They read the handler and comment at
          // tap time, so new values need no rewiring.
          if ((32L & dirtyFlags) != 0L) {
               this.avatarImage.setOnClickListener(this.avatarClickListener);
               this.likeText.setOnClickListener(this.commentClickListener);
               this.replyText.setOnClickListener(this.latestClickListener);
               this.moreText.setOnClickListener(this.hotClickListener);
               this.nicknameText.setOnClickListener(this.nicknameClickListener);
          }

          // Uses the same mask 48 as above, so these views receive the values computed in that
          // branch.
          if ((48L & dirtyFlags) != 0L) {
               DataBindingAdapters.setAvatar(this.avatarImage, fromUser);
               TextViewBindingAdapter.setText(this.contentText, content);
               DataBindingAdapters.setTimeStamp(this.timeText, Long.valueOf(createTime));
               TextViewBindingAdapter.setText(this.nicknameText, nickname);
               TextViewBindingAdapter.setText(this.replySummaryText, replySummary);
          }

          if ((50L & dirtyFlags) != 0L) {
               TextViewBindingAdapter.setDrawableLeft(this.likeText, likeDrawable);
          }

          if ((52L & dirtyFlags) != 0L) {
               TextViewBindingAdapter.setText(this.likeText, likeCount);
          }

          if ((dirtyFlags & 41L) != 0L) {
               // tabIndex is null when there is no handler, and it is passed as is to both
               // adapters.
               DataBindingAdapters.setCommentHotOrder(this.replyText, tabIndex);
               DataBindingAdapters.setCommentTimeOrder(this.moreText, tabIndex);
          }

     }

     @Override
     public final void onItemClick(int position, View v) {
          switch(position) {
          // Ids 1 (avatar) and 2 (nickname) act the same way: each opens the author's profile, but
          // only when the handler, the comment and its fromUser are all present.
          case 1: {
               CommentData comment = this.comment;
               CommentDetailViewModel handler = this.handler;
               if (handler != null && comment != null) {
                    UserInfo fromUser = comment.fromUser;
                    if (fromUser != null) {
                         handler.openUserProfile(fromUser.uuid);
                    }
               }
               break;
          }
          case 2: {
               CommentData comment = this.comment;
               CommentDetailViewModel handler = this.handler;
               if (handler != null && comment != null) {
                    UserInfo fromUser = comment.fromUser;
                    if (fromUser != null) {
                         handler.openUserProfile(fromUser.uuid);
                    }
               }
               break;
          }
          case 3: {
               CommentData comment = this.comment;
               CommentDetailViewModel handler = this.handler;
               // Only the handler is checked; the comment is passed on even when it is null.
               if (handler != null) {
                    handler.likeComment(comment);
               }
               break;
          }
          case 4: {
               // The two sort taps, 4 leading to showHot and 5 leading to showLatest, need only a
               // handler.
               CommentDetailViewModel handler = this.handler;
               if (handler != null) {
                    handler.showHot();
               }
               break;
          }
          case 5: {
               CommentDetailViewModel handler = this.handler;
               if (handler != null) {
                    handler.showLatest();
               }
               break;
          }
          default:
               break;
          }

     }
}
