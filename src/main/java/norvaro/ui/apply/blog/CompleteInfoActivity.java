/*
 * Runs a blogger application form: it pre-fills the user's name and phone, loads first-level tags
 * from the server, and shows the sub-tags of the tag the user picks, each with its own tag editor.
 * Up to three images can be picked, shown as thumbnails and removed through a bottom dialog.
 * Tapping next validates the text fields, turns the sub-tag editors' contents into tag entries on
 * a new ApplyBlog, and uploads any images. It then posts the application, and on resultCode 1
 * opens WaitPassActivity and finishes. The tag views, editors and image list are shared fields
 * that these steps read in turn.
 */
package norvaro.ui.apply.blog;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.util.Utils;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.support.util.StringUtils;

import norvaro.app.App;
import norvaro.base.BaseActivity;
import norvaro.base.BaseDialogFragment;
import norvaro.base.OnResultListener;
import norvaro.bean.User;
import norvaro.bean.apply.MoreQiNiuToken;
import norvaro.bean.apply.blog.ApplyBlog;
import norvaro.bean.ask.ArticleTags;
import norvaro.bean.ask.ArticleTagsList;
import norvaro.bean.ask.SubTagList;
import norvaro.bean.ask.uparticle.PostTagsList;
import norvaro.net.Bizs;
import norvaro.net.biz.AskBiz;
import norvaro.net.biz.UserBiz;
import norvaro.tusdk.PhotosUtils;
import norvaro.ui.apply.WaitPassActivity;
import norvaro.util.ImgLoader;
import norvaro.util.QiniuUtils;
import norvaro.util.TCAgentUtils;
import norvaro.util.TDevice;
import norvaro.util.ToastUtil;
import norvaro.view.CustomEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.core.utils.sqllite.ImageSqlInfo;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Is its own click listener, so initView routes the next button and the add-image view to onClick.
 */
public class CompleteInfoActivity extends BaseActivity implements View.OnClickListener {
    private EditText edt_name;
    private EditText edt_phone;
    private EditText edt_social;
    private ImageView add_img;
    private LinearLayout ll_img;
    private TextView next;
    /**
     * Created anew by each setInfo call, then filled with the form fields, the tag list and, after
     * upload, the photo names before startApply sends it.
     */
    private ApplyBlog applyBlog;
    private ArrayList<ArticleTagsList> articleTagsLists;
    private ArrayList<SubTagList> subTagLists;
    private LinearLayout ll_tag;
    private LinearLayoutCompat llc_tag_list;
    private ArrayList<PostTagsList> mTagsList;
    /**
     * Number of images that may still be picked; showAdd sets it to 3 minus the current count and
     * chooseImage passes it to the picker.
     */
    private int num = 3;
    /**
     * One CheckBox per first-level tag, in the same order as articleTagsLists, so a listener's
     * finalI indexes both lists.
     */
    private List<CheckBox> checkBoxList;
    /**
     * Runs parallel to subTagLists of the selected first-level tag: editor i belongs to sub-tag i,
     * and dealWithEditTagString relies on that pairing.
     */
    private List<CustomEditText> mSubTaglistEdit;
    /**
     * Picked images in thumbnail order; a thumbnail's view id is its index here.
     */
    private List<ImageSqlInfo> imgList;
    private AlertDialog dialog;
    /**
     * Uploads that have completed with an OK status in the current attempt.
     */
    private int tagI = 0;
    /**
     * Uploaded file names joined by commas, sent as the application's photos.
     */
    private StringBuffer photos;
    /**
     * Set by the upload token callback; submission waits until it is true and every upload has
     * finished.
     */
    private boolean success;
    private ArrayList<MoreQiNiuToken.UptokenList> tokenLists;
    private TextView cancle;
    private Call<String> call;
    private User user;
    private TextView edit;
    private TextView delete;
    private String pageName = "申请博主";

    /**
     * The lists are created here, before onCreate, so listeners and pickers can add to them at any
     * time.
     */
    public CompleteInfoActivity() {
        checkBoxList = new ArrayList<>();
        mSubTaglistEdit = new ArrayList<>();
        imgList = new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_comple_info);
        // initView reads the nickname and phone from this user right away, so it must be set
        // before that call.
        user = App.getmUser();
        initView();
        getTagData();
    }

    /**
     * Fetches first-level tags asynchronously; the tag row stays empty until a successful response
     * arrives.
     */
    public void getTagData() {
        Call<ArticleTags> call = Bizs.get(AskBiz.class).queryArticleTags();
        call.enqueue(new Callback<ArticleTags>() {
            @Override
            public void onResponse(Call<ArticleTags> call, Response<ArticleTags> response) {
                // Tags are shown only when resultCode is 1. Any other code, or no body, shows a
                // load-failure toast.
                if (response.body() != null && response.body().getResultCode() == 1) {
                    if (response.body().getResultCode() >= 0) {
                        articleTagsLists = response.body().getArticleTagsList();
                        setLltag(articleTagsLists);
                    }
                } else
                    ToastUtil.defaultToast("加载失败");

            }

            @Override
            public void onFailure(Call<ArticleTags> call, Throwable t) {

            }
        });
    }

    /**
     * 添加任务所有一级标签
     *
     * @param articleTagsLists 一级标签
     */
    private void setLltag(final ArrayList<ArticleTagsList> articleTagsLists) {
        ll_tag.removeAllViews();
        for (int i = 0; i < articleTagsLists.size(); i++) {
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // These margins are raw pixels, unlike the dp-converted sizes used for the sub-tag
            // rows and thumbnails.
            linearParams.setMargins(23, 0, 23, 0);
            View tagView = LayoutInflater.from(me).inflate(R.layout.tag_text_item, null);
            tagView.setLayoutParams(linearParams);
            final CheckBox btn_tag = tagView.findViewById(R.id.btn_tag);
            btn_tag.setText(articleTagsLists.get(i).getTagName());
            checkBoxList.add(btn_tag);
            ll_tag.addView(tagView);
            final int finalI = i;
            btn_tag.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // Acts like a radio group. Unchecking a previously checked box fires that
                    // box's listener with false, which hides the panel, so the sub-tag list is
                    // built and shown afterwards. The tapped box is cleared by the loop too, and
                    // re-checking finalI restores it.
                    if (b) {
                        for (int i = 0; i < checkBoxList.size(); i++) {
                            checkBoxList.get(i).setChecked(false);
                        }
                        subTagLists = articleTagsLists.get(finalI).getSubTagList();
                        setllcTagList(subTagLists);
                        checkBoxList.get(finalI).setChecked(true);
                    } else llc_tag_list.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * 查询二级标签加载数据
     */
    private void setllcTagList(ArrayList<SubTagList> subTagLists) {
        // With no sub-tags the panel stays hidden, and earlier rows and editors are cleared.
        if (subTagLists.size() == 0) {
            llc_tag_list.setVisibility(View.GONE);
            llc_tag_list.removeAllViews();
            mSubTaglistEdit.clear();
        } else {
            llc_tag_list.setVisibility(View.VISIBLE);
            llc_tag_list.removeAllViews();
            mSubTaglistEdit.clear();
            // Each sub-tag gets a 45dp row with its icon, name and an editor whose entries are
            // prefixed with "#".
            for (int i = 0; i < subTagLists.size(); i++) {
                LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.dp2px(me, 45));
                View view = LayoutInflater.from(me).inflate(R.layout.tags_list_item, null);
                view.setLayoutParams(linearParams);
                final CustomEditText editText = view.findViewById(R.id.editText);
                ImageView add = view.findViewById(R.id.add);
                editText.addHeaderStr("#");
                ImageView icon = view.findViewById(R.id.icon);
                ImgLoader.displayImage(subTagLists.get(i).getTagImg(), 100, icon);
                TextView tag_name = view.findViewById(R.id.tag_name);
                tag_name.setText(subTagLists.get(i).getTagName());
                llc_tag_list.addView(view);
                mSubTaglistEdit.add(editText);
                add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        editText.addflushSpans();
                        Log.d("editText", editText.getAllReturnStringList().toString());
                    }
                });
            }
        }
    }

    private void initView() {
        initWhiteToolbar(R.id.toolbar, getResources().getString(R.string.apply_blog), true);
        edt_name = (EditText) findViewById(R.id.edt_name);
        edt_phone = (EditText) findViewById(R.id.edt_phone);
        edt_social = (EditText) findViewById(R.id.edt_social);
        ll_img = (LinearLayout) findViewById(R.id.ll_img);
        ll_tag = (LinearLayout) findViewById(R.id.ll_tag);
        llc_tag_list = (LinearLayoutCompat) findViewById(R.id.llc_tag_list);
        next = (TextView) findViewById(R.id.next);
        add_img = (ImageView) findViewById(R.id.add_img);
        // The name and phone come from the logged-in user and stay editable.
        edt_name.setText(user.getNickName());
        edt_phone.setText(user.getMobilePhone());
        next.setOnClickListener(this);
        add_img.setOnClickListener(this);
    }

    private void showAdd(List<ImageSqlInfo> list) {
        // Example: with one image picked, num becomes 2 and the add view stays visible; at three
        // it is hidden.
        num = 3 - list.size();
        if (list.size() >= 3)
            add_img.setVisibility(View.GONE);
        else
            add_img.setVisibility(View.VISIBLE);
    }

    /**
     * 处理任务标签
     */
    private void dealWithEditTagString() {
        // Builds one PostTagsList per editor that holds at least one entry; editors with nothing
        // typed are skipped. With no first-level tag picked the result is empty.
        mTagsList = new ArrayList<>();
        for (int i = 0; i < mSubTaglistEdit.size(); i++) {
            CustomEditText editText = mSubTaglistEdit.get(i);

            List<String> allReturnStringList = editText.getAllReturnStringList();

            if (allReturnStringList.size() > 0) {

                // Example: entries "a" and "b" become "a,b".
                String mBrandTagNamesStr = StringUtils.join(allReturnStringList, ",");

                PostTagsList postTagsList = new PostTagsList();
                // Index i pairs this editor with the sub-tag at the same position, because
                // setllcTagList rebuilds both lists together.
                postTagsList.setTagId(subTagLists.get(i).getId());
                postTagsList.setParentId(subTagLists.get(i).getParentId());
                postTagsList.setTagName(subTagLists.get(i).getTagName());
                postTagsList.setBrandTagNames(mBrandTagNamesStr);
                mTagsList.add(postTagsList);
                Log.d("postTagsList", postTagsList.toString());
            }
        }
        applyBlog.setTagsList(mTagsList);
    }

    private void setInfo() {
        applyBlog = new ApplyBlog();
        String name = edt_name.getText().toString();
        String phone = edt_phone.getText().toString();
        String social = edt_social.getText().toString();
        // Checks run in order and only the first failure is toasted; nothing is uploaded or sent
        // until all of them pass.
        if (TextUtils.isEmpty(name)) {
            ToastUtil.defaultToast("请输入真实姓名");
        } else if (TextUtils.isEmpty(phone)) {
            ToastUtil.defaultToast("请输入手机号");
        } else if (!norvaro.util.StringUtils.isMobileNum(phone)) {
            ToastUtil.defaultToast("手机号有误");
        } else if (TextUtils.isEmpty(social)) {
            ToastUtil.defaultToast("请输入社交账号");
        } else {
            applyBlog.setRealName(name);
            applyBlog.setMobilePhone(phone);
            applyBlog.setSocialAccount(social);
            dealWithEditTagString();
            // At least one sub-tag entry is needed before images are uploaded and the form is
            // sent.
            if (applyBlog.getTagsList().size() == 0) {
                ToastUtil.defaultToast("请选择标签");
            } else {
                upLoadImg();
            }
        }
    }

    private void startApply() {
        // The call is kept in a field and handed to the loading dialog along with the request.
        call = Bizs.get(UserBiz.class).applyBlog(applyBlog);
        showLoadingDialog(call, new BaseDialogFragment.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    // The body is parsed as JSON, and resultCode 1 means the application was
                    // accepted.
                    int code = new JSONObject(response.body().toString()).getInt("resultCode");
                    if (code == 1) {
                        TCAgentUtils.onUmengBaseEvent(me, "apply_blog_success", null);
                        TCAgentUtils.onDefauleTDEvent(me, "apply_blog_success", null);
                        ToastUtil.defaultToast("申请成功");
                        dismissLoadingDialog();
                        Intent intent = new Intent(CompleteInfoActivity.this, WaitPassActivity.class);
                        // WaitPassActivity is opened with type 3, and finish() removes this form
                        // from the back stack.
                        intent.putExtra("type", 3);
                        startActivity(intent);
                        finish();
                    } else {
                        // Any other result code is logged to both analytics services with the code
                        // attached, and the user stays on the form.
                        HashMap paramMap = new HashMap<>();
                        paramMap.put("resultCode", code);
                        TCAgentUtils.onUmengBaseEvent(me, "apply_blog_fail", paramMap);
                        TCAgentUtils.onDefauleTDEvent(me, "apply_blog_fail", paramMap);
                        ToastUtil.defaultToast("程序异常");
                        dismissLoadingDialog();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A network failure is logged with the exception message, and the loading dialog
                // is closed.
                HashMap paramMap = new HashMap<>();
                paramMap.put("errorMessage", t.getMessage());
                TCAgentUtils.onUmengBaseEvent(me, "apply_blog_fail", paramMap);
                TCAgentUtils.onDefauleTDEvent(me, "apply_blog_fail", paramMap);
                ToastUtil.defaultToast("申请失败");
                dismissLoadingDialog();
            }
        });
    }

    private void upLoadImg() {
        // The name buffer and completion count are reset so a retry does not carry over names or
        // counts from an earlier attempt.
        photos = new StringBuffer();
        // count of finished uploads for this attempt
        tagI = 0;
        final ArrayList<String> listPath = new ArrayList<>();
        for (int i = 0; i < imgList.size(); i++) {
            listPath.add(imgList.get(i).path);
        }
        // With no images the application is sent at once, without photos.
        if (listPath.size() == 0) {
            startApply();
        } else {
            // Two callbacks work together: the result listener receives the upload tokens and
            // builds the name string, and the completion handler runs once per uploaded file.
            QiniuUtils.uploadMoreImage("bolggerApplyImg", listPath, new OnResultListener<ArrayList<MoreQiNiuToken.UptokenList>>() {
                @Override
                public void onSuccess(ArrayList<MoreQiNiuToken.UptokenList> uptokenLists) {
                    success = true;
                    tokenLists = uptokenLists;
                    // Example: file names x, y, z become "x,y,z", with no trailing comma.
                    for (int i = 0; i < uptokenLists.size(); i++) {
                        if (i == uptokenLists.size() - 1) {
                            photos.append(uptokenLists.get(i).fileName);
                        } else {
                            photos.append(uptokenLists.get(i).fileName + ",");
                        }
                    }

                }

                @Override
                public void onFailed(Throwable t) {
                    success = false;
                }
            }, new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject response) {
                    // Only OK completions are counted. The application is sent when the count
                    // reaches the number of tokens and the token step succeeded, so with three
                    // images it goes after the third OK. If any upload is not OK, the count never
                    // reaches the total and nothing is sent.
                    if (info.isOK()) {
                        tagI = tagI + 1;
                        if (tagI == tokenLists.size() && success) {
                            applyBlog.setPhotos(photos.toString());
                            startApply();
                        }
                    }
                }
            });
        }
    }

    private void chooseImage() {
        // The picker may return at most num more images, within an overall limit of 3.
        PhotosUtils.choosePhotos(me, num, 3, new OnResultListener<TuSdkResult>() {
            @Override
            public void onSuccess(TuSdkResult bean) {
                // A single pick arrives as imageSqlInfo and a multiple pick as images, so either
                // one is appended.
                if (bean.images == null) {
                    imgList.add(bean.imageSqlInfo);
                } else {
                    imgList.addAll(bean.images);
                }
                if (imgList.size() != 0) {
                    setImage(imgList);
                }
                showAdd(imgList);
            }

            @Override
            public void onFailed(Throwable t) {
                ToastUtil.defaultToast("选择失败");
            }
        });
    }

    /**
     * index is the tapped thumbnail's position in imgList.
     */
    private void initDialog(final int index) {
        dialog = new AlertDialog.Builder(me).create();
        dialog.show();
        // The content view is set after show(), on the dialog's own window, which is then widened
        // to the screen width and anchored to the bottom.
        dialog.setContentView(R.layout.add_edit_dialog);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = TDevice.getScreenWidth();
        dialog.getWindow().setAttributes(params);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);  //此处可以设置dialog显示的位置
        window.setWindowAnimations(R.style.add_dialog_style);  //添加动画
        edit = dialog.findViewById(R.id.edit);
        delete = dialog.findViewById(R.id.delete);
        cancle = dialog.findViewById(R.id.cancle);
        // The edit option and its divider are hidden, so only delete and cancel remain.
        dialog.findViewById(R.id.line).setVisibility(View.GONE);
        edit.setVisibility(View.GONE);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // The index stays valid because setImage rebuilds every thumbnail after a removal,
                // giving ids 0 to n-1 again.
                imgList.remove(index);
                setImage(imgList);
                showAdd(imgList);
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Rebuilds every thumbnail from the list, so the views always match imgList.
     */
    private void setImage(List<ImageSqlInfo> list) {
        ll_img.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            ImageView image = new ImageView(me);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(TDevice.dpToPixel(76), TDevice.dpToPixel(76));
            layoutParams.setMargins(TDevice.dpToPixel(5), 0, TDevice.dpToPixel(5), 0);
            image.setLayoutParams(layoutParams);
            final BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            // Decodes each file at a quarter of its width and height to keep the 76dp thumbnails
            // light.
            opts.inSampleSize = 4;
            opts.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeFile(list.get(i).path, opts);
            image.setImageBitmap(bitmap);
            // The id records the list position for the delete dialog.
            image.setId(i);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    initDialog(view.getId());
                }
            });
            ll_img.addView(image);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Each page end and pause here pairs with the page start and resume in onResume, using the
        // same page name.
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
    public void onClick(View v) {
        // The base class sees the click first, and then the next button or the add-image view is
        // dispatched.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.next:
                setInfo();
                break;
            case R.id.add_img:
                chooseImage();
                break;
        }
    }
}
