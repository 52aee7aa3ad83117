/*
 * Seeds a fake photo library and then walks the long-article flow screen by screen. The fake
 * library is image files on shadow external storage plus rows in an in-memory SQLite provider
 * registered under the media authority. Robolectric starts no activity and delivers no result on
 * its own, so each screen is built from the Intent its predecessor started, and its result is
 * handed back with receiveResult. onDevice must run before any album screen opens, because the
 * album reads the media store. After publishing, the test queries the server through the Biz APIs
 * to check the stored title, tag, photos and folder.
 */
package norvaro.ui.tabAdd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.norvaro.R;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;

import javax.imageio.ImageIO;

import norvaro.bean.Article;
import norvaro.bean.UpdatePhoto;
import norvaro.net.Bizs;
import norvaro.net.biz.ArticleBiz;
import norvaro.net.biz.FolderBiz;
import norvaro.ui.ScreenTest;
import norvaro.ui.article.PreviewArticleActivity;
import norvaro.ui.folder.SelectFolderActivity;
import norvaro.ui.main.NewMainActivity;
import norvaro.ui.tabAdd.adapter.SelectPhotoAdapter;
import norvaro.util.cache.UpdateCacheUtils;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A blogger publishes a long article from the Home button: photos from the device, a title, a tag, a folder, preview, upload. */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LongArticleTest extends ScreenTest {

    /** The device's media store (authority "media"): its image rows (path, MIME type, date) in SQLite. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Created in onCreate and shared by query and insert; nothing else touches it.
         */
        SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // A null path gives an in-memory database, so the rows last only as long as this
            // provider instance.
            db = SQLiteDatabase.create(null);
            // The column names match the MediaStore.Images.Media keys that onDevice puts; an
            // integer primary key makes insert return the row id.
            db.execSQL("create table images (_id integer primary key, _data text, mime_type text, date_modified integer)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            // The URI is ignored, so every query reads the images table; columns, selection and
            // order pass straight through, with no grouping.
            return db.query("images", columns, where, args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The new row id is appended to the caller's URI, so the first insert on a fresh
            // provider yields the content URI ending in 1; a failed insert returns -1, which would
            // be appended the same way.
            return ContentUris.withAppendedId(uri, db.insert("images", null, values));
        }

        @Override
        public String getType(Uri uri) {
            // No per-URI MIME type is reported; the type lives only in each row's mime_type
            // column.
            return null;
        }

        @Override
        public int delete(Uri uri, String where, String[] args) {
            // Rows are never removed; zero rows are reported.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String where, String[] args) {
            // Rows are never changed; zero rows are reported.
            return 0;
        }
    }

    /** Photos as a device holds them: pictures (JPEG, or PNG by their name) in DCIM/Camera, listed in the media store. */
    static void onDevice(String... names) throws Exception {
        // Storage is marked mounted first, so the external storage directory below is usable.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        // The result of mkdirs is ignored, so a directory left by an earlier call is fine.
        dir.mkdirs();
        // Registers the provider under the media authority, so resolver calls from the app's album
        // screen reach the table above.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        for (String n : names) {
            File f = new File(dir, n);
            // Only the suffix decides the format: "cover.png" is written as PNG, while "p1.jpg" or
            // any other name is written as JPEG.
            boolean png = n.endsWith(".png");
            // A blank 800x600 RGB picture is written as a real file, so decoders in the app can
            // read it.
            ImageIO.write(new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB), png ? "png" : "jpg", f);
            ContentValues v = new ContentValues();
            v.put(MediaStore.Images.Media.DATA, f.getPath());
            v.put(MediaStore.Images.Media.MIME_TYPE, png ? "image/png" : "image/jpeg");
            // The media store keeps seconds, so the file's millisecond timestamp is divided by
            // 1000.
            v.put(MediaStore.Images.Media.DATE_MODIFIED, f.lastModified() / 1000);
            // The insert goes through the content resolver, which routes it by authority to
            // MediaStoreProvider.
            RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
        }
    }

    /** Taps the photos in the album screen's grid, in this order. */
    static void pick(SelectPhotoActivity album, String... names) {
        RecyclerView grid = (RecyclerView) album.findViewById(R.id.recycle_photo);
        // The adapter holds one entry more than the photos (position i shows data i-1), so three
        // names wait for at least four items.
        await(() -> grid.getAdapter().getItemCount() > names.length);
        SelectPhotoAdapter photos = (SelectPhotoAdapter) grid.getAdapter();
        // Without a measure and layout pass, no view holders exist and
        // findViewHolderForAdapterPosition would return null.
        grid.measure(720, 2000);
        grid.layout(0, 0, 720, 2000);
        // The outer loop fixes the pick order; the inner loop clicks every row whose name matches
        // exactly, so a duplicated name would be clicked twice.
        for (String n : names)
            for (int i = 1; i < photos.getItemCount(); i++)
                if (photos.getItemData(i - 1).getName().equals(n)) grid.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.real_select_photo).performClick();
    }

    /** The album screen's result as the short-post chooser (AddDialogFragment) gets it: these photos from the device, picked in order. */
    static Intent picked(String... names) throws Exception {
        // Photos are seeded before the album opens, because the album lists what the media store
        // holds at that moment.
        onDevice(names);
        SelectPhotoActivity album = open(SelectPhotoActivity.class, new Intent().putExtra("select", 9).putExtra("row", 3).putExtra("isShort", true));
        pick(album, names);
        // Next finishes the album with the picked photos as its result, which is returned for the
        // caller to use as a start Intent.
        album.findViewById(R.id.tv_next).performClick();
        return shadowOf(album).getResultIntent();
    }

    /**
     * Each call costs 600 ms, so it is used for taps that come soon after another one.
     */
    static void tap(Activity a, int id) throws InterruptedException {
        Thread.sleep(600); // TDevice.isFastClick drops a tap within 500 ms of the last one, in any screen or test
        a.findViewById(id).performClick();
    }

    /**
     * Reads the text of the latest toast's view as a TextView; if no toast was shown,
     * getLatestToast gives null and this throws.
     */
    static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    @Test
    public void bloggerPublishesALongArticleFromTheHomeButton() throws Exception {
        onDevice("cover.png", "p1.jpg", "p2.jpg"); // the cover's re-encoded copy (1.3 MB) goes through the SDK's resumable upload
        login("13800000003");
        NewMainActivity main = open(NewMainActivity.class, null);
        // Runs the main thread's pending work so the home screen's views are ready before the
        // button is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.fab_button_send).performClick();
        SelectPhotoActivity album = next(main, SelectPhotoActivity.class);
        // With nothing picked, Next only shows the please-pick toast and the album stays open.
        album.findViewById(R.id.tv_next).performClick();
        assertEquals("请选择图片", toast());
        pick(album, "cover.png", "p1.jpg", "p2.jpg");
        album.findViewById(R.id.tv_next).performClick();

        // Built through a controller rather than open, so the test can destroy the editor itself
        // at the end.
        ActivityController<UpdateLongArticleActivity> c = Robolectric.buildActivity(UpdateLongArticleActivity.class, shadowOf(album).getNextStartedActivity()).setup();
        UpdateLongArticleActivity a = c.get();
        await(() -> a.recyclePhoto.getAdapter() != null); // set once the photos are scaled and the cover shown
        a.recyclePhoto.measure(720, 2000);
        a.recyclePhoto.layout(0, 0, 720, 2000);
        // Of the three picks, the first (cover.png) becomes the cover, so two rows remain for
        // p1.jpg and p2.jpg.
        assertEquals(2, a.recyclePhoto.getChildCount());
        tap(a, R.id.image_cover_open); // a new cover leaves the article's own photos as they are
        Intent coverReq = shadowOf(a).getNextStartedActivity();
        SelectPhotoActivity coverAlbum = open(SelectPhotoActivity.class, coverReq);
        pick(coverAlbum, "p2.jpg");
        coverAlbum.findViewById(R.id.tv_next).performClick();
        // The cover album's result is passed back by hand, as a device would deliver it to
        // onActivityResult.
        shadowOf(a).receiveResult(coverReq, shadowOf(coverAlbum).getResultCode(), shadowOf(coverAlbum).getResultIntent());
        assertTrue(((UpdatePhoto) UpdateCacheUtils.getCacheItem(0)).getPhotoUrl().endsWith("/p1.jpg"));
        tap(a, R.id.tv_update);
        // Uploading before a title is typed only shows the missing-title toast.
        assertEquals("你还没有添加标题哦", toast());
        type(a, R.id.edit_cover_title, "冬日护手");
        type(a, R.id.edit_cover_des, "三步养出嫩手");

        tap(a, R.id.image_add_tag);
        Intent req = shadowOf(a).getNextStartedActivity();
        Activity tags = open(AddTagsActivity.class, req);
        type(tags, R.id.etTag, "护手霜");
        tags.findViewById(R.id.tvAdd).performClick();
        ((Toolbar) tags.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(0, 0);
        shadowOf(a).receiveResult(req, shadowOf(tags).getResultCode(), shadowOf(tags).getResultIntent());

        a.findViewById(R.id.rela_folder).performClick();
        req = shadowOf(a).getNextStartedActivity();
        Activity folders = open(SelectFolderActivity.class, req);
        RecyclerView rv = (RecyclerView) folders.findViewById(R.id.recycle);
        // Folders load asynchronously, so the test waits for at least one before laying out rows.
        await(() -> rv.getAdapter().getItemCount() > 0);
        rv.measure(720, 1280);
        rv.layout(0, 0, 720, 1280);
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.real_folder).performClick();
        shadowOf(a).receiveResult(req, shadowOf(folders).getResultCode(), shadowOf(folders).getResultIntent());
        // The editor shows the chosen folder's name once the result is received.
        assertEquals("我的彩妆合集", ((TextView) a.findViewById(R.id.tv_folder)).getText().toString());

        tap(a, R.id.tv_look);
        Activity preview = next(a, PreviewArticleActivity.class);
        // The preview opens with the title typed into the editor.
        assertEquals("冬日护手", ((TextView) preview.findViewById(R.id.tvTitle)).getText().toString());

        tap(a, R.id.tv_update);
        // The editor finishing marks the upload as done.
        await(a::isFinishing);
        c.destroy(); // the editor's photo list is static: a finished screen clears it in onDestroy
        // The first entry of the user's first page is taken as the article just published.
        Article art = Bizs.get(ArticleBiz.class).queryByUser(3, 1).execute().body().getCoverList().get(0);
        assertEquals("冬日护手", art.getArticleTitle());
        assertEquals("[护手霜]", String.valueOf(art.getTags()));
        // Only p1.jpg and p2.jpg are article photos; the cover is stored apart.
        assertEquals(2, art.getArticlePicList().size());
        // ImageIO.read returns null for content it cannot decode, so this proves a real image was
        // uploaded.
        assertNotNull(ImageIO.read(new URL(art.getCoverImg())));
        for (UpdatePhoto p : art.getArticlePicList()) assertNotNull(ImageIO.read(new URL(p.getImgUrl())));
        // The new article must be the first entry in folder 1's cover list.
        assertEquals(art.getId(), Bizs.get(FolderBiz.class).queryArticlesByFolderId(1).execute().body().coverList.get(0).articleCoverId);
    }
}
