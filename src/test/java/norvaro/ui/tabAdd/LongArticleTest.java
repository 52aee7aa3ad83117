package norvaro.ui.tabAdd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.TextView;

import com.norvaro.R;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import norvaro.AppTest;
import norvaro.bean.Article;
import norvaro.bean.UpdatePhoto;
import norvaro.net.Bizs;
import norvaro.net.biz.ArticleBiz;
import norvaro.net.biz.FolderBiz;
import norvaro.ui.article.PreviewArticleActivity;
import norvaro.ui.folder.SelectFolderActivity;
import norvaro.util.cache.UpdateCacheUtils;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J22: a blogger publishes a long article: photos from the album, cover title and text, tags, a folder, preview, upload. */
public class LongArticleTest extends AppTest {

    /** Photos as the album screen (SelectPhotoActivity) hands them on: files on the device, picked in order. */
    static Intent picked(String... names) throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM");
        dir.mkdirs();
        ArrayList<UpdatePhoto> list = new ArrayList<>();
        for (String n : names) {
            ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "png", new File(dir, n));
            UpdatePhoto p = new UpdatePhoto();
            p.setName(n);
            p.setPhotoUrl(dir + "/" + n);
            p.setChecked(true);
            p.setPosition(list.size() + 1);
            list.add(p);
        }
        return new Intent().putExtra(SelectPhotoActivity.IMAGES, list);
    }

    static Intent result(Activity from, int id) {
        from.findViewById(id).performClick();
        return shadowOf(from).getNextStartedActivity();
    }

    @Test
    public void publishLongArticleWithTagsInAFolder() throws Exception {
        login("13800000003");
        ActivityController<UpdateLongArticleActivity> c = Robolectric.buildActivity(UpdateLongArticleActivity.class, picked("cover.png", "p1.png")).setup();
        UpdateLongArticleActivity a = c.get();
        await(() -> a.coverView.getUpdatePhoto() != null);
        ((EditText) a.findViewById(R.id.edit_cover_title)).setText("冬日护手");
        ((EditText) a.findViewById(R.id.edit_cover_des)).setText("三步养出嫩手");

        Intent open = result(a, R.id.image_add_tag);
        Activity tags = Robolectric.buildActivity(AddTagsActivity.class, open).setup().get();
        ((EditText) tags.findViewById(R.id.etTag)).setText("护手霜");
        tags.findViewById(R.id.tvAdd).performClick();
        ((Toolbar) tags.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(0, 0);
        shadowOf(a).receiveResult(open, shadowOf(tags).getResultCode(), shadowOf(tags).getResultIntent());

        open = result(a, R.id.rela_folder);
        Activity folders = Robolectric.buildActivity(SelectFolderActivity.class, open).setup().get();
        RecyclerView rv = (RecyclerView) folders.findViewById(R.id.recycle);
        await(() -> rv.getAdapter().getItemCount() > 0);
        rv.measure(1080, 1920);
        rv.layout(0, 0, 1080, 1920);
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.real_folder).performClick();
        shadowOf(a).receiveResult(open, shadowOf(folders).getResultCode(), shadowOf(folders).getResultIntent());
        assertEquals("我的彩妆合集", ((TextView) a.findViewById(R.id.tv_folder)).getText().toString());

        Activity preview = Robolectric.buildActivity(PreviewArticleActivity.class, result(a, R.id.tv_look)).setup().get();
        assertEquals("冬日护手", ((TextView) preview.findViewById(R.id.tvTitle)).getText().toString());

        Thread.sleep(600); // TDevice.isFastClick drops a tap within 500 ms of the last one
        a.findViewById(R.id.tv_update).performClick();
        await(a::isFinishing);
        c.destroy();
        Article art = Bizs.get(ArticleBiz.class).queryByUser(3, 1).execute().body().getCoverList().get(0);
        assertEquals("冬日护手", art.getArticleTitle());
        assertEquals("[护手霜]", String.valueOf(art.getTags()));
        assertEquals(1, art.getArticlePicList().size());
        new URL(art.getCoverImg()).openStream().close();
        new URL(art.getArticlePicList().get(0).getImgUrl()).openStream().close();
        assertEquals(art.getId(), Bizs.get(FolderBiz.class).queryArticlesByFolderId(1).execute().body().coverList.get(0).articleCoverId);
    }

    static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    @Test
    public void titleAndTextAreRequiredAndADraftIsKept() throws Exception {
        login("13800000003");
        ActivityController<UpdateLongArticleActivity> c = Robolectric.buildActivity(UpdateLongArticleActivity.class, picked("cover.png", "p1.png")).setup();
        UpdateLongArticleActivity a = c.get();
        await(() -> a.coverView.getUpdatePhoto() != null);
        Thread.sleep(600); // TDevice.isFastClick drops a tap within 500 ms of the last one
        a.findViewById(R.id.tv_update).performClick();
        assertEquals("你还没有添加标题哦", toast());
        ((EditText) a.findViewById(R.id.edit_cover_title)).setText("冬日护手");
        Thread.sleep(600);
        a.findViewById(R.id.tv_update).performClick();
        assertEquals("你还没有添加描述哦", toast());

        Thread.sleep(600);
        a.findViewById(R.id.image_back).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.edit).performClick();
        assertTrue(a.isFinishing());
        c.destroy();
        c = Robolectric.buildActivity(UpdateLongArticleActivity.class).setup();
        UpdateLongArticleActivity draft = c.get();
        await(() -> draft.coverView.getUpdatePhoto() != null);
        assertEquals(1, UpdateCacheUtils.getCacheSize());
        c.destroy(); // the photo list is static: a finished screen clears it in onDestroy
    }
}
