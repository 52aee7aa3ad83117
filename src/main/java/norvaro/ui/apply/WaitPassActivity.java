/*
 * Shows the review state of a talent, blogger or V-verification application, chosen by the int
 * "type" extra. Some types name a fixed state, while 0 and 1 fetch the current application from
 * the server through UserBiz and map its status. show writes the title and description and wires
 * the single action button through action, which either opens the matching apply screen or just
 * closes.
 */
package norvaro.ui.apply;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.ui.expertuser.NorvaroExpertApplyActivity;

import norvaro.base.BaseActivity;
import norvaro.bean.apply.blog.CheckBlogInfo;
import norvaro.net.Bizs;
import norvaro.net.biz.UserBiz;
import norvaro.ui.apply.blog.ApplyBlogIntroActivity;
import norvaro.ui.apply.talent.ApplyTalentActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 申请审核状态（"type"）：0 达人、1 博主（查询当前申请）；2/3 刚提交的达人/博主申请；111/113 博主申请状态 10/20；
 * 80/81 达人认证通过/未通过，90/91 加V认证通过/未通过。未通过或未申请时可去申请
 */
public class WaitPassActivity extends BaseActivity {

    /**
     * Server statuses 0, 10 and 20; NONE is local, for a reply with no application.
     */
    private static final int PENDING = 0, PASSED = 10, FAILED = 20, NONE = -1;

    private TextView tv_state_title, tv_state_desc, tv_action;
    private boolean talent;
    private String what;
    private Class<?> applyScreen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scr_activity_wait_pass);
        tv_state_title = (TextView) findViewById(R.id.tv_state_title);
        tv_state_desc = (TextView) findViewById(R.id.tv_state_desc);
        tv_action = (TextView) findViewById(R.id.tv_action);
        int type = getIntent().getIntExtra("type", 0);
        // Types 0, 2, 80 and 81 mean talent; everything else is treated as blogger unless it falls
        // in 90 to 99.
        talent = type == 0 || type == 2 || type == 80 || type == 81;
        what = type >= 90 && type < 100 ? "加V认证" : talent ? "达人" : "博主";
        // Example: type 113 is neither talent nor in 90 to 99, so the text and apply screen are
        // the blogger ones.
        applyScreen = type >= 90 && type < 100 ? NorvaroExpertApplyActivity.class
                : talent ? ApplyTalentActivity.class : ApplyBlogIntroActivity.class;
        initWhiteToolbar(R.id.toolbar, "申请" + what, true);
        // 0 and 1 ask the server; 80, 90 and 111 are passed; 81, 91 and 113 failed; any other
        // type, such as 2 or 3, shows pending.
        switch (type) {
            case 0:
                query(Bizs.get(UserBiz.class).queryApplyTalent());
                break;
            case 1:
                query(Bizs.get(UserBiz.class).queryApplyBlog());
                break;
            case 80:
            case 90:
            case 111:
                show(PASSED);
                break;
            case 81:
            case 91:
            case 113:
                show(FAILED);
                break;
            default:
                show(PENDING);
                break;
        }
    }

    private void query(Call<CheckBlogInfo> call) {
        // The dialog is closed in both callbacks, so every outcome ends it.
        showLoadingDialog(true);
        call.enqueue(new Callback<CheckBlogInfo>() {
            @Override
            public void onResponse(Call<CheckBlogInfo> call, Response<CheckBlogInfo> response) {
                dismissLoadingDialog();
                CheckBlogInfo info = response.body();
                // A missing body or any result code other than 1 counts as a load failure.
                if (info == null || info.getResultCode() != 1) {
                    toast("加载失败");
                } else if (talent) {
                    // No application maps to NONE; a status other than 10, 20 or -1 falls to the
                    // pending branch of show.
                    show(info.getExpertApply() == null ? NONE : info.getExpertApply().getStatus());
                } else {
                    show(info.getBolggerApply() == null ? NONE : info.getBolggerApply().getStatus());
                }
            }

            @Override
            public void onFailure(Call<CheckBlogInfo> call, Throwable t) {
                dismissLoadingDialog();
                toast("加载失败");
            }
        });
    }

    private void show(int status) {
        if (status == PASSED) {
            tv_state_title.setText("审核已通过");
            tv_state_desc.setText("恭喜，你的" + what + "申请已通过审核");
            action("知道了", null);
        } else if (status == FAILED) {
            tv_state_title.setText("审核未通过");
            tv_state_desc.setText("很遗憾，你的" + what + "申请未通过审核，可以修改资料后重新申请");
            action("重新申请", applyScreen);
        } else if (status == NONE) {
            tv_state_title.setText("还没有申请");
            tv_state_desc.setText("你还没有提交" + what + "申请");
            action("去申请", applyScreen);
        } else {
            tv_state_title.setText("审核中");
            tv_state_desc.setText("你的" + what + "申请已提交，我们会尽快审核，结果将通过消息通知你");
            action("知道了", null);
        }
    }

    /**
     * With a null target the button only finishes this screen; with one it starts that screen and
     * then finishes.
     */
    private void action(String text, final Class<?> target) {
        tv_action.setText(text);
        tv_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (target != null) {
                    startActivity(new Intent(WaitPassActivity.this, target));
                }
                finish();
            }
        });
    }
}
