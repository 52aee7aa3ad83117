/*
 * Robolectric tests of blogger invite codes against the test server. The invite screen loads the
 * signed-in user's codes, another user types one into the apply screen's dialog, and the inviter's
 * count and invite list then show the new blogger. Helpers build the invite screen once its three
 * codes are in and type a code into the dialog. Another helper counts code-loading requests in the
 * "net" log tag. login switches users between steps, and the server keeps its state across them
 * within a test.
 */
package norvaro.ui.apply.talent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvaro.R;

import norvaro.AppTest;
import norvaro.ui.apply.blog.StartBlogActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** A blogger's invite code makes another user a blogger and shows in the inviter's list; bad codes are refused. */
public class InviteBlogTest extends AppTest {

    static InviteBlogActivity invite() {
        InviteBlogActivity a = Robolectric.buildActivity(InviteBlogActivity.class).setup().get();
        // The codes arrive asynchronously, and the screen is ready once the container holds three
        // rows.
        await(() -> ((LinearLayout) a.findViewById(R.id.ll_code)).getChildCount() == 3);
        return a;
    }

    static String code(InviteBlogActivity a) {
        // Reads the code text from the first of those rows.
        return ((TextView) ((LinearLayout) a.findViewById(R.id.ll_code)).getChildAt(0).findViewById(R.id.tv_code)).getText().toString();
    }

    /** Types the code into the invite-code dialog of the apply screen; returns that dialog. */
    static Dialog enter(String code) {
        StartBlogActivity s = Robolectric.buildActivity(StartBlogActivity.class).setup().get();
        s.findViewById(R.id.tv_input_code).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.edt_code)).setText(code);
        d.findViewById(R.id.ok).performClick();
        return d;
    }

    /** The invite-code calls the app has sent. */
    static long queryCodeCalls() {
        // Counts "net" log lines for GET requests ending in the queryCode path, so a repeated load
        // would raise the count.
        return ShadowLog.getLogsForTag("net").stream().filter(l -> l.msg.startsWith("GET api:") && l.msg.endsWith("userInviteCode/queryCode")).count();
    }

    @Test
    public void aRefusedOrFailedLoadIsNotRepeated() throws Exception {
        // No session: the server refuses the call; then, signed in, the server is gone.
        InviteBlogActivity a = Robolectric.buildActivity(InviteBlogActivity.class).setup().get();
        // The refused call shows the load-failed toast once. A count of 1 shows there was no
        // retry, and the screen stays open with its dialog no longer showing.
        await(() -> "加载失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, queryCodeCalls());
        assertFalse(a.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        login("13800000001");
        // With a session but no server, the request fails instead of being refused. The total of 2
        // is one call per screen.
        server.stop();
        // Clears the old toast, so the wait below can only pass on the new one.
        ShadowToast.reset();
        InviteBlogActivity b = Robolectric.buildActivity(InviteBlogActivity.class).setup().get();
        await(() -> "加载失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, queryCodeCalls());
        assertFalse(b.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void inviteCodeMakesABlogger() throws Exception {
        login("13800000003");
        String code = code(invite());
        login("13800000004");
        // The fourth user enters the third user's code and becomes a blogger.
        enter(code);
        await(() -> "申请成功".equals(ShadowToast.getTextOfLatestToast()));
        login("13800000003");
        InviteBlogActivity a = invite();
        TextView count = (TextView) a.findViewById(R.id.tv_invite_num);
        assertEquals("已成功邀请1人 >", count.getText().toString());
        count.performClick();
        InviteListActivity l = Robolectric.buildActivity(InviteListActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        // The invite list loads asynchronously and then holds the one invited user.
        await(() -> l.mInviteListAdapter.getDatasSize() == 1);
        assertEquals("新人", l.mInviteListAdapter.getData(0).getInviteNickName());
    }

    @Test
    public void wrongUsedOrOwnCodesAreRefused() throws Exception {
        login("13800000001");
        String own = code(invite());
        // A code that matches nothing gets the wrong-code toast.
        enter("000000");
        await(() -> "邀请码输入错误".equals(ShadowToast.getTextOfLatestToast()));
        // Entering your own code closes the dialog, and afterwards the latest dialog shown is a
        // different one.
        Dialog d = enter(own);
        await(() -> !d.isShowing());
        assertNotSame(d, ShadowDialog.getLatestDialog());
        login("13800000003");
        // The third user is already a blogger, so their entry of this code is refused.
        enter(own);
        await(() -> "用户已经是博主".equals(ShadowToast.getTextOfLatestToast()));
    }
}
