/*
 * Shows the current user's progress toward two requirements, a level of 10 and an article count of
 * 50, and enables the submit button only when both are met. The user comes from App's cached copy
 * or, when that is null, from a UserApiImp fetch that calls initData on success. Submitting opens
 * ApplyTalentInputActivity and closes this screen. onResume and onPause report page start and end
 * to the analytics helpers under pageName.
 */
package norvaro.ui.apply.talent;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvaro.R;

import norvaro.app.App;
import norvaro.base.BaseActivity;
import norvaro.bean.User;
import norvaro.net.api.base.ApiListener;
import norvaro.net.api.imp.UserApiImp;
import norvaro.util.ImgLoader;
import norvaro.util.TCAgentUtils;

public class ApplyTalentActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_head, iv_grade, iv_post;
    private TextView tv_name, tv_grade, tv_post, tv_submit;
    private User user;
    private UserApiImp userApiImp;
    /**
     * Written only by initData and read by onClick. It stays false until a user has been loaded.
     */
    private boolean isOk = false;
    /**
     * Page name sent with every analytics pause and resume call.
     */
    private String pageName="申请达人条件";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        user = App.getmUser();
        setContentView(R.layout.activity_apply_talent);


        initView();
        // The fetch is asynchronous, so without a cached user initData runs once it returns.
        queryUser();
        if (user != null) {
            initData();
        }
    }

    /**
     * Fetches only when no cached user exists. onFail and onError do nothing, so in that case isOk
     * stays false and tapping submit has no effect.
     */
    private void queryUser() {
        if (user == null) {
            userApiImp = new UserApiImp();

            userApiImp.queryUserInfo(new ApiListener<User>() {
                @Override
                public void onSuccess(User userBean) {
                    // Stores the user and draws the screen from it.
                    user = userBean;
                    initData();
                }

                @Override
                public void onFail(String fail) {

                }

                @Override
                public void onError(int errorType) {

                }
            });
        }
    }

    private void initView() {
        initWhiteToolbar(R.id.toolbar, "申请达人", true);
        iv_head = (ImageView) findViewById(R.id.iv_head);
        iv_grade = (ImageView) findViewById(R.id.iv_grade);
        iv_post = (ImageView) findViewById(R.id.iv_post);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_grade = (TextView) findViewById(R.id.tv_grade);
        tv_post = (TextView) findViewById(R.id.tv_post);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        tv_submit.setOnClickListener(this);
    }

    /**
     * Needs user to be non-null. Both callers check that first, either directly or through a
     * successful fetch.
     */
    private void initData() {
        ImgLoader.displayImage(user.getHeadImg(), 300, iv_head);
        tv_name.setText(user.getNickName());
        // The level check alone sets isOk. Level 10 passes and shows the met icon, while level 9
        // fails with the other color and icon.
        if (user.getLevel() >= 10) {
            String level = "(LV <font color='#646260'><b>" + user.getLevel() + "</b></font>/10)";
            tv_grade.setText(Html.fromHtml(level));
            iv_grade.setImageResource(R.mipmap.norvaro_meet_icon);
            isOk = true;

        } else {
            String level = "(LV <font color='#F44336'><b>" + user.getLevel() + "</b></font>/10)";
            tv_grade.setText(Html.fromHtml(level));
            iv_grade.setImageResource(R.mipmap.norvaro_no_meet_icon);
            isOk = false;

        }

        // Only the failing branch touches isOk, so this check can clear the level result but never
        // set it. For example, level 12 with 30 articles sets isOk true, then false here.
        if (user.getArticleCount() >= 50) {
            String post = "(<font color='#646260'><b>" + user.getArticleCount() + "</b></font>/50)";
            tv_post.setText(Html.fromHtml(post));
            iv_post.setImageResource(R.mipmap.norvaro_meet_icon);
        } else {
            String post = "(<font color='#F44336'><b>" + user.getArticleCount() + "</b></font>/50)";
            tv_post.setText(Html.fromHtml(post));
            iv_post.setImageResource(R.mipmap.norvaro_no_meet_icon);
            isOk = false;
        }

        // With isOk false the button is disabled and grey, and onClick re-checks isOk as well.
        if (isOk) {
            tv_submit.setEnabled(true);
            tv_submit.setBackgroundColor(getResources().getColor(R.color.btn_color));
        } else {
            tv_submit.setEnabled(false);
            tv_submit.setBackgroundColor(getResources().getColor(R.color.grey_500));
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_submit:
                if (isOk) {
                    Intent intent = new Intent(this, ApplyTalentInputActivity.class);
                    startActivity(intent);
                    // Closing this screen means going back from the input form skips the
                    // requirement page.
                    finish();
                }
                break;
            default:
                break;
        }
    }
    @Override
    protected void onPause() {
        // Pause and resume calls are paired, so each visit is recorded as one page session.
        super.onPause();
        TCAgentUtils.onUmengPause(me);
        TCAgentUtils.onUmengPageEnd(pageName);
        TCAgentUtils.onTCPause(me,pageName);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TCAgentUtils.onUmengResume(me);
        TCAgentUtils.onUmengPageStart(pageName);
        TCAgentUtils.onTCResume(me,pageName);
    }
}
