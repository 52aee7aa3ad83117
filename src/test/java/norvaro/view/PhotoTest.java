/*
 * Two tests: one opens the photo viewer from an article's second picture, the other takes a photo
 * through the camera flow and posts it with a trial comment. MediaScanner is registered as the
 * media provider so that the framework's call about the camera's output file gets a Bundle back,
 * and Bimp.clear() resets the picked photos first. The camera is imitated by writing a JPEG to
 * App.imageUri and returning RESULT_OK to the activity.
 */
package norvaro.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.norvaro.R;
import com.norvaro.bean.ZTActorsBean.TryComment;
import com.norvaro.ui.actors.NorvaroActorsDetailActivityScrolView;
import com.norvaro.util.zoom.images.Bimp;

import java.io.File;
import java.io.FileOutputStream;

import norvaro.AppTest;
import norvaro.app.App;
import norvaro.ui.article.NewArticleActivity;
import org.junit.Test;
import org.robolectric.Robolectric;

/** A tapped article picture opens the photo viewer at that picture; a camera photo goes up with a comment. */
public class PhotoTest extends AppTest {

    /** The device's media scanner, which the framework asks about a camera output file (Robolectric has none). */
    public static class MediaScanner extends ContentProvider {
        /**
         * Answers every call the same way, whatever the method and extras: with the file URI of
         * the given path under EXTRA_STREAM.
         */
        public Bundle call(String method, String path, Bundle extras) {
            Bundle b = new Bundle();
            b.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
            return b;
        }

        public boolean onCreate() { return true; }
        /**
         * There are no media rows: query gives null, and the other operations change nothing.
         */
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void articlePictureOpensViewerAtIt() throws Exception {
        login("13800000001");
        NewArticleActivity article = Robolectric.buildActivity(NewArticleActivity.class, new Intent().putExtra("articleId", 1)).setup().get();
        // Waits until line_pic exists and holds two pictures, since the row is filled after the
        // article loads.
        await(() -> article.findViewById(R.id.line_pic) != null && ((ViewGroup) article.findViewById(R.id.line_pic)).getChildCount() == 2);
        ((ViewGroup) article.findViewById(R.id.line_pic)).getChildAt(1).findViewById(R.id.iv_cover).performClick();
        // The dialog is added through a fragment transaction; executing the pending ones lets
        // findFragmentByTag find it.
        article.getSupportFragmentManager().executePendingTransactions();
        PhotoDialog photos = (PhotoDialog) article.getSupportFragmentManager().findFragmentByTag("PhotoDialog");
        ViewPager pager = (ViewPager) photos.getView().findViewById(R.id.hack_view_pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void cameraPhotoIsUploadedWithTrialComment() throws Exception {
        Bimp.clear(); // the picked photos live in static fields, which outlast a test
        // Registered under media, the MediaStore authority, before the camera flow queries it.
        Robolectric.setupContentProvider(MediaScanner.class, "media");
        login("13800000001");
        NorvaroActorsDetailActivityScrolView detail = Robolectric.buildActivity(NorvaroActorsDetailActivityScrolView.class, new Intent().putExtra("actor_id", 1)).setup().get();
        ListView lv = (ListView) detail.findViewById(R.id.lv_try_comments);
        await(() -> lv.getAdapter() != null);
        // iv_more opens a popup whose camera button starts the camera for a result.
        detail.findViewById(R.id.iv_more).performClick();
        shadowOf(detail.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_camera).performClick();
        Intent camera = shadowOf(detail).getNextStartedActivityForResult().intent;
        try (FileOutputStream out = new FileOutputStream(App.imageUri.getPath())) { // the camera app writes its photo
            // A 64x48 JPEG at quality 90 gives the upload a real image to read.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // RESULT_OK comes with no data intent, so the photo must be found at App.imageUri.
        shadowOf(detail).receiveResult(camera, Activity.RESULT_OK, null);
        // The result opens another popup, the comment composer, taken as the latest popup.
        View pop = shadowOf(detail.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) pop.findViewById(R.id.et_content)).setText("实拍");
        pop.findViewById(R.id.iv_send).performClick();
        // The comment list must grow to one comment that carries exactly one image URL.
        await(() -> lv.getAdapter().getCount() == 1);
        assertEquals(1, ((TryComment) lv.getAdapter().getItem(0)).getImgUrls().length);
    }
}
