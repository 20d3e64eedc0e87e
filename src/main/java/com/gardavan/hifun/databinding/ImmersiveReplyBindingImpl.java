/*
 * Implements the reply binding by keeping a bit set of stale values and copying ReplyDetailData
 * into views only where bits are set. A bit is marked by setting the listener or reply, or by a
 * change in one of four observables read from the reply: topReplys, isLike, likeCnt and replyCnt.
 * executeBindings then takes and clears the bits under a lock, re-registers the observables and
 * updates only the affected views. Three PositionClickListener instances route avatar, nickname
 * and like clicks to onItemClick, which calls the ImmersiveViewModel. Bits: 0x1 topReplys, 0x2
 * isLike, 0x4 likeCnt, 0x8 replyCnt, 0x10 listener, 0x20 replyDetail, 0x40 full refresh.
 */
package com.gardavan.hifun.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.gardavan.hifun.R;
import com.gardavan.hifun.f.click.PositionClickListener;
import com.gardavan.hifun.model.ReplyData;
import com.gardavan.hifun.model.ReplyDetailData;
import com.gardavan.hifun.ui.immersive.viewmodel.ImmersiveViewModel;

public class ImmersiveReplyBindingImpl extends ImmersiveReplyBinding2 implements PositionClickListener.OnItemClickListener {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	@Nullable
	private static final SparseIntArray sViewsWithIds;
	static {
		// These two views are located by id rather than by binding tag. The avatar container lands
		// at index 7 and the content image at index 8 of the bindings array.
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.rl_avatar, 7);
		sViewsWithIds.put(R.id.comment_content_image, 8);
	}
	// views
	@NonNull
	private final LinearLayout rootLayout;
	// OnClickListener
	@Nullable
	private final android.view.View.OnClickListener avatarClickListener;
	@Nullable
	private final android.view.View.OnClickListener likeClickListener;
	@Nullable
	private final android.view.View.OnClickListener nicknameClickListener;
	/**
	 * Starts with every bit set. The constructor's invalidateAll replaces this with 0x40 before
	 * any binding pass runs.
	 */
	private long mDirtyFlags = -1L;

	public ImmersiveReplyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		// mapBindings walks the tree once and fills an array of 9 views, with index 0 being the
		// root. The private constructor then casts each slot into its field.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
	}
	private ImmersiveReplyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// 4 is the number of tracked observables, matching the local field ids 0 to 3 used by
		// updateRegistration and onFieldChange.
		super(bindingComponent, root, 4
			, (android.widget.ImageView) bindings[1]
			, (android.widget.TextView) bindings[3]
			, (android.widget.ImageView) bindings[8]
			, (android.widget.TextView) bindings[6]
			, (android.widget.LinearLayout) bindings[4]
			, (android.widget.TextView) bindings[5]
			, (android.widget.TextView) bindings[2]
			, (android.widget.RelativeLayout) bindings[7]
			);
		// Clearing the tags removes the binding markers that mapBindings used to find these views,
		// leaving the tag slots free after mapping.
		this.avatar.setTag(null);
		this.content.setTag(null);
		this.likeCount.setTag(null);
		this.replyContainer.setTag(null);
		this.time.setTag(null);
		this.nickname.setTag(null);
		this.rootLayout = (android.widget.LinearLayout) bindings[0];
		this.rootLayout.setTag(null);
		// Stores this binding on the root view so that DataBindingUtil.getBinding on that view
		// returns it.
		setRootTag(root);
		// listeners
		avatarClickListener = new PositionClickListener(this, 1);
		likeClickListener = new PositionClickListener(this, 3);
		nicknameClickListener = new PositionClickListener(this, 2);
		// Marks everything stale and schedules the first pass. Only the 0x40 bit attaches the
		// click listeners, so that first pass is where they get attached.
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
				// This assigns rather than ORs. Any pending partial bits are covered anyway,
				// because 0x40 appears in every mask that executeBindings tests.
				mDirtyFlags = 0x40L;
		}
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			// Nonzero bits mean an executeBindings pass is still owed.
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable)  {
		boolean variableSet = true;
		// Ids 3 and 2 select the listener and the reply. Any other id leaves both fields untouched
		// and returns false.
		if (3 == variableId) {
			setListener((com.gardavan.hifun.ui.immersive.viewmodel.ImmersiveViewModel) variable);
		}
		else if (2 == variableId) {
			setReplyDetail((com.gardavan.hifun.model.ReplyDetailData) variable);
		}
		else {
			variableSet = false;
		}
		    return variableSet;
	}

	@Override
	public void setListener(@Nullable ImmersiveViewModel Listener) {
		this.listener = Listener;
		synchronized(this) {
			// No view reads the listener during binding. onItemClick reads it at click time, so a
			// new listener takes effect on the next click.
			mDirtyFlags |= 0x10L;
		}
		notifyPropertyChanged(3);
		super.requestRebind();
	}
	@Override
	public void setReplyDetail(@Nullable ReplyDetailData ReplyDetail) {
		this.replyDetail = ReplyDetail;
		synchronized(this) {
			// 0x20 is in every data mask. A new reply therefore refreshes all views and
			// re-registers all four observables against the new object, which stops observing
			// those of the old one.
			mDirtyFlags |= 0x20L;
		}
		notifyPropertyChanged(2);
		super.requestRebind();
	}

	// a fieldId of 0 means the whole observable has changed
	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// localFieldId is the slot given to updateRegistration: 0 topReplys, 1 isLike, 2 likeCnt,
		// 3 replyCnt. Returning true tells the library to schedule a rebind.
		switch (localFieldId) {
			case 0 :
				return onChangeTopReplys((androidx.databinding.ObservableList<ReplyData>) object, fieldId);
			case 1 :
				return onChangeIsLike((androidx.databinding.ObservableBoolean) object, fieldId);
			case 2 :
				return onChangeLikeCnt((androidx.databinding.ObservableLong) object, fieldId);
			case 3 :
				return onChangeReplyCnt((androidx.databinding.ObservableLong) object, fieldId);
		}
		return false;
	}
	private boolean onChangeTopReplys(androidx.databinding.ObservableList<ReplyData> ReplyDetailTopReplys, int fieldId) {
		// Only whole-object changes, fieldId 0, are accepted. Any other property id returns false
		// and causes no rebind.
		if (fieldId != 0) {
			return false;
		}
		synchronized(this) {
				// For the list, inserts, removals and replacements all arrive as fieldId 0 and
				// collapse into this one bit.
				mDirtyFlags |= 0x1L;
		}
		return true;
	}

	private boolean onChangeIsLike(androidx.databinding.ObservableBoolean ReplyDetailIsLike, int fieldId) {
		if (fieldId != 0) {
			return false;
		}
		synchronized(this) {
				mDirtyFlags |= 0x2L;
		}
		return true;
	}

	private boolean onChangeLikeCnt(androidx.databinding.ObservableLong ReplyDetailLikeCnt, int fieldId) {
		if (fieldId != 0) {
			return false;
		}
		synchronized(this) {
			mDirtyFlags |= 0x4L;
		}
		return true;
	}

	private boolean onChangeReplyCnt(androidx.databinding.ObservableLong ReplyDetailReplyCnt, int fieldId) {
		if (fieldId != 0) {
			return false;
		}
		synchronized(this) {
				mDirtyFlags |= 0x8L;
		}
		return true;
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		// Copying and zeroing the flags inside the lock means a change that arrives while views
		// are being updated sets fresh bits and triggers another pass instead of being lost.
		synchronized(this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		int isLikeDrawableRes = 0;
		boolean aVarReplyDetailIsLikeGet = false;
		android.graphics.drawable.Drawable isLikeAndroidDrawableRes = null;
		long replyDetailCreateTime = 0;
		java.lang.String fromUserNickname = null;
		long aVarReplyDetailLikeCntGet = 0;
		androidx.databinding.ObservableBoolean aVarReplyDetailIsLike = null;
		java.lang.String aVarReplyDetailLikeCntToString = null;
		androidx.databinding.ObservableList<ReplyData> aVarReplyDetailTopReplys = null;
		androidx.databinding.ObservableLong aVarReplyDetailLikeCnt = null;
		java.lang.String aVarReplyDetailContent = null;
		com.gardavan.hifun.ui.immersive.viewmodel.ImmersiveViewModel Listener = this.listener;
		java.lang.String fromUserNicknameToString = null;
		com.gardavan.hifun.model.UserInfo fromUser = null;
		androidx.databinding.ObservableLong aVarReplyDetailReplyCnt = null;
		com.gardavan.hifun.model.ReplyDetailData ReplyDetail = this.replyDetail;

		// 0x6f covers every bit except the listener's 0x10, so values are read only when some view
		// may need them.
		if ((dirtyFlags & 0x6fL) != 0) {
				if((dirtyFlags & 0x60L) != 0) {
					// With a null reply every local keeps its default: null content and nickname,
					// createTime 0, and no author for the avatar.
					if (ReplyDetail != null) {
						// read ReplyDetail.content
						aVarReplyDetailContent = ReplyDetail.content;
						// read ReplyDetail.fromUser
						fromUser = ReplyDetail.fromUser;
						// read ReplyDetail.createTime
						replyDetailCreateTime = ReplyDetail.createTime;
					}
						// read ReplyDetail.fromUser.nickname
						fromUserNickname = (fromUser != null) ? fromUser.nickname : null;

						// read ReplyDetail.fromUser.nickname
						fromUserNicknameToString = fromUserNickname;
				}
				// topReplys and replyCnt feed the same adapter, so a change to either one
				// refreshes the reply container.
				if((dirtyFlags & 0x69L) != 0) {
					if (ReplyDetail != null) {
						// read ReplyDetail.topReplys
						aVarReplyDetailTopReplys = ReplyDetail.topReplys;
						// read ReplyDetail.replyCnt
						aVarReplyDetailReplyCnt = ReplyDetail.replyCnt;
					}
					// updateRegistration swaps the object observed in slot 0 or 3. Passing null
					// stops observing whatever that slot held before.
					updateRegistration(0, aVarReplyDetailTopReplys);
					updateRegistration(3, aVarReplyDetailReplyCnt);
					if ((dirtyFlags & 0x68L) != 0 && aVarReplyDetailReplyCnt != null) {
						aVarReplyDetailReplyCnt.get();
					}
				}
				if((dirtyFlags & 0x62L) != 0) {
					if (ReplyDetail != null) {
						// read ReplyDetail.isLike
						aVarReplyDetailIsLike = ReplyDetail.isLike;
					}
					// Registration happens before the read, so a later flip of isLike raises 0x2
					// and rebinds only the icon.
					updateRegistration(1, aVarReplyDetailIsLike);
					if (aVarReplyDetailIsLike != null) {
						aVarReplyDetailIsLikeGet = aVarReplyDetailIsLike.get();
					}
						if((dirtyFlags & 0x62L) != 0) {
							if(aVarReplyDetailIsLikeGet) {
									dirtyFlags |= 0x100L;
							}
							else {
									dirtyFlags |= 0x80L;
							}
						}
					// Example: isLike true picks ic_like_selected, while false or a null
					// observable picks ic_like.
					isLikeDrawableRes = aVarReplyDetailIsLikeGet ?
											R.drawable.ic_like_selected : R.drawable.ic_like;
					// Loads the drawable through the likeCount view's context.
					isLikeAndroidDrawableRes = getDrawableFromResource(this.likeCount, isLikeDrawableRes);
				}
				// Trace: a likeCnt change alone sets only 0x4. Of the blocks above, only this one
				// runs, and below, only the likeCount text is reset.
				if((dirtyFlags & 0x64L) != 0) {
					if (ReplyDetail != null) {
						// read ReplyDetail.likeCnt
						aVarReplyDetailLikeCnt = ReplyDetail.likeCnt;
					}
						updateRegistration(2, aVarReplyDetailLikeCnt);

					// Example: likeCnt holding 12 gives the text "12", and a null observable gives
					// "0".
					if (aVarReplyDetailLikeCnt != null) {
						aVarReplyDetailLikeCntGet = aVarReplyDetailLikeCnt.get();
					}

						// read String.valueOf(ReplyDetail.likeCnt)
						aVarReplyDetailLikeCntToString = java.lang.String.valueOf(aVarReplyDetailLikeCntGet);
				}
		}
		// The listeners are attached only on a full refresh. They read listener and replyDetail at
		// click time, so later setter calls do not need to reattach them.
		if ((dirtyFlags & 0x40L) != 0) {
			this.avatar.setOnClickListener(avatarClickListener);
			this.likeCount.setOnClickListener(likeClickListener);
			this.nickname.setOnClickListener(nicknameClickListener);
		}
		// The author, content, time and nickname change only when the whole reply changes, because
		// these fields are plain reads and not observables. With no reply, time receives 0.
		if ((dirtyFlags & 0x60L) != 0) {
			com.gardavan.hifun.util.DataBindingAdapters.setAvatar(this.avatar, fromUser);
			TextViewBindingAdapter.setText(this.content, aVarReplyDetailContent);
			com.gardavan.hifun.util.DataBindingAdapters.setTimeStampAgo(this.time, java.lang.Long.valueOf(replyDetailCreateTime));
			TextViewBindingAdapter.setText(this.nickname, fromUserNicknameToString);
		}
		if ((dirtyFlags & 0x62L) != 0) {
			// Sets the like icon as the left compound drawable of the like count text.
			TextViewBindingAdapter.setDrawableLeft(this.likeCount, isLikeAndroidDrawableRes);
		}
		if ((dirtyFlags & 0x64L) != 0) {
			TextViewBindingAdapter.setText(this.likeCount, aVarReplyDetailLikeCntToString);
		}
		if ((dirtyFlags & 0x69L) != 0) {
			// Passes the observables themselves rather than their values, letting the adapter read
			// both the top replies and the count.
			com.gardavan.hifun.util.DataBindingAdapters.setReplyDetail(this.replyContainer, aVarReplyDetailTopReplys, aVarReplyDetailReplyCnt);
		}
	}
	@Override
	public final void onItemClick(int viewId, android.view.View view) {
		switch(viewId) {
			case 1: {
				// localize variables for thread safety
				// replyDetail
				com.gardavan.hifun.model.ReplyDetailData ReplyDetail = this.replyDetail;
				// listener
				com.gardavan.hifun.ui.immersive.viewmodel.ImmersiveViewModel Listener = this.listener;
				// fromUser
				com.gardavan.hifun.model.UserInfo fromUser = null;
				// fromUser.uuid
				long fromUserUuid = 0L;
				boolean listenerJavaLangObjectNull = false;
				boolean replyDetailJavaLangObjectNull = false;

				replyDetailJavaLangObjectNull = (ReplyDetail) != (null);
				listenerJavaLangObjectNull = (Listener) != (null);
				if (listenerJavaLangObjectNull && replyDetailJavaLangObjectNull) {
					// read replyDetail.fromUser
					fromUser = ReplyDetail.fromUser;

					if (fromUser != null) {
						fromUserUuid = fromUser.uuid;

						Listener.openUserProfile(fromUserUuid);
					}
				}
				break;
			}
			case 2: {
				// localize variables for thread safety
				// replyDetail
				com.gardavan.hifun.model.ReplyDetailData ReplyDetail = this.replyDetail;
				// listener
				com.gardavan.hifun.ui.immersive.viewmodel.ImmersiveViewModel Listener = this.listener;
				// fromUser
				com.gardavan.hifun.model.UserInfo fromUser = null;
				// fromUser.uuid
				long fromUserUuid = 0L;
				boolean listenerJavaLangObjectNull = false;
				boolean replyDetailJavaLangObjectNull = false;

				replyDetailJavaLangObjectNull = (ReplyDetail) != (null);
				listenerJavaLangObjectNull = (Listener) != (null);
				if (listenerJavaLangObjectNull && replyDetailJavaLangObjectNull) {
					// read replyDetail.fromUser
					fromUser = ReplyDetail.fromUser;

					if (fromUser != null) {
						fromUserUuid = fromUser.uuid;

						Listener.openUserProfile(fromUserUuid);
					}
				}
				break;
			}
			case 3: {
				// localize variables for thread safety
				// replyDetail
				com.gardavan.hifun.model.ReplyDetailData ReplyDetail = this.replyDetail;
				// listener
				com.gardavan.hifun.ui.immersive.viewmodel.ImmersiveViewModel Listener = this.listener;
				// listener.likeReplyDetail(replyDetail)
				boolean listenerJavaLangObjectNull = false;

				listenerJavaLangObjectNull = (Listener) != (null);
				// Only the listener is checked, so likeReplyDetail may receive a null reply.
				if (listenerJavaLangObjectNull) {

					Listener.likeReplyDetail(ReplyDetail);
				}
				break;
			}
		}
	}
}
