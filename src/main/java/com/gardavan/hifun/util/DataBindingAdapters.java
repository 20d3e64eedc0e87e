/*
 * Static Data Binding adapters that turn bound model values into view state whenever a layout
 * attribute's value changes. Image attributes resolve a URL, URI or file path and hand it to
 * ImageLoader with a placeholder and an optional transform. Text attributes build coloured or
 * clickable spans for replies and search hits, and map integer follow, order and upload states to
 * labels and backgrounds. The remaining adapters forward values to custom views. No state is
 * shared between adapters; each reads only its arguments, except relationVisible, which also reads
 * the signed-in account's uuid. Several attribute names ("imageUrl", "size", "radius") occur in
 * more than one adapter, so which adapter runs depends on which attributes a layout sets together.
 */
package com.gardavan.hifun.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.BindingAdapter;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableDouble;
import androidx.databinding.ObservableInt;
import androidx.databinding.ObservableLong;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.gardavan.hifun.R;
import com.gardavan.hifun.api.ApiPaths;
import com.gardavan.hifun.account.AccountManager2;
import com.gardavan.hifun.imageload.ImageLoadListener;
import com.gardavan.hifun.imageload.ImageLoader;
import com.gardavan.hifun.imageload.ImageUrls;
import com.gardavan.hifun.imageload.transform.CircleTransform;
import com.gardavan.hifun.imageload.transform.CropTransform;
import com.gardavan.hifun.imageload.transform.RoundedCornersTransform;
import com.gardavan.hifun.model.ChallengeData;
import com.gardavan.hifun.model.CommentData;
import com.gardavan.hifun.model.ReplyData;
import com.gardavan.hifun.model.UserInfo;
import com.gardavan.hifun.model.base.BaseData;
import com.gardavan.hifun.model.db.UserModel;
import com.gardavan.hifun.report.view.BaseLinearLayout;
import com.gardavan.hifun.ui.mine.UserInfoWebViewActivity;
import com.gardavan.hifun.ui.upload.view.WaveView;
import com.gardavan.hifun.ui.view.FoldTextView;
import com.gardavan.hifun.permission.span.SpanClickHandler;
import com.gardavan.hifun.video.VideoPlayerView;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.PageData;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DataBindingAdapters {

    /**
     * Builds the avatar URL as IMAGE_HOST + "/" + uuid + "_" + headImgTs, followed by a fixed
     * query suffix. For example, uuid 42 and headImgTs 7 give host/42_7 plus the suffix. A null
     * user shows the empty-person drawable, which is also the loading placeholder.
     */
    @BindingAdapter("avatar")
    public static void setAvatar(ImageView imageView, UserInfo userInfo) {
        if (userInfo == null) {
            imageView.setImageResource(R.drawable.icon_person_empty);
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append(ApiPaths.IMAGE_HOST).append("/")
                    .append(userInfo.uuid).append("_")
                    .append(userInfo.headImgTs).append("@base@tag=imgScale&r=1&q=80&F=webp&");
            // Logs the full URL on every bind, so list scrolling produces one line per avatar.
            AppUtils.log("avatar url = " + sb.toString());
            ImageLoadListener loadListener = new ImageLoadListener(imageView);
            ImageLoader.loadImage(imageView.getContext(), imageView, sb.toString(),
                    R.drawable.icon_person_empty, loadListener, 0, 0);
        }
    }

    /**
     * Same URL as "avatar" but without the query suffix, so the image is requested as stored.
     */
    @BindingAdapter("avatarHifun")
    public static void setAvatarHifun(ImageView imageView, UserInfo userInfo) {
        String avatarUrl = null;
        if (userInfo != null) {
            avatarUrl = ApiPaths.IMAGE_HOST + "/" + userInfo.uuid + "_" + userInfo.headImgTs;
        }
        // avatarUrl can only be null when userInfo was null, because string concatenation never
        // yields null.
        if (avatarUrl == null) {
            imageView.setImageResource(R.drawable.icon_person_empty);
        } else {
            ImageLoadListener loadListener = new ImageLoadListener(imageView);
            ImageLoader.loadImage(imageView.getContext(), imageView, avatarUrl,
                    R.drawable.icon_person_empty, loadListener, 0, 0);
        }
    }

    /**
     * Same URL rule as avatarHifun, but reads uuid and headImgTs from the locally stored UserModel
     * instead of UserInfo.
     */
    @BindingAdapter("localAvatar")
    public static void setLocalAvatar(ImageView imageView, UserModel userInfo) {
        String avatarUrl = null;
        if (userInfo != null) {
            avatarUrl = ApiPaths.IMAGE_HOST + "/" + userInfo.uuid + "_" + userInfo.headImgTs;
        }
        if (avatarUrl == null) {
            imageView.setImageResource(R.drawable.icon_person_empty);
        } else {
            ImageLoadListener loadListener = new ImageLoadListener(imageView);
            ImageLoader.loadImage(imageView.getContext(), imageView, avatarUrl,
                    R.drawable.icon_person_empty, loadListener, 0, 0);
        }
    }

    /**
     * size is a boxed Integer, so when the layout omits it binding passes null and the
     * default-scale overload is used. A null URL clears the view to transparent instead of leaving
     * a stale image in a recycled view.
     */
    @BindingAdapter(value = {"imageUrlCircle", "size"}, requireAll = false)
    public static void setImageUrlCircle(ImageView imageView, String imageUrl, Integer size) {
        if (imageUrl == null) {
            imageView.setImageResource(R.color.transparent);
            return;
        }

        Integer imageSize = size;
        String scaledUrl = imageSize != null ? ImageUrls.getScaledUrl(imageUrl, imageSize) : ImageUrls.getScaledUrl(imageUrl);

        ImageLoadListener loadListener = new ImageLoadListener(imageView);
        ImageLoader.loadImage(imageView.getContext(), imageView, scaledUrl, R.color.transparent, loadListener, 0, 0);
    }

    /**
     * size is a primitive int, so a layout that sets only cropImageUrl passes 0, and getScaledUrl
     * receives 0 rather than falling back to the default overload.
     */
    @BindingAdapter(value = {"cropImageUrl", "size"}, requireAll = false)
    public static void setCropImageUrl(ImageView imageView, String imageUrl, int size) {
        if (imageUrl == null) {
            imageView.setImageResource(R.drawable.pic_corner_empty_dark);
            return;
        }

        String scaledUrl = ImageUrls.getScaledUrl(imageUrl, size);

        ImageLoadListener loadListener = new ImageLoadListener(imageView);
        CropTransform transform = new CropTransform();
        ImageLoader.loadImage(imageView.getContext(), imageView, scaledUrl, R.drawable.pic_corner_empty_dark, loadListener, 0, 0, transform);
    }

    /**
     * Both size and corner are optional. A missing size selects the default scaled URL, and a
     * missing corner passes a null transform, so the image loads without rounding.
     */
    @BindingAdapter(value = {"imageUrl", "size", "corner"}, requireAll = false)
    public static void setImageUrlCorner(ImageView imageView, String imageUrl, Integer size, Integer corner) {
        if (imageUrl == null) {
            imageView.setImageResource(R.drawable.pic_corner_empty_dark);
        } else {
            ImageLoadListener loadListener = new ImageLoadListener(imageView);
            String scaledUrl = size != null ? ImageUrls.getScaledUrl(imageUrl, size) : ImageUrls.getScaledUrl(imageUrl);
            RoundedCornersTransform transform = corner != null ? new RoundedCornersTransform(corner) : null;
            ImageLoader.loadImage(imageView.getContext(), imageView, scaledUrl, R.drawable.pic_corner_empty_dark, loadListener, 0, 0, transform);
        }
    }

    /**
     * A null URI does nothing, so the view keeps whatever it showed before. The placeholder is the
     * round loading drawable, not an empty avatar.
     */
    @BindingAdapter("circleImageUri")
    public static void setCircleImageUri(ImageView imageView, Uri imageUri) {
        if (imageUri != null) {
            ImageLoadListener loadListener = new ImageLoadListener(imageView);
            ImageLoader.loadImage(imageView.getContext(), imageView, imageUri, R.drawable.ic_image_loading_round, loadListener, 0, 0);
        }
    }

    /**
     * requireAll defaults to true here, so this adapter applies only when both imageUrl and radius
     * are set. The radius is truncated to int, for example 12.7 becomes 12. The null case shows
     * the empty-person drawable, while loading uses the dark corner placeholder.
     */
    @BindingAdapter({"imageUrl", "radius"})
    public static void setImageUrlRadius(ImageView imageView, String imageUrl, float radius) {
        if (imageUrl == null) {
            imageView.setImageResource(R.drawable.icon_person_empty);
        } else {
            ImageLoadListener loadListener = new ImageLoadListener(imageView);
            CircleTransform transform = new CircleTransform((int) radius, 15);
            ImageLoader.loadImage(imageView.getContext(), imageView, imageUrl, R.drawable.pic_corner_empty_dark, loadListener, 0, 0, transform);
        }
    }

    /**
     * Loads from a local file path rather than a URL. radius is optional, so an absent value
     * passes 0 to CircleTransform.
     */
    @BindingAdapter(value = {"imagePath", "radius"}, requireAll = false)
    public static void setImagePathRadius(ImageView imageView, String imagePath, float radius) {
        if (imagePath == null) {
            imageView.setImageResource(R.drawable.icon_person_empty);
        } else {
            ImageLoadListener loadListener = new ImageLoadListener(imageView);
            CircleTransform transform = new CircleTransform((int) radius, 15);
            ImageLoader.loadImageFile(imageView.getContext(), imageView, imagePath, R.drawable.icon_person_empty, loadListener, 0, 0, transform);
        }
    }

    /**
     * reply is the partTextColor value and id is the fromId value. reply and its replyId are
     * dereferenced unguarded, so both must be non-null whenever commentData is set.
     */
    @BindingAdapter({"partTextColor", "commentData", "fromId"})
    public static void setPartTextColor(final TextView textView, final ReplyData reply, final CommentData commentData, String id) {
        // With no comment the view is left untouched, including any colour from a previous bind.
        if (commentData == null) {
            return;
        }
        final Context context = textView.getContext();

        // The reply whose id matches fromId is coloured orange. The colour is not reset for
        // non-matching replies.
        if (reply.replyId.equals(id)) {
            textView.setTextColor(ContextCompat.getColor(context, R.color.color_FFA448));
        }
        // The "reply to" form is used only when the target user has a nickname and a non-zero
        // uuid, and either the reply is a follow reply or the target differs from the comment's
        // author. Otherwise the text is the plain content.
        if (reply.toUser != null && (reply.isFollowReply == 1 || commentData.fromUser.uuid != reply.toUser.uuid) && reply.toUser.nickname != null && reply.toUser.uuid != 0) {
            String strIntroWho = context.getString(R.string.reply);
            AppStringUtils.setClickableSpanText(textView, new SpanClickHandler(new SpanClickHandler.SpanCallback() {
                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent(context, UserInfoWebViewActivity.class);
                    intent.putExtra("look_user_id", reply.toUser.uuid);
                    ActivityUtils.startActivitySafely(context, intent);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(ContextCompat.getColor(context, R.color.color_83acff));
                }
            }), strIntroWho + reply.toUser.nickname + ":" + reply.content, strIntroWho.length(), strIntroWho.length() + reply.toUser.nickname.length() + 1);
        } else {
            textView.setText(reply.content);
        }

    }

    @BindingAdapter({"SearchPartColor", "key"})
    public static void setSearchPartColor(TextView textView, String input, List<String> keys) {
        Context context = textView.getContext();
        // A null input returns before setText, leaving the previous text in place.
        if (input == null) {
            return;
        }

        SpannableString spannableString = new SpannableString(input);
        // With no keys the input is still set, as unstyled text.
        if (keys != null && keys.size() > 0) {
            for (int i = 0; i < keys.size(); i++) {
                String key = keys.get(i);
                // Each key is matched as literal text, not as a regular expression. Every
                // match of every key gets its own colour span, so spans from different keys can
                // overlap.
                Pattern pattern = Pattern.compile(Pattern.quote(key));
                // Matching runs on the SpannableString itself. Within one key, find() advances
                // past each match, so "ab" in "abcab" yields spans 0–2 and 3–5.
                Matcher matcher = pattern.matcher(spannableString);
                while (matcher.find()) {
                    int indexStart = matcher.start();
                    int indexEnd = matcher.end();
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_FFA448));
                    spannableString.setSpan(colorSpan, indexStart, indexEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

            }
            textView.setText(spannableString);
        } else {
            textView.setText(spannableString);
        }
    }

    @BindingAdapter("timeStamp")
    public static void setTimeStamp(TextView textView, Long timeStamp) {
        // Null, zero and negative timestamps clear the text, so an unset time never shows an epoch
        // date.
        if (timeStamp != null && timeStamp > 0) {
            textView.setText(TimeUtils.formatDateTime(timeStamp));
        } else {
            textView.setText("");
        }
    }

    /**
     * Same guard as timeStamp, but formats as a relative time using the view's context.
     */
    @BindingAdapter("timeStampAgo")
    public static void setTimeStampAgo(TextView textView, Long timeStamp) {
        if (timeStamp != null && timeStamp > 0) {
            textView.setText(TimeUtils.formatTimeAgo(textView.getContext(), timeStamp));
        } else {
            textView.setText("");
        }
    }

    /**
     * Paired with commentTimeOrder: value 0 highlights this button and any other value greys it
     * out. A null observable leaves the styling unchanged.
     */
    @BindingAdapter({"commentHotOrder"})
    public static void setCommentHotOrder(TextView textView, ObservableInt orderType) {
        if (orderType == null) {
            return;
        }
        Context context = textView.getContext();
        if (orderType.get() == 0) {
            // 回复最热
            textView.setTextColor(ContextCompat.getColor(context, R.color.color_FFA448));
            textView.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_corner_12_solid_fff4e8_stroke_width_1_ffa448));
        } else {
            // 回复最新
            textView.setTextColor(ContextCompat.getColor(context, R.color.black_30_transparent));
            textView.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_corner_12_solid_f4f4f4_stroke_width_1_black30));
        }

    }

    @BindingAdapter({"commentTimeOrder"})
    public static void setCommentTimeOrder(TextView textView, ObservableInt orderType) {
        if (orderType == null) {
            return;
        }
        Context context = textView.getContext();
        // Only value 1 highlights this button, so together with commentHotOrder exactly one button
        // is highlighted for 0 or 1. Any other value greys out both.
        if (orderType.get() == 1) {
            // 按照时间排序
            textView.setTextColor(ContextCompat.getColor(context, R.color.color_FFA448));
            textView.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_corner_12_solid_fff4e8_stroke_width_1_ffa448));
        } else {
            textView.setTextColor(ContextCompat.getColor(context, R.color.black_30_transparent));
            textView.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_corner_12_solid_f4f4f4_stroke_width_1_black30));
        }

    }

    /**
     * Renders reply previews as TextViews created in code. An empty or null list hides the whole
     * layout. replyCnt is dereferenced unguarded and must be non-null when the list has items.
     */
    @BindingAdapter({"replyDetail", "replyCnt"})
    public static void setReplyDetail(LinearLayout replyLayout, final androidx.databinding.ObservableList<ReplyData> listData, ObservableLong replyCnt) {
        final Context context = replyLayout.getContext();
        if (listData == null || listData.size() == 0) {
            replyLayout.setVisibility(View.GONE);
            return;
        }
        // Clears earlier rows so that rebinding the same layout doesn't stack duplicates.
        replyLayout.removeAllViews();
        int showSize = listData.size();
        // Shows at most the first three loaded replies.
        if (listData.size() >= 3) {
            showSize = 3;
        }
        for (int i = 0; i < showSize; i++) {
            // The click handler captures the index, not the reply, so it reads listData at click
            // time and sees the current entry at that position.
            final int c = i;
            TextView createTv = new TextView(context);
            String nickName = listData.get(i).fromUser.nickname + "：";
            createTv.setTextColor(ContextCompat.getColor(context, R.color.black_60_transparent));
            createTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.text_font_size_39));
            // Padding is given in raw pixels, not dp.
            createTv.setPadding(0, 10, 0, 0);
            AppStringUtils.setClickableSpanText(createTv, new SpanClickHandler(new SpanClickHandler.SpanCallback() {
                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent(context, UserInfoWebViewActivity.class);
                    intent.putExtra("look_user_id", listData.get(c).fromUser.uuid);
                    ActivityUtils.startActivitySafely(context, intent);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(ContextCompat.getColor(context, R.color.color_83acff));
                }
            }), nickName + listData.get(i).content, 0, nickName.length());
            replyLayout.addView(createTv);
        }
        // The "more" row depends on the server total, not on the loaded list size. Example: 2
        // loaded replies with replyCnt 7 give two rows plus the "more" row. A total of 3 shows no
        // "more" row.
        if (replyCnt.get() >= 3 + 1) {
            TextView checkMore = new TextView(context);
            checkMore.setText(context.getString(R.string.look_reply, replyCnt.get()));
            checkMore.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.text_font_size_33));
            checkMore.setTextColor(ContextCompat.getColor(context, R.color.color_83acff));
            checkMore.setPadding(0, 10, 0, 0);
            replyLayout.addView(checkMore);
        }
        // Restores visibility, since an earlier bind with an empty list may have set GONE.
        replyLayout.setVisibility(View.VISIBLE);
    }

    @BindingAdapter("relationFlag")
    public static void setRelationFlag(TextView textView, ObservableInt relation) {
        Context context = textView.getContext();
        // relation must be non-null. Values 0, 1 and 2 map to follow, followed and mutual follow.
        // Any other value leaves the previous text and background unchanged.
        switch (relation.get()) {
            case 0:
                textView.setText(context.getString(R.string.follow));
                textView.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_corner_100_solid_ffa448));
                break;
            case 1:
                textView.setText(context.getString(R.string.followed));
                textView.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_corner_100_solid_black15));
                break;
            case 2:
                textView.setText(context.getString(R.string.each_other_follow));
                textView.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_corner_100_solid_black15));
                break;
        }
    }

    @BindingAdapter("homeFollow")
    public static void setHomeFollow(TextView textView, ObservableInt relation) {
        Context context = textView.getContext();
        // Only 0 shows "follow". Every other value, including 2 for mutual follow, shows
        // "followed".
        if (relation.get() == 0) {
            textView.setText(context.getString(R.string.follow));
            textView.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_corner_100_solid_ffa448));
        } else {
            textView.setText(context.getString(R.string.followed));
            textView.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_corner_100_solid_black15));
        }
    }

    @BindingAdapter("messageRelationFlag")
    public static void setMessageRelationFlag(TextView textView, ObservableInt relation) {
        Context context = textView.getContext();

        // Unlike relationFlag, a null observable is treated the same as 0.
        if (relation == null) {
            textView.setText(context.getString(R.string.follow));
            textView.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_corner_100_solid_ffa448));
        } else {
            switch (relation.get()) {
                case 0:
                    textView.setText(context.getString(R.string.follow));
                    textView.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_corner_100_solid_ffa448));
                    break;
                case 1:
                    textView.setText(context.getString(R.string.followed));
                    textView.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_corner_100_solid_black15));
                    break;
                case 2:
                    textView.setText(context.getString(R.string.each_other_follow));
                    textView.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_corner_100_solid_black15));
                    break;
            }
        }
    }


    @BindingAdapter(value = {"uploadState", "progress",}, requireAll = false)
    public static void setUploadState(TextView textView, ObservableInt uploadState, ObservableDouble uploadProgress) {
        // requireAll is false, so either observable may arrive as null. The adapter then does
        // nothing until both are bound.
        if (uploadState == null || uploadProgress == null) {
            return;
        }

        // Logs on every progress change.
        Log.d("devuser", "status = " + uploadState.get() + " progress = " + uploadProgress.get());
        Context context = textView.getContext();
        // -1 is failed, 0 is waiting, 1 is uploading, 2 hides the label and 3 is paused. Any other
        // value leaves the label unchanged.
        switch (uploadState.get()) {
            case -1:
                textView.setVisibility(View.VISIBLE);
                textView.setText(context.getResources().getString(R.string.upload_failed));
                break;
            case 0:
                textView.setVisibility(View.VISIBLE);
                textView.setText(context.getResources().getString(R.string.upload_wait));
                break;
            case 1: {
                textView.setVisibility(View.VISIBLE);
                // Progress is truncated, so 42.9 shows as 42.
                int progress = (int) uploadProgress.get();
                // setText is skipped only when the current text is exactly the bare number, such
                // as "42".
                if (!textView.getText().toString().equals("" + progress)) {
                    textView.setText(context.getResources().getString(R.string.upload_uploading, progress));
                }
            }
            break;
            case 2:
                textView.setVisibility(View.GONE);
                break;
            case 3:
                textView.setVisibility(View.VISIBLE);
                textView.setText(context.getResources().getString(R.string.upload_pause));
                break;
        }
    }

    @BindingAdapter("relationVisible")
    public static void setRelationVisible(TextView textView, long uuid) {
        // Hides the follow control on the signed-in user's own items by comparing against the
        // account uuid.
        if (AccountManager2.getInstance().getUuid() == uuid) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
        }
    }

    @BindingAdapter("replyType")
    public static void setReplyType(TextView textView, int type) {
        // Only type 1 means article. Every other value falls through to the comment wording.
        if (type == 1) {
            textView.setText(textView.getContext().getString(R.string.reply_your_article));
        } else {
            textView.setText(textView.getContext().getString(R.string.reply_your_comment));
        }
    }

    @BindingAdapter("likeType")
    public static void setLikeType(TextView textView, int type) {
        // Same type rule as replyType: 1 is article and anything else is comment.
        if (type == 1) {
            textView.setText(textView.getContext().getString(R.string.like_your_article));
        } else {
            textView.setText(textView.getContext().getString(R.string.like_your_comment));
        }
    }

    @BindingAdapter("cornerImage")
    public static void setCornerImage(ImageView imageView, String imageUrl) {
        // A null URL shows the dark corner placeholder. Otherwise the default scaled URL goes to
        // the loadImage overload that takes extra fixed numeric arguments.
        if (imageUrl == null) {
            imageView.setImageResource(R.drawable.pic_corner_empty_dark);
        } else {
            ImageLoadListener loadListener = new ImageLoadListener(imageView);
            String scaledUrl = ImageUrls.getScaledUrl(imageUrl);
            ImageLoader.loadImage(imageView.getContext(), imageView, scaledUrl, R.drawable.pic_corner_empty_dark, loadListener, 280, 210, 12);
        }
    }

    @BindingAdapter("pauseVisible")
    public static void setPauseVisible(ImageView imageView, int uploadState) {
        // The icon is shown only for state 2, the same state in which uploadState hides the text
        // label.
        imageView.setVisibility(uploadState == 2 ? View.VISIBLE : View.GONE);
    }


    @BindingAdapter("replyCount")
    public static void setReplyCount(TextView textView, ObservableInt replyCount) {
        // Wraps the count in parentheses, for example 5 gives "(5)". replyCount must be non-null.
        textView.setText("(" + replyCount.get() + ")");
    }

    @BindingAdapter("previewType")
    public static void setPreviewType(ImageView imageView, int previewType) {
        // The bound int is used directly as a drawable resource id.
        imageView.setImageResource(previewType);
    }

    @BindingAdapter("selected")
    public static void setSelected(ImageView imageView, ObservableBoolean ob) {
        imageView.setSelected(ob.get());
    }

    @BindingAdapter("reportData")
    public static void setReportData(com.gardavan.hifun.report.view.BaseLinearLayout baseLinearLayout, BaseData baseData) {
        // Forwards the bound data to the custom layout and adds no logic.
        baseLinearLayout.setData(baseData);
    }

    @BindingAdapter("reportPageData")
    public static void setReportPageData(com.gardavan.hifun.report.view.BaseLinearLayout baseLinearLayout, PageData pageData) {
        baseLinearLayout.setPageData(pageData);
    }

    @BindingAdapter("reportPosition")
    public static void setReportPosition(com.gardavan.hifun.report.view.BaseLinearLayout baseLinearLayout, int position) {
        baseLinearLayout.setPosition(position);
    }

    @BindingAdapter("scaleImagePath")
    public static void setScaleImagePath(SubsamplingScaleImageView imageView, String scalePath) {
        imageView.setImage(ImageSource.uri(scalePath));
    }

    @BindingAdapter("uploadProgress")
    public static void setUploadProgress(WaveView waveView, double uploadProgress) {
        // The double progress is truncated to int before reaching the wave view.
        waveView.setProgress((int) uploadProgress);

    }

    @BindingAdapter("videoPath")
    public static void setVideoPath(VideoPlayerView videoPlayerView, String videoPath) {
        // Null or empty paths are ignored, so the player keeps its current source.
        if (TextUtils.isEmpty(videoPath)) {
            return;
        }
        // Measured sizes are 0 if the view has not been measured yet. The same path is then used
        // as both the cover and the media source.
        videoPlayerView.updateVideoSize(videoPlayerView.getMeasuredWidth(), videoPlayerView.getMeasuredHeight());
        videoPlayerView.setCoverPath(videoPath);
        videoPlayerView.hideBlurBackground();
        videoPlayerView.setMediaSourcePath(videoPath);

    }

    @BindingAdapter("delVisible")
    public static void setDelVisible(ImageView imageView, ObservableBoolean canShow) {
        // The logic is inverted: true hides the icon and false shows it.
        if (canShow.get()) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
        }
    }

    @BindingAdapter("foldText")
    public static void setFoldText(FoldTextView foldTextView, ChallengeData challengeData) {
        if (challengeData == null) {
            return;
        }
        // Passes the topic content with fixed numeric settings and fixed collapse ("收起") and
        // expand ("展开") labels. A null challenge leaves the view unchanged.
        foldTextView.setData(100, 3, challengeData.topicContent, "收起", "展开");
    }

    @BindingAdapter(value = {"challengeStartTime", "challengeEndTime"}, requireAll = false)
    public static void setChallengeTime(TextView textView, long startTIme, long endTime) {
        Context context = textView.getContext();
        // Both attributes are optional primitives, so a missing one arrives as 0. An end time of 0
        // or less shows only the start date, in yyyy.MM.dd format.
        if (endTime > 0) {
            textView.setText(context.getResources().getString(R.string.challenge_start_to_end_time,
                    TimeUtils.formatDateWithPattern("yyyy.MM.dd", startTIme), TimeUtils.formatDateWithPattern("yyyy.MM.dd", endTime)));
        } else {
            textView.setText(context.getResources().getString(R.string.challenge_start_time,
                    TimeUtils.formatDateWithPattern("yyyy.MM.dd", startTIme)));
        }
    }

    @BindingAdapter("likeCount")
    public static void setLikeCount(TextView textView, ObservableInt like) {
        // A null or negative count leaves the previous text in place.
        if (like == null || like.get() < 0) {
            return;
        }
        textView.setText(CountFormatter.formatCount(like.get()));
    }

    @BindingAdapter("autoText")
    public static void setAutoText(TextView swipeRefreshLayout, String content) {
        if (content == null) {
            return;
        }
        // The text is built through AppStringUtils.buildAutoText. A null value leaves the view
        // unchanged.
        swipeRefreshLayout.setText(AppStringUtils.buildAutoText(swipeRefreshLayout.getContext(), content));
    }

    @BindingAdapter("godReply")
    public static void setGodReply(final TextView swipeRefreshLayout, final ReplyData replyData) {

        if (replyData == null) {
            return;
        }

        // replyData.fromUser must be non-null, because both the nickname and the click target read
        // it.
        final Context context = swipeRefreshLayout.getContext();
        SpanClickHandler spanClickHandler = new SpanClickHandler(new SpanClickHandler.SpanCallback() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(context, UserInfoWebViewActivity.class);
                intent.putExtra("look_user_id", replyData.fromUser.uuid);
                ActivityUtils.startActivitySafely(context, intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ContextCompat.getColor(context, R.color.color_83acff));
            }
        });
        String nickName = replyData.fromUser.nickname + "：";
        // The span covers the nickname and its full-width colon. Example: "Ann" gives a span from
        // 0 to 4. Clicking it opens the author's profile.
        AppStringUtils.setClickableSpanText(swipeRefreshLayout, spanClickHandler, nickName + replyData.content, 0, nickName.length());
    }


}
