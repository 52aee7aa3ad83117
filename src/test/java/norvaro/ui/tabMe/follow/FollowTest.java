package norvaro.ui.tabMe.follow;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import com.norvaro.R;

import java.util.List;

import norvaro.AppTest;
import norvaro.bean.friend.UserAttentionList;
import norvaro.net.Bizs;
import norvaro.net.biz.FriendBiz;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Unfollowing (after confirming) from the following list, following back from the fans list. */
public class FollowTest extends AppTest {

    /** Taps the follow button of the row showing user `id`; returns that row's data. */
    static UserAttentionList tap(FollowingActivity a, int id) {
        await(() -> a.mFollowAdapter.getDatasSize() > 0);
        RecyclerView rv = a.recyclerView;
        // RecyclerView makes view holders only when it is laid out; a phone-sized measure and
        // layout lets findViewHolderForAdapterPosition find the row.
        rv.measure(1080, 1920);
        rv.layout(0, 0, 1080, 1920);
        for (int n = 0; n < a.mFollowAdapter.getDatasSize(); n++) {
            UserAttentionList d = a.mFollowAdapter.getData(n);
            if (d.getUserInfo().getId() == id) {
                // getPosition maps the data to its adapter position, which may differ from n.
                rv.findViewHolderForAdapterPosition(a.mFollowAdapter.getPosition(d)).itemView.findViewById(R.id.to_follow).performClick();
                return d;
            }
        }
        throw new AssertionError("no row for user " + id);
    }

    static List<UserAttentionList> following() throws Exception {
        return Bizs.get(FriendBiz.class).getFollowUsersInfo(1).execute().body().getUserAttentionList();
    }

    @Test
    public void unfollowFromFollowingList() throws Exception {
        login("13800000001");
        FollowingActivity a = Robolectric.buildActivity(FollowingActivity.class).setup().get();
        UserAttentionList amy = tap(a, 3);
        // Unfollowing waits for a confirm dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        // -1 means not followed.
        await(() -> amy.attenStatus == -1);
        // Only user 2 is left.
        assertEquals(1, following().size());
        assertEquals(2, following().get(0).getUserInfo().getId());
    }

    @Test
    public void followBackFromFansList() throws Exception {
        login("13800000002");
        FollowersActivity a = Robolectric.buildActivity(FollowersActivity.class).setup().get();
        // User 1 follows 2, and 2 follows back.
        UserAttentionList fan = tap(a, 1);
        await(() -> fan.attenStatus == 1);
        // On the own following list the user followed back shows status 2, not the 1 on the fan
        // row.
        assertEquals(2, following().get(0).attenStatus);
    }
}
