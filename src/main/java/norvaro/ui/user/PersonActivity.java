/*
 * Shows a user's profile page: a header, a follow or edit button, and tabs listing that user's
 * articles, folders, questions and answers. The user comes from the "user" extra or is fetched by
 * the "userId" extra. Once it is known, fullView fills the header and rebuilds the tabs, and
 * setTab creates one list fragment per tab position as each tab is first opened. isMyself chooses
 * between an edit button that opens EditUserActivity and a follow toggle for other users. The
 * activity stays registered on the EventBus from onCreate to onDestroy, and on destroy it posts
 * "MY_ATTEN_USER_CHANGE" if any follow change succeeded.
 */
package norvaro.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.ui.bigV.AskQuestionActivity;

import de.greenrobot.event.EventBus;

import norvaro.app.App;
import norvaro.base.BaseActivity;
import norvaro.base.BaseDialogFragment;
import norvaro.base.BaseFragment;
import norvaro.base.OnDialogListener;
import norvaro.bean.User;
import norvaro.bean.resultBean.UserBean;
import norvaro.net.Bizs;
import norvaro.net.biz.FindBiz;
import norvaro.net.biz.UserBiz;
import norvaro.net.callback.ResultCodeCallback;
import norvaro.util.DialogUtils;
import norvaro.util.ImgLoader;
import norvaro.view.HeadView;
import norvaro.view.NoDataView;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements Idble so the question list fragment can read userId through getUserId.
 */
public class PersonActivity extends BaseActivity implements TabLayout.OnTabSelectedListener, UserQuestionListFragment.Idble {

    /**
     * Id of the profile shown; positive once onCreate passes its check, and used by loadUser and
     * the list fragments.
     */
    int userId;
    public User user;
    public boolean isMyself;

    ImageView backdrop;
    TabLayout mTabLayout;
    HeadView headView;

    TextView tvTitleNickname;

    TextView tvIntro;
    TextView tvIntro2;
    ImageView ivAtten;
    Button btnAtten;

    /**
     * Tab position of the visible fragment. It starts from the "tab" extra, and setTab also reads
     * it as the previous position to hide.
     */
    int tabIndex;

    NoDataView noDataView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the user is known; onEvent(User) checks isMyself, which is set later
        // in this method.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_personal);

        noDataView = (NoDataView) findViewById(R.id.noDataView);

        //用户信息
        initBlackToolbar("", true);
        user = (User) getIntent().getSerializableExtra("user");
        tabIndex = getIntent().getIntExtra("tab", 0);
        if (user != null) {
            userId = user.getId();
        } else {
            // Without a User extra the id must arrive as an int extra; a missing extra gives 0 and
            // the activity finishes.
            userId = getIntent().getIntExtra("userId", 0);
        }
        if (userId <= 0) {
            finish();
        } else {
            // Compares against the signed-in user held by App to choose between edit and follow
            // behaviour.
            isMyself = App.getmUser().getId() == userId;

            initView();
            // A passed User is shown at once without a request; otherwise loadUser fetches it.
            if (user != null) {
                fullView();
            } else {
                loadUser();
            }

        }

    }


    void loadUser() {
        Call<UserBean> call = Bizs.get(UserBiz.class).queryById(userId);
        // Dismissing the loading dialog finishes the activity, so backing out of the load leaves
        // the page.
        showLoadingDialog(call, new BaseDialogFragment.OnDismissListener() {
            @Override
            public void onDismiss() {
                finish();
            }
        });
        call.enqueue(new Callback<UserBean>() {

            @Override
            public void onResponse(Call<UserBean> call, Response<UserBean> response) {
                dismissLoadingDialog();
                if (response.body() != null && response.body().resultCode == 1) {
                    UserBean bean = response.body();
                    user = bean.user;
                    // The id is set to the requested userId so later calls through user.getId(),
                    // such as follow and ask, target that user.
                    user.setId(userId);
                    fullView();
                } else {
                    finish();
                    toast("获取用户信息异常");
                }
            }

            @Override
            public void onFailure(Call<UserBean> call, Throwable t) {
                dismissLoadingDialog();
                t.printStackTrace();
                toast("获取用户信息失败");
                // A network failure keeps the page open with a retry view whose button calls
                // loadUser again.
                noDataView.show(false);
                noDataView.btnRefresh.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        loadUser();
                    }
                });
            }
        });
    }

    void initView() {

        ivAtten = (ImageView) findViewById(R.id.ivAtten);
        btnAtten = (Button) findViewById(R.id.btnAtten);
        backdrop = (ImageView) findViewById(R.id.backdrop);
        mTabLayout = (TabLayout) findViewById(R.id.tab);
        headView = (HeadView) findViewById(R.id.headView);
        //title
        tvTitleNickname = (TextView) findViewById(R.id.tvTitleNickname);

        tvIntro = (TextView) findViewById(R.id.tvIntro);
        tvIntro2 = (TextView) findViewById(R.id.tvIntro2);


    }


    /**
     * Receives a User posted on the EventBus; only the signed-in user's own page takes it and is
     * refilled.
     */
    public void onEvent(User user) {
        if (isMyself) {
            this.user = user;
            fullView();
        }
    }

    public void onEvent(String event) {
        switch (event) {
            case "MYSELF_USER_CHANGE":
                break;
        }
    }


    /**
     * Fills the header from user and rebuilds the tabs. It runs after each load or User event, so
     * removeAllTabs in initTabLayout keeps the tabs from piling up.
     */
    void fullView() {
        noDataView.hide();
        ImgLoader.displayImage(user.getHeadImg(), 720, backdrop);

        headView.setData(user);
        headView.setEnabled(false);

        //title
        tvTitleNickname.setText(user.getNickName());

        // An empty intro falls back to a fixed placeholder line, and a null city falls back to
        // fixed unknown-city text.
        tvIntro.setText(TextUtils.isEmpty(user.getIntro()) ? "没有签名的我，是不一样的烟火~" : user.getIntro());
        tvIntro2.setText(user.getGenderStr() + "，" + (user.getCity() == null ? "未知城市" : user.getCity()));

        initTabLayout(getLayoutInflater());
        // The first tab is already selected when it is added, so select() on it fires no
        // onTabSelected; setTab is therefore called directly to attach the fragment.
        mTabLayout.getTabAt(tabIndex).select();
        setTab(tabIndex);

        if (isMyself) {
            btnAtten.setVisibility(View.VISIBLE);
            btnAtten.setText("编辑资料");

        } else {
            ivAtten.setVisibility(View.VISIBLE);
            ivAtten.setImageResource(user.getAttenStatusRes());

        }


    }

    /**
     * Tab labels, also used as tab tags so setTab can pick the fragment type by tag rather than by
     * position.
     */
    public static final String TAB_TEXT_ARTICLE = "发布", TAB_TEXT_FOLDER = "集", TAB_TEXT_ANSWER = "回答", TAB_TEXT_QUESTION = "提问";

    private void initTabLayout(LayoutInflater inflater) {

        mTabLayout.removeAllTabs();

        // Only other users' pages get the ask action. It is visible only when that user's type is
        // 20, and it opens AskQuestionActivity with their id as "expert_id".
        if (!isMyself) {
            getToolbar().inflateMenu(R.menu.action_ask);
            getToolbar().setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    if (item.getItemId() == R.id.action_ask) {
                        Intent i = new Intent(me, AskQuestionActivity.class);
                        i.putExtra("expert_id",user.getId());
                        startActivity(i);
                    }
                    return false;
                }
            });

            if(user.getUserType() == 20){
                getToolbar().getMenu().findItem(R.id.action_ask).setVisible(true);
            }else{
                getToolbar().getMenu().findItem(R.id.action_ask).setVisible(false);
            }
        }

        View view = inflater.inflate(R.layout.tablayout_item_home, null);
        setTabText(view, TAB_TEXT_ARTICLE, String.valueOf(user.getArticleCount()));
        mTabLayout.addTab(mTabLayout.newTab().setTag(TAB_TEXT_ARTICLE).setCustomView(view));

        view = inflater.inflate(R.layout.tablayout_item_home, null);
        // The folder count is created plus subscribed folders; for example, 3 created and 2
        // subscribed show 5.
        setTabText(view, TAB_TEXT_FOLDER, String.valueOf(user.getCreateFoldersCount() + user.getSubscribeFolderCount()));
        mTabLayout.addTab(mTabLayout.newTab().setTag(TAB_TEXT_FOLDER).setCustomView(view));


        // The question tab is added only when the user type is not 20 and blogger is not 1. That
        // gives three or four tabs, with the answer tab at position 2 or 3, and the "tab" extra,
        // being a position, shifts meaning with it.
        if (user.getUserType() != 20 && user.getBlogger() != 1) {
            view = inflater.inflate(R.layout.tablayout_item_home, null);
            setTabText(view, TAB_TEXT_QUESTION, String.valueOf(user.getQuestionCount()));
            mTabLayout.addTab(mTabLayout.newTab().setTag(TAB_TEXT_QUESTION).setCustomView(view));
        }


        view = inflater.inflate(R.layout.tablayout_item_home, null);
        setTabText(view, TAB_TEXT_ANSWER, String.valueOf(user.getAnswerCount()));
        mTabLayout.addTab(mTabLayout.newTab().setTag(TAB_TEXT_ANSWER).setCustomView(view));


        mTabLayout.addOnTabSelectedListener(this);
    }

    /**
     * Writes the title and count into a tab's custom view; a null view is skipped.
     */
    private void setTabText(View v, String title, String desc) {
        if (v != null) {
            ((TextView) v.findViewById(R.id.tvTitle)).setText(title);
            ((TextView) v.findViewById(R.id.tvDesc)).setText(desc);
        }
    }

    @Override
    public void onChildClick(View v) {
        switch (v.getId()) {
            case R.id.ivAtten:
            case R.id.btnAtten:
                // Both follow controls act the same: on one's own page they open the editor,
                // otherwise they toggle following.
                if (isMyself) {
                    Intent i = new Intent(me, EditUserActivity.class);
                    i.putExtra("user", user);
                    startActivity(i);
                } else {
                    // A status above 0 means already followed, so unfollowing asks for
                    // confirmation first, while following starts at once.
                    if (user.getAttenStatus() > 0) {
                        DialogUtils.showDialog(me, getResources().getString(R.string.dialog_noFollow), new OnDialogListener() {
                            @Override
                            public void onDelete() {
                            }

                            @Override
                            public void onCancel() {
                            }

                            @Override
                            public void onConfirm() {
                                atten();
                            }
                        });
                    } else {
                        atten();
                    }
                }
                break;
            case R.id.ivBack:
                finish();
                break;
            default:
                // Any other click goes to the fragment at the current tab position.
                fragments[tabIndex].onChildClick(v);
                break;
        }
    }

    /**
     * Last follow or unfollow request sent by atten.
     */
    Call<String> callAtten;

    /**
     * Sends follow for status -1 or 0 and unfollow for 1 or 2. The status is flipped locally only
     * when the server returns code 1: not followed becomes 1 and followed becomes -1.
     */
    void atten() {

        // The follow icon is disabled while a request is in flight to block repeated taps, and
        // re-enabled on any response.
        ivAtten.setEnabled(false);
        try {
            JSONObject jo = new JSONObject();
            jo.put("attenUserId", user.getId());
            switch (user.getAttenStatus()) {
                case -1:
                case 0:
                    callAtten = Bizs.get(FindBiz.class).insertUserAtten(jo);

                    break;
                case 1:
                case 2:
                    callAtten = Bizs.get(FindBiz.class).cancelUserAtten(jo);
                    break;
                default:
                    return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        callAtten.enqueue(new ResultCodeCallback() {
            @Override
            public void onResponse(int resultCode) {
                ivAtten.setEnabled(true);
                if (resultCode == 1) {
                    // Marks that onDestroy must announce a follow change.
                    isAttenChange = true;
                    switch (user.getAttenStatus()) {
                        case -1:
                        case 0:
                            user.setAttenStatus(1);
                            break;
                        case 1:
                        case 2:
                            user.setAttenStatus(-1);
                            break;
                    }
                    ivAtten.setImageResource(user.getAttenStatusRes());
                }
            }
        });
    }


    /**
     * One slot per tab position, filled on first use by setTab; four slots cover the largest tab
     * set.
     */
    BaseFragment[] fragments = new BaseFragment[4];

    public void setTab(int index) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Hides the fragment at the previous position before tabIndex is overwritten at the end;
        // on the first call that slot is still empty, so nothing is hidden.
        if (fragments[tabIndex] != null) {
            ft.hide(fragments[tabIndex]);
        }
        if (fragments[index] == null) {
            // The fragment type is chosen by tab tag because positions shift when the question tab
            // is absent.
            String text = mTabLayout.getTabAt(index).getTag().toString();
            switch (text) {
                case TAB_TEXT_ARTICLE:
                    fragments[index] = new UserArticleListFragment();
                    break;
                case TAB_TEXT_FOLDER:
                    fragments[index] = new UserFolderListFragment();
                    break;
                case TAB_TEXT_QUESTION:
                    fragments[index] = new UserQuestionListFragment();
                    break;
                case TAB_TEXT_ANSWER:
                    fragments[index] = new UserAnswerListFragment();
                    break;
            }
            ft.add(R.id.fragmentContainer, fragments[index]);
        } else {
            ft.show(fragments[index]);
        }

        // Allowing state loss lets the switch commit even after the activity state is saved, for
        // example when fullView runs from a late network callback.
        ft.commitAllowingStateLoss();
        tabIndex = index;


    }


    /**
     * Set after any successful follow or unfollow and read only in onDestroy.
     */
    boolean isAttenChange;

    @Override
    protected void onDestroy() {
        // Posted before unregistering, so other registered screens hear of the change once per
        // visit rather than once per tap.
        if (isAttenChange) {
            EventBus.getDefault().post("MY_ATTEN_USER_CHANGE");
        }
        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The tab position doubles as the index into fragments.
        setTab(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * Lets the question list fragment query the shown user's id.
     */
    @Override
    public int getUserId() {
        return userId;
    }

}
