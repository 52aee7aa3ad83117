/*
 * Shows the form for applying to a trial item and posts the applicant's real name. Intent extras
 * supply itemTryId, itemId and isApply, plus display strings for the tag, title and image and the
 * itemId used by the detail link. When isApply is 0 it asks TryAPI.itemTryApply for a name to
 * prefill; otherwise loadData fetches the existing application by itemTryId and fills the name
 * from it. The title bar's submit runs commitApply, which checks the name and posts it with both
 * ids, and tapping the item row opens ItemDetailActivity. The static mCtx holds the current
 * instance and serves as context for the callbacks and analytics calls.
 */
package com.norvaro.ui.actors;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.bean.ZTItemTryApply;
import com.norvaro.core.Const;
import com.norvaro.server.FactoryRequest;
import com.norvaro.server.TryAPI;
import com.norvaro.server.ZTApiServer;
import com.norvaro.ui.home.ItemDetailActivity;
import com.norvaro.ui.widget.GJTtitleBar;
import com.norvaro.util.ToastUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import norvaro.app.App;
import norvaro.base.BaseActivity;
import norvaro.bean.User;
import norvaro.util.TCAgentUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class NorvaroActorsApplyActivity extends BaseActivity {

    /**
     * Assigned in onCreate to the instance being created and used as the context in requests and
     * analytics calls.
     */
    public static Activity mCtx;
    private User mUser = App.getmUser();
    @ViewInject(R.id.pub_title_bar)
    private GJTtitleBar mTitleBar;
    @ViewInject(R.id.norvaro_actor_detail_img_title)
    private TextView mNorvaro_actor_detail_img_title;
    @ViewInject(R.id.norvaro_actor_detail_good_icon)
    private ImageView mNorvaro_actor_detail_good_icon;
    @ViewInject(R.id.norvaro_actor_detail_item_rel)
    private LinearLayout mNorvaro_actor_detail_item_rel;
    @ViewInject(R.id.norvaro_actor_detail_price)
    private TextView mNorvaro_actor_detail_price;
    @ViewInject(R.id.integral_info_lyt)
    private LinearLayout integral_info_lyt;
    @ViewInject(R.id.norvaro_user_name)
    private EditText mNorvaro_user_name;
    @ViewInject(R.id.tv_times)
    private ImageView tv_times;
    @ViewInject(R.id.price_tv)
    private TextView price_tv;
    @ViewInject(R.id.need_integral_tv)
    private TextView need_integral_tv;
    /**
     * The three ids come from the intent extras and stay 0 when the intent has no extras bundle.
     */
    private int mItemTryId;
    private int mItemId;
    private int mApplyId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.norvaro_actors_apply_try);
        ViewUtils.inject(this);

        // Must be set before the requests below, which pass mCtx as their context.
        mCtx = this;

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        mTitleBar.setBack("", true);
        mTitleBar.setTitle("申请信息", true);
        mTitleBar.setExt("提交", true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commitApply();
            }
        });

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Bundle.getInt returns 0 for a missing key, so a missing isApply selects the prefill
            // path.
            mItemTryId = bundle.getInt("itemTryId");
            mItemId = bundle.getInt("itemId");
            mApplyId = bundle.getInt("isApply");
        }
        // The tag text from the "del" extra goes into the price view, and the points section is
        // hidden.
        tv_times.setVisibility(View.VISIBLE);
        String item_tag = getIntent().getStringExtra("del");
        mNorvaro_actor_detail_price.setText(item_tag);
        mNorvaro_actor_detail_price.setVisibility(View.VISIBLE);
        integral_info_lyt.setVisibility(View.GONE);

        // isApply 0 takes the prefill request; any other value loads the saved application through
        // loadData.
        if (mApplyId == 0) {
            //申请信息
            TryAPI.itemTryApply(mCtx,
                    new FactoryRequest.ResultLinstener() {
                        @Override
                        public void onSuccess(Object obj) throws JSONException {
                            // The untyped result is cast to ZTItemTryApply; the field is filled
                            // only when it holds an application.
                            ZTItemTryApply itemTryApply = (ZTItemTryApply) obj;
                            if (itemTryApply.getItemTryApply() != null) {
                                // The "" prefix turns a null name into the text "null", and the
                                // cursor goes to the end of the shown text.
                                mNorvaro_user_name.setText("" + itemTryApply.getItemTryApply().getRealName());
                                mNorvaro_user_name.setSelection(mNorvaro_user_name.getText().length());
                            }
                        }
                    }
            );
        } else {
            loadData();
        }

        // Title and image come straight from the intent extras; the image is loaded through the
        // app's shared bitmap utilities.
        mNorvaro_actor_detail_img_title.setText(getIntent().getStringExtra("img_title"));
        App.getBitmapUtils().display(mNorvaro_actor_detail_good_icon, getIntent().getStringExtra("img_url"));
        mNorvaro_actor_detail_item_rel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same event name is recorded with both analytics helpers before the detail
                // screen opens.
                MobclickAgent.onEvent(mCtx, "Item_Try_Item_Detail");
                TCAgentUtils.onDefauleTDEvent(mCtx, "Item_Try_Item_Detail", null);
                Intent intent = new Intent(mCtx, ItemDetailActivity.class);
                // The item id is read again from the intent with a default of 0 rather than taken
                // from mItemId, and banz_tag 1 is passed along.
                intent.putExtra("itemId", getIntent().getIntExtra("itemId", 0));
                intent.putExtra("banz_tag", 1);
                startActivity(intent);
            }
        });
    }

    //申请活动提交事件
    public void commitApply() {
        // The events are recorded on every tap, before validation, so an empty name is counted
        // too.
        MobclickAgent.onEvent(mCtx, "Item_Try_Apply");
        TCAgentUtils.onDefauleTDEvent(mCtx, "Item_Try_Apply", null);

        // A name that is empty after trimming shows a toast and sends nothing.
        String mAccount = mNorvaro_user_name.getText().toString().trim();
        if (TextUtils.isEmpty(mAccount)) {
            ToastUtils.showTextToast(mCtx, "姓名不能为空");
            return;
        } else {
            try {
                JSONObject jsonParams = new JSONObject();
                // The body holds realName, itemTryId and itemId; the ids are 0 when the extras
                // were missing.
                jsonParams.put("realName", mAccount);
                jsonParams.put("itemTryId", mItemTryId);
                jsonParams.put("itemId", mItemId);
                String url_login = Const.URL.NORVARO_QUERY_ACTOR_TYR_APPLY;
                // The dialog opens before the request, and each of the three callbacks closes it.
                ToastUtils.loadDataDialog(this);
                ZTApiServer.norvaroNoBackDataCommon(this, url_login, jsonParams, new ZTApiServer.ResultLinstener() {
                    @Override
                    public void onSuccess(Object obj) throws JSONException {
                        ToastUtils.loadDataMissDialog();
                        if (obj != null) {
                            // Only result 1 gives feedback, through showDialogTips with type 2;
                            // any other value just closes the dialog.
                            if ((Integer) obj == 1) {
                                showDialogTips(mCtx, "申请成功", 2);
                            }
                        }
                    }

                    @Override
                    public void onFailure(String obj) {
                        ToastUtils.loadDataMissDialog();
                    }

                    @Override
                    public void onException(String exception) {
                        ToastUtils.loadDataMissDialog();
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fetches the saved application with the trial id in the path, so id 7 gives ".../7", and
     * prefills the name from it.
     */
    public void loadData() {
        try {
            String parameter_article = "/" + mItemTryId;
            String query_article_url = Const.URL.NORVARO_QUERY_ACTOR_query_apply + parameter_article;
            ToastUtils.loadDataDialog(this);
            ZTApiServer.norvaroGetCommon(mCtx, query_article_url, new ZTApiServer.ResultLinstener<ZTItemTryApply>() {
                @Override
                public void onSuccess(ZTItemTryApply obj) throws JSONException {
                    if (obj != null) {
                        ZTItemTryApply.TryApplyBean itempApplyBean = obj.getItemTryApply();
                        if (itempApplyBean != null) {
                            mNorvaro_user_name.setText("" + itempApplyBean.getRealName());
                            mNorvaro_user_name.setSelection(itempApplyBean.getRealName().length());
                        }
                    }
                    // The dialog is closed after the field is filled, and also when the response
                    // is null.
                    ToastUtils.loadDataMissDialog();
                }

                @Override
                public void onFailure(String obj) {
                    ToastUtils.loadDataMissDialog();

                }

                @Override
                public void onException(String exception) {
                    ToastUtils.loadDataMissDialog();
                }
            }, new ZTItemTryApply());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
