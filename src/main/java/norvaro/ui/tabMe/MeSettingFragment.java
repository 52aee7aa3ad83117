/*
 * Shows an account settings dialog over the profile tab with options to bind or rebind a phone
 * number, change the password, share an invite, clear the cache and sign out. onCreateView reads
 * the app-wide user once, registers this dialog as click listener for the six controls, and fills
 * the cache-size label. onClick runs the chosen action and then dismisses the dialog, except for
 * cache clearing, which returns early.
 */
package norvaro.ui.tabMe;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.bean.CustomFeature;
import com.norvaro.bean.EventObject19;
import com.norvaro.core.Const;
import com.norvaro.core.UIHelper;
import com.norvaro.server.FactoryRequest;
import com.norvaro.util.DataCleanManager;
import com.norvaro.util.ToastUtils;
import com.norvaro.wxapi.UmengShare;
import com.umeng.analytics.MobclickAgent;
import com.youzan.sdk.YouzanSDK;

import de.greenrobot.event.EventBus;

import norvaro.app.App;
import norvaro.bean.User;
import norvaro.legacy.Ex;
import norvaro.ui.login.LoginActivity;
import norvaro.util.TCAgentUtils;

public class MeSettingFragment extends DialogFragment implements View.OnClickListener {

    private TextView mChangePhone;
    private TextView mChangePwd;
    private TextView mInviteFriend;
    private TextView mClearcache;
    private TextView mSignOut;
    private TextView tvCacheSize;
    private ImageView mSettingCancel;
    /**
     * Read once in onCreateView. Both the phone label and the phone action use this copy, so a
     * later change to the cached user is not seen while the dialog is open.
     */
    private User user;

    private View view;
    private UmengShare mUmengShare;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // ColorDrawable(0) is fully transparent, so only the layout's own background shows. The
        // title feature is removed before the dialog's content is set, which requestWindowFeature
        // requires.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        view = inflater.inflate(R.layout.fragment_me_setting, null);
        user = App.getmUser();
        initView();
        // If computing the size throws, the label is set to the empty string.
        String size = "";
        try {
            size = DataCleanManager.getTotalCacheSize(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
        tvCacheSize.setText(size);
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void initView() {
        tvCacheSize = (TextView) view.findViewById(R.id.tvCacheSize);
        mSettingCancel = (ImageView) view.findViewById(R.id.iv_setting_cancel);
        mChangePhone = (TextView) view.findViewById(R.id.tv_phone_change_bind);
        mChangePwd = (TextView) view.findViewById(R.id.norvaro_user_change_pwd);
        mInviteFriend = (TextView) view.findViewById(R.id.norvaro_user_invite_friend);
        mClearcache = (TextView) view.findViewById(R.id.norvaro_user_clearcache);
        mSignOut = (TextView) view.findViewById(R.id.norvaro_user_sign_out);

        mSettingCancel.setOnClickListener(this);
        mChangePhone.setOnClickListener(this);
        mChangePwd.setOnClickListener(this);
        mInviteFriend.setOnClickListener(this);
        mClearcache.setOnClickListener(this);
        mSignOut.setOnClickListener(this);

        // A bind status of 20 gives the rebind label and, in onClick, the change-number flow. Any
        // other value gives the bind label and the "newBind" flow.
        if (user.getBindStatus() != 20){
            mChangePhone.setText("手机绑定");
        }else {
            mChangePhone.setText("手机换绑");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_phone_change_bind:// 换绑
                if (user.getBindStatus() != 20){
                    UIHelper.bindPhoneNum(getActivity(),"newBind");
                }else {
                    UIHelper.changePhoneNum(getActivity());
                }
                break;
            case R.id.norvaro_user_change_pwd:// 修改密码
                MobclickAgent.onEvent(getContext(), "Setting_Password");
                FactoryRequest.toTargetIntent(getActivity(), 6);
                TCAgentUtils.onSettingEvent(getContext(), "修改密码", null);
                break;
            case R.id.norvaro_user_invite_friend:// 邀请好友
                TCAgentUtils.onSettingEvent(getContext(), "邀请好友", null);
                MobclickAgent.onEvent(getActivity(), "Setting_App_Invite");
                // Obtained on the first invite tap and kept in the field for later taps on this
                // dialog instance.
                if (mUmengShare == null) {
                    mUmengShare = UmengShare.getInstance(getActivity());
                }
                mUmengShare.showShareUI("","","http://a.app.qq.com/o/simple.jsp?pkgname=com.norvaro","","1");
                break;
            case R.id.norvaro_user_clearcache:// 清理缓存
                TCAgentUtils.onSettingEvent(getContext(), "清除缓存", null);
                MobclickAgent.onEvent(getContext(), "Setting_clear_Cache");
                String cacheSize = tvCacheSize.getText().toString();
                // The label text decides whether to clear. After one clear it reads "0KB", so a
                // second tap does nothing. If the size could not be computed, the label is empty,
                // which differs from "0KB", so clearing still runs.
                if (!cacheSize.equals("0KB")) {
                    DataCleanManager.clearAllCache(getContext());
                    ToastUtils.showTextToast(getActivity(), "清除成功！");
                    tvCacheSize.setText("0KB");
                }
                // the dialog stays open after clearing the cache
                return;
            case R.id.norvaro_user_sign_out:// 退出登录


                MobclickAgent.onEvent(getContext(), "Setting_Logout");
                // Sign-out order: the login key, user id and cookie tags are cleared through Ex,
                // then the feature data and the Youzan session. EventObject19 is posted before
                // App.setmUser(null), so subscribers called on the posting thread still see the
                // old user. The login screen starts before the host activity finishes.
                Ex.clearByTag(Const.PREFENCES.LOGINKEY);
                Ex.clearByTag(Const.PREFENCES.USERID);
                Ex.clearByTag(Const.PREFENCES.NORVARO_COOKIE);
                CustomFeature.clear();
                YouzanSDK.userLogout(getContext());
                EventBus.getDefault().post(new EventObject19());
                App.setmUser(null);
                ToastUtils.showTextToast(getContext(), "退出成功,请重新登录");
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                getActivity().startActivity(intent);
                getActivity().finish();
                TCAgentUtils.onLoginEvent(getContext(), "退出登录", null);
                break;
        }
        // Reached by every case except cache clearing, and also by any unmatched id.
        dismiss();
    }

}
