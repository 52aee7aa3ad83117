/*
 * Tests short photo posts, using LongArticleTest.picked to seed device photos and to get the
 * album's result Intent, which becomes ShortPhotoActivity's start Intent. Most tests log in, drive
 * the screen by clicks and then read the first article in the user's list from the server. Others
 * check toasts and started screens. One test starts from a sample album component's GET_CONTENT
 * request and answers it with ClipData of the picked files. Another test publishes through the
 * older UploadPhotoActivity instead.
 */
package norvaro.ui.tabAdd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.norvaro.R;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;

import norvaro.AppTest;
import norvaro.bean.Article;
import norvaro.bean.UpdatePhoto;
import norvaro.net.Bizs;
import norvaro.net.biz.ArticleBiz;
import norvaro.tusdk.AlbumMultipleComponentSample;
import norvaro.ui.article.PreviewArticleActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** A short photo post: the picked photos are composed into one cover, uploaded and published with a title. */
public class ShortPhotoTest extends AppTest {

    @Test
    public void publishShortPhotoPost() throws Exception {
        login("13800000003");
        // The album's result Intent is used unchanged as the short-post screen's start Intent.
        ShortPhotoActivity s = Robolectric.buildActivity(ShortPhotoActivity.class, LongArticleTest.picked("a.png", "b.png")).setup().get();
        ((EditText) s.findViewById(R.id.editTitle)).setText("今日妆容");
        ((EditText) s.findViewById(R.id.editDepict)).setText("两张对比");
        s.findViewById(R.id.tv_update).performClick();
        // The screen finishing marks the upload as done.
        await(s::isFinishing);
        Article art = Bizs.get(ArticleBiz.class).queryByUser(3, 1).execute().body().getCoverList().get(0);
        assertEquals("今日妆容", art.getArticleTitle());
        assertEquals("两张对比", art.getCoverDesc());
        // openStream throws if the uploaded cover cannot be fetched, so reaching close means the
        // composed cover is on the server.
        new URL(art.getCoverImg()).openStream().close();
    }

    @Test
    public void needsAPhotoToPreviewAndATitleToPublish() throws Exception {
        login("13800000003");
        // An empty Intent carries no photos.
        ShortPhotoActivity none = Robolectric.buildActivity(ShortPhotoActivity.class, new Intent()).setup().get();
        none.findViewById(R.id.btnPreview).performClick();
        // Preview with no photos is refused with a toast.
        assertEquals("至少选取一张图片", ShadowToast.getTextOfLatestToast());

        ShortPhotoActivity s = Robolectric.buildActivity(ShortPhotoActivity.class, LongArticleTest.picked("a.png")).setup().get();
        s.findViewById(R.id.tv_update).performClick();
        // Publishing without a title shows a toast and keeps the screen open.
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        assertFalse(s.isFinishing());
        Thread.sleep(350); // BaseActivity drops a click within 300 ms of the last one
        s.findViewById(R.id.btnPreview).performClick();
        // The preview screen may start after a delay, so the test waits for it rather than
        // asserting at once.
        await(() -> shadowOf(s).peekNextStartedActivity() != null);
        assertEquals(PreviewArticleActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void photosPickedInTheAlbumOpenTheShortPost() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new AlbumMultipleComponentSample().showSample(host, 9);
        shadowOf(Looper.getMainLooper()).idle();
        // The sample asks for pictures with a GET_CONTENT intent started for a result.
        Intent pick = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // The album result carries UpdatePhoto entries whose photo URLs are local file paths.
        ArrayList<UpdatePhoto> files = (ArrayList<UpdatePhoto>) LongArticleTest.picked("a.png", "b.png").getSerializableExtra(SelectPhotoActivity.IMAGES);
        // The first file starts the ClipData and the second is added after it, keeping the pick
        // order, as a multi-select picker returns them.
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(new File(files.get(0).getPhotoUrl())));
        clip.addItem(new ClipData.Item(Uri.fromFile(new File(files.get(1).getPhotoUrl()))));
        Intent data = new Intent();
        data.setClipData(clip);
        shadowOf(host).receiveResult(pick, Activity.RESULT_OK, data);
        // Lets the host handle the result, which starts the short-post screen.
        shadowOf(Looper.getMainLooper()).idle();

        ShortPhotoActivity s = Robolectric.buildActivity(ShortPhotoActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals(2, s.updatePhotoList.size());
        // The second clip item becomes the second photo, so order survives the hand-off.
        assertEquals(files.get(1).getPhotoUrl(), s.updatePhotoList.get(1).getPhotoUrl());
    }

    /**
     * Wraps checked exceptions in AssertionError so the call fits inside an await lambda.
     */
    static String latestTitle() {
        try {
            return Bizs.get(ArticleBiz.class).queryByUser(3, 1).execute().body().getCoverList().get(0).getArticleTitle();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void olderUploaderPublishesTheComposedPhotos() throws Exception {
        login("13800000003");
        ArrayList<String> results = new ArrayList<>();
        // The older screen takes plain path strings under the "results" key, so each UpdatePhoto
        // is reduced to its path.
        for (Object p : (ArrayList<?>) LongArticleTest.picked("a.png", "b.png").getSerializableExtra(SelectPhotoActivity.IMAGES)) results.add(((UpdatePhoto) p).getPhotoUrl());
        UploadPhotoActivity u = Robolectric.buildActivity(UploadPhotoActivity.class, new Intent().putStringArrayListExtra("results", results)).setup().get();
        LinearLayout types = (LinearLayout) u.findViewById(R.id.ll_tag);
        // Tag choices load asynchronously, and the first one is checked once it appears.
        await(() -> types.getChildCount() > 0);
        ((CheckBox) types.getChildAt(0).findViewById(R.id.btn_tag)).setChecked(true);
        u.findViewById(R.id.next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Next opens TagDialogFragment; idling the looper commits it, making it the manager's
        // first fragment.
        View d = ((TagDialogFragment) u.getSupportFragmentManager().getFragments().get(0)).getView();
        ((EditText) d.findViewById(R.id.tag_description)).setText("旧版帖子");
        d.findViewById(R.id.next).performClick();
        // The dialog's Next is clicked twice; the upload runs in the background, so the title is
        // awaited rather than asserted.
        d.findViewById(R.id.next).performClick();
        await(() -> "旧版帖子".equals(latestTitle()));
    }
}
