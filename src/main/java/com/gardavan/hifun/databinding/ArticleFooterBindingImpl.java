/*
 * Fills the article footer with the share, collect, reply and like counts and the collected and
 * liked icons, and routes taps on those views to the presenter. Setters and observable callbacks
 * only set bits in mDirtyFlags and request a rebind. executeBindings later takes and clears those
 * bits under the lock and recomputes only the views whose bits are set. Each observable it reads
 * is registered under a local field id from 0 to 5, so a later change reaches onFieldChange with
 * that id and sets the matching bit. The four click listeners share onItemClick and are told apart
 * by the position each was built with.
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
import androidx.databinding.adapters.ImageViewBindingAdapter;

import com.airbnb.lottie.LottieAnimationView;
import com.gardavan.hifun.R;
import com.gardavan.hifun.f.click.PositionClickListener;
import com.gardavan.hifun.model.ArticleDetailData;
import com.gardavan.hifun.model.OperationCount;
import com.gardavan.hifun.model.StatusInfo;
import com.gardavan.hifun.ui.detail.viewmodel.DetailViewModel;

public class ArticleFooterBindingImpl extends ArticleFooterBinding implements PositionClickListener.OnItemClickListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final TextView tvShareCount;
    @NonNull
    private final TextView tvCollectCount;
    @NonNull
    private final TextView tvReplyCount;
    @NonNull
    private final TextView tvLikeCount;
    @Nullable
    private final View.OnClickListener mCallbackShare;
    @Nullable
    private final View.OnClickListener mCallbackReply;
    @Nullable
    private final View.OnClickListener mCallbackCollect;
    @Nullable
    private final View.OnClickListener mCallbackLike;
    /**
     * Bit map: 0x1 isCollected, 0x2 collectionCount, 0x4 replyCount, 0x8 likeCount, 0x10
     * shareCount, 0x20 isLiked, 0x40 presenter, 0x80 article, 0x100 full rebind. It starts as -1,
     * so every bit reads as pending until the constructor's invalidateAll replaces it.
     */
    private long mDirtyFlags = -1L;

    public ArticleFooterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects the six bound views into an array whose indices 0 to 5 the private constructor
        // relies on.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ArticleFooterBindingImpl(DataBindingComponent
                                             bindingComponent, View root, Object[] bindings) {
        // Here 6 is the local field count, matching the observables registered in executeBindings
        // under ids 0 to 5. Indices 0 and 4 go to the base class; the rest become the private
        // TextViews.
        super(bindingComponent, root, 6
                , (LinearLayout) bindings[0]
                , (LottieAnimationView) bindings[4]
        );
        this.llFooter.setTag(null);
        this.lottieLike.setTag(null);
        this.tvShareCount = (TextView) bindings[1];
        this.tvShareCount.setTag(null);
        this.tvCollectCount = (TextView) bindings[2];
        this.tvCollectCount.setTag(null);
        this.tvReplyCount = (TextView) bindings[3];
        this.tvReplyCount.setTag(null);
        this.tvLikeCount = (TextView) bindings[5];
        this.tvLikeCount.setTag(null);
        setRootTag(root);
        // listeners
        mCallbackShare = new PositionClickListener(this, 1);
        mCallbackReply = new PositionClickListener(this, 3);
        mCallbackCollect = new PositionClickListener(this, 2);
        mCallbackLike = new PositionClickListener(this, 4);
        // Sets only the full-rebind bit, which every mask in executeBindings includes, so the
        // first pass binds all texts, icons and click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This is an assignment rather than an OR, so any pending bits are replaced by 0x100,
            // which every update mask already covers.
            mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Id 3 maps to presenter and id 2 to article, the same ids passed to
        // notifyPropertyChanged. Any other id is left unset and reported as false.
        boolean variableSet = true;
        if (3 == variableId) {
            setPresenter((DetailViewModel) variable);
        }
        else if (2 == variableId) {
            setArticle((ArticleDetailData) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setPresenter(@Nullable DetailViewModel presenter) {
        // No update in executeBindings reacts to 0x40 alone, since the presenter is read only when
        // a click arrives. The rebind still runs but leaves every view as it was.
        this.presenter = presenter;
        synchronized (this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setArticle(@Nullable ArticleDetailData article) {
        // 0x80 is in every recompute mask. A new article therefore re-reads its statusInfo and
        // count and re-registers each observable, replacing the old article's registrations.
        this.article = article;
        synchronized (this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id given to updateRegistration. Returning true asks the framework to
        // schedule a rebind; an unknown id returns false.
        switch (localFieldId) {
            case 0:
                return onChangeStatusIsCollected((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeCountCollection((ObservableInt) object, fieldId);
            case 2:
                return onChangeCountReply((ObservableInt) object, fieldId);
            case 3:
                return onChangeCountLike((ObservableInt) object, fieldId);
            case 4:
                return onChangeCountShare((ObservableInt) object, fieldId);
            case 5:
                return onChangeStatusIsLiked((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeStatusIsCollected(ObservableBoolean StatusIsCollected, int fieldId) {
        // Only fieldId 0 is acted on, the id an ObservableBoolean or ObservableInt reports when
        // its value is set; any other id is ignored and returns false.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeCountCollection(ObservableInt CountCollection, int fieldId) {
        // The counters follow the same pattern, each setting its own bit (0x2 here), so
        // executeBindings rewrites only that one TextView's text.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeCountReply(ObservableInt CountReply, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeCountLike(ObservableInt CountLike, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeCountShare(ObservableInt CountShare, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeStatusIsLiked(ObservableBoolean StatusIsLiked, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and cleared inside the lock, so a change arriving while views are
        // updated sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Both variables are read once into locals, so the whole pass works from one article and
        // one presenter even if a setter runs meanwhile.
        DetailViewModel presenter = this.presenter;
        ArticleDetailData article = this.article;
        boolean articleStatusIsCollected = false;
        boolean articleStatusIsCollectedArticleStatusIsLikedInt3TvLikeCountAndroidColorColorPrimaryInt2TvLikeCountAndroidColorBlackInt1 = false;
        Drawable lottieLikeAndroidDrawableDetailIcLikeSerArticleStatusIsLikedAndroidDrawableDetailIcLike = null;
        Drawable tvCollectCountAndroidDrawableDetailIcCollectSerArticleStatusIsCollectedAndroidDrawableDetailIcCollect = null;
        StatusInfo statusInfo = null;
        ObservableBoolean statusIsCollectedArticle = null;
        ObservableBoolean statusIsLikedArticle = null;
        OperationCount count = null;
        ObservableInt collectionCount = null;
        ObservableInt replyCount = null;
        ObservableInt likeCount = null;
        ObservableInt shareCount = null;
        String articleCountCountDirtyFlags0x184L = null;
        String articleCountCountDirtyFlags0x182L = null;
        String articleCountCountDirtyFlags0x190L = null;
        String articleCountCountDirtyFlags0x188L = null;

        // 0x1bf covers every bit except 0x40, so a presenter-only change skips all reads.
        if ((dirtyFlags & 0x1bfL) != 0) {


            // 0x1a1 is article, full rebind, isCollected or isLiked. statusInfo is read only then,
            // and stays null when the article is null.
            if ((dirtyFlags & 0x1a1L) != 0) {
                if (article != null) {
                    // read article.statusInfo
                    statusInfo = article.statusInfo;
                }

                // 0x181 is isCollected, article or full rebind. With a null article or statusInfo
                // the observable stays null, registration 0 is dropped, and the icon falls back to
                // detail_ic_collect.
                if ((dirtyFlags & 0x181) != 0) {
                    if (statusInfo != null) {
                        // read article.statusInfo.isCollected
                        statusIsCollectedArticle = statusInfo.isCollected;
                    }
                    // Registering before reading means a later set on this ObservableBoolean
                    // reaches onChangeStatusIsCollected through local field 0.
                    updateRegistration(0, statusIsCollectedArticle);


                    if (statusIsCollectedArticle != null) {
                        // read article.statusInfo.isCollected.get()
                        articleStatusIsCollected = statusIsCollectedArticle.get();
                    }
                    if ((dirtyFlags & 0x181) != 0) {
                        if (articleStatusIsCollected) {
                            dirtyFlags |= 0x1000L;
                        }
                        else {
                            dirtyFlags |= 0x800L;
                        }
                    }

                    tvCollectCountAndroidDrawableDetailIcCollectSerArticleStatusIsCollectedAndroidDrawableDetailIcCollect = getDrawableFromResource(
                            this.tvCollectCount,
                            articleStatusIsCollected ? R.drawable.detail_ic_collect_sel : R.drawable.detail_ic_collect);
                }
                // Example: setting isLiked to true fires fieldId 0 on local field 5 and sets 0x20.
                // Since 0x20 & 0x1a0 is nonzero while 0x20 & 0x181 and 0x20 & 0x19e are zero, only
                // the like icon is recomputed, to detail_ic_like_sel; the collect icon and counts
                // stay as they are.
                if ((dirtyFlags & 0x1a0) != 0) {
                    if (statusInfo != null) {
                        // read article.statusInfo.isLiked
                        statusIsLikedArticle = statusInfo.isLiked;
                    }
                    // Local field 5 tracks the liked flag. A null statusInfo drops that
                    // registration, and the icon becomes detail_ic_like.
                    updateRegistration(5, statusIsLikedArticle);


                    if (statusIsLikedArticle != null) {
                        // read article.statusInfo.isLiked.get()
                        articleStatusIsCollectedArticleStatusIsLikedInt3TvLikeCountAndroidColorColorPrimaryInt2TvLikeCountAndroidColorBlackInt1 = statusIsLikedArticle.get();
                    }
                    if ((dirtyFlags & 0x1a0) != 0) {
                        if (articleStatusIsCollectedArticleStatusIsLikedInt3TvLikeCountAndroidColorColorPrimaryInt2TvLikeCountAndroidColorBlackInt1) {
                            dirtyFlags |= 0x400L;
                        }
                        else {
                            dirtyFlags |= 0x200L;
                        }
                    }

                    lottieLikeAndroidDrawableDetailIcLikeSerArticleStatusIsLikedAndroidDrawableDetailIcLike = getDrawableFromResource(
                            this.lottieLike,
                            articleStatusIsCollectedArticleStatusIsLikedInt3TvLikeCountAndroidColorColorPrimaryInt2TvLikeCountAndroidColorBlackInt1 ? R.drawable.detail_ic_like_sel : R.drawable.detail_ic_like);
                }
            }
            // 0x19e is article, full rebind or any of the four counters, so an isLiked or
            // isCollected change alone skips this block.
            if ((dirtyFlags & 0x19e) != 0) {
                if (article != null) {
                    // read article.count
                    count = article.count;
                }

                if ((dirtyFlags & 0x182) != 0) {
                    if (count != null) {
                        // read article.count.collectionCount
                        collectionCount = count.collectionCount;
                    }
                    updateRegistration(1, collectionCount);
                    // A missing counter shows as "0" rather than leaving old text in place; for
                    // example, a collectionCount holding 12 becomes the string "12".
                    articleCountCountDirtyFlags0x182L = String.valueOf(collectionCount != null ? collectionCount.get() : 0);
                }
                if ((dirtyFlags & 0x184) != 0) {
                    if (count != null) {
                        // read article.count.replyCount
                        replyCount = count.replyCount;
                    }
                    updateRegistration(2, replyCount);
                    articleCountCountDirtyFlags0x184L = String.valueOf(replyCount != null ? replyCount.get() : 0);
                }
                if ((dirtyFlags & 0x188) != 0) {
                    if (count != null) {
                        // read article.count.likeCount
                        likeCount = count.likeCount;
                    }
                    updateRegistration(3, likeCount);
                    articleCountCountDirtyFlags0x188L = String.valueOf(likeCount != null ? likeCount.get() : 0);
                }
                if ((dirtyFlags & 0x190) != 0) {
                    if (count != null) {
                        // read article.count.shareCount
                        shareCount = count.shareCount;
                    }
                    updateRegistration(4, shareCount);
                    articleCountCountDirtyFlags0x190L = String.valueOf(shareCount != null ? shareCount.get() : 0);
                }
            }
        }
        // Uses the same 0x1a0 mask as the computation above, so a drawable is set only on passes
        // that computed one.
        if ((dirtyFlags & 0x1a0) != 0) {

            ImageViewBindingAdapter.setImageDrawable(this.lottieLike, lottieLikeAndroidDrawableDetailIcLikeSerArticleStatusIsLikedAndroidDrawableDetailIcLike);
        }
        // Listeners are attached only on a full rebind, since the same four objects are used for
        // the binding's lifetime; tvLikeCount gets no listener here.
        if ((dirtyFlags & 0x100) != 0) {

            this.lottieLike.setOnClickListener(mCallbackLike);
            this.tvCollectCount.setOnClickListener(mCallbackCollect);
            this.tvReplyCount.setOnClickListener(mCallbackReply);
            this.tvShareCount.setOnClickListener(mCallbackShare);
        }
        if ((dirtyFlags & 0x190) != 0) {

            TextViewBindingAdapter.setText(this.tvShareCount, articleCountCountDirtyFlags0x190L);
        }
        // The collect icon is the top compound drawable of tvCollectCount and is set apart from
        // its text, so either can change alone.
        if ((dirtyFlags & 0x181) != 0) {

            TextViewBindingAdapter.setDrawableTop(this.tvCollectCount, tvCollectCountAndroidDrawableDetailIcCollectSerArticleStatusIsCollectedAndroidDrawableDetailIcCollect);
        }
        if ((dirtyFlags & 0x182) != 0) {

            TextViewBindingAdapter.setText(this.tvCollectCount, articleCountCountDirtyFlags0x182L);
        }
        if ((dirtyFlags & 0x184) != 0) {

            TextViewBindingAdapter.setText(this.tvReplyCount, articleCountCountDirtyFlags0x184L);
        }
        if ((dirtyFlags & 0x188) != 0) {

            TextViewBindingAdapter.setText(this.tvLikeCount, articleCountCountDirtyFlags0x188L);
        }
    }

    // Listener Stub Implementations
    @Override
    public final void onItemClick(int position, android.view.View callbackArg_0) {
        // presenter != null
        boolean presenterJavaLangObjectNull = false;
        // article
        ArticleDetailData article = this.article;
        // presenter
        DetailViewModel presenter = this.presenter;
        // presenter != null
        boolean presenterJavaLangObjectNull1 = false;


        // Each case calls the presenter only when one is set, so a tap before setPresenter does
        // nothing. The article is passed as it stands and may be null.
        switch (position) {
            case 1: {
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {


                    presenter.onShare(article);
                }
                break;
            }
            case 2: {
                presenterJavaLangObjectNull1 = (presenter) != (null);
                if (presenterJavaLangObjectNull1) {


                    presenter.onCollect(article);
                }
                break;
            }
            case 3: {
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {


                    // Position 3 comes from the reply count's listener and is handed to onComment.
                    presenter.onComment(article);
                }
                break;
            }
            case 4: {
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {


                    // Only the like handler also receives the tapped view, which is lottieLike.
                    presenter.onLikeClick(callbackArg_0, article);
                }
                break;
            }
        }
    }
}
