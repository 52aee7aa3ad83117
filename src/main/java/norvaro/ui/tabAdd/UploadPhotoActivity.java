/*
 * Shows the images passed in the "results" intent extra in a swipeable pager with a position
 * counter. It also fetches article tag categories from the server and builds a single-choice row
 * of category checkboxes, plus one '#'-prefixed edit row per sub-tag of the chosen category. The
 * next button needs a successful fetch and a chosen category; it then copies the sub-tag strings
 * and cover text into UpLoadUtils' static post state and opens TagDialogFragment with that
 * category's entries from the classify map. The upload itself is staged: startPull shows a loading
 * indicator and starts a worker thread that merges the images into one bitmap, then posts back to
 * the handler, which starts the upload and sends an ordered progress broadcast.
 */
package norvaro.ui.tabAdd;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norvaro.R;
import com.norvaro.util.Utils;

import norvaro.app.App;
import norvaro.base.BaseActivity;
import norvaro.bean.ask.ArticleTags;
import norvaro.bean.ask.ArticleTagsList;
import norvaro.bean.ask.SubTagList;
import norvaro.bean.ask.uparticle.PostTagsList;
import norvaro.net.Bizs;
import norvaro.net.biz.AskBiz;
import norvaro.tusdk.AlbumMultipleComponentSample;
import norvaro.util.BitmapUtils;
import norvaro.util.ImgLoader;
import norvaro.util.TCAgentUtils;
import norvaro.util.ZoomOutPageTransformer;
import norvaro.view.CustomEditText;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UploadPhotoActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    /**
     * Filled from the intent in onCreate before initView runs, because initView, the page counter
     * and getBitmap all read its size or contents.
     */
    public static ArrayList<String> results;
    private Context mContext;
    private InitPhotoAdapter myAdapter;
    private RelativeLayout mContainer;
    private TextView mNext;
    private TextView mImageCount;
    private ImageView back;
    private TextView next;
    private ArrayList<ArticleTagsList> articleTagsLists;
    /**
     * Sub-tags of the category checked last; dealWithEditTagString reads it by index alongside
     * mSubTaglistEdit, so both must come from the same setllcTagList call.
     */
    private ArrayList<SubTagList> subTagLists;
    private LinearLayoutCompat llc_tag_list;
    private LinearLayout ll_tag;
    private EditText search_title_edt;
    /**
     * Keyed by category id string; replaced on each successful fetch and looked up with tagId when
     * the dialog opens.
     */
    private Map<String, ArrayList<ArticleTagsList>> listMap = new ArrayMap<>();
    /**
     * Empty means no category has been chosen yet; the next button refuses to go on while it is
     * empty.
     */
    private String tagId = "";
    /**
     * Holds one edit field per row, in the same order as subTagLists.
     */
    private List<CustomEditText> mSubTaglistEdit = new ArrayList<>();
    /**
     * Set true only when the fetch returns result code 1; a null body, any other code or a network
     * failure sets it false.
     */
    private boolean success = false;
    /**
     * Page label passed to every analytics call in onResume and onPause, so start and end events
     * pair up.
     */
    private String pageName = "上传帖子";
    /**
     * Every category checkbox created so far; the check listener walks it to uncheck the others.
     */
    private List<CheckBox> checkBoxList = new ArrayList<CheckBox>();
    @Override
    protected void onPause() {
        super.onPause();
        // Ends the analytics page session begun in onResume, under the same page name.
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_photo);
        mContext = this;
        results = getIntent().getStringArrayListExtra("results");
        initView();
        // A limit equal to the image count keeps every page alive, so swiping back does not
        // rebuild earlier pages.
        mViewPager.setOffscreenPageLimit(results.size());
        mViewPager.setCurrentItem(0);
        // 设置Viewpager的移动动画
        mViewPager.setPageTransformer(true, new ZoomOutPageTransformer());

        myAdapter = new InitPhotoAdapter(this,mContext, results);
        mViewPager.setAdapter(myAdapter);
        mViewPager.addOnPageChangeListener(this);
        // Fetched at once; if this fails, the next button asks again on its next tap.
        queryArticleTags();
    }

    public void initView() {
        back = (ImageView) findViewById(R.id.back);
        next = (TextView) findViewById(R.id.next);
        mViewPager = (ViewPager) findViewById(R.id.vp_upload_photo);
        mContainer = (RelativeLayout) findViewById(R.id.container);
        // Bound to the same view id as next.
        mNext = (TextView) findViewById(R.id.next);
        mImageCount = (TextView) findViewById(R.id.tv_image_count);
        llc_tag_list = (LinearLayoutCompat) findViewById(R.id.llc_tag_list);
        ll_tag = (LinearLayout) findViewById(R.id.ll_tag);
        search_title_edt = (EditText) findViewById(R.id.search_title_edt);
        // Starts at "1/n" to match setCurrentItem(0); onPageSelected keeps it current.
        mImageCount.setText("1/" + results.size());
        // Touches on the container outside the pager are forwarded to it, so swipes in the margins
        // still turn pages.
        mContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mViewPager.dispatchTouchEvent(event);
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes this screen and reopens the album picker, passing 9 to showSample.
                finish();
                new AlbumMultipleComponentSample().showSample(UploadPhotoActivity.this, 9);
            }
        });
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (success) {
                    if (tagId.equals("")) {
                        Toast.makeText(UploadPhotoActivity.this, "请选择类型", Toast.LENGTH_SHORT).show();
                    } else {
                        // Must run before the dialog opens, so that UpLoadUtils.mPostTagsList
                        // already holds the typed sub-tag entries.
                        dealWithEditTagString();
                        UpLoadUtils.mPostArticle.setCoverDesc(search_title_edt.getText().toString());
                        TagDialogFragment dialogFragment = new TagDialogFragment();
                        Bundle bundle = new Bundle();
                        if (listMap != null) {
                            // Passes the classify entries for the chosen category; if the map has
                            // no such key, get returns null and a null list is stored.
                            bundle.putParcelableArrayList("articleTagsLists",
                                    (ArrayList<? extends Parcelable>) listMap.get(tagId));
                            dialogFragment.setArguments(bundle);
                        }
                        FragmentManager fragmentManager = getSupportFragmentManager();
                        dialogFragment.show(fragmentManager, null);
                    }
                } else {
                    // The tag list is not loaded yet or the fetch failed, so the query is retried
                    // and a later tap can go through.
                    Toast.makeText(UploadPhotoActivity.this, "请选择类型", Toast.LENGTH_SHORT).show();
                    queryArticleTags();
                }

            }
        });
    }

    /**
     * Rebuilds the category row with one checkbox per entry and 23 px side margins.
     */
    private void setLltag(ArrayList<ArticleTagsList> articleTagsLists) {
        ll_tag.removeAllViews();
        for (int i = 0; i < articleTagsLists.size(); i++) {
            LinearLayout.LayoutParams layoutParams =
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(23, 0, 23, 0);
            View view = LayoutInflater.from(mContext).inflate(R.layout.tag_text_item, null);
            view.setLayoutParams(layoutParams);
            final   CheckBox btn_tag = (CheckBox) view.findViewById(R.id.btn_tag);
            btn_tag.setText(articleTagsLists.get(i).getTagName());
            checkBoxList.add(btn_tag);
            ll_tag.addView(view);
            final int finalI = i;
            btn_tag.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Single choice: unchecking the other boxes fires their listeners with false,
                    // which hides the panel, so setllcTagList runs after the loop. CompoundButton
                    // does not notify again for the button whose listener is running, so
                    // unchecking and rechecking this box does not recurse.
                    if (isChecked) {
                        for (int i = 0; i < checkBoxList.size(); i++) {

                            checkBoxList.get(i).setChecked(false);
                        }
                        // Kept so dealWithEditTagString can pair each edit row with its sub-tag.
                        subTagLists = articleTagsLists.get(finalI).getSubTagList();
                        setllcTagList(subTagLists);
                        checkBoxList.get(finalI).setChecked(true);
                        // Becomes the key used in listMap.
                        tagId = String.valueOf(articleTagsLists.get(finalI).getId());
                    } else {
                        // Only hides the panel; tagId and the edit rows stay as they were.
                        llc_tag_list.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * Builds one 45 dp row per sub-tag, each with an icon, a name and an entry field.
     */
    private void setllcTagList(ArrayList<SubTagList> subTagListList) {
        // An empty sub-tag list hides the panel and drops the previous edit fields in
        // mSubTaglistEdit.
        if (subTagListList.size() == 0) {
            llc_tag_list.setVisibility(View.GONE);
            mSubTaglistEdit.clear();
        } else {
            llc_tag_list.setVisibility(View.VISIBLE);
            // Clearing both the views and the list keeps edit row i paired with sub-tag i of the
            // new list.
            llc_tag_list.removeAllViews();
            mSubTaglistEdit.clear();
            for (int i = 0; i < subTagListList.size(); i++) {
                LinearLayout.LayoutParams layoutParams =
                        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                Utils.dp2px(mContext, 45));
                View view = LayoutInflater.from(mContext).inflate(R.layout.tags_list_item, null);
                view.setLayoutParams(layoutParams);
                final CustomEditText editText = (CustomEditText) view.findViewById(R.id.editText);
                ImageView add = (ImageView) view.findViewById(R.id.add);
                editText.addHeaderStr("#");
                // With no IME action, Enter is caught by the key listener below: it commits the
                // typed text through addflushSpans and is consumed instead of adding a newline.
                editText.setImeOptions(EditorInfo.IME_ACTION_NONE);
                editText.setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        boolean result = false;
                        /**
                         * 键盘的动作监听
                         */
                        if (keyCode == KeyEvent.KEYCODE_ENTER) {
                            editText.addflushSpans();
                            result = true;
                        }
                        return result;
                    }
                });
                // The hint is hidden while the field has focus and restored when focus leaves.
                editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View view, boolean b) {
                        if (b) {
                            editText.setHint("");
                        } else {
                            editText.setHint(getResources().getString(R.string.add_upload_brand));
                        }
                    }
                });
                ImageView icon = (ImageView) view.findViewById(R.id.icon);
                ImgLoader.displayImage(subTagListList.get(i).getTagImg(), 100, icon);
                TextView tag_name = (TextView) view.findViewById(R.id.tag_name);
                tag_name.setText(subTagListList.get(i).getTagName());
                llc_tag_list.addView(view);
                mSubTaglistEdit.add(editText);
                // The add icon commits the typed text just as Enter does.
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

    /**
     * 类型标签
     */
    public void queryArticleTags() {
        // Asynchronous; Retrofit on Android delivers these callbacks on the main thread, so the UI
        // can be rebuilt directly inside them.
        AskBiz boardBiz = Bizs.get(AskBiz.class);
        Call<ArticleTags> call = boardBiz.queryArticleTags();
        call.enqueue(new Callback<ArticleTags>() {
            @Override
            public void onResponse(Call<ArticleTags> call, Response<ArticleTags> response) {
                if (response.body() != null && response.body().getResultCode() == 1) {
                    success = true;
                    if (response.body().getResultCode() >= 0) {
                        articleTagsLists = response.body().getArticleTagsList();
                        // Each successful fetch rebuilds the category row and replaces listMap.
                        setLltag(articleTagsLists);
                        listMap = response.body().getTagsClassify();
                    }
                } else {
                    success = false;
                }
            }

            @Override
            public void onFailure(Call<ArticleTags> call, Throwable t) {
                success = false;
            }
        });
    }

    /**
     * 处理编辑的标签字符串
     */
    private void dealWithEditTagString() {
        // Each edit row that holds at least one entry adds one PostTagsList to
        // UpLoadUtils.mPostTagsList. For example, entries "a" and "b" in row 2 become brand names
        // "a,b", using the id, parent id and type of sub-tag 2. Rows with no entries are skipped.
        for (int i = 0; i < mSubTaglistEdit.size(); i++) {
            CustomEditText editText = mSubTaglistEdit.get(i);
            List<String> strings = editText.getAllReturnStringList();
            if (strings.size() > 0) {
                String  brandTagList =
                        com.support.util.StringUtils.join(strings,",");
                PostTagsList postTagsList = new PostTagsList();
                postTagsList.setTagId(subTagLists.get(i).getId());
                postTagsList.setParentId(subTagLists.get(i).getParentId());
                postTagsList.setType(subTagLists.get(i).getType());
                postTagsList.setBrandTagNames(brandTagList);
                UpLoadUtils.mPostTagsList.add(postTagsList);
                Log.d("postTagsList", postTagsList.toString());
            }
        }
    }


    /**
     * Assigned in initView before onCreate configures it.
     */
    private ViewPager mViewPager;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.find_more, menu);
        // Item 0 of the inflated menu gets the title below.
        menu.getItem(0).setTitle("下一步");
        return true;
    }

    @Override
    public void onClick(View view) {
        // Only the back id is handled; clicks from any other view are ignored.
        switch (view.getId()) {
            case R.id.back:
                new AlbumMultipleComponentSample().showSample(UploadPhotoActivity.this, 9);
                finish();
                break;
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int i) {
        // Page indices start at zero, so the third of five pages shows "3/5".
        mImageCount.setText((i + 1) + "/" + results.size());
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Nullable
    private Bitmap getBitmap() {
        // Runs on TaskThread: it publishes the image list and the merged bitmap into UpLoadUtils,
        // where the upload reads them, and returns the bitmap.
        UpLoadUtils.mImgList = results;
        Bitmap bitmap = BitmapUtils.compoundMoreImage(results);
        UpLoadUtils.bitmap = bitmap;
        return bitmap;
    }

    public void startService() {
        Intent i = new Intent("norvaro.ui.tabAdd.SHOW_PROGRESS");
        // Sent as an ordered broadcast with no required permission.
        App.context().sendOrderedBroadcast(i, null);
    }

    public void startPull(){
        // Message 1 shows the loading indicator and starts the worker thread.
        handler.sendEmptyMessage(1);
    }

    //创建一个Handler对象
    Handler handler = new Handler() {
        //复写handleMessage方法，跟新UI
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    UpLoadUtils.startUpLoad(UploadPhotoActivity.this);
                    startService();
                    break;
                case 1:
                    showLoadingDialog(false);
                    thread.start();//开启线程
                    break;
            }
        }
    };

    /**
     * A Java Thread can be started only once, so startPull may be called at most once per activity
     * instance.
     */
    TaskThread thread = new TaskThread();

    class TaskThread extends Thread {
        public void run() {
            try {
                // Waits 500 ms, then merges the images. If the sleep is interrupted, the merge is
                // skipped, but message 0 is still sent, so the upload starts anyway.
                Thread.sleep(500);
                getBitmap();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            handler.sendEmptyMessage(0);
        }
    }

    AlertDialog dialog;

    public void showDialog() {
        dialog = new AlertDialog.Builder(mContext).create();

        // Shown before setContentView, so the loading layout replaces the AlertDialog's own
        // content.
        dialog.show();
        dialog.setContentView(R.layout.dialog_loading);
        dialog.getWindow().setGravity(Gravity.CENTER);
        // Clearing these flags lets the dialog's window receive the soft keyboard, which then
        // opens because of the state set below.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    void disDialog() {
        // Null-checked because dialog is assigned only once showDialog has run.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
