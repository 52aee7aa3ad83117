/*
 * Opens a video article on a fixed screen size and checks its head player. The player appears with
 * the article's video URL and is fully on screen. After a tap, its last child VideoView plays that
 * URL and is still playing after two seconds of looper time.
 */
package norvaro.ui.article;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.VideoView;

import com.norvaro.R;

import java.time.Duration;

import norvaro.AppTest;
import norvaro.view.MyVideoPlayer;
import org.junit.Test;
import org.robolectric.annotation.Config;

/** A video article's head shows the player set to the article's video; a tap plays it, and it keeps playing. */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class VideoTest extends AppTest {

    @Test
    public void videoArticlePlaysItsVideo() throws Exception {
        login("13800000001");
        NewArticleActivity article = ArticleTest.open(4);
        // The player view and its url are set only once the article loads, so both are polled.
        await(() -> article.findViewById(R.id.video_play) != null && ((MyVideoPlayer) article.findViewById(R.id.video_play)).url != null);
        MyVideoPlayer player = (MyVideoPlayer) article.findViewById(R.id.video_play);
        assertEquals("http://video.app.example/eye_m.mp4", player.url);
        // A visible height equal to the full height means the player is not clipped.
        assertEquals(player.getHeight(), ArticleTest.visible(player));
        player.performClick();
        // The VideoView is taken as the player's last child after the tap.
        VideoView video = (VideoView) player.getChildAt(player.getChildCount() - 1);
        assertEquals("http://video.app.example/eye_m.mp4", shadowOf(video).getVideoURIString());
        // Advancing the main looper by two seconds lets playback start and keep running.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(video.isPlaying());
    }
}
