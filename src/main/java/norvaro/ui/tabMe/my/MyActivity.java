/*
 * Builds the personal menu screen. It reads the cached user once to fill in level and points and
 * to decide whether the question row shows. Taps on its rows are routed to other screens, most of
 * them behind a login check. The screen closes itself when the event bus delivers an EventObject2
 * with index 13 or 14. Analytics page start and end are reported from onResume and onPause under
 * pageName.
 */
package norvaro.ui.tabMe.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.bean.EventObject2;
import com.norvaro.core.UIHelper;

import de.greenrobot.event.EventBus;

import norvaro.app.App;
import norvaro.base.BaseActivity;
import norvaro.bean.User;
import norvaro.ui.tabMe.my.tryout.TryOutListActivity;
import norvaro.util.TCAgentUtils;

/**
 * This is 我的
 */

public class MyActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout rll_grade; //等级
    private RelativeLayout rll_integral;
    private LinearLayout ll_question;
    private TextView tv_grade;
    private TextView tv_integral;
    private TextView tv_tryout;
    private TextView tv_customization;


    private User user;
    String pageName = "我的";
    @Override
    protected void onPause() {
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my);
        // Registration is what routes EventObject2 posts to onEvent below.
        EventBus.getDefault().register(me);
        initView();
        initData();
    }

    public void onEvent(EventObject2 eventObject2) {
        // Indexes 13 and 14 both close the screen; any other index is ignored.
        switch (eventObject2.getIndex()) {
            case 13:
                finish();
                break;
            case 14:
                finish();
                break;
        }
    }

    private void initData() {
        // Read once at creation. When it is null, the views keep their layout defaults.
        user = App.getmUser();
        if (user != null) {
            // Only user type 20 sees the question row. For everyone else it is GONE, so it takes
            // no space.
            if (user.getUserType() == 20) {
                ll_question.setVisibility(View.VISIBLE);
            } else {
                ll_question.setVisibility(View.GONE);
            }
            tv_grade.setText("LV." + user.getLevel());
            // Concatenation turns the points into text, so setText receives a string rather than a
            // number.
            tv_integral.setText("" + user.getPoint());
        }
    }

    private void initView() {
        initWhiteToolbar(R.id.toolbar, "我的", true);
        rll_grade = (RelativeLayout) findViewById(R.id.rll_grade);
        rll_integral = (RelativeLayout) findViewById(R.id.rll_integral);
        ll_question = (LinearLayout) findViewById(R.id.ll_question);
        tv_grade = (TextView) findViewById(R.id.tv_grade);
        tv_integral = (TextView) findViewById(R.id.tv_integral);
        tv_tryout = (TextView) findViewById(R.id.tv_tryout);
        tv_customization = (TextView) findViewById(R.id.tv_customization);
    }

    @Override
    public void onChildClick(View v) {
        // The base handling runs before this switch.
        super.onChildClick(v);
        switch (v.getId()) {
            // Level, points, questions and customization all send a logged-out user to login
            // instead. The try-out list opens without a check.
            case R.id.rll_grade:
                if(!App.isLogin()){
                    UIHelper.loginAct(this);
                }else{
                    UIHelper.MyLevelAct(this);
                }
                break;
            case R.id.rll_integral:
                if(!App.isLogin()){
                    UIHelper.loginAct(me);
                }else{
                    UIHelper.MyIntegralAct(this);
                }
                break;
            case R.id.tv_tryout://试用列表
                Intent intent = new Intent(context, TryOutListActivity.class);
                startActivity(intent);

                break;
            case R.id.ll_question://我的提问
                if(!App.isLogin()){
                    UIHelper.loginAct(me);
                }else{
                    UIHelper.actQuestionList(me);
                }

                break;
            case R.id.tv_customization://我的订制
                if(!App.isLogin()){
                    UIHelper.loginAct(me);
                }else{
                    UIHelper.CustomAct(me);
                }

                break;
        }
    }
}
