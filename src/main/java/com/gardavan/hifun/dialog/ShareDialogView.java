/*
 * Content for a share sheet that also works as a drag-to-dismiss panel: a GestureDetector lets the
 * user pull the view downward, and lifting the finger either snaps it back or closes the host
 * dialog. The share-target, collect, copy-link and cancel views are wired in onFinishInflate. For
 * the web, music and video share types only cancel responds. For other types, collect toggles its
 * selected state through OnCollectListener, cancel dismisses, and every other target shows a
 * toast.
 */
package com.gardavan.hifun.dialog;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.gardavan.hifun.R;
import com.gardavan.hifun.util.ToastUtils;

public class ShareDialogView extends BaseDialog implements View.OnClickListener {

    private OnCollectListener collectListener;

    private static final int SHARE_REQUEST_CODE = 10103;

    public static final int TYPE_TEXT = 0;

    public static final int TYPE_IMAGE = 1;

    public static final int TYPE_WEB = 2;

    public static final int TYPE_MUSIC = 3;

    public static final int TYPE_VIDEO = 4;

    private TextView titleView;

    private TextView wxView;

    private TextView wxCircleView;

    private TextView qqView;

    private TextView qzoneView;

    private TextView weiboView;

    private TextView collectView;

    private TextView copyLinkView;

    private String title;

    private String summary;

    private String imagePath;

    private String webUrl;

    private Activity activity;

    private boolean scrollLocked = false;

    /**
     * Decides which taps onClick lets through; set it with setShareType before the sheet is used.
     */
    private int shareType = TYPE_TEXT;

    public void setOnClickShareDialogListener(OnCollectListener listener) {
        this.collectListener = listener;
    }

    public interface OnCollectListener {
        void onCollect();
    }

    private boolean collected;

    /**
     * Largest drag distance, in pixels and scaled for the device, that still counts as no drag
     * when the finger lifts.
     */
    private int touchSlop;

    private GestureDetector gestureDetector;

    private GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // distanceY is the previous Y minus the current Y, so dragging down gives a negative
            // value and scrollY goes below zero, which moves the content down; the clamp keeps
            // scrollY at most 0, so the panel cannot be pushed upward.
            scrollBy(0, (int) distanceY);
            if (getScrollY() > 0) scrollTo(0, 0);
            return super.onScroll(e1, e2, distanceX, distanceY);
        }
    };


    private void initGestures() {
        gestureDetector = new GestureDetector(getContext(), gestureListener);
        // A clickable view consumes ACTION_DOWN in onTouchEvent, so the later move and up events
        // keep arriving here.
        setClickable(true);
        setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // When the detector reports an event as handled, the view's onTouchEvent is
                // skipped for that event.
                return gestureDetector.onTouchEvent(event);
            }
        });

        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    public ShareDialogView(Context context) {
        super(context);
        initGestures();
    }

    public ShareDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initGestures();
    }

    public void setShareType(int type) {
        this.shareType = type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Uses collectView, so call this only after onFinishInflate has run.
     */
    public void setCollect(boolean collected) {
        this.collected = collected;
        collectView.setSelected(this.collected);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        wxView = findViewById(R.id.share_wx);
        wxView.setOnClickListener(this);
        wxCircleView = findViewById(R.id.share_wx_circle);
        wxCircleView.setOnClickListener(this);
        qqView = findViewById(R.id.share_qq);
        qqView.setOnClickListener(this);
        qzoneView = findViewById(R.id.share_qzone);
        qzoneView.setOnClickListener(this);
        weiboView = findViewById(R.id.share_wb);
        weiboView.setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        collectView = findViewById(R.id.collect);
        collectView.setOnClickListener(this);
        copyLinkView = findViewById(R.id.copy_link);
        copyLinkView.setOnClickListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Example: with a slop of 24 px, lifting at scrollY -20 snaps back, while lifting at
            // -60 dismisses the dialog.
            if (Math.abs(getScrollY()) <= touchSlop)
                scrollTo(0, 0);
            else {
                dialog.dismiss();
            }
        }

        return super.onTouchEvent(event);
    }

    @Override
    public void onClick(View v) {
        // Clicks other than cancel are ignored for web, music and video share types
        if (v.getId() == R.id.tv_cancel
                || (shareType != TYPE_WEB && shareType != TYPE_MUSIC && shareType != TYPE_VIDEO)) {
            handleClick(v);
        }
    }

    private void handleClick(View v) {
        switch (v.getId()) {
            case R.id.collect:
                if (collectListener != null) {
                    collectListener.onCollect();
                    // The icon is toggled only when a listener is set, so without one the collect
                    // state never changes.
                    collectView.setSelected(!collectView.isSelected());
                }
                break;
            case R.id.tv_cancel:
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
            default:
                // Share targets and copy link reach this branch and only show a toast.
                ToastUtils.showToast(R.string.please_forward);
                break;
        }
    }
}
