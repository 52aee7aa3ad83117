// Stand-in for JieCao video player (fm.jiecao.jcvideoplayer_lib) JCVideoPlayerStandard: the player with a cover image shown until playback.
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class JCVideoPlayerStandard extends JCVideoPlayer {

    public ImageView thumbImageView;

    public JCVideoPlayerStandard(Context context) {
        this(context, null);
    }

    /**
     * Only the cover is built here; JieCao's player also builds title and progress bars.
     */
    public JCVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbImageView = new ImageView(context);
        thumbImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(thumbImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public void startVideo() {
        super.startVideo();
        if (videoView != null) {
            thumbImageView.setVisibility(View.GONE);
        }
    }

    @Override
    public void release() {
        super.release();
        if (thumbImageView != null) {
            thumbImageView.setVisibility(View.VISIBLE);
        }
    }
}
