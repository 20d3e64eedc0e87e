/*
 * Hosts the detail screen. The static launchers put articleId and articleType into an Intent, and
 * onCreate reads articleType to choose which fragment fills R.id.fragment_container. It reads
 * articleType from the deep-link query when there is one and from the extra otherwise. Types 2 and
 * 5 get ArticleDetailFragment, 1 and 4 get DetailPictureFragment, and any other value closes the
 * activity at once. Launching with type 2 or 5 first pauses and detaches the shared
 * VideoPlayerManager player.
 */
package com.gardavan.hifun.ui.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.gardavan.hifun.R;
import com.gardavan.hifun.ui.BaseActivity;
import com.gardavan.hifun.ui.BaseFragment2;
import com.gardavan.hifun.util.SoftKeyboardHelper;
import com.gardavan.hifun.video.VideoPlayerManager;

public class DetailActivity extends BaseActivity {

    public static final String TAG = "DetailActivity";
    private int articleType;

    /**
     * Launches with plain extras, and DetailPictureFragment reads articleId back from this same
     * Intent under the same key.
     */
    public static void startDetail(Context context, String articleId, int articleType) {
        if (articleType == 2
                || articleType == 5) {
            // Types 2 and 5 are the ones that open ArticleDetailFragment, so the shared player is
            // paused before that screen starts.
            VideoPlayerManager.getInstance().pauseAndDetach();
        }
        Intent intent = new Intent(context, DetailActivity.class);
        intent.putExtra("articleId", articleId);
        intent.putExtra("articleType", articleType);
        context.startActivity(intent);
    }

    /**
     * 打开详情页
     */
    public static void startDetailForResult(Activity context, String articleId, int articleType, int requestCode) {
        if (articleType == 2
                || articleType == 5) {
            VideoPlayerManager.getInstance().pauseAndDetach();
        }
        Intent intent = new Intent(context, DetailActivity.class);
        intent.putExtra("articleId", articleId);
        intent.putExtra("articleType", articleType);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Copies the caller's extras as they are and leaves the video player alone. The bundle must
     * carry articleType, or onCreate reads 0 and finishes.
     */
    public static void startDetailWithBundle(Context context, Bundle bundle) {
        Intent intent = new Intent(context, DetailActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_detail);

        SoftKeyboardHelper.assistActivity(this);

        // 获取FragmentManager
        FragmentManager fm = getSupportFragmentManager();
        BaseFragment2 fragment = null;


        Intent intent = getIntent();
        // A deep link carries articleType as a query parameter. A missing or empty value leaves it
        // at 0, so the screen closes. A non-numeric value also leaves it at 0.
        if (intent.getData() != null) {
            String value = intent.getData().getQueryParameter("articleType");
            if (!TextUtils.isEmpty(value)) {
                try {
                    articleType = Integer.parseInt(value);
                } catch (NumberFormatException e) {
                    articleType = 0;
                }
            }
        } else {
            // Without a deep link the extra is read, and a caller that omits it gets 0, so the
            // screen closes.
            articleType = intent.getIntExtra("articleType", 0);
        }
        if (articleType == 2
                || articleType == 5) {
            // 获取到已经存在的Fragment
            if (savedInstanceState != null) {
                fragment = (BaseFragment2) fm.findFragmentByTag(ArticleDetailFragment.class.getSimpleName());
            }
            if (fragment == null) {
                fragment = new ArticleDetailFragment();
            }
        } else if (articleType == 1
                || articleType == 4) {
            // 获取到已经存在的Fragment
            if (savedInstanceState != null) {
                fragment = (BaseFragment2) fm.findFragmentByTag(DetailPictureFragment.class.getSimpleName());
            }
            if (fragment == null) {
                fragment = new DetailPictureFragment();
            }
        } else {
            finish();
            return;
        }

        // The tag is the fragment's simple class name, which is exactly what the restore lookups
        // above search for.
        fm.beginTransaction().replace(R.id.fragment_container, fragment,
                fragment.getClass().getSimpleName()).commit();
    }
}
