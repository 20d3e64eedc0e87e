package com.gardavan.hifun.ui.base;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.recyclerview.widget.RecyclerView;

import com.gardavan.hifun.report.ViewEventReporter;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.PlayBean;

/**
 * Holder of one data-binding row. bind passes the item to bindData; subclasses add their own
 * binding and the video hooks. Observers tied to lifecycleRegistry live until the row is recycled.
 */
public class BaseRecyclerHolder<T, L, B extends ViewDataBinding> extends RecyclerView.ViewHolder {

    /**
     * Started while the row is bound, destroyed when it is recycled.
     */
    protected static class HolderLifecycle implements LifecycleOwner {
        private final LifecycleRegistry registry = new LifecycleRegistry(this);

        @NonNull
        @Override
        public Lifecycle getLifecycle() {
            return registry;
        }
    }

    protected B binding;
    protected HolderLifecycle lifecycleRegistry = new HolderLifecycle();

    public BaseRecyclerHolder(B binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public B getBinding() {
        return binding;
    }

    public void bind(T data, L viewModel) {
        if (lifecycleRegistry.registry.getCurrentState() == Lifecycle.State.DESTROYED) {
            lifecycleRegistry = new HolderLifecycle();
        }
        lifecycleRegistry.registry.setCurrentState(Lifecycle.State.STARTED);
        bindData(data, viewModel);
    }

    public void bindData(T data, L viewModel) {
    }

    public View getPlayerView() {
        return null;
    }

    public void onVideoStart() {
    }

    public void onVideoPause() {
    }

    /**
     * Runs when the row is recycled.
     */
    public void onRecycled() {
        onVideoPause();
        lifecycleRegistry.registry.setCurrentState(Lifecycle.State.DESTROYED);
    }

    /**
     * Reports that the video videoId started playing; type is the report's position.
     */
    protected void reportVideoPlay(String videoId, int type) {
        PlayBean playBean = new PlayBean();
        playBean.setCid(videoId);
        playBean.setPos(String.valueOf(type));
        ViewEventReporter.getInstance().reportPlayView(null, null, null, playBean);
    }
}
