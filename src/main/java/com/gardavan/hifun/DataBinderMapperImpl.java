/*
 * Maps layout resource ids to constructors of their binding classes, and maps layout tags back to
 * ids. A static block registers each layout once through add, which fills both maps. Afterwards
 * getDataBinder looks up the factory for an id and builds the binding over the given root, and
 * getLayoutId turns a root's tag into the id. Both maps are written only during class
 * initialization and only read afterwards; JVM class initialization makes the filled maps visible
 * to any thread that uses the class. Unknown input yields null or 0 rather than an exception.
 */
package com.gardavan.hifun;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.gardavan.hifun.databinding.*;

import java.util.HashMap;
import java.util.Map;

/**
 * Generated glue: which binding class is built for which layout, one line per layout.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * A constructor shape shared by every binding class registered below, so each entry can be a
     * method reference such as SplashAdBinding::new. The binding receives the component and the
     * already inflated root view and finds its child views itself.
     */
    interface Factory {
        ViewDataBinding create(DataBindingComponent component, View root);
    }

    /**
     * Keyed by the layout resource id, with one entry per add call. A second add with the same id
     * would replace the earlier factory, since HashMap.put overwrites.
     */
    private static final Map<Integer, Factory> BINDINGS = new HashMap<>();
    /**
     * Keyed by a tag string of the form layout/<name>_0, and the value is the same layout id
     * stored in BINDINGS. For example, "layout/fragment_login_0" resolves to
     * R.layout.fragment_login.
     */
    private static final Map<String, Integer> LAYOUT_TAGS = new HashMap<>();

    static {
        // Registration order does not affect lookups, since both maps are hashed. Each line pairs
        // a layout id with its file name, and that name has to equal the one in the root's tag for
        // getLayoutId to find the layout.
        add(R.layout.activity_splash, "activity_splash", SplashAdBinding::new);
        add(R.layout.detail_video_expand_title, "detail_video_expand_title", ExpandTextBindingImpl::new);
        add(R.layout.fragment_complete_info, "fragment_complete_info", CompleteInfoBindingImpl::new);
        add(R.layout.fragment_login, "fragment_login", LoginFragmentBindingImpl::new);
        add(R.layout.fragment_message, "fragment_message", MessageFragmentBindingImpl::new);
        add(R.layout.fragment_message_list, "fragment_message_list", MessageListFragmentBindingImpl::new);
        add(R.layout.message_item_fans_view, "message_item_fans_view", MessageItemFansViewBindingImpl::new);
        add(R.layout.message_item_like_view, "message_item_like_view", MessageItemLikeViewBindingImpl::new);
        add(R.layout.message_item_reply_view, "message_item_reply_view", MessageItemReplyViewBindingImpl::new);
        add(R.layout.message_item_system_view, "message_item_system_view", MessageItemSystemViewBindingImpl::new);
        add(R.layout.reply_item_divider, "reply_item_divider", ReplyItemDividerBindingImpl::new);
        add(R.layout.fragment_hometag, "fragment_hometag", HomeTagBindingImpl::new);
        add(R.layout.fragment_base_video_picture_list, "fragment_base_video_picture_list", BaseVideoPictureListBindingImpl::new);
        add(R.layout.tag_feed_picture, "tag_feed_picture", FeedPictureBindingImpl::new);
        add(R.layout.tag_feed_video, "tag_feed_video", FeedVideoBindingImpl::new);
        // Factories need not follow the layout name: the picture layout here builds
        // FollowFeedVideoBindingImpl, and the video layout on the next line builds
        // FollowFeedVideoVariantBindingImpl.
        add(R.layout.new_follow_feed_picture, "new_follow_feed_picture", FollowFeedVideoBindingImpl::new);
        add(R.layout.new_follow_feed_video, "new_follow_feed_video", FollowFeedVideoVariantBindingImpl::new);
        add(R.layout.new_follow_item_reply_item, "new_follow_item_reply_item", FollowItemReplyBindingImpl::new);
        add(R.layout.activity_search, "activity_search", SearchBinding::new);
        add(R.layout.fragment_search, "fragment_search", SearchFragmentBindingImpl::new);
        add(R.layout.search_item_related, "search_item_related", SearchRelatedBindingImpl::new);
        add(R.layout.search_user_item_view, "search_user_item_view", SearchUserItemBindingImpl::new);
        add(R.layout.tag_item_footer, "tag_item_footer", TagItemFooterBindingImpl::new);
        add(R.layout.tag_item_god_reply, "tag_item_god_reply", TagItemGodReplyBindingImpl::new);
        add(R.layout.tag_item_tag, "tag_item_tag", TagListBinding::new);
        add(R.layout.tag_item_top_reply, "tag_item_top_reply", ReplyListBinding::new);
        add(R.layout.tag_item_user, "tag_item_user", TagItemAuthorBindingImpl::new);
        add(R.layout.tag_item_video_content, "tag_item_video_content", TagItemVideoContentBindingImpl::new);
        add(R.layout.new_tag_item_video_content, "new_tag_item_video_content", NewTagItemVideoContentBindingImpl::new);
        add(R.layout.recommend_article_item, "recommend_article_item", RecommendArticleItemBindingImpl::new);
        add(R.layout.recommend_challenge_item, "recommend_challenge_item", RecommendChallengeItemBindingImpl::new);
        // recommend_reply_item builds ReplyItemBinding3, while tag_recommend_challenge builds
        // RecommendReplyListBindingImpl; look up the class here rather than infer it from the
        // layout name.
        add(R.layout.recommend_reply_item, "recommend_reply_item", ReplyItemBinding3::new);
        add(R.layout.tag_recommend_article, "tag_recommend_article", TagRecommendArticleBindingImpl::new);
        add(R.layout.tag_recommend_challenge, "tag_recommend_challenge", RecommendReplyListBindingImpl::new);
        add(R.layout.tag_recommend_reply, "tag_recommend_reply", RecommendReplyBindingImpl::new);
        add(R.layout.layout_picture_view_1, "layout_picture_view_1", PictureViewOneBindingImpl::new);
        add(R.layout.layout_picture_view_2, "layout_picture_view_2", PictureView2BindingImpl::new);
        add(R.layout.layout_picture_view_3, "layout_picture_view_3", PictureView3BindingImpl::new);
        add(R.layout.layout_picture_view_4, "layout_picture_view_4", PictureView4BindingImpl::new);
        add(R.layout.layout_picture_view_6, "layout_picture_view_6", PictureView6BindingImpl::new);
        add(R.layout.layout_picture_view_9, "layout_picture_view_9", PictureView9BindingImpl::new);
        add(R.layout.frament_detail_video, "frament_detail_video", FragmentDetailVideoFloatBinding::new);
        add(R.layout.frament_detail_picture, "frament_detail_picture", DetailListBinding::new);
        add(R.layout.detail_comment_input_bar, "detail_comment_input_bar", ReplyInputBarBinding::new);
        add(R.layout.activity_comment, "activity_comment", ActivityCommentDetailBinding::new);
        add(R.layout.comment_item_main, "comment_item_main", CommentItemMainBindingImpl::new);
        add(R.layout.comment_item_reply, "comment_item_reply", CommentItemBinding::new);
        add(R.layout.detail_comment_view, "detail_comment_view", CommentAllBinding::new);
        add(R.layout.detail_item_challenge, "detail_item_challenge", ChallengeItemBinding::new);
        add(R.layout.detail_item_footer, "detail_item_footer", ArticleFooterBindingImpl::new);
        add(R.layout.detail_item_god_reply, "detail_item_god_reply", ReplyItemBinding2::new);
        add(R.layout.detail_item_tag, "detail_item_tag", TagSectionBinding::new);
        add(R.layout.detail_item_user, "detail_item_user", UserFollowItemBinding::new);
        add(R.layout.detail_reply_view, "detail_reply_view", ReplyDetailViewBindingImpl::new);
        add(R.layout.detail_title_user, "detail_title_user", DetailTitleUserBindingImpl::new);
        add(R.layout.detail_video_title, "detail_video_title", DetailVideoTitleBindingImpl::new);
        add(R.layout.detail_item_video_content, "detail_item_video_content", VideoContentBindingImpl::new);
        add(R.layout.detail_mix_picture_view, "detail_mix_picture_view", MixPictureViewBinding::new);
        add(R.layout.detail_pic_header_view, "detail_pic_header_view", DetailPicHeaderBinding::new);
        add(R.layout.detail_mix_text_view, "detail_mix_text_view", DetailMixTextBinding::new);
        // Uses the same factory as reply_item_divider, so ReplyItemDividerBindingImpl is built
        // over the root of either layout and has to find its views in both.
        add(R.layout.detail_reply_empty, "detail_reply_empty", ReplyItemDividerBindingImpl::new);
        add(R.layout.activity_immersive, "activity_immersive", ActivityImmersiveBinding::new);
        add(R.layout.immersive_picture_item, "immersive_picture_item", PictureItemBindingImpl::new);
        add(R.layout.immersive_video_item, "immersive_video_item", ImmersiveVideoItemBindingImpl::new);
        add(R.layout.immersive_picture_view, "immersive_picture_view", PictureViewBindingImpl::new);
        add(R.layout.immersive_video_view, "immersive_video_view", ImmersiveFeedItemBindingImpl::new);
        add(R.layout.immersive_item_picture, "immersive_item_picture", ImagePreviewBindingImpl::new);
        add(R.layout.immersive_god_reply_view, "immersive_god_reply_view", ImmersiveReplyBinding::new);
        add(R.layout.immersive_reply_view, "immersive_reply_view", ImmersiveReplyBindingImpl::new);
        add(R.layout.load_finished_layout, "load_finished_layout", LoadFinishedLayoutBindingImpl::new);
        add(R.layout.activity_tag, "activity_tag", TagContentBinding::new);
        add(R.layout.activity_tag_old, "activity_tag_old", TagOldBindingImpl::new);
        add(R.layout.tag_view, "tag_view", TagViewBindingImpl::new);
        add(R.layout.activity_challenge, "activity_challenge", HotPageBinding::new);
        add(R.layout.activity_challenge_detail, "activity_challenge_detail", ChallengeDetailBinding2::new);
        add(R.layout.fragment_challenge, "fragment_challenge", ChallengeBindingImpl::new);
        add(R.layout.challenge_banner_item, "challenge_banner_item", ChallengeBannerItemBindingImpl::new);
        add(R.layout.challenge_past_item, "challenge_past_item", ChallengeBannerBindingImpl::new);
        add(R.layout.challenge_detail_item, "challenge_detail_item", ChallengeDetailItemBindingImpl::new);
        add(R.layout.activity_tag_detail, "activity_tag_detail", UserHomeBinding::new);
        add(R.layout.new_tag_feed_picture, "new_tag_feed_picture", TagFeedPictureBindingImpl::new);
        add(R.layout.new_tag_feed_video, "new_tag_feed_video", TagFeedVideoBindingImpl::new);
        add(R.layout.activity_select_challenge, "activity_select_challenge", SelectChallengeContentBinding::new);
        add(R.layout.activity_select_tag, "activity_select_tag", SearchTagBinding::new);
        add(R.layout.activity_upload_picture, "activity_upload_picture", UploadPictureBindingImpl::new);
        add(R.layout.activity_upload_preview, "activity_upload_preview", UploadPreviewBindingImpl::new);
        add(R.layout.activity_upload_select_preview, "activity_upload_select_preview", UploadSelectPreviewBindingImpl::new);
        add(R.layout.activity_upload_video, "activity_upload_video", UploadVideoBindingImpl::new);
        add(R.layout.challenge_select_item, "challenge_select_item", ChallengeSelectItemBindingImpl::new);
        add(R.layout.tag_select_item, "tag_select_item", TagSelectItemBindingImpl::new);
        add(R.layout.upload_item_add_picture, "upload_item_add_picture", UploadAddPictureBindingImpl::new);
        add(R.layout.upload_item_add_picture_btn, "upload_item_add_picture_btn", UploadAddPictureBtnBindingImpl::new);
        add(R.layout.upload_item_select_horizontal_preview, "upload_item_select_horizontal_preview", UploadSelectHorizontalPreviewBindingImpl::new);
        add(R.layout.upload_item_select_preview, "upload_item_select_preview", UploadSelectPreviewBinding2Impl::new);
        add(R.layout.tag_select_view, "tag_select_view", TagSelectViewBindingImpl::new);
        // These two preview pages bind through UploadPreviewItemPictureBinding and
        // UploadPreviewItemVideoBinding, which locate their views by binding tags, not by ids.
        add(R.layout.upload_preview_item_picture, "upload_preview_item_picture", UploadPreviewItemPictureBinding::new);
        add(R.layout.upload_preview_item_video, "upload_preview_item_video", UploadPreviewItemVideoBinding::new);
        add(R.layout.activity_fans, "activity_fans", ActivityFansBindingImpl::new);
        add(R.layout.fans_item_view, "fans_item_view", FansItemBindingImpl::new);
        add(R.layout.activity_user_info, "activity_user_info", ActivityUserInfoBindingImpl::new);
    }

    /**
     * Registers one layout in both maps. The tag key wraps the name as layout/<name>_0 so that it
     * matches the tag carried by that layout's root.
     */
    private static void add(int layoutId, String layoutName, Factory factory) {
        BINDINGS.put(layoutId, factory);
        LAYOUT_TAGS.put("layout/" + layoutName + "_0", layoutId);
    }

    /**
     * Called with the root already inflated. For a registered id, the factory constructs the
     * binding, whose constructor maps the child views. For any other id the result is null and no
     * binding is built.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        Factory factory = BINDINGS.get(layoutId);
        // Returns null rather than throwing for an unregistered id, so the result has to be
        // checked before use.
        return factory == null ? null : factory.create(component, view);
    }

    /**
     * Reverse lookup for when only a view's tag is known; for example, "layout/activity_search_0"
     * gives R.layout.activity_search.
     */
    @Override
    public int getLayoutId(String tag) {
        Integer layoutId = LAYOUT_TAGS.get(tag);
        // 0 means no layout. It is returned for an unknown tag and also for a null tag, since
        // HashMap.get accepts a null key and finds no entry.
        return layoutId == null ? 0 : layoutId;
    }
}
