package norvaro.ui.tabHome.recomUser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;

import com.norvaro.R;
import com.support.widget.IRecyclerAdapter;
import com.support.widget.SwipeLayout;

import norvaro.AppTest;
import norvaro.bean.User;
import norvaro.net.Bizs;
import norvaro.net.biz.FriendBiz;
import norvaro.ui.main.NewMainActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** From the home screen's following tab: recommended users by category tab (the last tab lists bloggers) and by contribution; following one from those lists. */
public class MoreUserTest extends AppTest {

    /** The list's one user, once the tab's own answer has replaced the previous tab's. */
    static User only(RecyclerView rv, String name) {
        IRecyclerAdapter<User> ad = (IRecyclerAdapter<User>) rv.getAdapter();
        await(() -> ad.getDatasSize() == 1 && name.equals(ad.getData(0).getNickName()));
        return ad.getData(0);
    }

    /** Taps one of the following tab's entries on the home screen and opens the screen it starts. */
    static <T extends Activity> T fromFollowingTab(int entry, Class<T> cls) throws Exception {
        return Robolectric.buildActivity(cls, followingTabIntent(entry)).setup().get();
    }

    /** The Intent that one of the following tab's entries on the home screen starts. */
    static Intent followingTabIntent(int entry) throws Exception {
        login("13800000001");
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(1).select();
        await(() -> main.findViewById(entry) != null); // in the tab list's head, once the list has loaded
        main.findViewById(entry).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void followARecommendedExpert() throws Exception {
        MoreUserActivity a = fromFollowingTab(R.id.llAction3, MoreUserActivity.class);
        TabLayout tab = (TabLayout) a.findViewById(R.id.tab);
        RecyclerView rv = (RecyclerView) a.findViewById(R.id.recyclerView);
        await(() -> tab.getTabCount() == 4);
        assertEquals("博主", tab.getTabAt(3).getText().toString());
        only(rv, "林医生"); // the first tab's list, as a user sees it before choosing another tab
        await(() -> !((SwipeLayout) a.findViewById(R.id.swf)).isRefreshing()); // the first tab's own request has answered too
        tab.getTabAt(3).select();
        only(rv, "Amy");
        tab.getTabAt(1).select();
        User wang = only(rv, "王营养师");
        assertEquals(5, wang.getId());
        rv.measure(1080, 1920);
        rv.layout(0, 0, 1080, 1920);
        rv.findViewHolderForAdapterPosition(((IRecyclerAdapter<User>) rv.getAdapter()).getPosition(wang)).itemView.findViewById(R.id.to_following).performClick();
        await(() -> wang.getAttenStatus() == 1);
        assertEquals(3, Bizs.get(FriendBiz.class).getFollowUsersInfo(1).execute().body().getUserAttentionList().size());
    }

    @Test
    public void aFailedFirstLoadStopsTheSpinner() throws Exception {
        Intent open = followingTabIntent(R.id.llAction3);
        server.stop();
        MoreUserActivity a = Robolectric.buildActivity(MoreUserActivity.class, open).setup().get();
        await(() -> "加载失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(((SwipeLayout) a.findViewById(R.id.swf)).isRefreshing()); // so a pull can ask again
    }

    @Test
    public void contributionRankingAndFollowFromIt() throws Exception {
        UserListActivity a = fromFollowingTab(R.id.llAction1, UserListActivity.class);
        await(() -> a.fragment.mAdapter.getDatasSize() == 4);
        assertEquals("Amy", a.fragment.mAdapter.getData(0).userInfoVO.getNickName());
        assertEquals("林医生", a.fragment.mAdapter.getData(1).userInfoVO.getNickName());
        User wang = a.fragment.mAdapter.getDatas().stream().filter(c -> c.userInfoVO.getId() == 5).findFirst().get().userInfoVO;
        RecyclerView rv = a.fragment.rv;
        rv.measure(1080, 4000);
        rv.layout(0, 0, 1080, 4000);
        for (int n = 0; n < rv.getChildCount(); n++) if (rv.getChildAt(n).findViewById(R.id.ivAtten) != null && rv.getChildAt(n).findViewById(R.id.ivAtten).getTag() == wang) rv.getChildAt(n).findViewById(R.id.ivAtten).performClick();
        await(() -> wang.getAttenStatus() == 1);
    }
}
