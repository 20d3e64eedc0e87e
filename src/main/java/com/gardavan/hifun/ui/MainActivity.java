package com.gardavan.hifun.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.SharedElementCallback;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.gardavan.hifun.R;
import com.gardavan.hifun.model.TagData;
import com.gardavan.hifun.ui.challenge.ChallengeActivity;
import com.gardavan.hifun.ui.follow.FollowFragment;
import com.gardavan.hifun.ui.home.HomeTagFragment;
import com.gardavan.hifun.ui.message.MessageFragment;
import com.gardavan.hifun.ui.mine.MineFragment;
import com.gardavan.hifun.util.ActivityUtils;
import com.gardavan.hifun.util.PrefsStore;
import com.gardavan.hifun.view.PublishView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 主页: a bottom bar over the home tabs, the follow feed, the messages and "mine", with the
 * challenge hub and the publish button on the bar.
 */
public class MainActivity extends BaseActivity {

    private static final int TAB_HOME = 0;
    private static final int TAB_FOLLOW = 1;
    private static final int TAB_MESSAGE = 2;
    private static final int TAB_MINE = 3;

    private final Fragment[] tabs = new Fragment[4];
    private TextView[] tabViews;
    private int currentTab = -1;
    private PublishView publishView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        tabViews = new TextView[]{findViewById(R.id.tab_home), findViewById(R.id.tab_follow),
                findViewById(R.id.tab_message), findViewById(R.id.tab_mine)};
        for (int i = 0; i < tabViews.length; i++) {
            int index = i;
            tabViews[i].setOnClickListener(v -> selectTab(index));
        }
        findViewById(R.id.tab_challenge).setOnClickListener(this::openChallenge);
        findViewById(R.id.tab_publish).setOnClickListener(this::openPublish);

        if (savedInstanceState != null) {
            for (int i = 0; i < tabs.length; i++) {
                tabs[i] = getSupportFragmentManager().findFragmentByTag("tab" + i);
            }
        }
        selectTab(TAB_HOME);
        // The immersive viewer's return maps onto the current home page's pictures.
        setExitSharedElementCallback(new SharedElementCallback() {
            @Override
            public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                if (currentTab == TAB_HOME) {
                    ((HomeTagFragment) tabs[TAB_HOME]).prepareSharedElements(names, sharedElements);
                }
            }
        });
    }

    /**
     * TagActivity starts this screen again after the tags were saved or kept (single task): the
     * home tabs are rebuilt from the saved list.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Bundle args = new Bundle();
        args.putParcelableArrayList("param_tag_list_0716", homeTabs());
        ((HomeTagFragment) tabs[TAB_HOME]).reloadTabs(args);
    }

    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
        ((HomeTagFragment) tabs[TAB_HOME]).forwardIntent(data);
    }

    /**
     * Each tab's fragment is created on first selection and then only hidden and shown.
     */
    private void selectTab(int index) {
        if (index == currentTab) {
            if (index == TAB_HOME) {
                ((HomeTagFragment) tabs[TAB_HOME]).refreshCurrentTab();
            }
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < tabs.length; i++) {
            if (i != index && tabs[i] != null) {
                transaction.hide(tabs[i]);
            }
        }
        if (tabs[index] == null) {
            tabs[index] = createTab(index);
            transaction.add(R.id.fragment_container, tabs[index], "tab" + index);
        } else {
            transaction.show(tabs[index]);
        }
        transaction.commit();

        for (int i = 0; i < tabViews.length; i++) {
            tabViews[i].setSelected(i == index);
        }
        currentTab = index;
    }

    private Fragment createTab(int index) {
        switch (index) {
            case TAB_HOME:
                HomeTagFragment home = new HomeTagFragment();
                Bundle args = new Bundle();
                args.putParcelableArrayList("param_tag_list_0716", homeTabs());
                home.setArguments(args);
                return home;
            case TAB_FOLLOW:
                return new FollowFragment();
            case TAB_MINE:
                return new MineFragment();
            case TAB_MESSAGE:
            default:
                return new MessageFragment();
        }
    }

    /**
     * The tags TagActivity saved, in the order they were picked.
     */
    private ArrayList<TagData> homeTabs() {
        String json = PrefsStore.getStringOrDefault("param_tag_list_0716", "");
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        return new Gson().fromJson(json, new TypeToken<ArrayList<TagData>>() {
        }.getType());
    }

    private void openChallenge(View view) {
        ActivityUtils.startActivityByClass(this, ChallengeActivity.class);
    }

    private void openPublish(View view) {
        // The stub inflates once; later taps show the same panel.
        if (publishView == null) {
            publishView = (PublishView) ((ViewStub) findViewById(R.id.publish_view)).inflate();
        }
        publishView.setVisibility(View.VISIBLE);
    }

    /**
     * MineFragment opens its child screens from this activity; a child that changed the user
     * (result 1) has the page refreshed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (tabs[TAB_MINE] != null) {
            tabs[TAB_MINE].onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (publishView != null) {
            publishView.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        }
    }
}
