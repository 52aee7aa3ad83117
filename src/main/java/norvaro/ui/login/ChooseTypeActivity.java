/*
 * Lets the user pick interest categories from a tag grid loaded from the server, then either
 * completes a phone registration with those tags or saves them to the current account. getTagData
 * fills ItemAdapter and sets tagsLoaded. Each row's checkbox adds or removes its tag in the shared
 * list, and tapping next turns that list into a tagIdList through dealWithTags. The static type
 * field picks the path: a non-empty value means initData has already copied the sign-up fields
 * from the Intent into json2, which mobileRegister sends. An empty value sends only the tag ids
 * through saveUserTags.
 */
package norvaro.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.norvaro.R;
import com.norvaro.bean.EventCategory;
import com.norvaro.bean.ZTAccount;
import com.norvaro.core.Const;
import com.norvaro.core.UIHelper;
import com.norvaro.server.FactoryRequest;
import com.norvaro.server.UserAPI;
import com.norvaro.util.IEResultCode;
import com.norvaro.util.ToastUtils;

import de.greenrobot.event.EventBus;

import norvaro.base.BaseActivity;
import norvaro.base.BaseDialogFragment;
import norvaro.bean.ask.ArticleTags;
import norvaro.bean.ask.ArticleTagsList;
import norvaro.legacy.Ex;
import norvaro.net.Bizs;
import norvaro.net.biz.AskBiz;
import norvaro.net.biz.UserBiz;
import norvaro.ui.main.NewMainActivity;
import norvaro.util.ImgLoader;
import norvaro.util.TCAgentUtils;
import norvaro.util.ToastUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class ChooseTypeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Read here but never assigned in this class. onCreate and onChildClick compare it with the
     * empty string to choose between registration and a tag-only save, and initData compares it
     * with two screen names. Because it is static, it keeps its last value across instances.
     */
    public static String type;
    private RecyclerView recyclerView;
    private GridLayoutManager manager;
    private TextView next;
    /**
     * Last tag list received from the server; it is the same list object the adapter displays.
     */
    private ArrayList<ArticleTagsList> articleTagsLists;
    private ItemAdapter adapter;
    /**
     * Tags the user has checked, in the order they were checked. Adapter checkbox listeners add
     * and remove entries, and dealWithTags serializes their ids in this order.
     */
    private ArrayList<ArticleTagsList> list = new ArrayList<>();
    /**
     * Registration body: initData fills the sign-up fields, dealWithTags adds tagIdList, and
     * mobileRegister posts it.
     */
    private JSONObject json2 = new JSONObject();
    /**
     * Tag-only body, rebuilt by dealWithTags on each call and posted by saveUserTags.
     */
    private JSONObject json;
    private JSONArray jsonArray;
    /**
     * True only after a fetch returned result code 1; while false, tapping next retries the fetch
     * instead of submitting.
     */
    private boolean tagsLoaded = false;
    /*from RegisterCompleted*/
    private String mMobilePhone;
    private String mCode;
    private String mPassword;
    private String nickName;
    private String mPhotoFileName;
    private String inviteCode;
    private String intro;
    private String birthday;
    private String province;
    private String city;
    private String country;
    /**
     * Defaults to 1, which is also the fallback passed to getIntExtra when no gender extra is
     * present.
     */
    private int gender = 1;
    private int set_type;
    String pageName = "ChooseTypeActivity";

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
        setContentView(R.layout.activity_choose_type);
        initView();
        // A non-empty type means the registration flow, so json2 must be filled before any tap on
        // next. The tag fetch below runs in both flows.
        if (!type.equals("")) {
            initData();
        }
        getTagData();
    }

    /**
     * Reads the three shared credentials, then adds extra fields by sign-up screen:
     * RegisterCompletedActivity supplies the full profile, and RegisterSettingActivity supplies
     * only nickname, avatar, invite code and intro. Device type and the push registration id are
     * added in every case. With org.json, putting a null value removes the key, so a missing extra
     * leaves its field out of the body. A JSONException is printed and skips the remaining puts.
     */
    private void initData() {
        Intent intent = getIntent();
        try {
            mPassword = intent.getStringExtra("password");
            mMobilePhone = intent.getStringExtra("mobilePhone");
            mCode = intent.getStringExtra("verifyCode");
            if (type.equals("RegisterCompletedActivity")) {
                nickName = intent.getStringExtra("nickName");
                mPhotoFileName = intent.getStringExtra("headImg");
                inviteCode = intent.getStringExtra("inviteCode");
                intro = intent.getStringExtra("intro");
                birthday = intent.getStringExtra("birthday");
                province = intent.getStringExtra("province");
                city = intent.getStringExtra("city");
                country = intent.getStringExtra("country");
                gender = intent.getIntExtra("gender", 1);
                json2.put("nickName", nickName);
                json2.put("password", mPassword);
                json2.put("headImg", mPhotoFileName);
                json2.put("mobilePhone", mMobilePhone);
                json2.put("verifyCode", mCode);
                json2.put("intro", intro);
                json2.put("inviteCode", inviteCode);
                json2.put("gender", gender);
                json2.put("birthday", birthday);
                json2.put("province", province);
                json2.put("city", city);
                json2.put("country", country);
            }
            if (type.equals("RegisterSettingActivity")) {
                nickName = intent.getStringExtra("nickName");
                mPhotoFileName = intent.getStringExtra("headImg");
                inviteCode = intent.getStringExtra("inviteCode");
                intro = intent.getStringExtra("intro");
                json2.put("nickName", nickName);
                json2.put("password", mPassword);
                json2.put("verifyCode", mCode);
                json2.put("mobilePhone", mMobilePhone);
                json2.put("headImg", mPhotoFileName);
                json2.put("inviteCode", inviteCode);
                json2.put("intro", intro);
            }
            json2.put(Const.POSTPRAMETER.NORVARO_DEVICETYPE, "android");
            json2.put(Const.POSTPRAMETER.NORVARO_PUSHTOKEN, JPushInterface.getRegistrationID(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        next = ((TextView) findViewById(R.id.next));
        recyclerView = ((RecyclerView) findViewById(R.id.recyclerView));
        // Two-column grid that scrolls vertically and is not reversed.
        manager = new GridLayoutManager(me, 2, OrientationHelper.VERTICAL, false);
        adapter = new ItemAdapter();
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        initWhiteToolbar(R.id.toolbar, "选择你感兴趣的分类", true);
        next.setOnClickListener(this);
    }


    /**
     * 手机注册
     */
    private void mobileRegister() {
        // json2 must already hold tagIdList; onChildClick calls dealWithTags just before this.
        Call<ZTAccount> call = Bizs.get(UserBiz.class).mobileRegister(json2);
        showLoadingDialog(call, new BaseDialogFragment.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        call.enqueue(new retrofit2.Callback<ZTAccount>() {
            @Override
            public void onResponse(Call<ZTAccount> call, Response<ZTAccount> response) {
                // A null body shows a failure toast and no navigation; the loading dialog state is
                // left to showLoadingDialog's call handling.
                if (response.body() == null) {
                    ToastUtil.defaultToast("请求失败");
                    return;
                }
                if (response.body() != null) {
                    ZTAccount data = response.body();
                    // Result code 1 stores the login key, the user id and a cookie string built
                    // from both. For example, key "abc" and id 42 give "loginKey=abc;userId=42".
                    if (data.getResultCode() == 1) {
                        String json_loginkey = response.body().getLoginKey();
                        Integer json_userId = response.body().getUserId();
                        String norvaro_cookie = "loginKey=" + json_loginkey + ";userId=" + json_userId;
                        Ex.putString(Const.PREFENCES.LOGINKEY, json_loginkey);
                        Ex.putInt(Const.PREFENCES.USERID, json_userId);
                        Ex.putString(Const.PREFENCES.NORVARO_COOKIE, norvaro_cookie);
                        // Navigation waits for the profile query to succeed. Only then are the
                        // main screen opened and both the login screen and this screen finished.
                        UserAPI.queryMyInfo(me, json_userId, new FactoryRequest.ResultLinstener() {
                            @Override
                            public void onSuccess(Object obj) throws JSONException {
                                showLoadingDialog();
                                startActivity(new Intent(ChooseTypeActivity.this, NewMainActivity.class));
                                ToastUtils.showTextToast(me, "注册成功");
                                LoginActivity.mActivity.finish();
                                ChooseTypeActivity.this.finish();
                            }
                        });
                    } else {
                        // For any other result code, posts EventCategory(1) to EventBus
                        // subscribers and shows a message chosen from the code and the server's
                        // description.
                        EventBus.getDefault().post(new EventCategory(1));
                        String resultDesc = data.getResultDesc();
                        IEResultCode.totastTip(me, data.getResultCode(), resultDesc);
                    }
                }
            }

            @Override
            public void onFailure(Call<ZTAccount> call, Throwable t) {
                ToastUtil.defaultToast("请求失败");
            }
        });
    }


    /**
     * Rebuilds tagIdList from the checked tags. json is new on each call, so accumulate simply
     * sets the key there. json2 keeps its contents between taps, so the old key is removed first;
     * otherwise accumulate would append to the array left by an earlier tap instead of replacing
     * it. Both objects share the same JSONArray instance. Callers ignore the return value and rely
     * on the fields instead.
     */
    private JSONObject dealWithTags() {
        json = new JSONObject();
        jsonArray = new JSONArray();
        json2.remove("tagIdList");
        try {
            for (int i = 0; i < list.size(); i++) {
                jsonArray.put(i, list.get(i).getId());
            }
            json.accumulate("tagIdList", jsonArray);
            json2.accumulate("tagIdList", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public void onChildClick(View v) {
        super.onChildClick(v);
        switch (v.getId()) {
            case R.id.next:
                // 标签接口加载成功后
                if (tagsLoaded) {
                    // An empty selection only shows a prompt and sends nothing.
                    if (list.size() > 0) {
                        dealWithTags();
                        // Same type test as in onCreate: registration sends json2, while the
                        // tag-only save sends json.
                        if (!type.equals("")) {
                            mobileRegister();
                        } else {
                            saveUserTags();
                        }
                    } else {
                        ToastUtil.defaultToast("选择分类");
                    }
                } else {
                    getTagData();// 重新获取标签数据
                }
                break;
        }
    }

    private void saveUserTags() {
        // Sends only {"tagIdList": [...]}, built by dealWithTags.
        Call<String> call = Bizs.get(UserBiz.class).saveUserTags(json);
        showLoadingDialog(call, new BaseDialogFragment.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        call.enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.body() == null) {
                    ToastUtil.defaultToast("请求失败");
                    return;
                }
                try {
                    // The body is reparsed as JSON text; a null body is turned away before this.
                    JSONObject json = new JSONObject(response.body().toString());
                    int resultCode = json.getInt("resultCode");
                    // On code 1, opens the main screen and records in preferences that interests
                    // have been set. Other codes show a failure toast, and parse errors are only
                    // printed.
                    if (resultCode == 1) {
                        UIHelper.MainAct(me);
                        Ex.putBoolean(Const.PREFENCES.INTERESTSTATUS, true);
                    } else {
                        ToastUtil.defaultToast("请求失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                ToastUtil.defaultToast("请求失败");
            }
        });
    }

    /**
     * Can run more than once, both at startup and on taps made before loading succeeded. Each
     * success replaces the adapter's data, while the selections stay in list because they are held
     * separately.
     */
    public void getTagData() {
        Call<ArticleTags> call = Bizs.get(AskBiz.class).queryArticleTags();
        call.enqueue(new retrofit2.Callback<ArticleTags>() {
            @Override
            public void onResponse(Call<ArticleTags> call, Response<ArticleTags> response) {
                // A null body or any code other than 1 clears tagsLoaded so the next tap retries loading.
                if (response.body() != null && response.body().getResultCode() == 1) {
                    if (response.body().getResultCode() == 1) {
                        tagsLoaded = true;
                        articleTagsLists = response.body().getArticleTagsList();
                        adapter.setData(articleTagsLists);
                    }
                } else {
                    tagsLoaded = false;
                    ToastUtil.defaultToast("加载失败");
                }
            }

            @Override
            public void onFailure(Call<ArticleTags> call, Throwable t) {
                ToastUtil.defaultToast("请求失败");
                tagsLoaded = false;
            }
        });
    }

    /**
     * Derives each row's checked state from list.contains, so rows reused by the RecyclerView show
     * the selection of the item they now display.
     */
    public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.MyHolder> {

        private ArrayList<ArticleTagsList> listItems = new ArrayList<>();

        public void setData(ArrayList<ArticleTagsList> lists) {
            // Keeps a reference to the given list rather than a copy, then redraws every row.
            listItems = lists;
            notifyDataSetChanged();
        }

        public class MyHolder extends RecyclerView.ViewHolder {
            ImageView iv_icon;
            TextView tv_name;
            CardView item;
            CheckBox cb;

            public MyHolder(View itemView) {
                super(itemView);
                iv_icon = ((ImageView) itemView.findViewById(R.id.iv_icon));
                item = ((CardView) itemView.findViewById(R.id.item));
                cb = ((CheckBox) itemView.findViewById(R.id.cb));
                tv_name = ((TextView) itemView.findViewById(R.id.tv_name));
            }
        }

        @Override
        public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View layout = LayoutInflater.from(me).inflate(R.layout.item_choose_type, parent, false);
            return new MyHolder(layout);
        }

        @Override
        public void onBindViewHolder(final MyHolder holder, final int position) {
            final ArticleTagsList article = listItems.get(position);
            // The old listener is cleared before restoring the checked state. Otherwise setChecked
            // on a reused holder would fire the previous row's listener and add or remove the
            // wrong tag in list.
            holder.cb.setOnCheckedChangeListener(null);
            holder.cb.setChecked(list.contains(article));
            holder.cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (!b) {
                        // Uses the position captured at bind time to look up the tag it adds or
                        // removes.
                        list.remove(listItems.get(position));
                    } else {
                        list.add(listItems.get(position));
                    }

                }
            });

            ImgLoader.displayImage(article.getTagImg(), 500, holder.iv_icon);
            holder.tv_name.setText(article.getTagName());
        }

        @Override
        public int getItemCount() {
            return listItems.size();
        }
    }
}
