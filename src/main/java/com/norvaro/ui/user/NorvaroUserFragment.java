/*
 * Shows the signed-in user's profile header above four tabbed pages. onCreate inflates and injects
 * the views and builds the tabs once, choosing the start tab from the "tabIndex" intent extra.
 * onResume calls initData on every return to the screen, so the profile is read again from App
 * after visits to the settings or profile screens that the two click handlers open. If there is no
 * current user, initData fills nothing and hands off to the login flow.
 */
package com.norvaro.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.base.BaseFragmentActivity;
import com.norvaro.core.UIHelper;
import com.norvaro.ui.user.answer.AnswerNoFragment;
import com.norvaro.ui.user.answer.AnswerYesFragment;
import com.norvaro.ui.user.answer.ArticleFragment;
import com.norvaro.ui.user.answer.ExpriseFragment;
import com.norvaro.ui.user.set.SetActivity;
import com.norvaro.view.CircleImageView;
import com.norvaro.view.TabView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.util.OtherUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import norvaro.app.App;
import norvaro.bean.User;

import java.util.ArrayList;
import java.util.List;

public class NorvaroUserFragment extends BaseFragmentActivity {
    @ViewInject(R.id.norvaro_email_register_photo)
    private CircleImageView mNorvaro_email_register_photo;
    @ViewInject(R.id.norvaro_user_name)
    private TextView mNorvaro_user_name;
    @ViewInject(R.id.norvaro_title_right_set)
    private ImageView mNorvaro_title_right_set;
    @ViewInject(R.id.norvaro_user_info_sex)
    private TextView mNorvaro_user_info_sex;
    @ViewInject(R.id.norvaro_user_info_email)
    private TextView mNorvaro_user_info_email;
    @ViewInject(R.id.norvaro_user_info_mobile)
    private TextView mNorvaro_user_info_mobile;
    @ViewInject(R.id.norvaro_user_info_intro)
    private TextView mNorvaro_user_info_intro;
    @ViewInject(R.id.iver_user_info_linear)
    private LinearLayout mIver_user_info_linear;

    private Activity mAct;
    /**
     * Created in initData, which runs on each resume, so a new loader replaces the old one every
     * time.
     */
    private BitmapUtils mBitmapUtils;
    /**
     * Read from App on each resume rather than kept between visits, so edits made elsewhere show
     * up.
     */
    private User mUser;
    private String mCachPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.norvaro_user_fragment);
        ViewUtils.inject(this);
        mAct = this;
        addAppDetailTab();
    }

    /**
     * Sets up the avatar loader with a disk cache and placeholder images, then fills the header
     * from the current user.
     */
    public void initData() throws DbException {
        mBitmapUtils = new BitmapUtils(this);
        mCachPath = OtherUtils.getDiskCacheDir(mAct, "xbitmap_small");
        mBitmapUtils = new BitmapUtils(mAct, mCachPath);
        mBitmapUtils.configDefaultLoadingImage(R.drawable.norvaro_pic_1);
        mBitmapUtils.configDefaultLoadFailedImage(R.drawable.norvaro_pic_1);
        mBitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
        mUser = App.getmUser();
        if (mUser != null) {
            // Joining with an empty string turns each getter's result into text, so a null field
            // shows as the word null.
            mNorvaro_user_name.setText("" + mUser.getNickName());
            mNorvaro_user_info_sex.setText("" + mUser.getGender());
            mNorvaro_user_info_email.setText("" + mUser.getEmail());
            mNorvaro_user_info_mobile.setText("" + mUser.getMobilePhone());
            mNorvaro_user_info_intro.setText("" + mUser.getIntro());
            LogUtils.e("-------getHeadImg------" + mUser.getHeadImg());
            // The avatar loads asynchronously from the head-image path; the loading and failure
            // placeholder set above shows meanwhile.
            mBitmapUtils.display(mNorvaro_email_register_photo, mUser.getHeadImg());
        } else {
            // With no current user, the header keeps its layout defaults and the login screen is
            // requested instead.
            UIHelper.loginAct(mAct);
        }

    }

    //设置
    @OnClick(R.id.norvaro_title_right_set)
    public void setClick(View v) {
        Intent mIntent = new Intent(this, SetActivity.class);
        startActivity(mIntent);
    }

    @OnClick(R.id.norvaro_email_register_photo)
    public void photoUserClick(View v) {
        Intent mIntent = new Intent(mAct, NorvaroInfomationActivity.class);
        startActivity(mIntent);
    }

    private List<Fragment> fragments;

    /**
     * Builds the tab strip and its four pages. Fragments and labels are added in step, so position
     * i in each list names the same page; reordering one list without the other would mislabel the
     * tabs.
     */
    private void addAppDetailTab() {
        LinearLayout ll_tab_view = (LinearLayout) findViewById(R.id.ll_tab_view);
        DisplayMetrics dm = new DisplayMetrics();
        // Screen metrics are read here and passed to TabView along with the label list.
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        fragments = new ArrayList<Fragment>();
        List<String> tabList = new ArrayList<String>();
        fragments.add(new ArticleFragment());
        tabList.add(getString(R.string.norvaro_user_article_yes));
        fragments.add(new ExpriseFragment());
        tabList.add(getString(R.string.norvaro_user_exprise_yes));
        fragments.add(new AnswerYesFragment());
        tabList.add(getString(R.string.norvaro_user_answer_yes));
        fragments.add(new AnswerNoFragment());
        tabList.add(getString(R.string.norvaro_user_answer_no));
        TabView tabView = new TabView(this, tabList, dm, 16, R.color.white);
        ll_tab_view.addView(tabView);
        AppDetailTab appDetailTab = new AppDetailTab(this, getSupportFragmentManager(), fragments, tabView);


        // The caller can choose the start tab through this extra; without it the index is 0, the
        // article tab.
        int tabIndex = getIntent().getIntExtra("tabIndex", 0);
        appDetailTab.init(tabIndex);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // initData declares DbException, so it is caught here and only logged; the header then
        // stays as it was.
        try {
            initData();
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
