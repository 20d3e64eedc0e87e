/*
 * A list view for the detail screen. It builds a DetailAdapter, wires row clicks and long-clicks,
 * and keeps row state in step with reply and like events. The base container calls getAdapter
 * during construction, and observeData later supplies the DetailViewModel. setToolBar must be
 * called before any scrolling, because the scroll listener updates the toolbar. Reply and like
 * changes are written straight into the observable fields of already loaded rows rather than by
 * reloading the list. The container is registered on the default EventBus only while it is
 * attached to a window.
 */
package com.gardavan.hifun.ui.detail;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardavan.hifun.R;
import com.gardavan.hifun.dialog.BottomThreeDialogView;
import com.gardavan.hifun.event.LikeSource;
import com.gardavan.hifun.model.ArticleDetailData;
import com.gardavan.hifun.model.BaseDetailData;
import com.gardavan.hifun.model.OperationCount;
import com.gardavan.hifun.model.ReplyData;
import com.gardavan.hifun.model.ReplyDetailData;
import com.gardavan.hifun.route.RouteViewModel;
import com.gardavan.hifun.ui.BaseListContainer;
import com.gardavan.hifun.ui.base.BasePagedAdapter;
import com.gardavan.hifun.ui.detail.adapter.DetailAdapter;
import com.gardavan.hifun.ui.detail.viewmodel.DetailViewModel;
import com.gardavan.hifun.ui.view.ToolBar;
import com.gardavan.hifun.util.DialogUtils;
import com.gardavan.hifun.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DetailListContainer extends BaseListContainer {

    /**
     * Rows before this index are the header, so onReplyAdded and applyLikeChange start scanning
     * here and never touch row 0.
     */
    public final static int HEADER_COUNT = 1;
    private final static String TAG = "DetailListContainer";
    /**
     * May be null, in which case row clicks are dropped until setOnItemClickListener supplies a
     * listener.
     */
    public OnItemClickListener itemClickListener;
    private ToolBar toolBar;
    private DetailAdapter detailAdapter;

    private DetailViewModel viewModel;


    public DetailListContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // detailAdapter is only assigned in getAdapter(), so this line relies on that having run inside
        // super(...) above.
        detailAdapter.setItemClickListener(new BasePagedAdapter.PagedItemClickListener() {
            @Override
            public <T> void onItemClick(T data, View itemView, int position) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(itemView, (BaseDetailData) data, position);
                }
            }
        });
        detailAdapter.setItemLongClickListener(new BasePagedAdapter.PagedItemLongClickListener() {
            @Override
            public boolean onItemLongClick(RecyclerView recyclerView, View itemView, int position) {
                // 长按评论时弹出回复/复制/删除
                if (detailAdapter.getCurrentList().get(position).articleType == 3) {
                    DialogUtils.showBottomThreeDialog(getContext(), R.string.reply, R.string.copy, R.string.delete, new BottomThreeDialogView.OnThreeSelectClickListener() {
                        @Override
                        public void onTopClick() {
                            ReplyDetailData detailData = (ReplyDetailData) detailAdapter.getCurrentList().get(position);
                            viewModel.onReply(detailData);
                        }

                        @Override
                        public void onMiddleClick() {
                            ReplyDetailData detailData = (ReplyDetailData) detailAdapter.getCurrentList().get(position);
                            // Null or empty content shows the failure toast instead of putting
                            // empty text on the clipboard.
                            if (!TextUtils.isEmpty(detailData.content)) {
                                ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                                ClipData clip = ClipData.newPlainText("Label", detailData.content);
                                cmb.setPrimaryClip(clip);
                                ToastUtils.show(R.string.copy_success);
                            } else {
                                ToastUtils.show(R.string.copy_failed);
                            }
                        }

                        @Override
                        public void onBottomClick() {
                            ToastUtils.show("暂未开放");
                        }

                        @Override
                        public void onCancelClick() {

                        }
                    });
                }
                // Returns false for every row type, so the long-click is left unconsumed.
                return false;
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Scroll events that arrive before observeData has supplied a view model are
                // ignored.
                if (viewModel != null) {
                    int position = ((LinearLayoutManager) DetailListContainer.this.recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                    ArticleDetailData detailData = viewModel.getArticleDetail();
                    // With first visible position 0 or 1, loading is set to true, and from 2 on it
                    // is false. The toolbar is passed true only at position 0.
                    viewModel.setLoading(position <= 1);
                    toolBar.switchDetailTitle(position < 1,
                            detailData, viewModel);
                }
            }
        });
    }

    @Override
    public void observeData(LifecycleOwner owner, RouteViewModel routeViewModel) {
        super.observeData(owner, routeViewModel);
        // With no route view model, only the base observation runs, viewModel stays null and the
        // scroll listener stays idle.
        if (routeViewModel == null) {
            return;
        }
        viewModel = (DetailViewModel) routeViewModel;
        // the rows' click handlers and presenters are this view model
        detailAdapter.setLifecycleOwner(viewModel);
    }

    public void onReplyAdded(ReplyData data) {
        //添加完评论后，刷新评论数和子评论总数
        for (int i = HEADER_COUNT; i < detailAdapter.getCurrentList().size(); i++) {
            BaseDetailData detailData = detailAdapter.getItem(i);
            //文章
            if (detailData.articleType == 5) {
                ArticleDetailData detail = (ArticleDetailData) detailData;
                detail.count.replyCount.set(detail.count.replyCount.get() + 1);
            }
            //听风
            if (detailData.articleType == 9) {
                OperationCount detail = (OperationCount) detailData;
                detail.replyCount.set(detail.replyCount.get() + 1);
            }
            //评论列表
            if (detailData.articleType == 3) {
                ReplyDetailData replyData = (ReplyDetailData) detailData;
                if (replyData.replyId.equals(data.dataId)) {
                    replyData.replyCnt.set(replyData.replyCnt.get() + 1);
                    replyData.topReplys.add(0, data);
                }
            }
        }
    }

    public void applyLikeChange(LikeSource.LikeRequest request) {
        // Rows of type 3 and 8 whose replyId equals the request extra get isLike set and likeCnt
        // moved by one on every call, whatever isLike held before. Example: likeCnt 4 with a liked
        // request becomes 5, and an unliked request makes it 3.
        for (int i = HEADER_COUNT; i < detailAdapter.getCurrentList().size(); i++) {
            BaseDetailData detailData = detailAdapter.getItem(i);
            //评论
            if (detailData.articleType == 3) {
                ReplyDetailData replyData = (ReplyDetailData) detailData;
                if (replyData.replyId.equals(request.getExtra())) {
                    replyData.isLike.set(request.isLiked());
                    replyData.likeCnt.set(request.isLiked() ? replyData.likeCnt.get() + 1 :
                            replyData.likeCnt.get() - 1);
                }
            }
            //子评论
            if (detailData.articleType == 8) {
                ReplyData replyData = (ReplyData) detailData;
                if (replyData.replyId.equals(request.getExtra())) {
                    replyData.isLike.set(request.isLiked());
                    replyData.likeCnt.set(request.isLiked() ? replyData.likeCnt.get() + 1 :
                            replyData.likeCnt.get() - 1);
                }
            }
        }
    }

    /**
     * The offset is in pixels from the list's top edge, as
     * LinearLayoutManager.scrollToPositionWithOffset expects.
     */
    public void scrollToPosition(int position, int offset) {
        ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(position, offset);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.detail_list_container;
    }

    @Override
    public BasePagedAdapter getAdapter() {
        // The base container calls this, and the field set here is the one the constructor and
        // every later method use.
        detailAdapter = new DetailAdapter(getContext());
        return detailAdapter;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration on attach is undone on detach, so only attached containers receive like
        // events.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Receives the row view, the row's data as BaseDetailData and its adapter position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, BaseDetailData data, int position);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener2) {
        itemClickListener = itemClickListener2;
    }

    public void setToolBar(ToolBar toolBar2) {
        this.toolBar = toolBar2;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LikeSource.LikeRequest likeRequest) {
        if (likeRequest == null) {
            return;
        }
        PagedList<BaseDetailData> dataList = detailAdapter.getCurrentList();
        String type = likeRequest.getSourceType();
        // For like_from_god, only the first ReplyDetailData with a matching replyId is updated,
        // and then the loop breaks. The row is skipped if it already holds the requested state, so
        // a repeated event does not count twice. Example: likeCnt 4 and isLike false, then a liked
        // request gives true and 5, and the same request again leaves 5.
        if ("like_from_god".equals(type)) {
            for (int i = 0; i < dataList.size(); i++) {
                BaseDetailData baseData = dataList.get(i);
                if (baseData instanceof ReplyDetailData) {
                    ReplyDetailData data = (ReplyDetailData) baseData;
                    if (TextUtils.equals(data.replyId, likeRequest.getExtra())) {
                        boolean isLike = likeRequest.isLiked();
                        if (data.isLike.get() != isLike) {
                            data.isLike.set(isLike);
                            data.likeCnt.set(isLike ? data.likeCnt.get() + 1 : data.likeCnt.get() - 1);
                        }
                        break;
                    }
                }
            }

        } else if ("like_from_reply".equals(type)) {
            for (int i = 0; i < dataList.size(); i++) {
                if (dataList.get(i).articleType == 8) {
                    ReplyData data = (ReplyData) dataList.get(i);
                    if (TextUtils.equals(data.replyId, likeRequest.getExtra())) {
                        boolean isLike = likeRequest.isLiked();
                        if (data.isLike.get() != isLike) {
                            data.isLike.set(isLike);
                            data.likeCnt.set(isLike ? data.likeCnt.get() + 1 : data.likeCnt.get() - 1);
                        }
                        break;
                    }
                }
            }

        }
    }
}
