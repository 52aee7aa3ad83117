/*
 * Plays a video either in an embedded WebView or in a native FullScreenVideoView, chosen by which
 * link playVideo() finds set. Native playback starts once the media is prepared. It then runs a
 * Timer that messages mHandler every second to update the elapsed time and the seek bar, and
 * seek-bar drags map back to positions in the video. Tapping the video shows or hides the bottom
 * control bar with an animation and a delayed auto-hide. EventBus carries EventObject8 when
 * playback or page loading begins, EventObject9 from the orientation button and EventObject10 on
 * completion.
 */
package com.norvaro.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.base.BaseView;
import com.norvaro.bean.EventObject10;
import com.norvaro.bean.EventObject8;
import com.norvaro.bean.EventObject9;
import com.norvaro.bean.ZTBigvAnswer;
import com.norvaro.util.ScreemHelper;
import com.norvaro.util.ToastUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import de.greenrobot.event.EventBus;

import norvaro.bean.Article;

import java.lang.reflect.Method;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

public class VedioView extends BaseView {

    // 隐藏时间
    private static final int HIDE_TIME = 1000 * 5;

    @ViewInject(R.id.webView)
    public WebView webView;
    @ViewInject(R.id.videoview)
    public FullScreenVideoView videoview;
    @ViewInject(R.id.play_btn)
    private ImageView play_btn;
    @ViewInject(R.id.seekbar)
    private SeekBar seekbar;
    @ViewInject(R.id.total_time)
    private TextView total_time;
    @ViewInject(R.id.play_time)
    private TextView play_time;
    @ViewInject(R.id.bottom_layout)
    private LinearLayout bottom_layout;
    @ViewInject(R.id.change_orientation)
    private ImageView change_orientation;
    /**
     * Progress ticker; it is replaced on every prepare and cancelled on detach.
     */
    private Timer timer;

    public VedioView(Context context) {
        super(context);
    }

    public VedioView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VedioView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void initLayout() {
        LayoutInflater.from(getContext()).inflate(R.layout.vedio_layout, this);
    }

    @Override
    protected void initView() {
        WebSettings webSettings = webView.getSettings();
        // JavaScript and plugins are enabled for embedded web players, and links the page opens
        // load in this same WebView.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return super.shouldOverrideUrlLoading(view, url);
            }
        });

        videoview.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // All touches are consumed, but only ACTION_UP toggles the controls, so one tap
                // toggles once.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        showOrHide();
                        break;
                }
                return true;
            }
        });
        change_orientation.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag records which icon is shown; a null or "big" tag falls to the else
                // branch, which shows big_video and sets "small". The view itself does not rotate:
                // EventObject9 tells subscribers to switch.
                if ("small".equals(change_orientation.getTag())) {
                    change_orientation
                            .setImageResource(R.drawable.small_video);
                    change_orientation.setTag("big");
                } else {
                    change_orientation
                            .setImageResource(R.drawable.big_video);
                    change_orientation.setTag("small");
                }
                EventBus.getDefault().post(new EventObject9());
            }
        });
        play_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // video_btn_down marks the paused state and video_btn_on the playing state.
                if (videoview.isPlaying()) {
                    videoview.pause();
                    play_btn.setImageResource(R.drawable.video_btn_down);
                } else {
                    videoview.start();
                    play_btn.setImageResource(R.drawable.video_btn_on);
                }
            }
        });
        seekbar.setOnSeekBarChangeListener(mSeekBarChangeListener);
        videoview.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Completion resets the time, progress and play icon to their starting state and
                // posts EventObject10.
                play_btn.setImageResource(R.drawable.video_btn_down);
                play_time.setText("00:00");
                seekbar.setProgress(0);
                EventBus.getDefault().post(new EventObject10());
            }
        });
    }
    private void showOrHide() {
        // When the bar is visible, the leave animation runs first and GONE is set only at its end,
        // so the bar stays drawn while it slides out; any pending auto-hide is dropped since the
        // bar is already leaving.
        if (bottom_layout.getVisibility() == View.VISIBLE) {
            bottom_layout.clearAnimation();
            Animation mAnimationLeave = AnimationUtils.loadAnimation(
                    VedioView.this.getContext(), R.anim.option_leave_from_bottom);
            mAnimationLeave.setAnimationListener(new AnimationImp() {

                @Override
                public void onAnimationEnd(Animation animation) {
                    super.onAnimationEnd(animation);
                    bottom_layout.setVisibility(View.GONE);
                }

            });
            bottom_layout.startAnimation(mAnimationLeave);
            bottom_layout.removeCallbacks(hideRunnable);
        } else {
            // The bar must be VISIBLE before the entry animation starts. The old hide callback is
            // removed before a new one is posted, so at most one auto-hide is pending, and it
            // fires after HIDE_TIME (5000 ms).
            bottom_layout.setVisibility(View.VISIBLE);
            bottom_layout.clearAnimation();
            Animation mAnimationEntry = AnimationUtils.loadAnimation(
                    VedioView.this.getContext(), R.anim.option_entry_from_bottom);
            bottom_layout.startAnimation(mAnimationEntry);
            bottom_layout.removeCallbacks(hideRunnable);
            bottom_layout.postDelayed(hideRunnable, HIDE_TIME);
        }
    }

    //播放视频
    public void playVideo(Article mCoverArticle) {
        // The native link from getmVideoLink() is preferred and the web link is the fallback; if
        // both are empty, nothing changes.
        if (!TextUtils.isEmpty(mCoverArticle.getmVideoLink())) {
            playNative(mCoverArticle.getmVideoLink());
        } else if (!TextUtils.isEmpty(mCoverArticle.getVideoLink())) {
            playWeb(mCoverArticle.getVideoLink());
        }
    }
    /**
     * Same selection as the Article overload, applied to an answer's links.
     */
    public void playVideo(ZTBigvAnswer.AnswerDetail answerDetail) {
        if (!TextUtils.isEmpty(answerDetail.getmVideoLink())) {
            playNative(answerDetail.getmVideoLink());
        } else if (!TextUtils.isEmpty(answerDetail.getVideoLink())) {
            playWeb(answerDetail.getVideoLink());
        }
    }

    //web
    private void playWeb(String videoUrl) {
        webView.setVisibility(View.VISIBLE);
        videoview.setVisibility(View.GONE);
        bottom_layout.setVisibility(View.GONE);
        // The video view is sized to ScreemHelper.width at 16:9 even though it is hidden, e.g.
        // 1080 px wide gives 1080 * 9 / 16 = 607 px high; EventObject8 is posted before the page
        // starts loading.
        this.videoview.setVideoWidth(ScreemHelper.width);
        this.videoview.setVideoHeight(ScreemHelper.width * 9 / 16);
        EventBus.getDefault().post(new EventObject8());
        webView.loadUrl(videoUrl);
    }

    //native
    private void playNative(String videoUrl) {
        webView.setVisibility(View.GONE);
        videoview.setVisibility(View.VISIBLE);
        bottom_layout.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(videoUrl)) {
            ToastUtils.showTextToast(getContext(), "视频链接失效");
        } else {
            videoview.setVideoPath(videoUrl);
            videoview.requestFocus();
            // The listener is set after the path. Once the media is prepared, the view takes the
            // video's own size, shows the total length, posts EventObject8 and starts playing.
            videoview.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    videoview.setVideoWidth(mp.getVideoWidth());
                    videoview.setVideoHeight(mp.getVideoHeight());
                    total_time.setText(formatTime(videoview.getDuration()));
                    EventBus.getDefault().post(new EventObject8());
                    videoview.start();
                    // The previous Timer is cancelled and a new one started on every prepare; it
                    // posts to mHandler once a second so UI updates happen on the handler's thread.
                    if (timer != null) {
                        timer.cancel();
                    }
                    timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            mHandler.sendEmptyMessage(1);
                        }
                    }, 0, 1000);
                }
            });
        }
    }
    public void pause(){
        // WebView's onPause() is called by reflection only while the web player is showing; any
        // failure is printed and ignored.
        if(webView.getVisibility()==View.VISIBLE){
            try {
                Method pause1 = webView.getClass()
                        .getMethod("onPause");
                pause1.invoke(webView, (Object[]) null);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }
    public void resume(){
        // Counterpart of pause(): onResume() is invoked the same way under the same visibility
        // check.
        if(webView.getVisibility()==View.VISIBLE){
            try {
                Method resume2 = webView.getClass()
                        .getMethod("onResume");
                resume2.invoke(webView, (Object[]) null);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }
    /**
     * Built with the no-argument constructor, the Handler uses the looper of the thread that
     * creates this view, so timer ticks become UI updates there. Message 1 is the only one
     * handled.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // A position of 0 or less, such as before playback begins, shows 00:00 and an
                    // empty bar.
                    if (videoview.getCurrentPosition() > 0) {
                        play_time.setText(formatTime(videoview.getCurrentPosition()));
                        // Progress is a 0-100 percentage, e.g. 30000 ms of 120000 ms gives 25; a
                        // zero duration gives 0.
                        int duration = videoview.getDuration();
                        int progress = duration > 0 ? videoview.getCurrentPosition() * 100 / duration : 0;
                        seekbar.setProgress(progress);
                        // Within the last 100 ms, the display is reset to 00:00 and zero, matching
                        // what the completion listener shows.
                        if (videoview.getCurrentPosition() > videoview.getDuration() - 100) {
                            play_time.setText("00:00");
                            seekbar.setProgress(0);
                        }
                        // The secondary progress shows how much is buffered, as a percentage like
                        // the main progress.
                        seekbar.setSecondaryProgress(videoview.getBufferPercentage());
                    } else {
                        play_time.setText("00:00");
                        seekbar.setProgress(0);
                    }
                    break;
            }
        }
    };
    /**
     * Posted by showOrHide() when the bar appears; the bar is visible at that point, so running it
     * hides the bar.
     */
    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            showOrHide();
        }
    };
    /**
     * No-op listener, so callers override only the callback they need.
     */
    private class AnimationImp implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }
    private SeekBar.OnSeekBarChangeListener mSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only user drags seek; the handler's own setProgress() calls report fromUser as false
            // and so do not seek. Progress maps back to milliseconds, e.g. 50 of a 120000 ms video
            // seeks to 60000 ms.
            if (fromUser) {
                int time = videoview.getDuration() * progress / 100;
                videoview.seekTo(time);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };
    @Override
    protected void onDetachedFromWindow() {
        // The progress Timer would otherwise run on after the screen closes, holding this view.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDetachedFromWindow();
    }
    @SuppressLint("SimpleDateFormat")
    private String formatTime(long time) {
        // Minutes and seconds are shown, with hours added for times of an hour or more; the
        // formatter uses UTC so the device time zone does not shift the value.
        DateFormat formatter = new SimpleDateFormat(time >= 3600000 ? "HH:mm:ss" : "mm:ss");
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        return formatter.format(new Date(time));
    }

}
