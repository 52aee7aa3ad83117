/*
 * Hosts the find-friends screen, in which two tab rows switch a non-swipeable pager between a
 * recommendation list and a contacts list, and two other rows open share panels through
 * UmengShare. The share panels carry a fixed title and link and a message built from the current
 * user's nickname. onCreate looks up the views before it builds the fragments and wires the
 * listeners, because both of those steps use the looked-up views. A search field hides the tab
 * area while it has focus. Share results come back through onActivityResult into UMShareAPI and
 * end in a toast.
 */
package norvaro.ui.tabMe.findfriend;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norvaro.R;
import com.norvaro.wxapi.UmengShare;
import com.umeng.socialize.UMShareAPI;

import de.greenrobot.event.EventBus;

import norvaro.app.App;
import norvaro.base.BaseActivity;
import norvaro.base.BaseFragment;
import norvaro.bean.User;
import norvaro.ui.search.adapter.FindViewPagerAdapter;
import norvaro.ui.tabMe.recomm.RecommAttentionFragment;
import norvaro.util.TCAgentUtils;
import norvaro.util.TDevice;
import norvaro.view.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现好友 页面
 */
public class FindFriendActivity extends BaseActivity implements View.OnClickListener, Toolbar.OnMenuItemClickListener {
    //搜索框
    private EditText mEditText;
    /**
     * Visible only while the search field has focus; tapping it empties the field and drops its
     * focus.
     */
    private TextView find_search_cancel;

    /**
     * The first two rows act as tabs whose selected state mirrors the pager page; the last two
     * start shares.
     */
    private RelativeLayout recomm_friend;
    private RelativeLayout contact_friend;
    private RelativeLayout wechat_friend;
    private RelativeLayout weibo_friend;

    private RecommAttentionFragment mRecommFragment;
    private ContactFragment mContactFragment;
    /**
     * Swiping is turned off in initFragment, so the page changes only through the tab clicks in
     * onClick.
     */
    private CustomViewPager viewpager;

    private FindViewPagerAdapter mFragmentAdapter;
    /**
     * Hidden while the search field has focus and shown again when it loses focus.
     */
    private LinearLayout tabs_vp;
    private InputMethodManager manager;

    private UmengShare umengShare;
    /**
     * Static, so one value is shared by every instance; onDestroy reads it to decide whether to
     * post the change event.
     */
    public static boolean isFollow =false;

    private List<BaseFragment> mFragmentList = new ArrayList<>();
    /**
     * The same name goes to both the start and end analytics calls, so onResume and onPause pair
     * up.
     */
    String pageName = "发现好友";

    @Override
    protected void onPause() {
        super.onPause();
        TCAgentUtils.onUmengPause(me);
        TCAgentUtils.onUmengPageEnd(pageName);
        TCAgentUtils.onTCPause(me, pageName);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TCAgentUtils.onUmengResume(me);
        TCAgentUtils.onUmengPageStart(pageName);
        TCAgentUtils.onTCResume(me, pageName);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_friend);
        // Kept in a static field that the share clicks read; they call getNickName on it, so it
        // must be non-null by then.
        user = App.getmUser();
        // Fetched before any touch can reach onHideSoftInput, which uses it.
        manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // initView must run first, because initFragment and listener both use the views it looks
        // up.
        initView();
        initFragment();
        initToolBar();
        listener();
    }

    private void initView() {
        viewpager = (CustomViewPager) findViewById(R.id.viewpager);
        mEditText = (EditText) findViewById(R.id.find_search_edt);
        find_search_cancel = (TextView) findViewById(R.id.find_search_cancel);
        recomm_friend = (RelativeLayout) findViewById(R.id.recomm_friend);
        contact_friend = (RelativeLayout) findViewById(R.id.contact_friend);
        wechat_friend = (RelativeLayout) findViewById(R.id.wechat_friend);
        weibo_friend = (RelativeLayout) findViewById(R.id.weibo_friend);
        tabs_vp = (LinearLayout) findViewById(R.id.tabs_vp);

        find_search_cancel.setOnClickListener(this);
        recomm_friend.setOnClickListener(this);
        contact_friend.setOnClickListener(this);
        wechat_friend.setOnClickListener(this);
        weibo_friend.setOnClickListener(this);

        // The recommendation tab starts selected to match pager item 0, which initFragment shows
        // first.
        recomm_friend.setSelected(true);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only touches not consumed by a child view reach here, so tapping blank space dismisses
        // the keyboard.
        onHideSoftInput(event);
        return super.onTouchEvent(event);
    }

    /**
     * 在onTouchEvent中调用，方便去掉键盘
     */
    public void onHideSoftInput(MotionEvent event) {
        // 按下时才进行判断
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The check is needed because no view may hold focus; acting only on ACTION_DOWN hides
            // the keyboard once per gesture.
            if (getCurrentFocus() != null
                    && getCurrentFocus().getWindowToken() != null) {
                // 隐藏
                manager.hideSoftInputFromWindow(getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    private void listener() {

        mEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus swaps the tab area for the cancel button, and losing it swaps them
                // back.
                if (hasFocus) {
                    find_search_cancel.setVisibility(View.VISIBLE);
                    tabs_vp.setVisibility(View.GONE);
                } else {
                    find_search_cancel.setVisibility(View.GONE);
                    tabs_vp.setVisibility(View.VISIBLE);
                }
            }
        });


        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {

                } else {

                }
            }
        });

        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // The search action is consumed by returning true; other actions return false, so
                // default editor handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // 隐藏软键盘
                    TDevice.hideSoftKeyboard(v);
                    return true;
                }
                return false;
            }
        });
    }

    private void initFragment() {
        mRecommFragment = new RecommAttentionFragment();
        mContactFragment = new ContactFragment();

        Bundle bundle = new Bundle();
        // Only the recommendation fragment gets arguments, with the key "type" set to 1.
        bundle.putInt("type", 1);
        mRecommFragment.setArguments(bundle);

        // The add order fixes the page indices, 0 for recommendations and 1 for contacts, which
        // onClick passes to setCurrentItem.
        mFragmentList.add(mRecommFragment);
        mFragmentList.add(mContactFragment);
        mFragmentAdapter = new FindViewPagerAdapter(getSupportFragmentManager(), mFragmentList);

        viewpager.setAdapter(mFragmentAdapter);
        viewpager.setNoScroll(true);
        viewpager.setCurrentItem(0, false);

        // A limit of 2 keeps both pages alive, so switching tabs does not recreate either
        // fragment.
        viewpager.setOffscreenPageLimit(2);
    }


    private void initToolBar() {
        initWhiteToolbar(R.id.toolbar, "发现好友", true);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The result is forwarded so that share flows started from this screen can finish and
        // reach shareSuccessCallBack.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden for every click before the base class and the switch handle it.
        TDevice.hideSoftKeyboard(v);
        super.onClick(v);
        switch (v.getId()) {
            // Each tab case updates both selection flags together with the page, so exactly one
            // tab row shows as selected.
            case R.id.recomm_friend:
                recomm_friend.setSelected(true);
                contact_friend.setSelected(false);

                viewpager.setCurrentItem(0, false);
                break;
            case R.id.contact_friend:
                recomm_friend.setSelected(false);
                contact_friend.setSelected(true);
                viewpager.setCurrentItem(1, false);
                break;
            case R.id.wechat_friend:
                // A fresh instance is fetched for each click, and the callback is attached to it
                // after the panel is requested.
                umengShare = UmengShare.getInstance(this);
                umengShare.showShareWEIXIN(title, "我在这里分享和收集时尚方案，快点击下载APP 搜索" + user.getNickName() + "加我好友", linked, "", "0");
                umengShare.setShareSuccessCallBack(shareSuccessCallBack);
                break;
            case R.id.weibo_friend:
                umengShare = UmengShare.getInstance(this);
                // Unlike the other share, this message begins with the title before the nickname
                // text.
                umengShare.showShareSINA(title, title + ",我在这里分享和收集时尚方案，快点击下载APP 搜索" + user.getNickName() + "加我好友", linked, "", "0");
                umengShare.setShareSuccessCallBack(shareSuccessCallBack);
                break;
            case R.id.find_search_cancel:
                // Clearing focus also fires the focus listener, which shows the tab area again.
                mEditText.setText("");
                mEditText.clearFocus();
                find_search_cancel.setVisibility(View.GONE);
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The string is posted on the default EventBus, so subscribers to that string can reload
        // their follow data.
        if(isFollow){
            EventBus.getDefault().post("MY_ATTEN_USER_CHANGE");
        }
    }

    /**
     * Each share outcome, whether success, error or cancel, shows its own short toast.
     */
    private UmengShare.ShareSuccessCallBack shareSuccessCallBack = new UmengShare.ShareSuccessCallBack() {
        @Override
        public void onSuccess() {
            Toast.makeText(FindFriendActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError() {
            Toast.makeText(FindFriendActivity.this, "分享出错", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel() {
            Toast.makeText(FindFriendActivity.this, "分享取消", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * These static fields are read by both share calls; user is filled in during onCreate.
     */
    public static User user;
    public static String title = "iEVER美课，从来不无聊";
    public static String linked = "http://android.myapp.com/myapp/detail.htm?apkName=com.norvaro";

}
