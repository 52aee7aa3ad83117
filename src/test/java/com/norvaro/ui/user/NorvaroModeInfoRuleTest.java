/*
 * Tests the one-field editor opened with a "userTag" extra: tag 4 edits the e-mail and tag 6 the
 * password. The refuses helper fills the given fields row by row, submits, and checks the latest
 * toast, so each bad input must be rejected with its own message. Each test ends with a good input
 * that has stray spaces. That input is submitted and read back from the server, as the user's
 * e-mail or as a login with the new password.
 */
package com.norvaro.ui.user;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.norvaro.R;

import norvaro.AppTest;
import norvaro.app.App;
import norvaro.net.Bizs;
import norvaro.net.api.LoginApi;
import norvaro.net.biz.UserBiz;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Rules of the one-field editor (opened as FactoryRequest.toTargetIntent does): e-mail shape, and the password triple. */
public class NorvaroModeInfoRuleTest extends AppTest {

    /**
     * The editor under test, set by open so that refuses can reach its fields.
     */
    private NorvaroModeInfoActivity a;

    /**
     * Logs in before building, since the editor changes the logged-in user's own data.
     */
    private NorvaroModeInfoActivity open(int tag) throws Exception {
        login("13800000001");
        return a = Robolectric.buildActivity(NorvaroModeInfoActivity.class,
                new Intent(App.context(), NorvaroModeInfoActivity.class).putExtra("userTag", tag)).setup().get();
    }

    /** Each row: the texts for the given fields, then the toast the submit must show. */
    private void refuses(int[] ids, String[][] cases) throws Exception {
        for (String[] c : cases) {
            Thread.sleep(2100); // ToastUtils drops any toast within 2 s (wall clock) of the last
            // Clearing the shadow's toasts makes a missing toast read as null instead of the
            // previous row's message.
            ShadowToast.reset();
            for (int i = 0; i < ids.length; i++) ((EditText) a.findViewById(ids[i])).setText(c[i]);
            a.findViewById(R.id.norvaro_user_info_next).performClick();
            // The failure message joins the row with "|", naming the failing case; the expected
            // toast is the entry right after the field texts.
            assertEquals(String.join("|", c), c[ids.length], ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void emailMustLookLikeAnAddress() throws Exception {
        open(4);
        String bad = "请输入正确的邮箱";
        // A single space counts as empty, so the editor trims before its empty check.
        refuses(new int[] {R.id.et_email}, new String[][] {{" ", "邮箱不能为空"}, {"mei", bad}, {"mei@mail", bad},
                {"mei@@mail.com", bad}, {"mei li@mail.com", bad}});
        ((EditText) a.findViewById(R.id.et_email)).setText(" mei.li@mail.example.com ");
        a.findViewById(R.id.norvaro_user_info_next).performClick();
        await(a::isFinishing);
        // The stored address has no surrounding spaces, so the editor trims before sending.
        assertEquals("mei.li@mail.example.com", Bizs.get(UserBiz.class).queryMe().execute().body().user.getEmail());
    }

    @Test
    public void newPasswordMustBeGivenTwiceAlike() throws Exception {
        open(6);
        int[] ids = {R.id.norvaro_user_mode_old_pwd, R.id.norvaro_user_mode_new_pwd, R.id.norvaro_user_mode_ensure_pwd};
        // The rows follow the check order: old password, new password, confirmation, then equality
        // of the two new ones.
        refuses(ids, new String[][] {{"", "654321", "654321", "旧密码不能为空"}, {"123456", " ", "654321", "新密码不能为空"},
                {"123456", "654321", "", "确定密码不能为空"}, {"123456", "654321", "654320", "2次新密码不一样"}});
        ((EditText) a.findViewById(ids[1])).setText(" 654321");
        ((EditText) a.findViewById(ids[2])).setText("654321 ");
        a.findViewById(R.id.norvaro_user_info_next).performClick();
        await(a::isFinishing);
        // Both new-password fields had spaces on different sides, so logging in with plain 654321
        // and getting result code 1 shows each was trimmed before comparing and saving.
        assertEquals(1, new JSONObject(LoginApi.loginVerify("13800000001", "654321", "")).getInt("resultCode"));
    }
}
