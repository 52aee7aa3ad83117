/*
 * Shows the signed-in user's profile tab: avatar, name, counts, a row of article cover images and
 * a role-dependent action label. The tab is filled first from the app-wide cached user and then
 * from a fresh server query. onCreateView binds the views, calls loadUser and then initGuide, so
 * the views exist before fullView fills them and user is set before the guides read it. Five
 * string events received through EventBus trigger a reload, and a failed query is retried when the
 * fragment becomes visible again. Tapping the action label queries the server for a pending
 * application and opens either a waiting screen or an application screen.
 */
package norvaro.ui.tabMe;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.core.Const;
import com.norvaro.core.UIHelper;

import de.greenrobot.event.EventBus;

import norvaro.app.App;
import norvaro.base.BaseDialogFragment;
import norvaro.base.BaseFragment;
import norvaro.bean.Article;
import norvaro.bean.User;
import norvaro.bean.apply.blog.CheckBlogInfo;
import norvaro.legacy.Ex;
import norvaro.net.Bizs;
import norvaro.net.api.base.ApiListener;
import norvaro.net.api.imp.UserApiImp;
import norvaro.net.biz.UserBiz;
import norvaro.ui.apply.WaitPassActivity;
import norvaro.ui.apply.blog.ApplyBlogIntroActivity;
import norvaro.ui.apply.talent.ApplyTalentActivity;
import norvaro.ui.apply.talent.InviteBlogActivity;
import norvaro.ui.tabMe.findfriend.FindFriendActivity;
import norvaro.ui.tabMe.follow.FollowersActivity;
import norvaro.ui.tabMe.follow.FollowingActivity;
import norvaro.ui.tabMe.my.MyActivity;
import norvaro.ui.user.PersonActivity;
import norvaro.util.ImgLoader;
import norvaro.util.LogUtils;
import norvaro.util.TDevice;
import norvaro.view.GuideView;
import norvaro.view.UpRoundImageView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MeFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = MeFragment.class.getSimpleName();
    private LinearLayout header;
    private UpRoundImageView iv_head;
    Toolbar toolbar;
    private TextView title;
    private LinearLayout ll_img;
    private TextView tv_my;
    private TextView tv_talent;
    private TextView tv_pretty;
    private TextView tv_setting;
    private TextView tv_name;
    private TextView tv_atten;
    private TextView tv_follows;
    private TextView tv_msg;
    private TextView tv_intro;
    private RelativeLayout rll_atten;
    private RelativeLayout rll_follows;
    private RelativeLayout rll_msg;
    private ImageView iv_bigv;
    private View view;
    /**
     * Profile shown by fullView. loadUser first sets it to App.getmUser() and replaces it with the
     * queried User on success. fullView skips all updates while it is null.
     */
    User user;
    /**
     * True only after the latest query failed or errored. loadUser clears it at the start, and
     * onHiddenChanged reads it to decide whether to retry.
     */
    boolean isError;
    /**
     * Built in initGuide. When both guides are pending, tapping mMyGuideView hides it and then
     * shows this one, so the two overlays appear one after the other.
     */
    private GuideView mGuideView;
    private GuideView mMyGuideView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The fragment registers for EventBus here and unregisters in onDestroy, not
        // onDestroyView. onCreateView may run again on the same instance, and registering twice
        // throws, so registration is skipped when already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        view = inflater.inflate(R.layout.fragment_me, container, false);
        // initView must run first because fullView, called from loadUser, writes into the views it
        // finds. initGuide comes last because it reads user.getUserType() and targets tv_my and
        // tv_talent.
        initView();
        loadUser();
        initGuide();
        return view;
    }

    @Override
    public void onHiddenChanged(boolean isHidden) {
        super.onHiddenChanged(isHidden);
        // Refetches only when the previous load failed and the fragment is being shown. A
        // hidden-to-shown change after a successful load does not refetch.
        if (isError && !isHidden) {
            loadUser();
        }
    }

    private void initGuide() {
        TextView my_tv = new TextView(me);
        my_tv.setTextColor(getResources().getColor(R.color.white));
        my_tv.setTextSize(15f);
        my_tv.setGravity(Gravity.CENTER);
        my_tv.setText("这里有很多福利,积分和免费试用都在这里哦.");
        // The text of tv depends on the user type: type 10 gets one message whatever getBlogger()
        // returns, type 20 gets another, and any other type leaves tv with no text.
        TextView tv = new TextView(me);
        tv.setTextColor(getResources().getColor(R.color.white));
        tv.setTextSize(15f);
        tv.setGravity(Gravity.CENTER);
        if (user.getUserType() == 10) {
            if (user.getBlogger() == 1) {
                tv.setText("获取更所权限,从这里晋级哦");
            }else {
                tv.setText("获取更所权限,从这里晋级哦");
            }
        }else if (user.getUserType() == 20) {
            tv.setText("这是达人特权哦,随机金额的现金红包就在这哦!");
        }
        // If the first guide's key still reads false, that guide is shown now, and the talent
        // guide (pointing down) is only built so the first guide's click can show it. Otherwise
        // the talent guide is built pointing up and shown straight away. Each guide is built only
        // while Ex.getBoolean returns false for its key, and its click callback puts true under
        // that key.
        if (!Ex.getBoolean("guide_my_icon")) {
            mMyGuideView = GuideView.Builder.newInstance(me)
                    .setTargetView(tv_my)
                    .setCustomGuideView(my_tv)
                    .setDirction(GuideView.Direction.BOTTOM)
                    .setShape(GuideView.MyShape.VIEW)
                    .setBgColor(getResources().getColor(R.color.guide_color))
                    .setOnclickListener(new GuideView.OnClickCallback() {
                        @Override
                        public void onClickedGuideView() {
                            mMyGuideView.hide();
                            mGuideView.show();
                            Ex.putBoolean("guide_my_icon", true);
                        }
                    })
                    .build();
            if (!Ex.getBoolean("guide_talent_icon")) {
                mGuideView = GuideView.Builder.newInstance(me)
                        .setTargetView(tv_talent)
                        .setCustomGuideView(tv)
                        .setDirction(GuideView.Direction.BOTTOM)
                        .setShape(GuideView.MyShape.VIEW)
                        .setBgColor(getResources().getColor(R.color.guide_color))
                        .setOnclickListener(new GuideView.OnClickCallback() {
                            @Override
                            public void onClickedGuideView() {
                                mGuideView.hide();
                                Ex.putBoolean("guide_talent_icon", true);
                            }
                        })
                        .build();
            }
            mMyGuideView.show();
        }else {
            if (!Ex.getBoolean("guide_talent_icon")) {
                mGuideView = GuideView.Builder.newInstance(me)
                        .setTargetView(tv_talent)
                        .setCustomGuideView(tv)
                        .setDirction(GuideView.Direction.TOP)
                        .setShape(GuideView.MyShape.VIEW)
                        .setBgColor(getResources().getColor(R.color.guide_color))
                        .setOnclickListener(new GuideView.OnClickCallback() {
                            @Override
                            public void onClickedGuideView() {
                                mGuideView.hide();
                                Ex.putBoolean("guide_talent_icon", true);
                            }
                        })
                        .build();
                mGuideView.show();
            }
        }
    }

    void loadUser() {
        // Clearing the flag first means only a failure of this call can set it again. fullView
        // then runs with the cached user, so the screen is filled before the network answers.
        isError = false;
        user = App.getmUser();
        fullView();
        new UserApiImp().queryUserInfo(new ApiListener<User>() {

            @Override
            public void onSuccess(User bean) {
                // Posting the bean hands the new profile to other EventBus subscribers. This
                // fragment's onEvent takes a String, so it does not receive the User post, and no
                // reload loop follows.
                user = bean;
                EventBus.getDefault().post(bean);
                fullView();
            }

            @Override
            public void onFail(String fail) {
                // Neither failure path touches the views. The cached data stays on screen, and the
                // next switch to visible retries.
                isError = true;
            }

            @Override
            public void onError(int errorType) {
                isError = true;
            }
        });
    }

    private void setImage(ArrayList<Article> list) {
        // Removing the old children first keeps repeated fullView calls from adding the images
        // twice.
        ll_img.removeAllViews();
        // 图片宽度
        int width = (TDevice.getScreenWidth() - TDevice.dpToPixel(45)) / 4;
        // Worked width: on a 1080px-wide screen at 3 pixels per dp, dpToPixel(45) is 135, so width
        // = (1080 - 135) / 4 = 236px with integer division. Four images plus three 9dp dividers
        // (27px each) then take 944 + 81 = 1025px.
        for (int i = 0; i < list.size(); i++) {
            ImageView image = new ImageView(me);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, width);
            View view = new View(me);
            view.setLayoutParams(new LinearLayout.LayoutParams(TDevice.dpToPixel(9), LinearLayout.LayoutParams.MATCH_PARENT));
            view.setBackgroundColor(getResources().getColor(R.color.white));
            layoutParams.setMargins(0, TDevice.dpToPixel(5), 0, TDevice.dpToPixel(10));
            image.setLayoutParams(layoutParams);
            ImgLoader.displayImage(list.get(i).getCoverImg(), 300, image);
            ll_img.addView(image);
            // A divider follows every image except the last. For three articles the row holds
            // image, divider, image, divider, image.
            if (i != list.size() - 1) {
                ll_img.addView(view); //添加分割线
            }
        }
    }

    void fullView() {
        if (user != null) {
            ImgLoader.displayImage(user.getHeadImg(), 300, iv_head);
            tv_name.setText(user.getNickName());
            // The head image and name are set before this check, but everything after it calls
            // getResources(), which throws on a fragment that is not attached to an activity.
            // queryUserInfo's callback can arrive after the fragment is detached.
            if (!isAdded())
                return;
            String format = getResources().getString(R.string.norvaro_me_tv_intro);
            // The string resource is filled with the article count first and the created-folder
            // count second.
            String intro = String.format(format, user.getArticleCount(), user.getCreateFoldersCount());
            tv_intro.setText(intro);

            // Label choice: type 10 with blogger 1 gets the talent label, type 10 otherwise gets
            // the blog label, and type 20 gets the invite-blog label. Any other type keeps the
            // label's current text. onChildClick repeats the same split to choose its action.
            if (user.getUserType() == 10) {
                if (user.getBlogger() == 1) {
                    tv_talent.setText(getResources().getString(R.string.norvaro_me_talent));
                }else {
                    tv_talent.setText(getResources().getString(R.string.norvaro_me_blog));
                }
            }else if (user.getUserType() == 20) {
                tv_talent.setText(getResources().getString(R.string.norvaro_me_invite_blog));
            }

            // A null article list leaves ll_img's visibility as it was. Only a non-null list shows
            // or hides the row.
            if (user.getArticleList() != null) {
                if (user.getArticleList().size() > 0) {
                    ll_img.setVisibility(View.VISIBLE);
                    setImage(user.getArticleList());
                } else {
                    ll_img.setVisibility(View.GONE);
                }
            }

            // Appending "" turns the int counts into strings. An int passed to setText would be
            // taken as a string resource id.
            tv_atten.setText(user.getAttensCount() + "");
            tv_follows.setText(user.getFansCount() + "");

            // The badge and Const.user_choice_Tag come from App.getmUser(), not from the fetched
            // user field. The static tag becomes 1 for type 10 and 2 for any other type, and other
            // code can read it through Const.
            if (App.getmUser().getUserType() == 10) {
                Const.user_choice_Tag = 1;
                iv_bigv.setVisibility(View.GONE);
            } else {
                Const.user_choice_Tag = 2;
                iv_bigv.setVisibility(View.VISIBLE);
                App.getBitmapUtils().display(iv_bigv, App.getmUser().getCategoryIcon());
            }
        }
    }

    /**
     * EventBus delivers String posts to this method. Each of the five listed events reloads the
     * profile, and any other string is ignored.
     */
    public void onEvent(String event) {
        switch (event) {
            case "MY_CHANGE_TALENT_SUCCESS":

                loadUser();
                break;
            case "HOME_UP_SUCCESS":

                loadUser();
                break;
            case "MY_FOLDERS_ADD":

                loadUser();
                break;
            case "MY_ATTEN_USER_CHANGE":

                loadUser();
                break;
            case "MYSELF_USER_CHANGE":

                loadUser();
                break;
        }
    }

    private void initView() {
        header = (LinearLayout) view.findViewById(R.id.header);
        ll_img = (LinearLayout) view.findViewById(R.id.ll_img);
        iv_head = (UpRoundImageView) view.findViewById(R.id.iv_head);
        iv_head.setOnlyUpRound(false);
        iv_bigv = (ImageView) view.findViewById(R.id.iv_bigv);
        rll_atten = (RelativeLayout) view.findViewById(R.id.rll_atten);
        rll_follows = (RelativeLayout) view.findViewById(R.id.rll_follows);
        rll_msg = (RelativeLayout) view.findViewById(R.id.rll_msg);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_intro = (TextView) view.findViewById(R.id.tv_intro);
        tv_my = (TextView) view.findViewById(R.id.tv_my);
        tv_talent = (TextView) view.findViewById(R.id.tv_talent);
        tv_pretty = (TextView) view.findViewById(R.id.tv_pretty);
        tv_setting = (TextView) view.findViewById(R.id.tv_setting);
        tv_atten = (TextView) view.findViewById(R.id.tv_atten);
        tv_follows = (TextView) view.findViewById(R.id.tv_follows);
        tv_msg = (TextView) view.findViewById(R.id.tv_msg);

        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        title = (TextView) toolbar.findViewById(R.id.tvHeadTitle);
        title.setTextColor(getResources().getColor(R.color.register_check));
        title.setText("我");
        title.setTextSize(18f);
        toolbar.setBackgroundResource(R.color.white);
        // On the action_more item the listener opens FindFriendActivity. It returns false in every
        // case.
        toolbar.inflateMenu(R.menu.find_more);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int id = item.getItemId();

                if (id == R.id.action_more) {
                    Intent intent = new Intent(getActivity(), FindFriendActivity.class);
                    startActivity(intent);
                    return false;
                }
                return false;
            }
        });


        // The header is registered with this fragment as its click listener. onChildClick routes
        // clicks by view id.
        header.setOnClickListener(this);
    }

    @Override
    public void onChildClick(View view) {
        switch (view.getId()) {
            case R.id.header:
                Intent intent = new Intent(me, PersonActivity.class);
                // Passes the loaded profile's id as "userId", so user must be non-null when the
                // header is tapped.
                intent.putExtra("userId", user.getId());
                startActivity(intent);
                break;
            case R.id.rll_atten:// 关注
                Intent mIntent1 = new Intent(getActivity(), FollowingActivity.class);
                startActivity(mIntent1);
                break;
            case R.id.rll_follows:// 粉丝
                Intent mIntent2 = new Intent(getActivity(), FollowersActivity.class);
                startActivity(mIntent2);
                break;
            case R.id.rll_msg:// 购物车
                LogUtils.i(TAG, "enter shop");
                Intent mIntent3 = new Intent(getContext(), ShopActivity.class);
                startActivity(mIntent3);
                break;
            case R.id.tv_my:
                Intent intent1 = new Intent(context, MyActivity.class);
                context.startActivity(intent1);
                break;
            case R.id.tv_talent:// 达人
                // Re-applies the label chosen in fullView before acting. Type 10 with blogger 1
                // checks the talent application, type 10 otherwise checks the blog application,
                // and type 20 opens InviteBlogActivity directly.
                if (user.getUserType() == 10) {
                    if (user.getBlogger() == 1) {
                        tv_talent.setText(getResources().getString(R.string.norvaro_me_talent));
                        checkTalent();
                    }else {
                        tv_talent.setText(getResources().getString(R.string.norvaro_me_blog));
                        checkBlog();
                    }
                }else if (user.getUserType() == 20) {
                    Intent intent3 = new Intent(getActivity(), InviteBlogActivity.class);
                    startActivity(intent3);
                    tv_talent.setText(getResources().getString(R.string.norvaro_me_invite_blog));
                }
                break;
            case R.id.tv_pretty:
                UIHelper.AppDownLoadAct(getActivity());
                break;
            case R.id.tv_setting:// 设置
                // Settings open as a DialogFragment over this tab rather than as a new activity.
                MeSettingFragment meSettingFragment = new MeSettingFragment();
                meSettingFragment.show(getFragmentManager(), null);
                break;
        }
    }

    /**
     * Each field holds the latest request, which is also handed to showLoadingDialog. A new check
     * overwrites the previous Call.
     */
    Call callBlog;
    Call callTalent;

    private void checkBlog() {
        callBlog = Bizs.get(UserBiz.class).queryApplyBlog();
        me.showLoadingDialog(callBlog, new BaseDialogFragment.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
        callBlog.enqueue(new Callback<CheckBlogInfo>() {
            @Override
            public void onResponse(Call<CheckBlogInfo> call, Response<CheckBlogInfo> response) {
                // The dialog is dismissed on every response before the result is inspected.
                me.dismissLoadingDialog();
                // Result code 1 with a non-null blogger application opens WaitPassActivity with
                // type 1. Code 1 with none opens ApplyBlogIntroActivity. A null body or any other
                // code does nothing beyond the dismissal above.
                if (response.body() != null && response.body().getResultCode() == 1) {
                    if (response.body().getBolggerApply() != null) {
                        Intent intent = new Intent(getActivity(), WaitPassActivity.class);
                        intent.putExtra("type", 1);
                        startActivity(intent);
                    }else {
                        Intent intent = new Intent(me, ApplyBlogIntroActivity.class);
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void onFailure(Call<CheckBlogInfo> call, Throwable t) {
                // A network failure only dismisses the dialog, and no message is shown.
                me.dismissLoadingDialog();
            }
        });
    }

    private void checkTalent() {
        callTalent = Bizs.get(UserBiz.class).queryApplyTalent();
        me.showLoadingDialog(callTalent, new BaseDialogFragment.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
        callTalent.enqueue(new Callback<CheckBlogInfo>() {
            @Override
            public void onResponse(Call<CheckBlogInfo> call, Response<CheckBlogInfo> response) {
                me.dismissLoadingDialog();
                if (response.body() != null && response.body().getResultCode() == 1) {
                    // Same flow as checkBlog, but it reads getExpertApply and opens
                    // WaitPassActivity with type 0 or ApplyTalentActivity. Type 0 versus 1
                    // separates the talent path from the blog path on the waiting screen.
                    if (response.body().getExpertApply() != null) {
                        Intent intent = new Intent(getActivity(), WaitPassActivity.class);
                        intent.putExtra("type", 0);
                        startActivity(intent);
                    }else {
                        Intent intent = new Intent(me, ApplyTalentActivity.class);
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void onFailure(Call<CheckBlogInfo> call, Throwable t) {
                me.dismissLoadingDialog();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the single registration in onCreateView. After this call the fragment receives
        // no more string events.
        EventBus.getDefault().unregister(this);
    }
}
