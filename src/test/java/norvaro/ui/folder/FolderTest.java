/*
 * Robolectric tests drive the folder screens against the test server: collecting an article into a
 * folder, the recommended-folder list, creating a folder when none exists, and an owner editing
 * and deleting a folder while another user subscribes to it. Each test logs in as a fixture phone
 * number and drives the UI through clicks, or through touch when the view on top must receive the
 * event. It then checks both the screen and the server. Server state is read with FolderBiz calls
 * that call runs synchronously. Loads and layout finish asynchronously, so the tests poll with
 * await and idle the main looper before reading views.
 */
package norvaro.ui.folder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.norvaro.R;

import java.util.List;

import norvaro.AppTest;
import norvaro.bean.Folder;
import norvaro.net.Bizs;
import norvaro.net.biz.FolderBiz;
import norvaro.ui.article.ArticleTest;
import norvaro.ui.article.NewArticleActivity;
import norvaro.ui.main.NewMainActivity;
import norvaro.ui.tabMe.MeFragmentTest;
import norvaro.ui.user.PersonActivity;
import norvaro.ui.user.UserFolderListFragment;
import norvaro.view.folder.FolderItemImgView;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Collecting an article into a folder from the article screen; creating, editing, deleting and subscribing folders. */
public class FolderTest extends AppTest {

    /**
     * Runs the Retrofit call synchronously on the test thread and returns the body's folder list.
     * Any failure, including the NullPointerException from a null body, is rethrown as
     * AssertionError, so callers need no checked exception.
     */
    static List<Folder> call(retrofit2.Call<norvaro.bean.resultBean.FolderListBean> c) {
        try {
            return c.execute().body().favoriteFolderList;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Waits until the article's adapter holds data and pauses 500 ms of wall clock before tapping
     * the collect button in commitView.
     */
    static FolderListDialogFragment collect(NewArticleActivity a) throws Exception {
        await(() -> a.adapter.getDatasSize() > 0);
        Thread.sleep(500);
        a.commitView.findViewById(R.id.llFollow).performClick();
        // A fragment transaction commits on the main looper, so without this idle the lookup by
        // tag can return null.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return (FolderListDialogFragment) a.getSupportFragmentManager().findFragmentByTag("FolderListDialogFragment");
    }

    /**
     * setup() takes the activity through create, start and resume; the folderId extra picks the
     * folder, for example 2 for the owner's folder and 1 for another user's in the tests below.
     */
    static FolderActivity folder(int id) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), FolderActivity.class).putExtra("folderId", id);
        return Robolectric.buildActivity(FolderActivity.class, i).setup().get();
    }

    /** A finger on the middle of the view: the touch goes to whichever view takes it there. */
    static void touch(View v) {
        // Runs pending layout first, so the location and size read below are current.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // The view's centre in window coordinates: a view at (100, 400) sized 200×80 is touched at
        // (200, 440).
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        // DOWN and UP share one timestamp and go to the root view, so the hierarchy's hit testing
        // chooses the receiver; unlike performClick, a view lying over v takes the touch.
        for (int action : new int[] {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) v.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, action, x, y, 0));
        // Runs the click work that the UP event posts to the main looper.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Formats the titles of the visible toolbar items in menu order with List.toString, for
     * example "[分享]"; hidden items are skipped and an empty menu gives "[]".
     */
    static String shownItems(FolderActivity f) {
        List<CharSequence> shown = new java.util.ArrayList<>();
        android.view.Menu menu = f.getToolbar().getMenu();
        for (int n = 0; n < menu.size(); n++) if (menu.getItem(n).isVisible()) shown.add(menu.getItem(n).getTitle());
        return shown.toString();
    }

    /**
     * The qualifiers fix a 360×640 dp screen at xhdpi, so the position checks below do not depend
     * on the default device.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void collectsAnArticleIntoAFolder() throws Exception {
        login("13800000001");
        NewArticleActivity a = ArticleTest.open(2);
        FolderListDialogFragment d = collect(a);
        // This account has exactly one folder, so the dialog lists one row.
        await(() -> d.adapter.getCount() == 1);
        // Without a real layout pass the ListView has no child rows; populateItems makes the
        // shadow create them, so the checkboxes can be found.
        shadowOf(d.lv).populateItems();
        // Checks every row that has a checkbox; with the single row, that selects "护肤笔记".
        for (int n = 0; n < d.lv.getChildCount(); n++) if (d.lv.getChildAt(n).findViewById(R.id.cb) != null) d.lv.getChildAt(n).findViewById(R.id.cb).performClick();
        d.btnConfirm.performClick();
        await(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        a.findViewById(R.id.image_collect_more).performClick();
        // The "more" button on the article starts the list of folders holding it; the test builds
        // that activity from the started intent.
        FolderByArticleListActivity holding = Robolectric.buildActivity(FolderByArticleListActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        await(() -> holding.mAdapter.getDatasSize() == 1);
        assertEquals("护肤笔记", holding.mAdapter.getData(0).favoriteFolder.folderName);

        // The row: covers two to a row, and the owner's subscribe button on the first screen
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View card = holding.findViewById(R.id.card);
        ImageView[] slots = ((FolderItemImgView) card.findViewById(R.id.folderItemImg)).getImageViews();
        // Two cover slots are side by side: same parent, same top, and the second starts at or
        // after the first one's right edge.
        assertTrue(slots[0].getParent() == slots[1].getParent() && slots[0].getTop() == slots[1].getTop() && slots[1].getLeft() >= slots[0].getRight());
        View button = card.findViewById(R.id.btnSubscibe);
        int[] at = new int[2];
        button.getLocationOnScreen(at);
        // The subscribe button is visible, and its bottom lies within the root view's height, so
        // it shows without scrolling.
        assertTrue(button.isShown() && at[1] + button.getHeight() <= card.getRootView().getHeight());

        // The folder screen, from the row: the name above the list, editable only after 编辑 (完成 hides the fields again: ownerRenamesThenDeletesAFolder)
        tap(card);
        FolderActivity f = Robolectric.buildActivity(FolderActivity.class, shadowOf(holding).getNextStartedActivity()).setup().get();
        await(() -> "护肤笔记".equals(f.tvTitle.getText().toString()));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        f.btnSubscribe.getLocationOnScreen(at);
        int[] list = new int[2];
        f.fragment.getView().getLocationOnScreen(list);
        // In read mode the title text shows while both edit fields stay hidden, and the button
        // sits above the top of the article list.
        assertTrue(f.tvTitle.isShown() && !f.etTitle.isShown() && !f.fragment.getEtDesc().isShown() && at[1] < list[1]);
        assertEquals("[分享]", shownItems(f));
        // For the owner this button is the edit button, so tapping it switches the screen to edit
        // mode and the menu to "换封面".
        tap(f.btnSubscribe);
        assertTrue(f.etTitle.isShown() && f.fragment.getEtDesc().isShown());
        assertEquals("[换封面]", shownItems(f));
    }

    @Test
    public void homeMoreFoldersListsTheRecommendedFolders() throws Exception {
        login("13800000004");
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        await(() -> main.findViewById(R.id.btnMoreFolder) != null); // in the recommended feed's head, once the feed has loaded
        main.findViewById(R.id.btnMoreFolder).performClick();
        FolderListActivity more = Robolectric.buildActivity(FolderListActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        await(() -> more.fragment.mAdapter.getDatasSize() > 0);
        // The screen's item count must equal the size of the server's first page of recommended
        // folders.
        assertEquals(call(Bizs.get(FolderBiz.class).queryRecommendFolder(1)).size(), more.fragment.mAdapter.getDatasSize());
    }

    @Test
    public void withoutFoldersTheDialogLeadsToCreatingOne() throws Exception {
        login("13800000004");
        NewArticleActivity a = ArticleTest.open(2);
        FolderListDialogFragment d = collect(a);
        // This account has no folders, so the dialog shows its empty view and the confirm button
        // changes role.
        await(() -> d.noList.getVisibility() == android.view.View.VISIBLE);
        assertEquals("立即创建", d.btnConfirm.getText().toString());
        d.btnConfirm.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        CreateFolderActivity c = Robolectric.buildActivity(CreateFolderActivity.class, next).setup().get();
        // Fires the toolbar item with id 0, the save action; with both fields empty, only the
        // title message shows, so the title is checked before the description.
        c.getToolbar().getMenu().performIdentifierAction(0, 0);
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        c.etTitle.setText("底妆");
        c.getToolbar().getMenu().performIdentifierAction(0, 0);
        assertEquals("请输入介绍", ShadowToast.getTextOfLatestToast());
        c.etDesc.setText("粉底和遮瑕");
        c.getToolbar().getMenu().performIdentifierAction(0, 0);
        // A save that succeeds closes the screen.
        await(c::isFinishing);
        // The account had no folders before, so the first entry of page 1 is the one just made.
        Folder made = call(Bizs.get(FolderBiz.class).queryMyAll(1)).get(0);
        assertEquals("底妆", made.favoriteFolder.folderName);

        // The folder, made without a cover, in the full list behind Me > profile > 集
        View me = MeFragmentTest.meTab("13800000004");
        tap(me.findViewById(R.id.header));
        PersonActivity p = Robolectric.buildActivity(PersonActivity.class, shadowOf((Activity) me.getContext()).getNextStartedActivity()).setup().get();
        await(() -> p.user != null);
        ((TabLayout) p.findViewById(R.id.tab)).getTabAt(1).select();
        await(() -> p.findViewById(R.id.llMoreFolder) != null && p.findViewById(R.id.llMoreFolder).isShown());
        // The list under the header answers on its own and rebinds the header; the tap waits until it has
        UserFolderListFragment folders = (UserFolderListFragment) p.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof UserFolderListFragment).findFirst().get();
        await(() -> !folders.swipe.isRefreshing() && p.findViewById(R.id.llMoreFolder).isShown());
        // touch rather than performClick, so the folder card's cover, whichever view lies on top
        // there, must open the new folder's id.
        touch(p.findViewById(R.id.ivCover));
        assertEquals(made.favoriteFolder.id, shadowOf(p).getNextStartedActivity().getIntExtra("folderId", 0));
        tap(p.findViewById(R.id.llMoreFolder));
        FolderListActivity all = Robolectric.buildActivity(FolderListActivity.class, shadowOf(p).getNextStartedActivity()).setup().get();
        await(() -> all.fragment.mAdapter.getDatasSize() == 1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ImageView slot = ((FolderItemImgView) all.findViewById(R.id.folderItemImg)).getImageViews()[0];
        // A folder with no cover shows a ColorDrawable in its first slot, and the list outside
        // edit mode hides the edit row.
        assertTrue(slot.isShown() && slot.getDrawable() instanceof ColorDrawable && !all.findViewById(R.id.llEdit).isShown());
    }

    @Test
    public void ownerRenamesThenDeletesAFolder() throws Exception {
        login("13800000001");
        FolderActivity f = folder(2);
        await(() -> "护肤笔记".equals(f.tvTitle.getText().toString()));
        assertEquals("编辑", f.btnSubscribe.getText().toString());
        f.btnSubscribe.performClick();
        Thread.sleep(350);
        // The RecyclerView is measured and laid out by hand at 1080×1920 so that it binds view
        // holders; findViewHolderForAdapterPosition returns null for positions that are not laid
        // out.
        f.fragment.rv.measure(1080, 1920);
        f.fragment.rv.layout(0, 0, 1080, 1920);
        f.fragment.rv.findViewHolderForAdapterPosition(f.fragment.mAdapter.getPosition(f.fragment.mAdapter.getData(0))).itemView.findViewById(R.id.ivDelete).performClick();
        await(() -> f.fragment.mAdapter.getDatasSize() == 0);
        // Deleting the one article leaves the folder's server total at zero.
        assertEquals(0, Bizs.get(FolderBiz.class).queryById(2).execute().body().favoriteFolderVO.articleTotal);
        f.etTitle.setText("护肤干货");
        Thread.sleep(350);
        // The second tap on the same button leaves edit mode and saves the new title.
        f.btnSubscribe.performClick();
        await(() -> "护肤干货".equals(f.tvTitle.getText().toString()));
        assertTrue(f.tvTitle.isShown() && !f.etTitle.isShown() && !f.fragment.getEtDesc().isShown());
        assertEquals("护肤干货", call(Bizs.get(FolderBiz.class).queryMyAll(1)).get(0).favoriteFolder.folderName);
        Thread.sleep(350);
        f.btnDelete.performClick();
        // Deleting asks for confirmation; only the dialog's ok button goes on to delete.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        await(f::isFinishing);
        assertTrue(call(Bizs.get(FolderBiz.class).queryMyAll(1)).isEmpty());
    }

    @Test
    public void otherUserSubscribesAndUnsubscribes() throws Exception {
        login("13800000004");
        FolderActivity f = folder(1);
        // A non-owner sees the subscribe label instead of "编辑", and no delete button.
        await(() -> "+ 订阅".equals(f.btnSubscribe.getText().toString()));
        assertEquals(android.view.View.GONE, f.btnDelete.getVisibility());
        assertEquals(2, f.fragment.mAdapter.getDatasSize());
        f.btnSubscribe.performClick();
        await(() -> "已订阅".equals(f.btnSubscribe.getText().toString()));
        // The subscriber count shown rises to 2 once this user subscribes.
        assertEquals("2", f.tvUserTotal.getText().toString());
        assertEquals(1, call(Bizs.get(FolderBiz.class).queryMySubscribeFolder(1)).size());
        Thread.sleep(350);
        f.btnSubscribe.performClick();
        // Unsubscribing asks for confirmation before the label reverts.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        await(() -> "+ 订阅".equals(f.btnSubscribe.getText().toString()));
        assertTrue(call(Bizs.get(FolderBiz.class).queryMySubscribeFolder(1)).isEmpty());
    }
}
