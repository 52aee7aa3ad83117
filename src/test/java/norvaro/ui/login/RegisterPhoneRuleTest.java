package norvaro.ui.login;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.norvaro.R;

import norvaro.AppTest;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Rule: the register form takes only an 11-digit mainland mobile (1, then 3-9, nine digits; untrimmed) before it asks for the code. */
public class RegisterPhoneRuleTest extends AppTest {

    @Test
    public void refusesMalformedNumbers() throws Exception {
        NewVerGuideActivity a = Robolectric.buildActivity(NewVerGuideActivity.class).setup().get();
        EditText phone = (EditText) a.findViewById(R.id.et_register_phone);
        // The last case passes the phone check, shown by the next error being about the missing
        // code.
        String bad = "手机号码不正确", next = "验证码不能为空";
        String[][] cases = {{"", "手机号码不能为空"}, {"1381234567", bad}, {"138123456789", bad}, {"12812345678", bad},
                {"1381234567a", bad}, {" 13812345678", bad}, {"19912345678", next}};
        for (String[] c : cases) {
            Thread.sleep(2100); // ToastUtils drops any toast within 2 s (wall clock) of the last
            // Cleared so a dropped toast reads as null instead of the previous case's text.
            ShadowToast.reset();
            phone.setText(c[0]);
            a.findViewById(R.id.btn_register).performClick();
            // The failure message quotes the input, so a leading space shows.
            assertEquals("'" + c[0] + "'", c[1], ShadowToast.getTextOfLatestToast());
        }
    }
}
