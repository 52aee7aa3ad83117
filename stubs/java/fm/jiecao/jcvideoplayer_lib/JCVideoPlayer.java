// Stand-in for JieCao video player (fm.jiecao.jcvideoplayer_lib) JCVideoPlayer: a FrameLayout that plays its URL in a VideoView when tapped.
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.VideoView;

public class JCVideoPlayer extends FrameLayout {

    private static JCVideoPlayer playing;

    public String url;
    public String title;
    protected VideoView videoView;

    public JCVideoPlayer(Context context) {
        this(context, null);
    }

    public JCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A tap only starts playback, unlike the library player, which has its own start button,
        // progress bar and full-screen mode.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoView == null) {
                    startVideo();
                }
            }
        });
    }

    public void setUp(String url, String title) {
        release();
        this.url = url;
        this.title = title;
    }

    public void startVideo() {
        if (url == null || url.length() == 0) {
            return;
        }
        releaseAllVideos();
        videoView = new VideoView(getContext());
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        videoView.setVideoURI(Uri.parse(url));
        videoView.start();
        playing = this;
    }

    public void release() {
        if (videoView != null) {
            videoView.stopPlayback();
            removeView(videoView);
            videoView = null;
        }
        if (playing == this) {
            playing = null;
        }
    }

    public static void releaseAllVideos() {
        if (playing != null) {
            playing.release();
        }
    }
}
