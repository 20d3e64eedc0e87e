/*
 * Keeps a single ExoPlayer shared by whichever VideoPlayerView is currently attached, and builds
 * the cached data sources that feed it. attachPlayer lazily creates the player and, when a
 * different view takes over, stops and detaches the previous one. Play, pause and full-screen
 * queries go through the attached view, and release tears both down so the next attach builds a
 * new player. Static helpers create media sources over an LRU disk cache that is created once and
 * then shared by every data source factory.
 */
package com.gardavan.hifun.video;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.util.Util;

import java.io.File;

public class VideoPlayerManager {

    // --------------------------------------------------------------------------
    // Static members
    // --------------------------------------------------------------------------
    private static volatile VideoPlayerManager instance;
    /**
     * 512 MiB, computed as 1024 * 1024 * 512 = 536,870,912 bytes, which still fits in int
     * arithmetic before widening to long.
     */
    private static final long MAX_CACHE_BYTES = 1024 * 1024 * 512;

    /**
     * Created on first use by getOrCreateCache and reused afterwards, so all cached data sources
     * share the one cache directory.
     */
    private static SimpleCache cache;
    private static final DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();

    /**
     * Read only when a player is created; changing it later does not change an existing player's
     * volume.
     */
    public static boolean isAudioEnabled = false;

    // --------------------------------------------------------------------------
    // Members
    // --------------------------------------------------------------------------
    private ExoPlayer player;
    private VideoPlayerView videoView;

    private VideoPlayerManager() {}

    /**
     * Double-checked locking: the volatile field lets later calls skip the lock, and the second
     * null check inside the lock stops two threads from both creating an instance.
     */
    public static VideoPlayerManager getInstance() {
        if (instance == null) {
            synchronized (VideoPlayerManager.class) {
                if (instance == null) {
                    instance = new VideoPlayerManager();
                }
            }
        }
        return instance;
    }

    public static MediaSource buildMediaSource(
        DataSource.Factory dataSourceFactory, String url
    ) {
        Uri uri = Uri.parse(url);
        Util.inferContentType(url);

        // Always wraps the URL in a progressive media source, whatever kind of stream the URL
        // points to.
        MediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
        return mediaSource;
    }

    public static DataSource.Factory buildDataSourceFactory(Context context) {
        // Local URIs such as files or assets are read directly; network URIs go through the cached
        // HTTP source.
        return new DefaultDataSourceFactory(context, bandwidthMeter, buildCacheDataSourceFactory(context));
    }

    private static DataSource.Factory buildCacheDataSourceFactory(Context context) {
        // Network reads go through the shared cache under the app's cache directory and report
        // transfers to the shared bandwidth meter.
        DataSource.Factory dataSourceFactory = new DefaultHttpDataSourceFactory(
                Util.getUserAgent(context, context.getApplicationInfo().name),
                bandwidthMeter
        );
        return new CacheDataSourceFactory(getOrCreateCache(context), dataSourceFactory);
    }

    private static SimpleCache getOrCreateCache(Context context) {
        if (cache == null) {
            // Eviction drops least recently used data once the cache exceeds MAX_CACHE_BYTES.
            LeastRecentlyUsedCacheEvictor evictor = new LeastRecentlyUsedCacheEvictor(MAX_CACHE_BYTES);
            cache = new SimpleCache(new File(context.getCacheDir(), "video"), evictor);
        }
        return cache;
    }

    public static SimpleExoPlayer createPlayer(Context context) {
        TrackSelector selector = new DefaultTrackSelector();
        SimpleExoPlayer player = new SimpleExoPlayer.Builder(context).setTrackSelector(selector).build();
        // Passing true lets the player manage audio focus itself.
        player.setAudioAttributes(AudioAttributes.DEFAULT, true);
        return player;

    }

    /**
     * Attach the player to a view. If the player is attached to a different view,
     * that view is stopped and detached first.
     */
    public Player attachPlayer(
            Context context,
            VideoPlayerView videoView
    ) {
        // Switching to a different view stops and detaches the old view's playback before the
        // shared player moves over; re-attaching the same view skips this.
        if (this.videoView != videoView && this.videoView != null) {
            this.videoView.stopPlayer(true);
            this.videoView.setPlayer(null);
            this.videoView = null;
        }
        if (player == null) {
            player = createPlayer(context);
            // New players start muted unless audio is enabled at creation time.
            if (!isAudioEnabled) {
                player.getAudioComponent().setVolume(0);
            }
        }
        this.videoView = videoView;
        return player;
    }

    public void play() {
        if (videoView == null) {
            return;
        }
        // Only resumes a player that is already prepared and not finished. Idle or ended players
        // are left alone, and nothing happens without an attached view.
        if (player == null || player.getPlaybackState() == Player.STATE_IDLE || player.getPlaybackState() == Player.STATE_ENDED) {
            return;
        }
        player.setPlayWhenReady(true);
    }

    public void pauseVideo() {
        if (videoView != null) {
            videoView.pausePlayback();
        }
    }

    public boolean isPlaying() {
        return videoView != null && videoView.isPlaying();
    }

    /**
     * Release and detach player from the view.
     */
    public void release() {
        // The view is detached before the player is released, and both references are cleared so
        // the next attachPlayer creates a fresh player.
        if (videoView != null) {
            videoView.setPlayer(null);
            videoView = null;
        }
        if (player != null) {
            player.release();
            player = null;
        }
    }

    public Context getParentContext() {
        if (videoView != null) {
            return videoView.getVideoParentContext();
        }
        return null;
    }

    /**
     * Unlike release, this keeps the player and the view reference. The view loses its player and
     * playback is paused, so a later attachPlayer with the same view reuses the player.
     */
    public void pauseAndDetach() {
        if (videoView != null) {
            videoView.setPlayer(null);
        }
        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }

    public void releaseIfAttached(VideoPlayerView videoView) {
        // Releases only when the given view is the attached one, so a view going away cannot
        // release a player now owned by another view.
        if (this.videoView == videoView) {
            release();
        }
    }

    public boolean isInFullScreen() {
        // Returns whatever the view's handleBackPressed reports, or false with no view attached.
        return videoView != null && videoView.handleBackPressed();
    }
}
