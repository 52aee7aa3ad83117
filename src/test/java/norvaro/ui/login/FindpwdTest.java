/*
 * Tests the password reset reached from the login screen's forgotten-password link. forgot fills
 * in the phone and requests a code. Each test waits until the test server has recorded a code for
 * that number, submits, and then checks which password LoginApi.loginVerify accepts.
 */
package norvaro.ui.login;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.norvaro.R;

import norvaro.net.api.LoginApi;
import norvaro.ui.ScreenTest;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Reset the password by SMS code from the login screen's forgotten-password link. */
public class FindpwdTest extends ScreenTest {

    /**
     * Returns as soon as the code is requested; callers must await server.lastCode before typing
     * it.
     */
    FindpwdActivity forgot(String phone) {
        LoginActivity login = open(LoginActivity.class, null);
        login.findViewById(R.id.tv_forget_psw).performClick();
        FindpwdActivity a = next(login, FindpwdActivity.class);
        type(a, R.id.et_phone, phone);
        a.findViewById(R.id.tv_code).performClick();
        return a;
    }

    @Test
    public void smsCodeSetsNewPasswordForLogin() {
        FindpwdActivity a = forgot("13800000002");
        await(() -> server.lastCode("13800000002") != null);
        type(a, R.id.et_yanzheng, server.lastCode("13800000002"));
        type(a, R.id.et_pwd, "newpass");
        a.findViewById(R.id.findpwd_phone).performClick();
        await(a::isFinishing);
        // After the reset the new password logs in and the fixture password "123456" no longer
        // does.
        assertTrue(LoginApi.loginVerify("13800000002", "newpass", "").contains("\"resultCode\":1"));
        assertFalse(LoginApi.loginVerify("13800000002", "123456", "").contains("\"resultCode\":1"));
    }

    @Test
    public void wrongCodeIsRefused() throws Exception {
        Thread.sleep(2100); // ToastUtils drops a toast within 2 s of the last one
        FindpwdActivity a = forgot("13800000003");
        await(() -> server.lastCode("13800000003") != null);
        // "000000" must differ from the code the server sent, so the check rejects it.
        type(a, R.id.et_yanzheng, "000000");
        type(a, R.id.et_pwd, "newpass");
        a.findViewById(R.id.findpwd_phone).performClick();
        await(() -> "校验码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
        // A refused code leaves the old password working.
        assertTrue(LoginApi.loginVerify("13800000003", "123456", "").contains("\"resultCode\":1"));
    }
}
