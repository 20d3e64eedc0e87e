/*
 * Turns an ExoPlayer PlayerView into a video widget whose behaviour follows a mode read from XML:
 * normal, cover, feed or floating. Playback starts lazily: startPlayback gets a player from
 * VideoPlayerManager, binds it with setPlayer, builds a fresh TextureView for output and prepares
 * a media source from the stored path. The inner PlayerEventListener takes player, video-size and
 * click events and feeds them into sizing, progress and volume state. Touch handling turns
 * horizontal swipes into seeks and short taps into single or double tap actions. FullScreenHelper
 * moves the view between its original parent, a full-screen container and a floating container,
 * sharing the fullScreen and floating flags that onMeasure reads.
 */
package com.gardavan.hifun.video;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.PlaybackPreparer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoListener;
import com.gardavan.hifun.AppStyleable;
import com.gardavan.hifun.MainHandler2;
import com.gardavan.hifun.R;
import com.gardavan.hifun.imageload.ImageLoadListener;
import com.gardavan.hifun.imageload.ImageLoader;
import com.gardavan.hifun.imageload.ImageUrls;
import com.gardavan.hifun.imageload.transform.BlurTransform;
import com.gardavan.hifun.util.AppUtils;
import com.gardavan.hifun.util.LogUtils;
import com.gardavan.hifun.util.ScreenUtils;
import com.gardavan.hifun.util.StatusBarUtils;

import java.util.Formatter;
import java.util.Locale;

/**
 * Needs its layout children (controller, content frame, shutter, progress bar, voice buttons,
 * preview layout) to be in place once inflation finishes, because bindViews looks them up by id in
 * onFinishInflate and later code uses them without null checks.
 */
public class VideoPlayerView extends PlayerView {
    private static final String TAG = "VideoPlayerView";

    /**
     * A single tap reaches onSingleTap 200 ms after the finger lifts, and only if no second tap
     * arrived in that window. A double tap reaches onDoubleTap at once and cancels the pending
     * single tap.
     */
    public interface VideoTouchListener {
        void onSingleTap(MotionEvent event);
        void onDoubleTap(MotionEvent event);
    }

    /**
     * One instance serves as the player event listener, the video listener, the click listener for
     * the preview layout and both voice buttons, and the PlaybackPreparer, so every callback works
     * on the enclosing view's fields.
     */
    private final class PlayerEventListener implements Player.EventListener,
            VideoListener, OnClickListener, PlaybackPreparer {

        @Override
        public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
            LogUtils.logDebug(TAG, " onVideoSizeChanged "+ width +"," +  height +"," +unappliedRotationDegrees+","+pixelWidthHeightRatio);
            // Compares with the cached size so a repeated report of the same size does not re-run
            // the resize-mode choice and setMinimumHeight.
            boolean sizeChanged = width != videoWidth || height != videoHeight;
            if (sizeChanged) {
                updateVideoSize(width,height);
            }
        }

        @Override
        public void onRenderedFirstFrame() {
            LogUtils.logDebug(TAG, " onRenderedFirstFrame ");
            // Once a frame is on screen the buffering spinner stays hidden; bindViews starts it at
            // SHOW_BUFFERING_ALWAYS and setPlayer(null) restores that.
            setShowBuffering(SHOW_BUFFERING_NEVER);
        }

        @Override
        public void preparePlayback() {
            LogUtils.logDebug(TAG, " preparePlayback ");
            // Runs both when PlayerView asks for a retry, since this object is its
            // PlaybackPreparer, and when startPlayback finds the player idle or ended.
            preparePlayer();
        }

        // Player.EventListener
        @Override
        public void onTimelineChanged(Timeline timeline, @Nullable Object manifest, int reason) {
            LogUtils.logDebug(TAG, " onTimelineChanged ");
            // A new timeline can change the window duration, so the progress bar is refreshed
            // straight away instead of waiting for the next scheduled update.
            updateProgress();
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            LogUtils.logDebug(TAG + " onPlayerStateChanged " + playWhenReady + " , " +playbackState);
            switch(playbackState) {
                case Player.STATE_IDLE:
                    if (playStateListener != null) {
                        playState = Player.STATE_READY;
                        playStateListener.onPlayReady();
                    }
                    break;
                case Player.STATE_BUFFERING:
                    break;
                case Player.STATE_READY:
                    playState = Player.STATE_READY;
                    // The duration field is read only while it is still 0, so the duration and
                    // seek step are taken from the first READY state this view sees and are not
                    // reset elsewhere.
                    if(duration==0) {
                        duration = getPlayer().getDuration();
                        int phoneWidth = ScreenUtils.getScreenWidth();
                        if(duration<phoneWidth) {
                            seekStep = duration%phoneWidth;
                        } else {
                            // seekStep is milliseconds of media per pixel of swipe. For example, a
                            // 90000 ms video on a 1080 px wide screen gives 90000 / 1080 = 83, so
                            // a 120 px swipe moves about 9960 ms.
                            seekStep = duration/phoneWidth;
                        }
                        LogUtils.logDebug(TAG+" 总时长是:" + duration + "--"+seekStep);
                    }
                    // Ready but not set to play means paused, so the controller shows its pause
                    // icon animation.
                    if (!playWhenReady) {
                        controlView.animatePauseIcon();
                    }
                    // Mirrors the flag for isPlayWhenReady; onDetachedFromWindow sets it back to
                    // true.
                    VideoPlayerView.this.playWhenReady = playWhenReady;
                    break;
                case Player.STATE_ENDED:
                    if (playStateListener != null) {
                        playState = Player.STATE_ENDED;
                        playStateListener.onPlayEnded();
                    }
                    break;
            }
            // The screen stays on whenever play is requested, in every playback state including
            // buffering, and is released as soon as it is not.
            if (playWhenReady) {
                setKeepScreenOn(true);
            } else {
                setKeepScreenOn(false);
            }

            updateProgress();
        }

        @Override
        public void onClick(View view) {
            int id = view.getId();
            // Control-bar voice button. isAudioEnabled is a static on VideoPlayerManager, so this
            // toggle is not held per view.
            if (id == R.id.control_voice_btn) {
                VideoPlayerManager.isAudioEnabled = !VideoPlayerManager.isAudioEnabled;
                if(VideoPlayerManager.isAudioEnabled) {
                    controlVoiceButton.setImageResource(R.drawable.sound_on);
                    int currentVolume = getCurrentMusicVolume();
                    ((ExoPlayer) getPlayer()).getAudioComponent().setVolume(currentVolume);
                }else {
                    controlVoiceButton.setImageResource(R.drawable.sound_off);
                    ((ExoPlayer) getPlayer()).getAudioComponent().setVolume(0.0F);
                }
            } else if (id == R.id.voice_btn) {
                VideoPlayerManager.isAudioEnabled = !VideoPlayerManager.isAudioEnabled;
                if(VideoPlayerManager.isAudioEnabled) {
                    voiceButton.setImageResource(R.drawable.feed_sound_on);
                    int currentVolume = getCurrentMusicVolume();
                    ((ExoPlayer) getPlayer()).getAudioComponent().setVolume(currentVolume);
                }else {
                    voiceButton.setImageResource(R.drawable.feed_sound_off);
                    ((ExoPlayer) getPlayer()).getAudioComponent().setVolume(0.0F);
                }
            } else if (id == R.id.preview_layout) {
                // Tapping the preview overlay starts playback, and showPlayIcon hides the overlay
                // while keeping its layout space.
                startPlayback();
                showPlayIcon();
            }
        }
    }

    /**
     * Touch-down coordinates, kept until the matching move or up event so the drag distance can be
     * measured from them.
     */
    private float touchDownX = 0.0F;
    private float touchDownY = 0.0F;
    /**
     * Total media length in ms, cached on the first READY state; seeks are clamped to the range 0
     * to this value.
     */
    private long duration;
    private AudioManager audioManager;
    private VolumeChangeReceiver volumeReceiver;
    private StringBuilder formatBuilder;
    private Formatter formatter;
    /**
     * Media milliseconds per swipe pixel, derived from duration and screen width in
     * onPlayerStateChanged.
     */
    private long seekStep;
    /**
     * Wall-clock time in ms of the last single tap, or 0 right after a double tap so a third quick
     * tap starts a new pair.
     */
    private long lastTapTime;
    /**
     * True unless a double tap has cancelled the single tap still waiting in the 200 ms delay;
     * handleSingleTap sets it back to true.
     */
    private boolean tapPending = true;
    private PlayerEventListener eventListener;
    private boolean fullScreen;
    private boolean floating;
    /**
     * Last reported video size in pixels; both stay 0 until the first onVideoSizeChanged, and
     * onMeasure only applies its own sizing once both are positive.
     */
    private int videoWidth;
    private int videoHeight;
    /**
     * One of the MODE_ constants, read from the styled attribute at construction; it drives resize
     * mode, repeat mode, cover scaling and touch handling.
     */
    private int mode;
    private boolean immersive;
    private boolean playWhenReady;
    /**
     * Measured height recorded on entering full screen, used as the height of the layout params
     * when the view goes back to its original parent.
     */
    private int heightBeforeFullScreen;
    /**
     * Last state recorded from player callbacks and read by setImmersive to choose between the
     * replay and pause icons.
     */
    private @Player.State int playState;

    /**
     * Thin progress bar shown only while the controller is hidden and playback has moved past
     * position 0.
     */
    DefaultTimeBar progressBar;
    private ImageView voiceButton;
    private ImageView controlVoiceButton;
    private VideoTouchListener clickListener;

    /**
     * Overlay showing the target time during a horizontal swipe; made visible on move and hidden
     * on up or cancel.
     */
    RelativeLayout seekTimeLayout;
    TextView seekTimeText;

    ImageView blurBackground;
    ImageView coverView;
    VideoPlayerControlView controlView;
    AspectRatioFrameLayout contentFrame;
    /**
     * Preview overlay with a play or replay icon; the show methods check it for null before use.
     */
    @Nullable View previewLayout;

    private ImageView previewIcon;
    private DataSource.Factory dataSourceFactory;
    private String mediaSourcePath;
    private FullScreenHelper fullScreenController;
    private TextureView textureView;
    private SurfaceTexture surfaceTexture;
    private PlayStateListener playStateListener;
    /**
     * Pixel cap on the height computed for cover mode in onMeasure, where a local variable of the
     * same name shadows it.
     */
    private int maxWidth;

    /**
     * Matched against the action and extra of the volume broadcast that VolumeChangeReceiver
     * listens for.
     */
    private static final String VOLUME_CHANGED_ACTION = "android.media.VOLUME_CHANGED_ACTION";
    private static final String EXTRA_VOLUME_STREAM_TYPE = "android.media.EXTRA_VOLUME_STREAM_TYPE";

    /**
     * Values of the mode attribute. Floating mode also makes onDetachedFromWindow release the
     * player.
     */
    private static final int MODE_NORMAL = 0;
    private static final int MODE_COVER = 1;
    private static final int MODE_FEED = 2;
    private static final int MODE_FLOATING = 3;

    public VideoPlayerView(Context context) {
        this(context, null);
    }

    public VideoPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoPlayerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        eventListener = new PlayerEventListener();
        touchDownX = 0.0F;
        touchDownY = 0.0F;
        mode = MODE_NORMAL;
        immersive = false;
        playWhenReady = true;
        // Loaded once here because onMeasure runs often and only needs the cap in pixels.
        maxWidth = getResources().getDimensionPixelOffset(R.dimen.view_dimen_1440);
        
        initAudioAndFormatter();

        // Only index 0 of the styleable is read; without the attribute the view stays in
        // MODE_NORMAL.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, AppStyleable.PlayerStyleables.VideoPlayerView);
        if (typedArray != null) {
            mode = typedArray.getInt(0, MODE_NORMAL);
            typedArray.recycle();
        }
    }

    public @Player.State int getPlayState() {
        return playState;
    }

    public boolean isPlayWhenReady() {
        return playWhenReady;
    }

    public boolean isImmersive() {
        return immersive;
    }

    /**
     * In immersive mode taps pause and show the preview instead of toggling the controller, and
     * double taps do not pause or play. Leaving it shows the controller again and restores the
     * icon that matches the player state.
     */
    public void setImmersive(boolean immersive) {
        this.immersive = immersive;

        if (!this.immersive) {
            //Recover play button
            if (controlView.getPlayer() != null) {
                setControlViewVisible(true);
                // Ended playback gets the replay button; any other non-playing state gets the
                // pause icon animation.
                if(playState == Player.STATE_ENDED) {
                    controlView.setReplayVisible(true);
                } else if (!isPlaying()) {
                    controlView.animatePauseIcon();
                }
                controlView.updatePlayButton(getPlayer().getPlayWhenReady(),getPlayer().getPlaybackState());
            }
        }
    }

    public void setOnPlayStateListener(PlayStateListener playStateListener) {
        this.playStateListener = playStateListener;
    }

    public void setOnClickVideoListener(VideoTouchListener clickListener) {
        this.clickListener = clickListener;
    }

    private void initAudioAndFormatter() {
        // The application context is used so the AudioManager does not hold on to the activity.
        audioManager = (AudioManager) getContext().getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        formatBuilder = new StringBuilder();
        // The builder and formatter are reused by Util.getStringForTime for every swipe preview,
        // so no formatter is made per move event.
        formatter = new Formatter(formatBuilder, Locale.getDefault());
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // updateProgress does nothing while attached is false, so the flag must be set before the
        // first call.
        attached = true;
        updateProgress();
        registerVolumeReceiver();
        LogUtils.logDebug(TAG+" onAttachedToWindow");
    }

    private void registerVolumeReceiver() {
        // A new receiver is registered on every attach, and onDetachedFromWindow unregisters it,
        // so the two calls stay paired.
        volumeReceiver = new VolumeChangeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(VOLUME_CHANGED_ACTION);
        getContext().registerReceiver(volumeReceiver, filter);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
        // Stops the self-rescheduling progress loop so no callbacks run while detached.
        removeCallbacks(progressUpdater);
        getContext().unregisterReceiver(volumeReceiver);
        // Resets the flag so the next attach reads play-when-ready as true.
        playWhenReady = true;
        // Only floating-mode views give up the player on detach; in other modes the player stays
        // bound.
        if (mode == MODE_FLOATING) {
            release();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children exist only after inflation, so view lookups and listener wiring happen here and
        // not in the constructor.
        bindViews();
    }

    /**
     * Applies the current music stream volume to the player. A player must already be bound, since
     * it is cast to ExoPlayer without a null check.
     */
    public void syncPlayerVolume() {
        int currentVolume = getCurrentMusicVolume();
        ((ExoPlayer) getPlayer()).getAudioComponent().setVolume(currentVolume);
    }

    private int getCurrentMusicVolume() {
        // Gives 0 when no AudioManager was obtained, which the voice buttons then show as muted.
        return audioManager != null ? audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) : 0;
    }

    private void bindViews() {
        blurBackground = findViewById(R.id.blur_background);
        seekTimeLayout = findViewById(R.id.rl_seek_time);
        seekTimeText = findViewById(R.id.seek_time);
        coverView = findViewById(R.id.exo_shutter);
        controlView = findViewById(R.id.exo_controller);
        contentFrame = findViewById(R.id.exo_content_frame);
        progressBar = findViewById(R.id.progress_bar);
        voiceButton = findViewById(R.id.voice_btn);
        previewLayout = findViewById(R.id.preview_layout);
        previewIcon = findViewById(R.id.iv_preview);

        // The buffering spinner shows from the start and stays until onRenderedFirstFrame switches
        // it off.
        setShowBuffering(SHOW_BUFFERING_ALWAYS);
        // The controller hides 3000 ms after it was last shown; double-tap pause sets -1 to keep
        // it up.
        setControllerShowTimeoutMs(3000);
        // Built after the controller lookup because the controller needs it as its full-screen
        // handler, and its constructor registers the aspect ratio listener on this view.
        fullScreenController = new FullScreenHelper(VideoPlayerView.this);
        controlView.setVideoViewControl(fullScreenController);

        // The progress bar and the controller are never shown together, so every controller
        // visibility change reruns updateProgress.
        controlView.addVisibilityListener(VideoPlayerView.this::onControlVisibilityChanged);

        setPlaybackPreparer(eventListener);
        previewLayout.setOnClickListener(eventListener);
        voiceButton.setOnClickListener(eventListener);

        controlVoiceButton = findViewById(R.id.control_voice_btn);
        controlVoiceButton.setOnClickListener(eventListener);

    }

    /**
     * The visibility value is not needed; updateProgress reads the controller state itself.
     */
    private void onControlVisibilityChanged(int visibility) {
        updateProgress();

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        // In feed mode, outside immersive mode, the parent may not intercept from touch-down until
        // the finger lifts or the gesture is cancelled, so swipes reach this view. Cover mode and
        // immersive mode leave interception alone.
        if (!immersive) {
            switch (mode) {
                case MODE_COVER:
                    break;
                case MODE_FEED:
                    switch (action) {
                        case MotionEvent.ACTION_DOWN:
                            getParent().requestDisallowInterceptTouchEvent(true);
                            break;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                    }
                    break;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float deltaX;
        float deltaY;
        // Each gesture is measured from the ACTION_DOWN point, not from the previous move event,
        // so the seek offset grows with the total drag.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = event.getX();
                touchDownY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                deltaX = event.getX() - touchDownX;
                deltaY = event.getY() - touchDownY;
                // A move counts as a seek when it is more horizontal than vertical and longer than
                // 10 px; the parent is then kept from scrolling.
                if (Math.abs(deltaX) > Math.abs(deltaY) && (Math.abs(deltaX) > 10F)) {
                    getParent().requestDisallowInterceptTouchEvent(true);

                    // performClick toggles the controller, so calling it only while visible hides
                    // the controls during the seek.
                    if(controlView.isVisible()) {
                        performClick();
                    }
                    seekTimeLayout.setVisibility(View.VISIBLE);
                    // Preview only: no seek happens until the finger lifts. For example, with
                    // seekStep 83 and a drag of -50 px the preview shows the current position
                    // minus 4150 ms, with the back icon.
                    long fastLength = (long) (seekStep * deltaX);
                    if(getPlayer() != null) {
                        LogUtils.logDebug("VIDEO MOVE fastLength" + fastLength +",getPlayer().getCurrentPosition()= "+ getPlayer().getCurrentPosition()+ ",totalTime = "+duration);
                        long currentLength =  getPlayer().getCurrentPosition() + fastLength;
                        // Targets outside 0 to duration are not previewed; the text and bar keep
                        // their last value.
                        if(currentLength >= 0 && currentLength <= duration) {
                            String showTime  = Util.getStringForTime(formatBuilder,formatter,currentLength);
                            seekTimeText.setText(showTime);
                            Drawable leftDrawable;
                            if(fastLength < 0) {
                                leftDrawable = getContext().getResources().getDrawable(R.drawable.
                                        icon_seek_back_time);
                            } else {
                                leftDrawable = getContext().getResources().getDrawable(R.drawable.
                                        icon_seek_time);
                            }
                            leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
                            seekTimeText.setCompoundDrawables(leftDrawable, null, null, null);
                            progressBar.setPosition(currentLength);
                        }
                    }
                } else {
                    // Outside immersive mode the parent is still kept from intercepting during
                    // short or vertical moves; in immersive mode it may take over.
                    getParent().requestDisallowInterceptTouchEvent( !immersive);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                seekTimeLayout.setVisibility(View.GONE);
                deltaX = event.getX() - touchDownX;
                deltaY = event.getY() - touchDownY;
                // A lift farther than 10 px on either axis from the down point is a drag; anything
                // shorter is handled as a tap below.
                if ((Math.abs(deltaX) >= 10F) || Math.abs(deltaY) >= 10F) {
                    if (Math.abs(deltaX) > Math.abs(deltaY)) {
                        if (getPlayer() != null) {
                            long fastLength = (long) (seekStep * deltaX);
                            long currentLength =  getPlayer().getCurrentPosition() + fastLength;
                            LogUtils.logDebug("VIDEO UP currentLength = "+currentLength + ",getPlayer().getCurrentPosition() = "+getPlayer().getCurrentPosition()+",fastLength"+fastLength+",totalTime = "+duration);
                            // The target is clamped, so swiping past either end seeks to 0 or to
                            // the cached duration.
                            if (currentLength >= 0 && currentLength <= duration ) {
                                getPlayer().seekTo(currentLength);
                            } else if (currentLength < 0 ) {
                                getPlayer().seekTo(0);
                            } else if (currentLength > duration) {
                                getPlayer().seekTo(duration);
                            }
                        }
                        getParent().requestDisallowInterceptTouchEvent(false);
                    } else {
                        // A vertical drag ends with the parent still kept from intercepting.
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                } else {
                    final long current = System.currentTimeMillis();
                    // A second tap within 200 ms of the first is a double tap. Clearing tapPending
                    // makes the delayed single-tap runnable of the first tap do nothing.
                    if (current - lastTapTime <= 200) {
                        tapPending = false;
                        if (clickListener != null) {
                            clickListener.onDoubleTap(event);
                        }
                        // Outside immersive mode a double tap toggles playback. When pausing, the
                        // controller is shown and kept up with timeout -1; when resuming, the 3000
                        // ms timeout is restored.
                        if (!immersive) {
                            if (isPlaying()) {
                                if (!controlView.isVisible()) {
                                    performClick();
                                }
                                pausePlayback();
                                setControllerShowTimeoutMs(-1);
                            } else {
                                setControllerShowTimeoutMs(3000);
                                startPlayback();
                            }
                        }
                        lastTapTime = 0;
                    } else {
                        // A copy is taken because the framework may reuse the original event after
                        // dispatch; the copy is recycled once the delayed handler has used it.
                        final MotionEvent tapEvent = MotionEvent.obtain(event);
                        MainHandler2.getInstance().postDelayed(() -> {
                            handleSingleTap(tapEvent);
                            tapEvent.recycle();
                        }, 200);
                        lastTapTime = current;
                    }
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
        }
        // Cover and feed modes consume every event here, so PlayerView's own touch handling runs
        // only in normal and floating modes.
        switch (mode) {
            case MODE_NORMAL:
                break;
            case MODE_COVER:
            case MODE_FEED:
                return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Runs 200 ms after a tap. Outside immersive mode it toggles the controller; in immersive mode
     * it pauses and shows the preview overlay. tapPending is always reset so the next tap starts
     * clean.
     */
    private void handleSingleTap(MotionEvent event) {
        if (tapPending) {
            if (clickListener != null) {
                clickListener.onSingleTap(event);
            }

            if (!immersive) {
                performClick();
            } else {
                pausePlayback();
                showPreview();
            }
        }
        tapPending = true;
    }

    /**
     * Keeps the shared isAudioEnabled flag matching the real volume, so a volume of 0 shows as
     * muted.
     */
    private void updateControlVoiceIcon(float currentVolume) {
        if(currentVolume == 0) {
            VideoPlayerManager.isAudioEnabled = false;
            controlVoiceButton.setImageResource(R.drawable.sound_off);
        } else {
            VideoPlayerManager.isAudioEnabled = true;
            controlVoiceButton.setImageResource(R.drawable.sound_on);
        }
    }

    /**
     * Showing reads the player's current volume to choose the icons, so a player must be bound
     * when show is true.
     */
    private void setVoiceButtonVisible(boolean show) {
        if(show) {
            updateVoiceButtons(((ExoPlayer) getPlayer()).getAudioComponent().getVolume());
        } else {
            voiceButton.setVisibility(GONE);
        }
    }

    /**
     * Only normal mode shows the floating voice button; other modes hide it and update the
     * control-bar icon instead.
     */
    private void updateVoiceButtons(float currentVolume) {
        if (mode != MODE_NORMAL) {
            updateControlVoiceIcon(currentVolume);
            voiceButton.setVisibility(GONE);
        } else {
            voiceButton.setVisibility(View.VISIBLE);
            if(currentVolume == 0) {
                voiceButton.setImageResource(R.drawable.feed_sound_off);
            } else {
                voiceButton.setImageResource(R.drawable.feed_sound_on);
            }
        }
    }

    public void showPreview() {
        if (previewLayout != null) {
            previewLayout.setVisibility(View.VISIBLE);
        }
    }

    public void showPlayIcon() {
        if (previewLayout != null) {
            // The overlay becomes INVISIBLE rather than GONE, so it keeps its layout space while
            // hidden.
            previewIcon.setImageResource(R.drawable.video_pause_icon);
            previewLayout.setVisibility(View.INVISIBLE);
        }
    }

    public void showReplayIcon() {
        if (previewLayout != null) {
            previewIcon.setImageResource(R.drawable.ic_video_replay_icon);
            previewLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Cover mode also loads a blurred copy of the cover into the background, cropping landscape
     * covers (wider than tall) and fitting portrait ones; feed mode always fits and other modes
     * always crop. The video size comes from the caller, not from videoWidth and videoHeight.
     */
    public void loadCover(String coverUrl, int videoWidth, int videoHeight) {
        coverUrl = ImageUrls.getScaledUrl(coverUrl);
        switch (mode) {
            case MODE_COVER:
                ImageLoadListener blurListener = new ImageLoadListener(blurBackground);
                ImageLoader.loadImage(getContext(), blurBackground, coverUrl, R.drawable.pic_corner_empty_dark, blurListener, 0, 0, new BlurTransform(getContext(),18));
                if (videoWidth > videoHeight) {
                    coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                } else {
                    coverView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                }
                break;
            case MODE_FEED:
                coverView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                break;
            default:
                coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                break;
        }
        ImageLoadListener coverListener = new ImageLoadListener(coverView);
        ImageLoader.loadImage(getContext(), coverView, coverUrl, R.drawable.pic_corner_empty_dark, coverListener, 0, 0, null);
    }

    public void setCoverPath(String coverPath) {
        // Loads a local file rather than a URL, with a transparent placeholder and no load
        // listener.
        ImageLoader.loadImageFile(getContext(), coverView, coverPath, R.drawable.transparent_background,
            null, 0, 0, null);
    }

    public void hideCover() {
        coverView.setVisibility(View.GONE);
    }

    public ImageView getCoverView() {
        return coverView;
    }

    public void hideBlurBackground() {
        blurBackground.setVisibility(GONE);
    }

    public void showBlurBackground() {
        blurBackground.setVisibility(View.VISIBLE);
    }

    /**
     * Passes the path through AppUtils.buildImageUrl before storing it; setMediaSourcePath stores
     * it as given. One of them must be called before startPlayback, which does nothing while the
     * path is empty.
     */
    public void setMediaSource(String mediaSourcePath) {
        this.mediaSourcePath = AppUtils.buildImageUrl(mediaSourcePath);
    }

    public void setMediaSourcePath(String mediaSourcePath) {
        this.mediaSourcePath = mediaSourcePath;
    }

    /**
     * Normal mode picks the resize mode from the aspect ratio. For example, 1920x800 gives 2.4,
     * above 16/9, so the height is fixed; 1920x1080 equals 16/9, not above it, so the width is
     * fixed. Floating mode fixes the height for portrait video and the width otherwise.
     */
    public void updateVideoSize(int width, int height) {
        LogUtils.logDebug(TAG + " setVideoSize: " + width + "," + height);
        videoWidth = width;
        videoHeight = height;
        switch (mode) {
            case MODE_NORMAL:
                float ratio = width / (float) height;
                if (ratio > 16F / 9F) {
                    setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT);
                } else {
                    setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH);
                }
                break;
            case MODE_COVER:
                setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT);
                break;
            case MODE_FEED:
                setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
                break;
            case MODE_FLOATING:
                if (height > width) {
                    setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT);
                } else {
                    setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH);
                }
                break;
        }
        // The minimum height is the raw video height in pixels, not a scaled value.
        setMinimumHeight(videoHeight);
        if (fullScreenController != null) {
            // Also stored in the full-screen helper, where a ratio above 1 picks landscape
            // orientation.
            fullScreenController.setAspectRatio(width / (float) height);
        }
    }

    public void startPlayback() {
        if (TextUtils.isEmpty(mediaSourcePath)) {
            LogUtils.logWarn(TAG + " can't start: no media source");
            return;
        }

        ensurePlayer();
        Player player = getPlayer();
        final int playbackState = player.getPlaybackState();
        LogUtils.logDebug(TAG + " :start playbackState " + playbackState);
        // IDLE means never prepared or stopped, so a media source must be prepared. ENDED needs
        // preparing again plus a seek to the window's default position (C.TIME_UNSET) so replay
        // starts from the beginning.
        if (playbackState == Player.STATE_IDLE) {
            eventListener.preparePlayback();
        } else if (playbackState == Player.STATE_ENDED) {
            eventListener.preparePlayback();
            player.seekTo(player.getCurrentWindowIndex(), C.TIME_UNSET);
        }
        // Play is requested in every branch, including when the player is already ready or
        // buffering.
        player.setPlayWhenReady(true);
        Log.d("devtag01","start play");
    }

    private void ensurePlayer() {
        // A player is set up only when none is bound, so repeated startPlayback calls reuse it and
        // keep their mode settings.
        if (getPlayer() == null) {
            Player player = VideoPlayerManager.getInstance().attachPlayer(getContext().getApplicationContext(), this);

            switch (mode) {
                case MODE_NORMAL:
                    player.setRepeatMode(Player.REPEAT_MODE_ALL);
                    break;
                case MODE_COVER:
                    player.setRepeatMode(Player.REPEAT_MODE_OFF);
                    controlView.setBackVisible(false);
                    break;
                // Feed mode hides the back and full-screen buttons and gives the control-bar voice
                // button an end margin; its layout params must be LinearLayout params for this
                // cast.
                case MODE_FEED:
                    player.setRepeatMode(Player.REPEAT_MODE_OFF);
                    controlView.setBackVisible(false);
                    controlView.setFullScreenVisible(false);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) controlVoiceButton.getLayoutParams();
                    params.setMarginEnd(getResources().getDimensionPixelOffset(R.dimen.view_dimen_35));
                    controlVoiceButton.setLayoutParams(params);
                    break;
                case MODE_FLOATING:
                    player.setRepeatMode(Player.REPEAT_MODE_ALL);
                    break;
                default:
                    player.setRepeatMode(Player.REPEAT_MODE_OFF);
                    break;
            }

            // setPlayer comes before resetTextureView so that when the new texture becomes
            // available the player is already bound and can receive the surface.
            setPlayer(player);
            resetTextureView();
        }
    }

    /**
     * Replaces the output view with a new TextureView at index 0 of the content frame, under the
     * other children, and forgets any saved texture so the new one is handed to the player.
     */
    private void resetTextureView() {
        contentFrame.removeView(textureView);
        surfaceTexture = null;
        textureView = new TextureView(getContext());
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                // On a later availability, such as after being reattached, the saved texture is
                // put back so the player keeps drawing into the surface it already has.
                if (surfaceTexture != null) {
                    textureView.setSurfaceTexture(surfaceTexture);
                } else {
                    surfaceTexture = surface;
                    SimpleExoPlayer player = (SimpleExoPlayer) getPlayer();
                    if (player != null) {
                        Surface newSurface = new Surface(surface);
                        player.setVideoSurface(newSurface);
                    }

                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {}

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                // Returning false keeps the TextureView from releasing a texture this view still
                // holds; setPlayer(null) releases it instead.
                if (surfaceTexture == null) {
                    return true;
                } else {
                    return false;
                }
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {}
        });
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        contentFrame.addView(textureView, 0, params);
    }

    private void preparePlayer() {
        LogUtils.logDebug(TAG + " :prepare");
        // The data source factory is built once and reused for each later prepare on this view.
        if (dataSourceFactory == null) {
            dataSourceFactory = VideoPlayerManager.buildDataSourceFactory(getContext().getApplicationContext());
        }

        MediaSource mediaSource = VideoPlayerManager.buildMediaSource(dataSourceFactory, mediaSourcePath);
        ((ExoPlayer) getPlayer()).prepare(mediaSource, false, false);
    }

    /**
     * Listeners hear about the pause only when a player exists to pause.
     */
    public void pausePlayback() {
        Player player = getPlayer();
        if (player != null) {
            player.setPlayWhenReady(false);
            if(playStateListener != null) {
                playStateListener.onPlayPaused();
            }
        }
    }

    /**
     * Reflects the play request, not actual rendering, so it is also true while buffering.
     */
    public boolean isPlaying() {
        return getPlayer() != null && getPlayer().getPlayWhenReady();
    }

    /**
     * With reset true the player also drops its media and position, so the next startPlayback
     * prepares again.
     */
    public void stopPlayer(boolean reset) {
        Player player = getPlayer();
        if (player != null) {
            player.stop(reset);
        }
    }

    /**
     * Stops with reset, unbinds (which drops the texture and shows the preview), then lets the
     * manager release the player if it is still attached to this view.
     */
    public void release() {
        stopPlayer(true);
        setPlayer(null);
        VideoPlayerManager.getInstance().releaseIfAttached(this);
    }


    /**
     * Returns the parent's context, or null while the view has no parent.
     */
    public Context getVideoParentContext() {
        Context context = null;
        if(getParent() != null) {
            ViewGroup parent = (ViewGroup)getParent();
            context = parent.getContext();
        }
        return context;
    }

    @Override
    public void setPlayer(Player player) {
        Player oldPlayer = getPlayer();
        super.setPlayer(player);
        // Listeners move only when the player actually changes, so binding the same player twice
        // does not register the listener twice.
        if (oldPlayer != player) {
            if (oldPlayer != null) {
                oldPlayer.removeListener(eventListener);
                ExoPlayer.VideoComponent videoComponent = ((ExoPlayer) oldPlayer).getVideoComponent();
                if (videoComponent != null) {
                    videoComponent.removeVideoListener(eventListener);
                }
            }
            if (player != null) {
                player.addListener(eventListener);
                ExoPlayer.VideoComponent videoComponent = ((ExoPlayer) player).getVideoComponent();
                if (videoComponent != null) {
                    videoComponent.addVideoListener(eventListener);
                }
            }
        }
        // A bound player hides the preview and shows the voice buttons. Unbinding restores the
        // spinner and preview, removes the texture view and releases the saved texture, so a later
        // ensurePlayer must build a new one.
        if (player != null) {
            showPlayIcon();
            setVoiceButtonVisible(true);
        } else {
            setKeepScreenOn(false);
            setShowBuffering(SHOW_BUFFERING_ALWAYS);
            showPreview();
            setVoiceButtonVisible(false);
            contentFrame.removeView(textureView);
            if (surfaceTexture != null) {
                surfaceTexture.release();
                surfaceTexture = null;
            }
        }
    }

    private boolean isLandscape() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Custom sizing applies only after a video size is known; until then the parent's specs
        // are passed through.
        if (videoHeight > 0 && videoWidth > 0) {
            int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
            int maxHeight = MeasureSpec.getSize(heightMeasureSpec);

            boolean isLandscape = isLandscape();
            boolean targetFullScreen = fullScreen;
            // Floating mode fits the video into the available box keeping its ratio. For example,
            // 1920x1080 in 1000x400: height 1080/1920*1000 = 562 exceeds 400, so width becomes
            // 1000*(400/562) = 711 and height 400.
            if (floating) {
                // Fit the video into the available space, keeping its aspect ratio
                int targetHeight = (int) (videoHeight / (float) videoWidth * maxWidth);
                if (targetHeight > maxHeight) {
                    maxWidth = (int) (maxWidth * (maxHeight / (float) targetHeight));
                    targetHeight = maxHeight;
                }
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.EXACTLY);
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(targetHeight, MeasureSpec.EXACTLY);
            } else if (!targetFullScreen && !isLandscape) {
                if (mode == MODE_COVER) {
                    maxHeight = (int) Math.min(this.maxWidth, maxWidth * (videoHeight / (float) videoWidth));
                }
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.EXACTLY);
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Returns true only when it consumed the back press by leaving full screen.
     */
    public boolean handleBackPressed() {
        if (fullScreenController != null && fullScreenController.isFullScreen()) {
            fullScreenController.exitFullScreen();
            return true;
        }
        return false;
    }

    public FullScreenController getControll() {
        return fullScreenController;
    }

    public boolean getControlViewVisible() {
        return controlView.isVisible();
    }

    /**
     * performClick toggles the controller, so it is called only when the current visibility
     * differs from the one wanted.
     */
    public void setControlViewVisible(boolean isVisible) {
        if(isVisible) {
            if(!getControlViewVisible())
                performClick();
        } else {
            if(getControlViewVisible())
                performClick();
        }
    }

    /**
     * Reparents the player view for full screen and floating display. Entering records the
     * original parent and index, and leaving puts the view back there; the two modes share these
     * fields.
     */
    private final class FullScreenHelper implements  com.gardavan.hifun.video.FullScreenController {
        private PlayerView playerView;
        /**
         * Updated from PlayerView's aspect ratio listener and from updateVideoSize; a value above
         * 1 means landscape video.
         */
        private float aspectRatio;
        private ViewGroup originalParent;
        private ViewGroup floatContainer;
        private ViewGroup fullScreenContainer;
        private int originalIndex;

        /**
         * Registers itself as the PlayerView aspect ratio listener, so the stored ratio follows
         * the content frame.
         */
        public FullScreenHelper(PlayerView playerView) {
            this.playerView = playerView;
            this.playerView.setAspectRatioListener(this::onAspectRatioChanged);
        }

        private void onAspectRatioChanged(float targetAspectRatio, float naturalAspectRatio,
                                          boolean aspectRatioMismatch) {
            setAspectRatio(targetAspectRatio);
        }

        public void setAspectRatio(float ratio) {
            aspectRatio = ratio;
        }

        @Override
        public boolean isFullScreen() {
            return fullScreen;
        }

        @Override
        public void enterFullScreen() {
            // Repeat calls are ignored, so the original parent and index are not overwritten by
            // the full-screen container.
            if (fullScreen) {
                return;
            }
            switchFullScreen(true);
            fullScreen = true;
            setFullScreenIcon(true);
            // Read after the view has been reparented; switchFullScreen uses it as the height when
            // the view goes back.
            heightBeforeFullScreen = getMeasuredHeight();
        }

        @Override
        public void exitFullScreen() {
            if (!fullScreen) {
                return;
            }
            switchFullScreen(false);
            fullScreen = false;
            setFullScreenIcon(false);
        }

        @Override
        public void onBackPressed() {
            // Back in this mode moves the view into the floating container, and a toolbar toggle
            // moves it back; each ignores the call if already in that state.
            if (floating) {
                return;
            }
            floating = true;
            moveToFloatingContainer(true);
            setFloatingMode(true);
        }

        @Override
        public void onToolbarToggle() {
            if(!floating) {
                return;
            }
            floating = false;
            moveToFloatingContainer(false);
            setFloatingMode(false);
        }

        private void moveToFloatingContainer(boolean show) {
            // Needs an activity in the context chain. If the activity has no float_container the
            // call returns without moving the view.
            Activity activity = findActivity(getContext());
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.END;
            if (floatContainer == null) {
                floatContainer = activity.findViewById(R.id.float_container);
                if (floatContainer == null) {
                    return;
                }
            }
            if (show) {
                originalParent = (ViewGroup) playerView.getParent();
                originalIndex = originalParent.indexOfChild(playerView);
                originalParent.removeView(playerView);
                floatContainer.addView(playerView, params);
            } else {
                floatContainer.removeView(playerView);
                originalParent.addView(playerView, originalIndex, params);
            }
        }

        private void switchFullScreen(boolean enterFullScreen) {
            Activity activity = findActivity(getContext());
            ViewGroup contentView = activity.findViewById(android.R.id.content);
            // Before any full-screen entry heightBeforeFullScreen is 0, so MATCH_PARENT is used.
            int height = heightBeforeFullScreen != 0 ? heightBeforeFullScreen : LayoutParams.MATCH_PARENT;
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, height);
            LayoutParams fullScreenParams = new LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            if (enterFullScreen) {
                controlView.setBackVisible(true);
                // The container is inflated once and reused on later entries.
                if (fullScreenContainer == null) {
                    LayoutInflater inflater = LayoutInflater.from(getContext());
                    fullScreenContainer = (ViewGroup) inflater.inflate(R.layout.video_view_full_screen_layout,
                            contentView, false);
                }
                originalParent = (ViewGroup) playerView.getParent();
                originalIndex = originalParent.indexOfChild(playerView);
                originalParent.removeView(playerView);
                fullScreenContainer.addView(playerView, fullScreenParams);
                contentView.addView(fullScreenContainer, fullScreenParams);
                // Landscape video hides system bars and rotates to sensor landscape; portrait
                // video keeps the orientation and pads the toolbar by the status bar height.
                if (aspectRatio > 1) {
                    contentView.setSystemUiVisibility(fullScreenFlags());
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                } else {
                    controlView.setToolbarPadding(StatusBarUtils.getStatusBarHeight(getContext()));
                }
                hideBlurBackground();
                setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
            } else {
                controlView.setBackVisible(false);
                contentView.removeView(fullScreenContainer);
                fullScreenContainer.removeView(playerView);
                originalParent.addView(playerView, originalIndex, params);
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                contentView.setSystemUiVisibility(normalSystemUiFlags());
                controlView.setToolbarPadding(0);
                // On exit, feed mode fixes width for landscape video and height otherwise; other
                // modes show the blur background again and zoom landscape video.
                if (mode != MODE_FEED) {
                    showBlurBackground();
                    if (aspectRatio > 1) {
                        setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
                    } else {
                        setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT);
                    }
                } else {
                    if (aspectRatio > 1) {
                        setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH);
                    } else {
                        setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT);
                    }
                }
            }
        }

        /**
         * Walks ContextWrapper base contexts until it finds an activity; gives null if the chain
         * has none.
         */
        private Activity findActivity(Context context) {
            Activity activity = null;
            if (context != null) {
                if (context instanceof Activity) {
                    activity = (Activity) context;
                } else if (context instanceof ContextWrapper) {
                    activity = findActivity(((ContextWrapper) context).getBaseContext());
                }
            }
            return activity;
        }

        /**
         * Hides status and navigation bars with sticky immersive behaviour while keeping a stable
         * layout.
         */
        private int fullScreenFlags() {
            return View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }

        /**
         * Keeps the layout-stable and draw-behind flags but shows the system bars again.
         */
        private int normalSystemUiFlags() {
            return View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        }
    }

    public void setFullScreenIcon(boolean isFullScreen) {
        if (isFullScreen) {
            controlView.fullScreenButton.setImageResource(R.drawable.ic_video_exit_full_screen);
        } else {
            controlView.fullScreenButton.setImageResource(R.drawable.ic_video_enter_full_screen);
        }
    }

    public void setFloatingMode(boolean mode) {
        controlView.setFloatingMode(mode);
        // The blur background is hidden while floating and shown again when floating ends.
        blurBackground.setVisibility(mode ? GONE : View.VISIBLE);
    }



    /**
     * Set in onAttachedToWindow and cleared on detach; updateProgress does nothing while it is
     * false.
     */
    private boolean attached;
    /**
     * Refreshes the thin progress bar and reschedules itself while playback is active. It does
     * nothing when the view is hidden or detached, and hides the bar while the controller is
     * visible, since the controller has its own time bar.
     */
    private void updateProgress() {
        if (getVisibility() != View.VISIBLE || !attached) {
            return;
        }
        if (controlView.isVisible()) {
            progressBar.setVisibility(View.GONE);
            return;
        }
        long position = 0L;
        Player player = getPlayer();
        if (player != null) {
            Timeline timeline = player.getCurrentTimeline();
            long windowOffsetMs;
            long durationUs;
            // An empty timeline gives duration 0; the offset is 0 in both branches, so the
            // position is the content position.
            if (!timeline.isEmpty()) {
                int currentWindowIndex = player.getCurrentWindowIndex();
                windowOffsetMs = C.usToMs(0L);
                timeline.getWindow(currentWindowIndex, window);
                durationUs = window.durationUs;
            } else {
                durationUs = 0L;
                windowOffsetMs = 0L;
            }
            long duration = C.usToMs(durationUs);
            position = player.getContentPosition() + windowOffsetMs;
            long bufferedPosition = windowOffsetMs + player.getContentBufferedPosition();
            if (progressBar != null) {
                progressBar.setPosition(position);
                progressBar.setBufferedPosition(bufferedPosition);
                progressBar.setDuration(duration);
                // The bar appears only once the position is past 0.
                progressBar.setVisibility(position > 0? VISIBLE : GONE);
            }
        }
        // Any pending run is removed first, so there is never more than one scheduled update.
        removeCallbacks(progressUpdater);

        // Schedule an update if necessary
        int playbackState = player == null ? Player.STATE_IDLE : player.getPlaybackState();
        // Idle and ended states stop the loop; a later timeline or state change starts it again.
        if (playbackState != Player.STATE_IDLE && playbackState != Player.STATE_ENDED) {
            long delayMs;
            if (player.getPlayWhenReady() && playbackState == Player.STATE_READY) {
                float playbackSpeed = player.getPlaybackParameters().speed;
                // Below 0.1x speed, and whenever paused or buffering, updates come once per
                // second.
                if (playbackSpeed <= 0.1f) {
                    delayMs = 1000;
                } else if (playbackSpeed <= 5f) {
                    // Updates are aligned to whole media seconds. At speed 1 and position 12345
                    // the delay is 1000 - 345 = 655 ms; at position 12900 the 100 ms delay is
                    // under 200, so it becomes 1100.
                    long mediaTimeUpdatePeriodMs = 1000 / Math.max(1, Math.round(1 / playbackSpeed));
                    long mediaTimeDelayMs = mediaTimeUpdatePeriodMs - (position % mediaTimeUpdatePeriodMs);
                    if (mediaTimeDelayMs < (mediaTimeUpdatePeriodMs / 5)) {
                        mediaTimeDelayMs += mediaTimeUpdatePeriodMs;
                    }
                    // Media delay is turned into wall-clock delay. At 0.5x the period is 1000 / 2
                    // = 500 media ms and the delay is doubled; at 2x the period is 1000 and the
                    // delay is halved.
                    delayMs = playbackSpeed == 1 ? mediaTimeDelayMs
                            : (long) (mediaTimeDelayMs / playbackSpeed);
                } else {
                    delayMs = 200;
                }
            } else {
                delayMs = 1000;
            }
            postDelayed(progressUpdater, delayMs);
        }
    }

    /**
     * A single Runnable instance, so removeCallbacks in updateProgress and onDetachedFromWindow
     * cancels the same object that postDelayed queued.
     */
    private final Runnable progressUpdater = VideoPlayerView.this::updateProgress;

    private final Timeline.Period period = new Timeline.Period();
    /**
     * Reused by updateProgress so each tick reads the window without allocating.
     */
    private final Timeline.Window window = new Timeline.Window();



    public AspectRatioFrameLayout getContentFrame() {
        return contentFrame;
    }


    /**
     * Called back from this view: ready and ended from player state changes, paused from
     * pausePlayback.
     */
    public interface PlayStateListener {

        void onPlayReady();

        void onPlayEnded();

        void onPlayError();

        void onPlayPaused();
    }


    /**
     * Applies the music stream volume to the player and refreshes the voice icons whenever that
     * stream's volume changes; broadcasts for other streams are ignored.
     */
    private class VolumeChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (VOLUME_CHANGED_ACTION.equals(intent.getAction())
                    && intent.getIntExtra(EXTRA_VOLUME_STREAM_TYPE, -1) == AudioManager.STREAM_MUSIC) {
                int currentVolume = getCurrentMusicVolume();
                // Volume changes while no player is bound are dropped; the next setPlayer reads
                // the volume again for the icons.
                if(getPlayer() == null) return;
                ((ExoPlayer) getPlayer()).getAudioComponent().setVolume(
                        currentVolume);
                updateVoiceButtons(currentVolume);
            }
        }
    }


}
