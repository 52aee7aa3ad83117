package norvaro.ui.article;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.VideoView;

import com.norvaro.R;

import norvaro.AppTest;
import norvaro.view.MyVideoPlayer;
import org.junit.Test;
import org.robolectric.Robolectric;

/** J40: a video article's head holds the player set to the article's video; a tap plays it. */
public class VideoTest extends AppTest {

    @Test
    public void videoArticlePlaysItsVideo() throws Exception {
        login("13800000001");
        NewArticleActivity article = Robolectric.buildActivity(NewArticleActivity.class, new Intent().putExtra("articleId", 4)).setup().get();
        await(() -> article.findViewById(R.id.video_play) != null && ((MyVideoPlayer) article.findViewById(R.id.video_play)).url != null);
        MyVideoPlayer player = (MyVideoPlayer) article.findViewById(R.id.video_play);
        assertEquals("http://video.app.example/eye_m.mp4", player.url);
        player.performClick();
        VideoView video = (VideoView) player.getChildAt(player.getChildCount() - 1);
        assertEquals("http://video.app.example/eye_m.mp4", shadowOf(video).getVideoURIString());
    }
}
