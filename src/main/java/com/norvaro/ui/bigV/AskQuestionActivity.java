/*
 * Collects a question's text and pictures, its category and the experts to invite, then posts it.
 * Pictures live in the shared Bimp.tempSelectBitmap, filled from the "results" extra, from the
 * camera, or by the album and gallery screens, and are uploaded before the question is sent.
 * Categories come from UserBiz.queryQuestionType and each becomes a tab page. Each page's invitee
 * list sits at the same index in the static expertAll, which the expert chooser edits and onResume
 * pushes back into the pages. When "expert_id" is non-zero, that expert is fetched first and
 * preselected in every category, and its id is sent as the question's target.
 */
package com.norvaro.ui.bigV;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;

import com.norvaro.R;
import com.norvaro.adapter.IEAskGridAdapter;
import com.norvaro.bean.QuestionCategoryExpert;
import com.norvaro.bean.ZTUploadFIle;
import com.norvaro.core.Const;
import com.norvaro.server.CommonAPI;
import com.norvaro.server.FactoryRequest;
import com.norvaro.server.ZTApiServer;
import com.norvaro.ui.widget.GJTtitleBar;
import com.norvaro.util.ToastUtils;
import com.norvaro.util.zoom.images.Bimp;
import com.norvaro.util.zoom.images.FileUtils;
import com.norvaro.util.zoom.images.ImageItem;
import com.norvaro.view.NorvaroPopupWindow;

import norvaro.app.App;
import norvaro.base.BaseActivity;
import norvaro.bean.User;
import norvaro.bean.resultBean.UserBean;
import norvaro.net.Bizs;
import norvaro.net.biz.UserBiz;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 提问：写问题、配图，选问题分类并邀请该分类下最多三位达人；"expert_id" 不为 0 时只向该达人提问
 */
public class AskQuestionActivity extends BaseActivity {

    /**
     * Request code for the camera; TAKE_PICTURES covers the album and gallery, which change Bimp
     * themselves, so onActivityResult only redraws for them.
     */
    private static final int TAKE_PICTURE = 1;
    private static final int TAKE_PICTURES = 2;

    /** Invited experts, one list per category page; the expert chooser edits the entry at its pos. */
    public static List<List<User>> expertAll = new ArrayList<List<User>>();

    private EditText et_question;
    private IEAskGridAdapter gridAdapter;
    private ViewPager vp_experts;
    private NorvaroPopupWindow popupWindow;
    /**
     * 0 means no specific expert; the value is also sent as the question's target user id.
     */
    private int expertId;
    private User expert;
    private List<QuestionCategoryExpert.CategoryExpert> categories = new ArrayList<QuestionCategoryExpert.CategoryExpert>();
    /**
     * One fragment per category, index-aligned with categories and expertAll.
     */
    private List<InviteBigVFragment> pages = new ArrayList<InviteBigVFragment>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scr_activity_ask_question);
        // Static selections are reset so pictures or invitees from an earlier question don't carry
        // over.
        Bimp.clear();
        expertAll.clear();
        expertId = getIntent().getIntExtra("expert_id", 0);
        ArrayList<String> results = getIntent().getStringArrayListExtra("results");
        if (results != null) {
            for (String path : results) {
                ImageItem item = new ImageItem();
                item.setImagePath(path);
                Bimp.tempSelectBitmap.add(item);
                // selectedPic is kept in step with tempSelectBitmap; both are bumped together
                // wherever a picture is added here.
                Bimp.selectedPic++;
            }
        }
        GJTtitleBar titleBar = (GJTtitleBar) findViewById(R.id.pub_title_bar);
        titleBar.setTitle("提问", true);
        titleBar.setExt("提交", true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit();
            }
        });
        et_question = (EditText) findViewById(R.id.et_question);
        GridView gv_pics = (GridView) findViewById(R.id.gv_pics);
        gridAdapter = new IEAskGridAdapter(this);
        gv_pics.setAdapter(gridAdapter);
        gv_pics.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(AskQuestionActivity.this, NorvaroAskGalleryActivity.class);
                intent.putExtra("ID", position);
                startActivityForResult(intent, TAKE_PICTURES);
            }
        });
        findViewById(R.id.tv_add_pic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPicPopup();
            }
        });
        vp_experts = (ViewPager) findViewById(R.id.vp_experts);
        // With a given expert, categories load only after the expert fetch, so showCategories can
        // preselect that expert.
        if (expertId != 0) {
            loadExpert();
        } else {
            loadCategories();
        }
    }

    private void showPicPopup() {
        popupWindow = new NorvaroPopupWindow(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                if (v.getId() == R.id.btn_camera) {
                    File file = new File(FileUtils.SDPATH);
                    file.mkdirs();
                    // Stored statically in App because the camera writes to EXTRA_OUTPUT and
                    // onActivityResult reads the photo back from this URI.
                    App.imageUri = Uri.fromFile(new File(file, System.currentTimeMillis() + ".jpg"));
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, App.imageUri);
                    startActivityForResult(intent, TAKE_PICTURE);
                } else if (v.getId() == R.id.btn_xiangce) {
                    startActivityForResult(new Intent(AskQuestionActivity.this, NorvaroAskAlbumActivity.class), TAKE_PICTURES);
                }
            }
        }, null, 8);
        popupWindow.showAtLocation(et_question, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void loadExpert() {
        Bizs.get(UserBiz.class).queryById(expertId).enqueue(new Callback<UserBean>() {
            @Override
            public void onResponse(Call<UserBean> call, Response<UserBean> response) {
                // A reply other than code 1 leaves expert null, and categories still load with the
                // default invitees.
                if (response.body() != null && response.body().resultCode == 1) {
                    expert = response.body().user;
                }
                loadCategories();
            }

            @Override
            public void onFailure(Call<UserBean> call, Throwable t) {
                // On a transport failure categories are never requested, so commit will stop at
                // the empty-category check.
                ToastUtils.showTextToast(AskQuestionActivity.this, "加载失败");
            }
        });
    }

    private void loadCategories() {
        Bizs.get(UserBiz.class).queryQuestionType().enqueue(new Callback<QuestionCategoryExpert>() {
            @Override
            public void onResponse(Call<QuestionCategoryExpert> call, Response<QuestionCategoryExpert> response) {
                if (response.body() != null && response.body().getResultCode() == 1
                        && response.body().getQuestionCategoryExpertList() != null) {
                    // Only a code-1 reply with a non-null list reaches showCategories; anything
                    // else leaves categories empty.
                    showCategories(response.body().getQuestionCategoryExpertList());
                } else {
                    ToastUtils.showTextToast(AskQuestionActivity.this, "加载失败");
                }
            }

            @Override
            public void onFailure(Call<QuestionCategoryExpert> call, Throwable t) {
                ToastUtils.showTextToast(AskQuestionActivity.this, "加载失败");
            }
        });
    }

    /** Each category starts with its first two experts invited, or the one expert asked. */
    private void showCategories(List<QuestionCategoryExpert.CategoryExpert> list) {
        categories = list;
        expertAll.clear();
        pages.clear();
        for (int i = 0; i < list.size(); i++) {
            List<User> chosen = new ArrayList<User>();
            if (expert != null) {
                chosen.add(expert);
            } else if (list.get(i).getExpertList() != null) {
                List<User> experts = list.get(i).getExpertList();
                // addAll copies the subList view's elements, so editing an invitee list never
                // changes the category's own expert list. Example: five experts give the first
                // two, one gives one, and a null list gives an empty invitee list.
                chosen.addAll(experts.subList(0, Math.min(2, experts.size())));
            }
            expertAll.add(chosen);
            // The fragment receives its index i, which is its slot in expertAll.
            pages.add(InviteBigVFragment.newInstance(list.get(i), expertId, i));
        }
        vp_experts.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Returns the fragments built above instead of creating new ones.
                return pages.get(position);
            }

            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return categories.get(position).getQuestionCategory().getCategoryName();
            }
        });
        TabLayout tab_cate = (TabLayout) findViewById(R.id.tab_cate);
        tab_cate.setTabMode(TabLayout.MODE_SCROLLABLE);
        tab_cate.setupWithViewPager(vp_experts);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redrawn on return because other screens may have changed Bimp's pictures.
        gridAdapter.notifyDataSetChanged();
        // Bounded by both lists; pages whose view hasn't been created yet are skipped.
        for (int i = 0; i < pages.size() && i < expertAll.size(); i++) {
            if (pages.get(i).getView() != null) {
                pages.get(i).refreshView(expertAll.get(i));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == TAKE_PICTURE && resultCode == RESULT_OK && App.imageUri != null) {
            String name = String.valueOf(System.currentTimeMillis());
            // The full-size capture is downscaled and saved again under a timestamp name; the
            // item's path is built from that same name with the .JPEG suffix.
            Bitmap bm = FileUtils.getSmallBitmap(App.imageUri.getPath());
            FileUtils.saveBitmap(bm, name);
            ImageItem item = new ImageItem();
            item.setBitmap(bm);
            item.setImagePath(FileUtils.SDPATH + name + ".JPEG");
            Bimp.tempSelectBitmap.add(item);
            Bimp.selectedPic++;
        }
        // Runs for every request, including album and gallery returns and cancels.
        gridAdapter.notifyDataSetChanged();
    }

    private void commit() {
        final String content = et_question.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showTextToast(this, "请输入问题内容");
            return;
        }
        // Empty only when loading failed, since a question can't be routed without a category.
        if (categories.isEmpty()) {
            ToastUtils.showTextToast(this, "请选择问题分类");
            return;
        }
        showLoadingDialog(false);
        if (Bimp.tempSelectBitmap.size() > 0) {
            String[] filePaths = new String[Bimp.tempSelectBitmap.size()];
            for (int i = 0; i < filePaths.length; i++) {
                filePaths[i] = Bimp.tempSelectBitmap.get(i).getImagePath();
            }
            // Picture paths are passed in grid order, and the returned file names are collected in
            // the order of getUptokenList before the question is inserted.
            CommonAPI.getFilesName(this, "quesImg", filePaths, new FactoryRequest.ResultLinstener() {
                @Override
                public void onSuccess(Object obj) throws JSONException {
                    JSONArray names = new JSONArray();
                    for (ZTUploadFIle.FileBean bean : ((ZTUploadFIle) obj).getUptokenList()) {
                        names.put(bean.getFileName());
                    }
                    insertQuestion(content, names);
                }
            });
        } else {
            // No pictures: picList is left out of the request.
            insertQuestion(content, null);
        }
    }

    private void insertQuestion(String content, JSONArray picNames) {
        // Only the page showing at submit time decides the category and invitees; choices on other
        // tabs are ignored.
        int pos = vp_experts.getCurrentItem();
        try {
            JSONObject json = new JSONObject();
            if (picNames != null) {
                json.put(Const.POSTPRAMETER.NORVARO_PICLIST, picNames);
            }
            json.put(Const.POSTPRAMETER.NORVARO_QTITLE, "");
            json.put(Const.POSTPRAMETER.NORVARO_QCONTENT, content);
            // 0 when no expert was requested.
            json.put(Const.POSTPRAMETER.NORVARO_AUSERID_ID, expertId);
            json.put("qCategoryId", categories.get(pos).getQuestionCategoryId());
            JSONArray invitees = new JSONArray();
            // Ids of the current page's invitees, as edited by the chooser through expertAll.
            for (User user : expertAll.get(pos)) {
                invitees.put(user.getId());
            }
            json.put("inviteeUserIdList", invitees);
            // norvaroNoBackDataCommon calls onSuccess only for resultCode 1 and sends any other
            // code to onFailure after its own toast, so reaching success here means obj is 1 and
            // the screen closes.
            ZTApiServer.norvaroNoBackDataCommon(this, Const.URL.NORVARO_QUERY_HOME_DETAIL_QUERY_EXPERTQUESTION, json,
                    new ZTApiServer.ResultLinstener() {
                        @Override
                        public void onSuccess(Object obj) throws JSONException {
                            dismissLoadingDialog();
                            if (obj != null && (Integer) obj == 1) {
                                ToastUtils.showTextToast(AskQuestionActivity.this, "提问成功");
                                finish();
                            } else {
                                ToastUtils.showTextToast(AskQuestionActivity.this, "提问失败");
                            }
                        }

                        @Override
                        public void onFailure(String obj) {
                            dismissLoadingDialog();
                        }

                        @Override
                        public void onException(String exception) {
                            dismissLoadingDialog();
                        }
                    });
        } catch (Exception e) {
            // JSON building errors also close the loading dialog so the screen isn't left blocked.
            dismissLoadingDialog();
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Pictures are dropped on any exit, including after a successful question.
        Bimp.clear();
        super.onDestroy();
    }
}
