/*
 * Wraps androidx Pools.Pool instances so that acquire never returns null: when the backing pool is
 * empty, a Factory builds a fresh object. FactoryPool sits between callers and the backing pool.
 * On acquire it marks Poolable objects as live through their StateVerifier. On release it marks
 * them as recycled and runs a Resetter before the object goes back. The public creators choose the
 * backing pool type and the resetter: list pools clear each list on release, and the others share
 * a resetter that does nothing.
 */
package com.bumptech.glide.util.pool;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.util.Pools;

import java.util.ArrayList;
import java.util.List;

public final class FactoryPools {
    private static final int DEFAULT_POOL_SIZE = 20;
    private static final String TAG = "FactoryPools";
    private static final Resetter<Object> NO_OP_RESETTER = new Resetter<Object>() {
        @Override
        public void reset(@NonNull Object obj) {
        }
    };

    private static final class FactoryPool<T> implements Pools.Pool<T> {

        private final Factory<T> factory;

        private final Resetter<T> resetter;

        private final Pools.Pool<T> pool;

        FactoryPool(@NonNull Pools.Pool<T> pool, @NonNull Factory<T> factory, @NonNull Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public T acquire() {
            // A null from the backing pool means it is empty, and only then does the factory run.
            // The pool therefore limits how many objects are kept, not how many exist.
            T result = this.pool.acquire();
            if (result == null) {
                result = this.factory.create();
                if (Log.isLoggable(FactoryPools.TAG, 2)) {
                    Log.v(FactoryPools.TAG, "Created new " + result.getClass());
                }
            }
            // Clears the recycled flag so the verifier treats the object as in use again. Types
            // that are not Poolable, such as lists, skip this.
            if (result instanceof Poolable) {
                ((Poolable) result).getStateHolder().setRecycled(false);
            }
            return result;
        }

        @Override
        public boolean release(@NonNull T t) {
            if (t instanceof Poolable) {
                ((Poolable) t).getStateHolder().setRecycled(true);
            }
            // Reset runs before the backing release, so a list is already empty even if a full
            // backing pool then drops it.
            this.resetter.reset(t);
            // Returns false when the backing pool already holds its maximum. In that case the
            // object is not kept and is left for garbage collection.
            return this.pool.release(t);
        }
    }

    public interface Factory<T> {
        T create();
    }

    public interface Poolable {
        @NonNull
        StateVerifier getStateHolder();
    }

    public interface Resetter<T> {
        void reset(@NonNull T t);
    }

    private FactoryPools() {
    }

    /**
     * Backed by SimplePool, which has no locking, so this pool suits single-thread use.
     * createPoolable is the same setup over a SynchronizedPool.
     */
    @NonNull
    public static <T extends Poolable> Pools.Pool<T> create(int i, @NonNull Factory<T> factory) {
        return build(new Pools.SimplePool<>(i), factory);
    }

    @NonNull
    private static <T extends Poolable> Pools.Pool<T> build(@NonNull Pools.Pool<T> pool, @NonNull Factory<T> factory) {
        return build(pool, factory, getNoOpResetter());
    }

    @NonNull
    public static <T extends Poolable> Pools.Pool<T> createPoolable(int i, @NonNull Factory<T> factory) {
        return build(new Pools.SynchronizedPool<>(i), factory);
    }

    @NonNull
    public static <T> Pools.Pool<List<T>> createListPool() {
        // A capacity of 20, the same value as DEFAULT_POOL_SIZE.
        return createListPool(20);
    }

    @NonNull
    public static <T> Pools.Pool<List<T>> createListPool(int i) {
        return build(new Pools.SynchronizedPool<>(i), new Factory<List<T>>() {
            @Override
            @NonNull
            public List<T> create() {
                return new ArrayList<>();
            }
        }, new Resetter<List<T>>() {
            @Override
            public void reset(@NonNull List<T> list) {
                list.clear();
            }
        });
    }

    @NonNull
    private static <T> Resetter<T> getNoOpResetter() {
        // One shared instance serves every type parameter. The unchecked cast holds because reset
        // ignores its argument.
        return (Resetter<T>) NO_OP_RESETTER;
    }

    @NonNull
    private static <T> Pools.Pool<T> build(@NonNull Pools.Pool<T> pool, @NonNull Factory<T> factory, @NonNull Resetter<T> resetter) {
        return new FactoryPool<>(pool, factory, resetter);
    }
}
