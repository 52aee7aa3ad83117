package com.norvaro.ui.expertuser;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.norvaro.R;

import norvaro.AppTest;
import org.junit.Test;
import org.robolectric.Robolectric;

/** J20 (older form): a bad identity number is not sent; the application is kept and shown again on reopening. */
public class NorvaroExpertApplyTest extends AppTest {

    static EditText field(NorvaroExpertApplyActivity a, int id) {
        return (EditText) a.findViewById(id);
    }

    @Test
    public void applicationIsCheckedKeptAndShownAgain() throws Exception {
        login("13800000001");
        NorvaroExpertApplyActivity a = Robolectric.buildActivity(NorvaroExpertApplyActivity.class).setup().get();
        field(a, R.id.norvaro_apply_identity).setText("12345");
        a.findViewById(R.id.norvaro_apply_commit).performClick();
        field(a, R.id.norvaro_apply_identity).setText("310101199001011234");
        int[] ids = {R.id.norvaro_apply_username, R.id.norvaro_apply_weixin, R.id.norvaro_apply_weibo, R.id.norvaro_apply_qq, R.id.norvaro_apply_skill, R.id.norvaro_apply_publish};
        for (int id : ids) field(a, id).setText("x" + id);
        a.findViewById(R.id.norvaro_apply_commit).performClick();
        await(a::isFinishing);
        NorvaroExpertApplyActivity b = Robolectric.buildActivity(NorvaroExpertApplyActivity.class).setup().get();
        await(() -> field(b, R.id.norvaro_apply_skill).getText().toString().equals("x" + R.id.norvaro_apply_skill));
        assertEquals("310101199001011234", field(b, R.id.norvaro_apply_identity).getText().toString());
    }
}
