/*
 * Lets the user build a short photo article from up to nine photos shown in a horizontal strip,
 * plus a title, a description and tags. Photos come from the launching intent, a saved draft,
 * SelectPhotoActivity results, or lists posted on EventBus, and every change is redrawn through
 * notifyDataImg. Preview and upload both merge the photos into one bitmap on a background task,
 * and toPreOrUpdate then builds an Article. Preview opens PreviewArticleActivity. Upload goes
 * through the presenter, whose callbacks updatePicComplete and updateArticleOk finish the chain.
 * Backing out offers to save, keep editing or discard a draft stored on disk under fileName.
 */
package norvaro.ui.tabAdd;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norvaro.R;
import com.norvaro.core.UIHelper;
import com.support.widget.FlowLayout;

import de.greenrobot.event.EventBus;

import norvaro.app.App;
import norvaro.base.BasePresenterActivity;
import norvaro.base.OnDialogListener;
import norvaro.bean.Article;
import norvaro.bean.ShortPhotoEntity;
import norvaro.bean.UpdatePhoto;
import norvaro.bean.ask.uparticle.NewArticle;
import norvaro.bean.resultBean.ArticleBean;
import norvaro.presenter.add.ShortArticlePresenter;
import norvaro.presenter.add.imp.ShortArticlePresenterImp;
import norvaro.ui.article.PreviewArticleActivity;
import norvaro.ui.tabAdd.adapter.ShortArticleAdapter;
import norvaro.util.BitmapUtils;
import norvaro.util.DialogUtils;
import norvaro.util.LogUtils;
import norvaro.util.StringUtils;
import norvaro.util.TDevice;
import norvaro.util.ToastUtil;
import norvaro.util.cache.DiskCacheManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShortPhotoActivity extends BasePresenterActivity implements ShortArticleAdapter.OnItemClickListener, ShortArticlePresenter.ShortArticleView {

    private static final String TAG = ShortPhotoActivity.class.getSimpleName();
    /**
     * Holds the selected photos in strip order. onEvent and draft loading replace the whole field,
     * so any other reference to the old list stops tracking changes.
     */
    public List<UpdatePhoto> updatePhotoList = new ArrayList<>();
    ShortArticleAdapter adapter;
    @Bind(R.id.flow)
    FlowLayout flow;
    @Bind(R.id.ivAddTag)
    ImageView ivAddTag;
    @Bind(R.id.editTitle)
    EditText editTitle;
    @Bind(R.id.editDepict)
    EditText editDepict;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    private LinearLayoutManager manager;
    /**
     * How many more photos may still be picked, computed as 9 minus the current count.
     * notifyDataImg recomputes it, and it is sent to SelectPhotoActivity as "select".
     */
    private int num = 9;
    private int imgW;
    private int imgH;
    /**
     * Disk cache key for the draft. The confirm choice in initDialog saves it, setupData reads it,
     * and it is deleted on discard or after a successful upload.
     */
    private String fileName = "shortArticle";
    private String photoName = "preViewName";
    /**
     * True only when setupData found an existing draft. It is forwarded to SelectPhotoActivity as
     * "isDraft".
     */
    private boolean isCache = false;
    private Bitmap bitmap;
    /**
     * onCancelled sets this and doInBackground checks it at its start. Nothing in this class sets
     * it back to false.
     */
    private boolean isCancelled = false;
    private String title;
    private String depict;
    /**
     * File path of the saved composite bitmap, set in toPreOrUpdate. getUpdatePic returns it.
     */
    private String preViewPath;
    /**
     * File name of the first uploaded picture. getArticle uses it to replace the local cover path.
     */
    private String newUrl;
    @Bind(R.id.tvTips)
    TextView tvTips;

    private List<String> tagList = new ArrayList<>();

    private ShortArticlePresenter presenter;
    private Article article;
    private ShortPhotoEntity shortPhotoEntity;
    private AlertDialog dialog;
    @Bind(R.id.tv_title)
    TextView tvTitle;

    @Override
    public void setupView() {
        setContentView(R.layout.activity_short_photo);
        //全屏显示
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Subscribes onEvent to lists posted on EventBus; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        // Must run before any @Bind field is touched, such as tvTitle on the next line.
        ButterKnife.bind(me);
        tvTitle.setText(StringUtils.toStrongText("图片编辑"));
        manager = new LinearLayoutManager(me, LinearLayoutManager.HORIZONTAL, false);
        adapter = new ShortArticleAdapter(me);
        adapter.setOnItemClickListener(this);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(manager);
        // Puts a 15 dp gap to the right of every strip item.
        recyclerView.addItemDecoration(new ItemSpaces(me, 15));
        recyclerView.setAdapter(adapter);
        // With the list still empty, this puts the add tile at position 0, so the strip starts
        // with only the add button.
        insertAddView(updatePhotoList);
        presenter = new ShortArticlePresenterImp(this);
        // Every relayout of flow, for example after a tag is added or removed, rebuilds the tag
        // list. The tips text is shown only when there are no tags.
        flow.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (buildTagList().size() != 0) {
                    tvTips.setVisibility(View.GONE);
                } else {
                    tvTips.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void setupListener() {

    }

    @Override
    public void setupData() {
        // An "images" extra takes precedence. The draft is read only when that extra is absent.
        ArrayList<UpdatePhoto> images = (ArrayList<UpdatePhoto>) getIntent().getSerializableExtra("images");
        shortPhotoEntity = new ShortPhotoEntity();
        if (images != null) {
            updatePhotoList.addAll(images);
            notifyDataImg(updatePhotoList);
        } else {
            isCache = DiskCacheManager.isExistDataCache(me, fileName);
            if (isCache) {
                //获取草稿
                shortPhotoEntity = (ShortPhotoEntity) DiskCacheManager.readObject(me, fileName);
                if (shortPhotoEntity.getPhotoList() != null) {
                    updatePhotoList = shortPhotoEntity.getPhotoList();
                }
                tagList = shortPhotoEntity.getTagList();
                title = shortPhotoEntity.getTitle();
                depict = shortPhotoEntity.getDepict();
                editTitle.setText(title);
                editDepict.setText(depict);
                notifyDataImg(updatePhotoList);
                fullMyTagList(tagList);
            }
        }

    }

    /**
     * eventBus 监听事件
     *
     * @param list
     */
    public void onEvent(List<UpdatePhoto> list) {
        // Swaps in the posted list reference, such as the list ShowPhotoActivity posts after an
        // edit, a delete or a tap, and redraws the strip.
        updatePhotoList = list;
        notifyDataImg(updatePhotoList);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public String getTag() {
        return "articleImg";
    }

    @Override
    public String[] getUpdatePic() {
        // Returns a one-element array. The element is null until toPreOrUpdate has run.
        return new String[]{preViewPath};
    }

    @Override
    public Article getArticle() {
        // Requires article to have been built by toPreOrUpdate. This replaces its local cover path
        // with the uploaded file name.
        article.setCoverImg(newUrl);
        return article;
    }

    @Override
    public void updatePicComplete(List<UpdatePhoto> pictures) {
        // Only the first picture's name is used. With a null or empty list, newUrl keeps its
        // earlier value and the insert still goes ahead.
        if (pictures != null && pictures.size() > 0) {
            newUrl = pictures.get(0).getFileName();
        }
        presenter.insterArticle();
    }

    @Override
    public void updateArticleOk(NewArticle article) {

        LogUtils.i(TAG,"succcess ");
        // Removes the draft so the next launch without images starts blank. It then frees the
        // composite bitmap, sends the ordered SHOW_PROGRESS broadcast, posts the new article on
        // EventBus and closes.
        DiskCacheManager.deleteCache(me, fileName);
        bitmap.recycle();
        bitmap = null;
        Intent start = new Intent("norvaro.ui.tabAdd.SHOW_PROGRESS");
        App.context().sendOrderedBroadcast(start, null);
        EventBus.getDefault().post(article);
        finish();

    }

    @Override
    public void setPresenter(Object presenter) {

    }

    /**
     * 刷新视图
     *
     * @param list
     */
    private void notifyDataImg(List<UpdatePhoto> list) {
        // Rebuilds the strip from scratch by clearing the adapter, re-adding the photos,
        // recomputing num and inserting the add tile. With 4 photos, num becomes 5 and the tile
        // goes at index 4. With 9 photos, num is 0 and no tile is added.
        adapter.clearAll();
        if (list.size() != 0)
            adapter.addDatas(list);
        num = 9 - list.size();
        insertAddView(list);
    }

    /**
     * 弹出图片选取框
     */
    private void choosePhotos() {
        Intent intent = new Intent(this, SelectPhotoActivity.class);
        // Request code 100 is what onActivityResult matches to read the picked images.
        intent.putExtra("select", num);
        intent.putExtra("isDraft", isCache);
        startActivityForResult(intent, 100);
    }

    /**
     * 往adapter中插入addView
     *
     * @param list
     */
    private void insertAddView(List<UpdatePhoto> list) {
        // Each call inflates a new add tile whose click opens the photo picker.
        View view = LayoutInflater.from(me).inflate(R.layout.short_photo_item_add, null, false);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choosePhotos();
            }
        });
        // At exactly 9 photos the tile is left out, so no more can be added.
        if (list.size() != 9) {
            adapter.insertView(list.size(), view);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(me, ShowPhotoActivity.class);
        Bundle bundle = new Bundle();
        // Passes the whole list and the tapped position, so ShowPhotoActivity opens on that page.
        bundle.putSerializable("listPhoto", (Serializable) updatePhotoList);
        bundle.putInt("position", position);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }

    void fullMyTagList(List<String> tagList) {
        // Tips are shown by default and hidden once a non-empty list is given. A null list leaves
        // flow untouched; otherwise flow is cleared and rebuilt in list order.
        tvTips.setVisibility(View.VISIBLE);
        if (tagList != null) {
            if (tagList.size() != 0) {
                tvTips.setVisibility(View.GONE);
            }
            flow.removeAllViews();
            for (int i = 0; i < tagList.size(); i++) {
                addTagView(tagList.get(i));

            }
        }
    }

    /**
     * 添加标签视图
     */
    void addTagView(String tagStr) {
        View v = getLayoutInflater().inflate(R.layout.item_article_tag_edit, null);
        ((TextView) v.findViewById(R.id.tvTagName)).setText(tagStr);
        // The view's tag is the tag text, which buildTagList reads back. The delete icon keeps its
        // whole row under key_container so the ivDeleteTag case can remove that row.
        v.setTag(tagStr);
        v.findViewById(R.id.ivDeleteTag).setTag(R.id.key_container, v);
        flow.addView(v);

    }

    /**
     * 获取标签列表
     *
     * @return
     */
    List<String> buildTagList() {
        // flow's children are the source of truth for tags, not the tagList field. The tags are
        // read back from the child views in display order.
        List<String> tagList = new ArrayList<>();
        for (int i = 0; i < flow.getChildCount(); i++) {
            tagList.add(flow.getChildAt(i).getTag().toString());
        }
        return tagList;
    }


    @Override
    public void onChildClick(View v) {
        // back shows the draft dialog, tv_update uploads, ivAddTag opens the tag editor with the
        // current tags, btnPreview previews, and ivDeleteTag removes the row stored on the clicked
        // icon.
        switch (v.getId()) {
            //返回按钮
            case R.id.image_back:
                initDialog();
                break;
            //更新按钮
            case R.id.tv_update:
                initPreViewData(true);
                break;

            case R.id.ivAddTag:
                UIHelper.actAddTags(me, (ArrayList<String>) buildTagList());
                break;
            case R.id.btnPreview:
                initPreViewData(false);
                break;
            case R.id.ivDeleteTag:
                View item = (View) v.getTag(R.id.key_container);
                flow.removeView(item);
                break;
            default:
                break;
        }


    }

    private void initPreViewData(final boolean isUpdate) {
        title = editTitle.getText().toString();
        depict = editDepict.getText().toString();
        // At least one photo is always required. A title is required only for upload, so preview
        // works without one.
        if (updatePhotoList.size() == 0) {
            ToastUtil.defaultToast("至少选取一张图片");

        } else if (isUpdate && TextUtils.isEmpty(title)) {
            ToastUtil.defaultToast("请输入标题");
        } else {
            //耗时操作放在后台
            new AsyncTask<List<UpdatePhoto>, Void, Bitmap>() {
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    showProgress("正在加载");
                }

                @Override
                protected Bitmap doInBackground(List<UpdatePhoto>... params) {

                    if (isCancelled)
                        return null;
                    ArrayList<String> list = new ArrayList<>();
                    // Reads the field directly, because execute() is called with no arguments.
                    for (int i = 0; i < updatePhotoList.size(); i++) {
                        list.add(updatePhotoList.get(i).getPhotoUrl());
                    }
                    // The isUpdate flag is passed through unchanged to the merge.
                    bitmap = (BitmapUtils.compoundMoreImage(list, isUpdate));
                    return bitmap;
                }

                @Override
                protected void onCancelled() {
                    super.onCancelled();
                    hideProgress();
                    isCancelled = true;
                }

                @Override
                protected void onPostExecute(Bitmap bitmap) {
                    hideProgress();
                    // The parameter shadows the field, so the outer class is named explicitly.
                    ShortPhotoActivity.this.bitmap = bitmap;
                    toPreOrUpdate(isUpdate);

                }
            }.execute();
        }
    }

    public void toPreOrUpdate(boolean isUpdate) {
        // Requires bitmap to be non-null. Records its width and height, saves it to a file, and
        // builds the Article with title, description, size, local cover path and tags. Upload sets
        // version "2.0" and asks the presenter for a token. Preview wraps the article in an
        // ArticleBean and opens the preview screen.
        List<String> tagList = buildTagList();
        imgW = bitmap.getWidth();
        imgH = bitmap.getHeight();
        preViewPath = BitmapUtils.saveBitmap(bitmap, photoName);
        ArticleBean articleBean = new ArticleBean();
        article = new Article();
        article.setArticleTitle(title);
        article.setCoverDesc(depict);
        article.setImgHeight(imgH);
        article.setImgWidth(imgW);
        article.setCoverImg(preViewPath);
        article.setTags(tagList);
        articleBean.articleCover = article;
        if (isUpdate) {
            article.setVersion("2.0");
            presenter.getUpdatePicToken();
        } else {
            Intent intent = new Intent(me, PreviewArticleActivity.class);
            intent.putExtra("articleBean", articleBean);
            startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Tags are applied for any request code that returns data. Photos are read only for code
        // 100 and appended to the existing list. For example, 3 existing photos plus 2 picked
        // gives 5 photos and num 4.
        if (data != null) {
            ArrayList<String> tagList = (ArrayList<String>) data.getSerializableExtra("tagList");
            if (tagList != null) {
                fullMyTagList(tagList);
            }
            if (requestCode == 100) {
                ArrayList<UpdatePhoto> images = (ArrayList<UpdatePhoto>) data.getSerializableExtra("images");
                updatePhotoList.addAll(images);
                notifyDataImg(updatePhotoList);
            }
        }
    }

    private void initDialog() {
        // Confirm copies the current fields into shortPhotoEntity, saves it and closes. Cancel
        // only dismisses. Delete removes the draft and closes.
        dialog = DialogUtils.cacheDialog(me, new OnDialogListener() {
            @Override
            public void onConfirm() {
                title = editTitle.getText().toString();
                depict = editDepict.getText().toString();
                tagList = buildTagList();
                shortPhotoEntity.setPhotoList(updatePhotoList);
                shortPhotoEntity.setTitle(title);
                shortPhotoEntity.setDepict(depict);
                shortPhotoEntity.setTagList(tagList);
                DiskCacheManager.saveObject(me, shortPhotoEntity, fileName);
                dialog.dismiss();
                finish();
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
            }

            @Override
            public void onDelete() {
                DiskCacheManager.deleteCache(me, fileName);
                finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key keeps the screen open until a choice is made in the dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            initDialog();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private class ItemSpaces extends RecyclerView.ItemDecoration {
        private int space;

        public ItemSpaces(Context context, int space) {
            // The spacing is converted from dp to pixels once. getItemOffsets then adds it as a
            // right margin after every item, including the add tile.
            this.space = TDevice.dpToPixel(space);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.right = space;
        }

    }

}
