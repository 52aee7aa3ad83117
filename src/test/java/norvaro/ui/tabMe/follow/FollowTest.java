/*
 * Checks the following and fans lists under Robolectric. The local tap waits for rows, lays out
 * the RecyclerView so its row views exist, and clicks the follow button of the row for a given
 * user id. Each test then waits on that row's attenStatus and checks the server's following list
 * through FriendBiz. The paging test first registers ten new users who each follow user 1, so the
 * fans list needs a second page.
 */
package norvaro.ui.tabMe.follow;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import com.norvaro.R;

import java.util.List;

import norvaro.AppTest;
import norvaro.bean.friend.ToFollowUser;
import norvaro.bean.friend.UserAttentionList;
import norvaro.net.Bizs;
import norvaro.net.biz.FriendBiz;
import norvaro.net.biz.UserBiz;
import norvaro.view.LoadMoreFooter;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Unfollowing (after confirming) from the following list, following back from the fans list. */
public class FollowTest extends AppTest {

    /** Taps the follow button of the row showing user `id`; returns that row's data. */
    static UserAttentionList tap(FollowingActivity a, int id) {
        await(() -> a.mFollowAdapter.getDatasSize() > 0);
        RecyclerView rv = a.recyclerView;
        // Without a measure and layout pass the RecyclerView has bound no rows, and
        // findViewHolderForAdapterPosition would find no holder to click.
        rv.measure(1080, 1920);
        rv.layout(0, 0, 1080, 1920);
        for (int n = 0; n < a.mFollowAdapter.getDatasSize(); n++) {
            UserAttentionList d = a.mFollowAdapter.getData(n);
            if (d.getUserInfo().getId() == id) {
                // The adapter position comes from getPosition(d) rather than the loop index n,
                // which only indexes the data list.
                rv.findViewHolderForAdapterPosition(a.mFollowAdapter.getPosition(d)).itemView.findViewById(R.id.to_follow).performClick();
                return d;
            }
        }
        throw new AssertionError("no row for user " + id);
    }

    static List<UserAttentionList> following() throws Exception {
        // Page 1 of the signed-in user's following list, read from the server rather than from the
        // screen.
        return Bizs.get(FriendBiz.class).getFollowUsersInfo(1).execute().body().getUserAttentionList();
    }

    @Test
    public void unfollowFromFollowingList() throws Exception {
        login("13800000001");
        FollowingActivity a = Robolectric.buildActivity(FollowingActivity.class).setup().get();
        UserAttentionList amy = tap(a, 3);
        // The unfollow only goes ahead once the confirm dialog's ok button is pressed.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        await(() -> amy.attenStatus == -1);
        assertEquals(1, following().size());
        // After user 3 is dropped, user 2 is the only entry left.
        assertEquals(2, following().get(0).getUserInfo().getId());
    }

    @Test
    public void followBackFromFansList() throws Exception {
        login("13800000002");
        // tap takes a FollowingActivity, so passing a FollowersActivity here compiles only because
        // it extends FollowingActivity.
        FollowersActivity a = Robolectric.buildActivity(FollowersActivity.class).setup().get();
        UserAttentionList fan = tap(a, 1);
        await(() -> fan.attenStatus == 1);
        assertEquals(2, following().get(0).attenStatus);
    }

    @Test
    public void fansListLoadsItsSecondPage() throws Exception {
        for (int n = 0; n < 10; n++) {
            // Builds the ten numbers 13900000010 to 13900000019, with nicknames 粉丝0 to 粉丝9.
            String phone = "1390000001" + n;
            Bizs.get(UserBiz.class).getSendCode(new JSONObject().put("mobilePhone", phone)).execute();
            // The code sent by the previous call is read back through server.lastCode and used to
            // register.
            Bizs.get(UserBiz.class).mobileRegister(new JSONObject().put("mobilePhone", phone).put("verifyCode", server.lastCode(phone))
                    .put("password", "123456").put("nickName", "粉丝" + n)).execute();
            login(phone);
            Bizs.get(FriendBiz.class).toFollowUsers(new ToFollowUser(1, "")).execute();
        }
        login("13800000001");
        FollowersActivity a = Robolectric.buildActivity(FollowersActivity.class).setup().get();
        // The first load stops at ten rows, leaving the eleventh fan for the next page.
        await(() -> a.mFollowAdapter.getDatasSize() == 10);
        a.mFollowAdapter.getFooter().performClick();
        // Waits until the footer has left STATE_LOADING, meaning the second page has arrived or
        // the request has ended.
        await(() -> a.mFollowAdapter.getFooter().getState() != LoadMoreFooter.STATE_LOADING);
        assertEquals(11, a.mFollowAdapter.getDatasSize());
        assertEquals(3, a.mFollowAdapter.getData(10).getUserInfo().getId());
    }
}
