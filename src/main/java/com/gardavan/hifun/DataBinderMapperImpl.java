package com.gardavan.hifun;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.gardavan.hifun.databinding.*;

import java.util.HashMap;
import java.util.Map;

/**
 * Generated glue: which binding class is built for which layout. One line per layout whose binding
 * class is in the build.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    interface Factory {
        ViewDataBinding create(DataBindingComponent component, View root);
    }

    private static final Map<Integer, Factory> BINDINGS = new HashMap<>();
    private static final Map<String, Integer> LAYOUT_TAGS = new HashMap<>();

    static {
        add(R.layout.activity_splash, "activity_splash", SplashAdBinding::new);
        add(R.layout.detail_video_expand_title, "detail_video_expand_title", ExpandTextBindingImpl::new);
        add(R.layout.fragment_login, "fragment_login", LoginFragmentBindingImpl::new);
        add(R.layout.fragment_message, "fragment_message", MessageFragmentBindingImpl::new);
        add(R.layout.reply_item_divider, "reply_item_divider", ReplyItemDividerBindingImpl::new);
        add(R.layout.activity_tag, "activity_tag", TagContentBinding::new);
        add(R.layout.activity_tag_old, "activity_tag_old", TagOldBindingImpl::new);
        add(R.layout.tag_view, "tag_view", TagViewBindingImpl::new);
    }

    private static void add(int layoutId, String layoutName, Factory factory) {
        BINDINGS.put(layoutId, factory);
        LAYOUT_TAGS.put("layout/" + layoutName + "_0", layoutId);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        Factory factory = BINDINGS.get(layoutId);
        return factory == null ? null : factory.create(component, view);
    }

    @Override
    public int getLayoutId(String tag) {
        Integer layoutId = LAYOUT_TAGS.get(tag);
        return layoutId == null ? 0 : layoutId;
    }
}
