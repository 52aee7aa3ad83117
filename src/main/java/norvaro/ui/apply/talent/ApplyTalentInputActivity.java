/*
 * Collects a talent application made of a real name and one or more area tags chosen from a
 * four-column grid of check boxes. onCreate loads the tags through AskBiz.queryArticleTags and
 * shows a loading dialog whose dismiss listener finishes the activity. The list field holds the
 * current selection: ItemAdapter's check listeners add to it and remove from it, and getSkill
 * turns it into JSON. The next button checks the name, the selection and the user's bind status,
 * then posts {realName, tagsList} through UserBiz.applyTalent. Success opens WaitPassActivity with
 * type 2.
 */
package norvaro.ui.apply.talent;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.norvaro.R;

import norvaro.app.App;
import norvaro.base.BaseActivity;
import norvaro.base.BaseDialogFragment;
import norvaro.bean.User;
import norvaro.bean.ask.ArticleTags;
import norvaro.bean.ask.ArticleTagsList;
import norvaro.net.Bizs;
import norvaro.net.biz.AskBiz;
import norvaro.net.biz.UserBiz;
import norvaro.ui.apply.BindPhoneActivity;
import norvaro.ui.apply.WaitPassActivity;
import norvaro.util.TCAgentUtils;
import norvaro.util.TDevice;
import norvaro.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApplyTalentInputActivity extends BaseActivity implements View.OnClickListener {
    private EditText  edt_name;

    private TextView next;
    private String name;
    private RecyclerView recyclerView;
    private GridLayoutManager manager;
    private ItemAdapter adapter;
    /**
     * Usable grid width: screen width minus 50dp, split into four cells in onBindViewHolder.
     */
    private int width = 0;
    private ArrayList<ArticleTagsList> articleTagsLists;
    private Call<String> call;
    /**
     * Selected tags in the order they were checked. It is compared by contains and remove, so both
     * depend on ArticleTagsList equality.
     */
    private ArrayList<ArticleTagsList> list = new ArrayList<>();
    private Call<ArticleTags> articleTagsCall;
    /**
     * Set to true only when tags load with resultCode 1. onClick uses it to decide whether to
     * retry loading.
     */
    private boolean success = false;
    private String pageName="申请达人填写";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Example: a 1080 px screen where dpToPixel(50) returns 150 gives a width of 930.
        width = TDevice.getScreenWidth() - TDevice.dpToPixel(50);
        Log.d("getScreenWidth",width+"---"+TDevice.getScreenHeight());
        setContentView(R.layout.activity_apply_talent_input_info);
        initView();
        getTagData();
        // This loading dialog's dismiss listener finishes the activity, so closing it leaves the
        // form.
        showLoadingDialog(articleTagsCall, new BaseDialogFragment.OnDismissListener() {
            @Override
            public void onDismiss() {
                finish();
            }
        });
    }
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

    /**
     * Sends the application built by getPostJson. On resultCode 1 it logs a success event, opens
     * the waiting screen with type 2 and finishes. Any other code logs a fail event carrying that
     * code and shows a toast.
     */
    private void applyTalent(JSONObject json) {
        showLoadingDialog(call, new BaseDialogFragment.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
        call = Bizs.get(UserBiz.class).applyTalent(json);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // A null body means nothing can be parsed, so the method closes the loading dialog
                // and shows a failure toast.
                if (response.body() == null) {
                    dismissLoadingDialog();
                    ToastUtil.defaultToast("提交失败");
                    return;
                }
                try {
                    JSONObject json = new JSONObject(response.body().toString());
                    int resultCode = json.getInt("resultCode");
                    if (resultCode==1){
                        TCAgentUtils.onUmengBaseEvent(me,"apply_talent_success",null);
                        TCAgentUtils.onDefauleTDEvent(me,"apply_talent_success",null);
                        Intent intent = new Intent(ApplyTalentInputActivity.this, WaitPassActivity.class);
                        intent.putExtra("type",2);
                        startActivity(intent);
                        ToastUtil.defaultToast("提交成功");
                        finish();
                    }else {
                        HashMap errorResult = new HashMap<>();
                        errorResult.put("resultCode",resultCode);
                        TCAgentUtils.onUmengBaseEvent(me,"apply_talent_fail",errorResult);
                        TCAgentUtils.onDefauleTDEvent(me,"apply_talent_fail",errorResult);
                        dismissLoadingDialog();
                        ToastUtil.defaultToast("提交失败");
                    }
                } catch (JSONException e) {
                    dismissLoadingDialog();
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Network failures are logged under the same fail event as server errors, but
                // carry the exception message instead of a resultCode.
                HashMap errorResult = new HashMap<>();
                errorResult.put("errorMessage",t.getMessage());
                TCAgentUtils.onUmengBaseEvent(me,"apply_talent_fail",errorResult);
                TCAgentUtils.onDefauleTDEvent(me,"apply_talent_fail",errorResult);
                dismissLoadingDialog();
                ToastUtil.defaultToast("提交失败");
            }
        });
    }

    /**
     * Called from onCreate and again from onClick when no tags have loaded yet. A null body only
     * closes the loading dialog and leaves success unchanged.
     */
    public void getTagData() {
        articleTagsCall = Bizs.get(AskBiz.class).queryArticleTags();
        articleTagsCall.enqueue(new Callback<ArticleTags>() {
            @Override
            public void onResponse(Call<ArticleTags> call, Response<ArticleTags> response) {
                dismissLoadingDialog();
                if (response.body() != null) {

                    // A resultCode of 1 fills the grid from the response. Any other code shows a
                    // toast and marks the load as failed.
                    if (response.body().getResultCode() == 1) {
                        if (response.body().getResultCode() >= 0) {
                            articleTagsLists = response.body().getArticleTagsList();
                            adapter.setData(articleTagsLists);
                            success = true;
                        }
                    } else {
                        ToastUtil.defaultToast("加载失败");
                        success = false;
                    }
                }
            }

            @Override
            public void onFailure(Call<ArticleTags> call, Throwable t) {
                dismissLoadingDialog();
                ToastUtil.defaultToast("加载失败");
                success = false;
            }
        });
    }

    private void initView() {
        edt_name = (EditText) findViewById(R.id.edt_name);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Four columns, matching the width / 4 cell size used in onBindViewHolder.
        manager = new GridLayoutManager(me,4,GridLayoutManager.VERTICAL,false);
        adapter = new ItemAdapter();
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        initWhiteToolbar(R.id.toolbar, "申请达人", true);
        next = (TextView) findViewById(R.id.next);
        next.setOnClickListener(this);

    }
    /**
     * Builds one {tagId, tagName} object per selected tag, in selection order. For example, two
     * checked tags give a two-element array. A tag whose put throws is skipped, leaving a gap at
     * its index.
     */
    private JSONArray getSkill(){

        JSONArray jsonArray = new JSONArray();
        for (int i = 0 ;i< list.size();i++){
            JSONObject jsonObject = new JSONObject();

            try {
                jsonObject.put("tagId", list.get(i).getId());
                jsonObject.put("tagName", list.get(i).getTagName());
                jsonArray.put(i, jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            
            }

        return jsonArray;
    }

    /**
     * Reads name, which onClick sets just before calling this.
     */
    private JSONObject getPostJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("realName", name);
            jsonObject.put("tagsList",getSkill());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.next:
                // Read again on every tap. TextUtils.isEmpty rejects only null or empty input, so
                // a name made of spaces passes.
                name = edt_name.getText().toString();
                if (TextUtils.isEmpty(name)){
                    ToastUtil.defaultToast("请填写真实姓名");
                } else if (list.size()==0) {
                    // A retry starts only when tags never loaded. If tags loaded but none are
                    // checked, this branch shows nothing.
                    if (!success){
                        getTagData();
                        ToastUtil.defaultToast("请选择擅长领域");
                    }


                }else {
                    User user = App.getmUser();
                    // Bind status 20 or 30 lets the application go out. Any other value sends the
                    // user to BindPhoneActivity instead.
                    if (user.getBindStatus() == 20 || user.getBindStatus() == 30) {
                        applyTalent(getPostJson());
                    }else {
                        Intent intent = new Intent(this, BindPhoneActivity.class);
                        startActivity(intent);
                    }
                }


                break;
            default:
                break;
        }
    }
    /**
     * Grid adapter over the loaded tags. Check state comes from the activity's list field rather
     * than from the adapter.
     */
    public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.MyHolder> {

        private ArrayList<ArticleTagsList> listItems = new ArrayList<>();
        public void setData(ArrayList<ArticleTagsList> lists) {
            // Stores the given list reference as it is and redraws the whole grid.
            listItems = lists;
            notifyDataSetChanged();
        }

        @Override
        public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View layout = LayoutInflater.from(me).inflate(R.layout.item_invite_talent_type, parent, false);
            MyHolder holder = new MyHolder(layout);
            return holder;
        }

        @Override
        public void onBindViewHolder(MyHolder holder, final int position) {
            // Square cells: with width 930 and dpToPixel(5) returning 15, each side is 930 / 4 =
            // 232, minus 15, which gives 217 px.
            holder.cb_tag.setLayoutParams(new FrameLayout.LayoutParams(width / 4-TDevice.dpToPixel(5), width / 4-TDevice.dpToPixel(5)));

            holder.cb_tag.setText(listItems.get(position).getTagName());
            // Check state is restored from the selection list with the listener detached, so a
            // reused CheckBox shows and reports the state of the new position.
            holder.cb_tag.setOnCheckedChangeListener(null);
            holder.cb_tag.setChecked(list.contains(listItems.get(position)));
            holder.cb_tag.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b == true){
                        list.add(listItems.get(position));
                    }else {
                        // ArrayList.remove takes out the first element equal to the tag, if there
                        // is one.
                        list.remove(listItems.get(position));
                    }

                }
            });




        }

        @Override
        public int getItemCount() {
            return listItems.size();
        }

        /**
         * Holds the card and check box from item_invite_talent_type. cb_tag is the one used in
         * binding.
         */
        public class MyHolder extends RecyclerView.ViewHolder {

            CardView item;
            CheckBox cb_tag;
            public MyHolder(View itemView) {
                super(itemView);
               item = (CardView) itemView.findViewById(R.id.item);
               cb_tag= (CheckBox) itemView.findViewById(R.id.cb_tag);

            }
        }
    }
}
