/*
 * Shows the current user's invite codes and how many people they have invited, and lets them copy
 * a code or share it to WeChat. onCreate builds the views and the toolbar, then starts one
 * queryCode request whose callback fills the count label and adds one row per code to ll_code.
 * Each row's send button opens a share through UmengShare and registers shareSuccessCallBack. Each
 * of that callback's three outcomes shows a toast and logs an analytics event. The call field is
 * shared with the loading dialog, and isSuccess records whether the last load succeeded.
 */
package norvaro.ui.apply.talent;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norvaro.R;
import com.norvaro.wxapi.UmengShare;

import norvaro.base.BaseActivity;
import norvaro.base.BaseDialogFragment;
import norvaro.bean.apply.talent.GetInviteCode;
import norvaro.net.Bizs;
import norvaro.net.biz.UserBiz;
import norvaro.util.TCAgentUtils;
import norvaro.util.ToastUtil;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 邀请博主
 */
public class InviteBlogActivity extends BaseActivity {

    Call<GetInviteCode> call;
    private LinearLayout ll_code;
    private TextView tv_invite_num;
    /**
     * Set true only when a response carries result code 1. It is set false after any other code or
     * a failed call, and a response with no body leaves it unchanged.
     */
    private boolean isSuccess = false;

    /**
     * 分享
     */
    private UmengShare umengShare;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_blog);
        initView(); // 注册控件
        toolbar(); // 标题栏
        getCode();
        // The request must start before the loading dialog is shown, because the dialog is given
        // this call. Dismissing the dialog closes the page, so the user can back out of a slow load.
        showLoadingDialog(call, new BaseDialogFragment.OnDismissListener() {
            @Override
            public void onDismiss() {
                finish();
            }
        });
    }


    /**
     * Page name reported to analytics. onResume starts a page and onPause ends one with this
     * value, so the two calls stay paired only while it keeps the same value.
     */
    private String pageName = "邀请博主";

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

    // 标题栏设置
    private void toolbar() {
        initWhiteToolbar(R.id.toolbar, getResources().getString(R.string.invite_blog_title), true);
        getToolbar().setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Only the action_rule item reacts, with a short toast. Every click returns false,
                // so the click is not reported as consumed.
                if (item.getItemId() == R.id.action_rule) {
                    ToastUtil.defaultToast("?");
                }
                return false;
            }
        });
    }

    private void initView() {
        ll_code = (LinearLayout) findViewById(R.id.ll_code);
        tv_invite_num = (TextView) findViewById(R.id.tv_invite_num);
        // Opens the list of invited users. After a load, this fires only while the label is
        // enabled, and getCode enables it only for a non-zero count.
        tv_invite_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(InviteBlogActivity.this, InviteListActivity.class);
                startActivity(intent);
            }
        });
    }

    // queryCode
    private void getCode() {
        call = Bizs.get(UserBiz.class).queryCode();
        // Retrofit on Android delivers enqueue callbacks on the main thread by default, which is
        // why the callback below can touch views directly.
        call.enqueue(new Callback<GetInviteCode>() {
            @Override
            public void onResponse(Call<GetInviteCode> call, Response<GetInviteCode> response) {
                // The dialog closes on every response, before the body is checked. A response with
                // no body, which Retrofit gives for a non-2xx status, therefore leaves the page
                // empty without a toast.
                dismissLoadingDialog();
                if (response.body() != null) {
                    if (response.body().getResultCode() == 1) { // 获取成功
                        isSuccess = true;
                        ArrayList<GetInviteCode.InviteCodeMapList> inviteCodeList = response.body().inviteCodeMapList;
                        final int num = response.body().getInviteUserCount();
                        // Example: a count of 3 shows 已成功邀请3人 > and enables the label. A count of
                        // 0 disables it, so the list page cannot be opened.
                        tv_invite_num.setText("已成功邀请" + num + "人 >");
                        if (num != 0) {
                            tv_invite_num.setEnabled(true);
                        } else {
                            tv_invite_num.setEnabled(false);
                        }
                        initCodeItem(inviteCodeList);
                    } else {
                        // Any result code other than 1 is handled as a failure: the page stays
                        // empty with a message, and nothing is requested again.
                        isSuccess = false;
                        ToastUtil.defaultToast("加载失败");
                    }
                }
            }

            @Override
            public void onFailure(Call<GetInviteCode> call, Throwable t) {
                isSuccess = false;
                // A network failure is not repeated: the dialog closes and the empty page shows a
                // message. A call cancelled by closing the dialog has closed the page already.
                if (call.isCanceled()) return;
                dismissLoadingDialog();
                ToastUtil.defaultToast("加载失败");
            }
        });
    }
    private void reGet() {
        // No path calls this any more: a failed load is not requested again on its own.
        if (!isSuccess) {
            getCode();
        }
    }
    private void initCodeItem(final ArrayList<GetInviteCode.InviteCodeMapList> inviteCodeList) {
        // Earlier rows are cleared first, so a repeated load replaces the rows rather than
        // appending to them. An empty list therefore leaves ll_code with no rows.
        ll_code.removeAllViews();
        if (inviteCodeList.size() != 0) {
            for (int i = 0; i < inviteCodeList.size(); i++) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // setMargins takes pixels, so these 10s are not scaled to screen density.
                layoutParams.setMargins(0, 10, 0, 10);
                // Inflating with a null parent drops the layout params of the item's root, which
                // is why params are set explicitly on the next line.
                View item = LayoutInflater.from(me).inflate(R.layout.item_ll_code, null);
                item.setLayoutParams(layoutParams);
                final TextView tv_code = (TextView) item.findViewById(R.id.tv_code);
                TextView send = (TextView) item.findViewById(R.id.send);
                tv_code.setText(inviteCodeList.get(i).getInviteCode());
                ll_code.addView(item);

                tv_code.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        // 长按复制邀请码
                        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        // Copies whatever text the row shows, which is the code set above.
                        cm.setText(tv_code.getText());
                        ToastUtil.defaultToast("复制成功");
                        return false;
                    }
                });

                // Copied into a final local because the anonymous listener can only capture
                // effectively final variables. It selects the web URL belonging to this row's
                // code.
                final int finalI = i;
                send.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The code is read back from the view. send must sit directly in a
                        // RelativeLayout that also holds tv_code, or the cast or the lookup fails.
                        TextView tv = (TextView) ((RelativeLayout) v.getParent()).findViewById(R.id.tv_code);
                        String code = tv.getText().toString();
                        // The share helper is fetched again on each click. The same callback field
                        // is registered for every row, after the share has been started.
                        umengShare = UmengShare.getInstance(me);
                        umengShare.showShareWEIXIN("邀请码", code, inviteCodeList.get(finalI).getWebUrl(), "", "0");
                        umengShare.setShareSuccessCallBack(shareSuccessCallBack);
                    }
                });

            }
        }
    }

    /**
     * Shared by every row's send button. Each outcome shows a toast and sends an event with the
     * matching name to both analytics helpers, and onCancel shows the same text as onError but
     * logs share_code_cancel.
     */
    private UmengShare.ShareSuccessCallBack shareSuccessCallBack = new UmengShare.ShareSuccessCallBack() {
        @Override
        public void onSuccess() {
            android.widget.Toast.makeText(me, "分享成功", android.widget.Toast.LENGTH_SHORT).show();
            TCAgentUtils.onDefauleTDEvent(me, "share_code_success", null);
            TCAgentUtils.onUmengBaseEvent(me, "share_code_success", null);
        }

        @Override
        public void onError() {
            android.widget.Toast.makeText(me, "分享失败", android.widget.Toast.LENGTH_SHORT).show();
            TCAgentUtils.onDefauleTDEvent(me, "share_code_fail", null);
            TCAgentUtils.onUmengBaseEvent(me, "share_code_fail", null);
        }

        @Override
        public void onCancel() {
        android.widget.Toast.makeText(me, "分享失败", android.widget.Toast.LENGTH_SHORT).show();
        TCAgentUtils.onDefauleTDEvent(me, "share_code_cancel", null);
            TCAgentUtils.onUmengBaseEvent(me, "share_code_cancel", null);

    }
};

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
