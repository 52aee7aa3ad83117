/*
 * Video player whose tap first asks an optional OnStartClickListener. A true return swallows the
 * tap; otherwise the video starts only while the inherited videoView is null. startPlayLocic
 * starts playback directly and skips that listener.
 */
package norvaro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

/**
 * 文章视频播放器: 点击播放前先问 OnStartClickListener (返回true表示已处理, 不播放); startPlayLocic 直接开始播放
 */
public class MyVideoPlayer extends JCVideoPlayerStandard {

    public OnStartClickListener onStartClickListener;

    public interface OnStartClickListener {
        boolean onStart();
    }

    public MyVideoPlayer(Context context) {
        this(context, null);
    }

    public MyVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onStartClickListener != null && onStartClickListener.onStart()) {
                    return;
                }
                // Taps while videoView is set do nothing.
                if (videoView == null) {
                    startVideo();
                }
            }
        });
    }

    public void startPlayLocic() {
        startVideo();
    }
}
