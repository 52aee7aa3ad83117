/*
 * Screen for editing and publishing a long article: a cover photo with title and description,
 * followed by content photos, tags and an optional folder. Photos come from the "images" intent
 * extra or, failing that, a draft on disk. A background task scales each photo to screen width
 * into a temp directory. The cover goes to CoverView and the content photos go into the shared
 * UpdateCacheUtils list that the adapter shows. Lists saved or uploaded here put the cover at
 * index 0, then the cache in order. After upload, updatePicComplete maps returned file names back
 * by that order before the presenter inserts the article.
 */
package norvaro.ui.tabAdd;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import norvaro.bean.Folder;
import norvaro.bean.UpdatePhoto;
import norvaro.bean.ask.uparticle.NewArticle;
import norvaro.bean.resultBean.ArticleBean;
import norvaro.presenter.add.UpdateLongArticlePresenter;
import norvaro.presenter.add.imp.UpdateLongArticlePresenterImp;
import norvaro.ui.article.PreviewArticleActivity;
import norvaro.ui.folder.SelectFolderActivity;
import norvaro.ui.tabAdd.adapter.EditLongArticleAdapter;
import norvaro.util.BitmapUtils;
import norvaro.util.DialogUtils;
import norvaro.util.FileUtil;
import norvaro.util.LogUtils;
import norvaro.util.StringUtils;
import norvaro.util.TDevice;
import norvaro.util.ToastUtil;
import norvaro.util.cache.DiskCacheManager;
import norvaro.util.cache.UpdateCacheUtils;
import norvaro.view.ErrorView;
import norvaro.view.UpdateScrollview;
import norvaro.view.tabAdd.CoverView;
import norvaro.view.tabAdd.ProgressDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the presenter's view and as the click listener for the delete icons on tag chips.
 */
public class UpdateLongArticleActivity extends BasePresenterActivity implements UpdateLongArticlePresenter.UpdateLongView,OnClickListener {

    private static final String TAG = UpdateLongArticleActivity.class.getSimpleName();

    @Bind(R.id.recycle_photo) RecyclerView recyclePhoto;
    @Bind(R.id.image_back) ImageView imageBack;
    @Bind(R.id.tv_update) TextView tvUpdate;
    @Bind(R.id.rela_head) RelativeLayout relaHead;
    @Bind(R.id.image_add_tag) ImageView imageAddTag;
    @Bind(R.id.tv_tag) TextView tvTag;
    @Bind(R.id.view_line) View viewLine;
    @Bind(R.id.tv_look) TextView tvLook;
    @Bind(R.id.error_view) ErrorView errorView;
    @Bind(R.id.scroll_content) UpdateScrollview scrollContent;
    @Bind(R.id.coverView) CoverView coverView;
    @Bind(R.id.fl_tags) FlowLayout flTags;
    @Bind(R.id.image_add_photo) ImageView imageAddPhoto;
    @Bind(R.id.tv_title) TextView tvTitle;
    @Bind(R.id.tv_folder) TextView tvFolder;
    @Bind(R.id.rela_folder) RelativeLayout relaFolder;

    private EditLongArticleAdapter adapter;

    private AlertDialog dialog;

    /**
     * Disk-cache key for the draft. It is written when the back dialog is confirmed and deleted by
     * the dialog's delete choice and after a successful publish.
     */
    public static final String CACHE_NAME = "longArticle";

    /**
     * Directory name for scaled photo copies. getTempImagePath resolves it under external storage,
     * and the draft-delete and publish paths remove it.
     */
    public static final String TEMP_FILE = "temp_image";

    /**
     * Request codes used by startActivityForResult and matched in onActivityResult.
     */
    public static final int OPEN_PHOTO = 1;
    public static final int INSTER_PHOTO = 2;
    public static final int SELECT_TAGS = 0;
    public static final int SELECT_FOLDER = 3;

    /**
     * Cache index where the next batch from the photo picker is inserted. The add-photo button
     * sets it to the cache size, which appends; the adapter callback sets it to the tapped
     * position.
     */
    private int insterPosition;

    /**
     * Target pixel width for scaled photos: screen width less 30dp.
     */
    private int imageWidth;

    /**
     * Tag names sent with both the preview and the published article. A tag-picker result replaces
     * the list, and a chip delete removes one entry.
     */
    private  ArrayList<String> tags = new ArrayList<>();

    private UpdateLongArticlePresenter presenter;

    //本地加载缓存图片标志
    private boolean isDraft = false;

    //当前图片的folder id
    private int folderId = -1;

    /**
     * Both tasks are kept so that onDestroy can cancel whichever is still running.
     */
    private AsyncTask task;

    private AsyncTask insterTask;

    @Override
    public void setupView() {
        // ButterKnife.bind further down needs the content view set first.
        setContentView(R.layout.activity_update_long_article);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN );
        imageWidth = TDevice.getScreenWidth()-TDevice.dpToPixel(30);
        // A null extra means the screen opened without a photo selection, so the saved draft is
        // loaded instead and isDraft is set; later photo-picker intents pass isDraft on.
        ArrayList<UpdatePhoto> list = (ArrayList<UpdatePhoto>)getIntent().getSerializableExtra("images");
        if (list == null){
            // 缓存内取图片
            list = (ArrayList<UpdatePhoto>)DiskCacheManager.readObject(this, CACHE_NAME);
            isDraft = true;
        }
        // Views must be bound before tvTitle, setupListener or setupData touch them.
        ButterKnife.bind(this);
        tvTitle.setText(StringUtils.toStrongText("长文编辑"));
        adapter = new EditLongArticleAdapter(this);
        // Listeners are set before setupData so that the adapter already has its insert callback
        // when setupData attaches it to the RecyclerView.
        setupListener();
        setupData(list);
        presenter = new UpdateLongArticlePresenterImp(this);

    }

    @Override
    public void setPresenter(Object presenter) {
    }

    @Override
    public void setupListener() {
        imageBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // isFastClick drops a tap that comes too soon after the previous one, so a double
                // tap opens only one dialog or screen.
                if (!TDevice.isFastClick()){
                    showWarm();
                }
            }
        });
        imageAddTag.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TDevice.isFastClick()){
                    LogUtils.i(TAG,"tags size:"+tags.size());
                    // The current list is handed over. onActivityResult's SELECT_TAGS case
                    // rebuilds the chips from a "tagList" extra.
                    UIHelper.actAddTags(me,tags);
                }

            }
        });
        relaFolder.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UpdateLongArticleActivity.this,SelectFolderActivity.class);
                startActivityForResult(intent,SELECT_FOLDER);
            }
        });
        tvLook.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TDevice.isFastClick()){
                    // The preview uses local photo paths; no upload happens.
                    ArticleBean articleBean = getArticleBean();
                    Intent intent = new Intent(UpdateLongArticleActivity.this, PreviewArticleActivity.class);
                    intent.putExtra("articleBean",articleBean);
                    startActivity(intent);
                }
            }
        });
        imageAddPhoto.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TDevice.isFastClick()){
                    Intent intent = new Intent(UpdateLongArticleActivity.this,SelectPhotoActivity.class);
                    // Starting at the cache size means picked photos are appended after every
                    // existing content photo.
                    insterPosition = UpdateCacheUtils.getCacheSize();
                    int nowSize = UpdateCacheUtils.getCacheSize();
                    // The picker is limited to the remaining room out of 30. With 12 content
                    // photos cached, "select" is 18.
                    int insterPhotoSize = 30 - nowSize;
                    intent.putExtra("select",insterPhotoSize);
                    startActivityForResult(intent, INSTER_PHOTO);
                }
            }
        });
        tvUpdate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TDevice.isFastClick()){
                    UpdatePhoto update = coverView.getUpdatePhoto();
                    // Title is checked before description, so only the first missing field is
                    // reported.
                    if (StringUtils.isEmpty(update.getName())){
                        ToastUtil.showNiceToast("你还没有添加标题哦", Gravity.CENTER);
                    }else if (StringUtils.isEmpty(update.getDescribe())){
                        ToastUtil.showNiceToast("你还没有添加描述哦",Gravity.CENTER);
                    }else {
                        // Starts the publish chain in the presenter. The view methods below,
                        // getUpdatePic, getArticle and updatePicComplete, supply and receive its
                        // data.
                        presenter.getUpdatePicToken();
                    }
                }
            }
        });
        scrollContent.setUpdateScrollViewStartScroll(new UpdateScrollview.UpdateScrollViewStartScroll() {
            @Override
            public void onStartScroll() {
                if (isOpenInput()){
                }

            }

        });
        adapter.setLongArticleInsterPhotoInster(new EditLongArticleAdapter.LongArticleInsterPhotoInter() {
            @Override
            public void insterPhoto(int position) {
                // The adapter has already dropped a fast repeat tap; asking isFastClick again
                // here would drop every tap.
                Intent intent = new Intent(UpdateLongArticleActivity.this,SelectPhotoActivity.class);
                // Photos picked from here are inserted at the tapped adapter position instead of
                // at the end.
                insterPosition = position;
                int nowSize = UpdateCacheUtils.getCacheSize();
                int insterPhotoSize = 30 - nowSize;
                intent.putExtra("select",insterPhotoSize);
                intent.putExtra("isDraft",isDraft);
                startActivityForResult(intent, INSTER_PHOTO);
            }
        });
        coverView.setCoverViewOpenPhotoInter(new CoverView.CoverViewOpenPhotoInter() {
            @Override
            public void openPhoto() {
                // CoverView has already dropped a fast repeat tap, as for insterPhoto above.
                Intent intent = new Intent(UpdateLongArticleActivity.this,SelectPhotoActivity.class);
                // The cover takes exactly one photo.
                intent.putExtra("select",1);
                intent.putExtra("isDraft",isDraft);
                startActivityForResult(intent,OPEN_PHOTO);
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each chip's delete icon holds its chip under key_container, and the chip's own tag
            // is the tag name; both were set when the chips were built in onActivityResult.
            case R.id.ivDeleteTag:
                if (!TDevice.isFastClick()) {
                    View container = (View) v.getTag(R.id.key_container);
                    String tag = (String) container.getTag();
                    // ArrayList.remove drops only the first equal string, so with duplicate names
                    // one entry is removed per delete.
                    tags.remove(tag);
                    LogUtils.i(TAG,"remove tag:"+tag);
                    flTags.removeView(container);
                    // With the last chip gone, the placeholder text is shown again in place of the
                    // empty flow layout.
                    if (flTags.getChildCount() == 0) {
                        flTags.setVisibility(View.GONE);
                        tvTag.setVisibility(View.VISIBLE);
                    }
                }
                break;
            default:
                break;
        }
    }
    @Override
    public void setupData() {
    }
    /**
     * 提示框
     */
    private void showWarm(){
        // Three outcomes: confirm saves the draft and closes, cancel only closes the dialog, and
        // delete removes the draft and the scaled temp files and then closes.
        dialog = DialogUtils.cacheDialog(me, new OnDialogListener() {
            @Override
            public void onConfirm() {
                // getListData puts the cover first, which is the layout setupData expects when it
                // reads this draft back.
                DiskCacheManager.saveObject(UpdateLongArticleActivity.this,getListData(),CACHE_NAME);
                dialog.dismiss();
                finish();
            }
            @Override
            public void onCancel() {
                dialog.dismiss();
            }
            @Override
            public void onDelete() {
                DiskCacheManager.deleteCache(UpdateLongArticleActivity.this,CACHE_NAME);
                boolean b = FileUtil.deleteDirectory(TEMP_FILE);
                LogUtils.i(TAG,"delete:"+b);
                finish();
            }
        });
    }
    /**
     * 判断输入框是否打开
     */
    private boolean isOpenInput(){
        boolean isOpen= false;
        InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        // Reports InputMethodManager.isActive(), which holds when any view is active for input,
        // not only when the keyboard is visible.
        isOpen =  imm.isActive();
        return isOpen;
    }
    /**
     * 隐藏输入框
     */
    private void hideInpt(){
        InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
    }
    /**
     * 回去文章对象
     */
    private ArticleBean getArticleBean(){
        // Builds the preview object from local photoUrl paths. getArticle uses imgUrl, the
        // uploaded file name, instead.
        UpdatePhoto cover = coverView.getUpdatePhoto();
        Article articleCover = new Article();
        articleCover.setArticleTitle(cover.getName());
        articleCover.setCoverDesc(cover.getDescribe());
        articleCover.setCoverImg(cover.getPhotoUrl());
        articleCover.setImgWidth(cover.getPhotoWidth());
        articleCover.setImgHeight(cover.getPhotoHeight());

        ArrayList<Article.Pic> picList = new ArrayList<Article.Pic>();
        // Content photos are read in cache order, so the preview lists them as they appear in the
        // editor.
        for (int i=0;i<UpdateCacheUtils.getCacheSize();i++){
            UpdatePhoto photo = (UpdatePhoto)UpdateCacheUtils.getCacheItem(i);
            Article.Pic pic = new Article.Pic();
            pic.setImgUrl(photo.getPhotoUrl());
            pic.setImgDesc(photo.getDescribe());
            pic.setImgWidth(photo.getPhotoWidth());
            pic.setImgHeight(photo.getPhotoHeight());
            picList.add(pic);
        }
        ArticleBean articleBean = new ArticleBean();
        articleBean.articleCover = articleCover;
        articleBean.picList = picList;
        articleBean.articleCover.setTags(tags);
        return articleBean;
    }
    /**
     * 获取可以使用的列表数据
     */
    private ArrayList<UpdatePhoto> getListData(){
        ArrayList<UpdatePhoto> list = new ArrayList<UpdatePhoto>();
        // Cache list first, then the cover inserted at index 0. With three cached photos the
        // result is cover, p0, p1, p2.
        ArrayList<UpdatePhoto> listCache = (ArrayList<UpdatePhoto>)UpdateCacheUtils.getCacheList();
        UpdatePhoto cacheCover = coverView.getUpdatePhoto();
        list.addAll(listCache);
        list.add(0,cacheCover);
        return list;
    }
    public void setupData(final List<UpdatePhoto> list) {
        if (list == null){
            // A null list sets one empty-view type; a non-null list shows another type while
            // loading and a third once done.
            errorView.setEmptyType(1);
        }else{
            task = new AsyncTask<Void,Void,Void>() {
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    errorView.setEmptyType(3);
                }
                @Override
                protected Void doInBackground(Void... params) {
                    try{
                        if (list != null && list.size()>0){
                            // Index 0 is the cover and is left for onPostExecute; only indices
                            // from 1 up are scaled here and put into the cache.
                            for (int i=1;i<list.size();i++){
                                UpdatePhoto photo = list.get(i);
                                UpdatePhoto cache = scaleImage(photo);
                                // scaleImage returns null for a missing path or an unreadable
                                // file; such entries are not added to the cache.
                                if (cache != null){
                                    UpdateCacheUtils.addCache(cache);
                                }
                            }
                        }

                    }catch (Exception e){
                        e.toString();
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    super.onPostExecute(aVoid);
                    // An empty list leaves the cover and adapter unset.
                    if (list.size() == 0){
                        errorView.setEmptyType(1);
                    }else{
                        errorView.setEmptyType(4);
                        UpdatePhoto cover = list.get(0);
                        //缩放大图
                        cover = scaleImage(cover);
                        coverView.setImageCover(cover);
                        recyclePhoto.setLayoutManager(new LinearLayoutManager(UpdateLongArticleActivity.this));
                        // The adapter is attached only after the cache holds the loaded content
                        // photos.
                        recyclePhoto.setAdapter(adapter);
                    }
                }
            }.execute();
        }

    }
    /**
     * 缩放照片
     */
    private UpdatePhoto scaleImage(UpdatePhoto photo) {
        // Returns null for an empty path or a file BitmapFactory cannot decode. Otherwise it
        // records the real size, then the scaled size, and points photoUrl at the scaled copy once
        // that copy is written.
        if (StringUtils.isEmpty(photo.getPhotoUrl())){
            photo = null;
        }else{
            LogUtils.i(TAG, "photo url:" + photo.getPhotoUrl());
            Bitmap bitmap = BitmapFactory.decodeFile(photo.getPhotoUrl());
            if (bitmap == null){
                photo = null;
            }else{
                photo.setPhotoWidth(bitmap.getWidth());
                photo.setPhotoHeight(bitmap.getHeight());
                // Ratio of target width to actual width. If imageWidth is 990 and the bitmap is
                // 1980 wide, scale is 0.5, so the copy is 990 pixels wide and half the original
                // height.
                float scale = (float) imageWidth / (float)bitmap.getWidth();
                if (bitmap != null && scale != 0) {
                    Bitmap newBitmap = BitmapUtils.scaleWithXY(bitmap, scale);
                    if (newBitmap !=  null){
                        photo.setPhotoWidth(newBitmap.getWidth());
                        photo.setPhotoHeight(newBitmap.getHeight());
                    }
                    String image_name = getImageName(photo.getPhotoUrl());
                    // If the write fails, photoUrl keeps the original path while width and height
                    // already hold the scaled size.
                    boolean b = FileUtil.bitmapWriteToFile(newBitmap, TEMP_FILE, image_name);
                    if (b){
                        String newPath = getTempImagePath(image_name);
                        photo.setPhotoUrl(newPath);
                    }
                }
                LogUtils.i(TAG,"scaleXY image path:"+photo.getPhotoUrl());
            }
        }
        return photo;
    }
    /**
     * 获取图片的名字
     */
    private String getImageName(String path){
        String image_name = null;
        if (StringUtils.isEmpty(path)){
            image_name = null;
        }else{
            // Keeps the last path segment: "dir/sub/a.jpg" gives "a.jpg". The temp copy reuses
            // this name.
            String[] split = path.split("/");
            image_name = split[split.length-1];
        }
        return image_name;
    }
    /**
     * 获取缓存图片目录
     */
    private String getTempImagePath(String image_name){
        String res = "";
        // Only with external storage mounted does the path start at its root; otherwise res stays
        // empty and the image name is used as the whole path.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            res = Environment.getExternalStorageDirectory() + File.separator
                    + TEMP_FILE + File.separator;
        }
        File targetDirectory = new File(res);
        if (!targetDirectory.exists()) {
            targetDirectory.mkdirs();
        }
        File image_file = new File(res+image_name);
        return image_file.getAbsolutePath();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null data intent, as after backing out of a picker, leaves everything unchanged.
        if (data != null){
            switch (requestCode){
                case SELECT_TAGS:
                    ArrayList<String> list = (ArrayList<String>)data.getSerializableExtra("tagList");
                    // A null or empty tag list hides the chip area and shows the placeholder, but
                    // tags keeps its previous contents.
                    if (list != null && list.size()>0){
                        flTags.setVisibility(View.VISIBLE);
                        tvTag.setVisibility(View.GONE);
                        tags = list;
                        flTags.removeAllViews();
                        for(String tagStr:list){
                            View view = getLayoutInflater().inflate(R.layout.item_article_tag_edit, null);
                            TextView tvTagName = (TextView) view.findViewById(R.id.tvTagName);
                            tvTagName.setText(tagStr);
                            // The chip view carries its tag name and the delete icon carries the
                            // chip, which is what onClick reads to remove both.
                            view.setTag(tagStr);
                            view.findViewById(R.id.ivDeleteTag).setTag(R.id.key_container, view);
                            flTags.addView(view);
                        }
                    }else{
                        flTags.setVisibility(View.GONE);
                        tvTag.setVisibility(View.VISIBLE);
                    }
                    break;
                case OPEN_PHOTO:
                    ArrayList<UpdatePhoto> images = (ArrayList<UpdatePhoto>)data.getSerializableExtra("images");
                    if (images.size()>0){
                        UpdatePhoto photo = images.get(0);
                        //修改大图
                        UpdatePhoto scale = scaleImage(photo);
                        // Replaces the cover view; the photo cache holds only content photos.
                        coverView.setImageCover(scale);
                    }
                    break;
                case INSTER_PHOTO:
                    ArrayList<UpdatePhoto> insterImages = (ArrayList<UpdatePhoto>)data.getSerializableExtra("images");

                    // Scaling and insertion happen in a background task at insterPosition.
                    insterPhoto(insterImages);
                    break;
                //选择收藏夹
                case SELECT_FOLDER:
                    Folder.FavoriteFolder folder = (Folder.FavoriteFolder)data.getSerializableExtra("folder");
                    tvFolder.setText(folder.folderName);
                    // Any folder id other than -1 is sent with the article; -1 means no folder was
                    // picked.
                    folderId = folder.getId();
                    LogUtils.i(TAG,"folderId:"+folderId);
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * 插入插入照片
     */
    private void insterPhoto(final ArrayList<UpdatePhoto> list){
        if (list != null){
            final ArrayList<UpdatePhoto> tempList = new ArrayList<UpdatePhoto>();
            // Also stored in insterTask so that onDestroy can cancel it. tempList is filled on the
            // background thread and read only in onPostExecute on the main thread.
            final AsyncTask task = insterTask = new AsyncTask<Void,Void,Void>(){
                @Override
                protected Void doInBackground(Void... params) {
                    if (list != null && list.size()>0){
                        for(int i=0;i<list.size();i++){
                            UpdatePhoto photo = list.get(i);
                            // Photos that cannot be read are skipped, so the inserted batch can be
                            // smaller than the picked one.
                            UpdatePhoto scale = scaleImage(photo);
                            if (scale != null){
                                tempList.add(scale);
                            }
                        }
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    super.onPostExecute(aVoid);
                    hideProgress();
                    // Inserts the whole batch at insterPosition in pick order, then refreshes the
                    // list.
                    UpdateCacheUtils.addCacheAllIndex(insterPosition,tempList);
                    adapter.notifyDataSetChanged();
                }
            }.execute();
            // Cancelling the dialog cancels the task. AsyncTask does not call onPostExecute on a
            // cancelled task, so none of the batch is inserted.
            showProgress("正在处理图片",new ProgressDialog.CancleShowDialog() {
                @Override
                public void cancleShow() {
                    task.cancel(true);
                }
            });
        }
    }

    @Override
    public String getTag() {
        return "articleImg";
    }

    @Override
    public String[] getUpdatePic() {
        List<String> localPics = new ArrayList<String>();
        List<UpdatePhoto> cacheImageList =  getListData();
        if (cacheImageList != null && cacheImageList.size()>0){
            for (int i=0;i<cacheImageList.size();i++){
                UpdatePhoto photo = cacheImageList.get(i);
                String url = photo.getPhotoUrl();
                LogUtils.i(TAG,"update picurl:"+url);
                localPics.add(url);
            }
        }
        LogUtils.i(TAG,"localPics size:"+localPics.size());
        String[] strings = new String[localPics.size()];
        if (strings.length>0){
            localPics.toArray(strings);
        }else{
            strings = new String[0];
        }
        return strings;
    }

    @Override
    public Article getArticle() {
        UpdatePhoto updatePhoto = coverView.getUpdatePhoto();
        Article article = new Article();
        article.setArticleTitle(updatePhoto.getName());
        article.setCoverDesc(updatePhoto.getDescribe());
        article.setImgWidth(updatePhoto.getPhotoWidth());
        article.setImgHeight(updatePhoto.getPhotoHeight());
        // imgUrl is set in updatePicComplete, which runs before presenter.insterArticle.
        article.setCoverImg(updatePhoto.getImgUrl());
        article.setVersion("1.0");
        article.setTags(tags);
        if (folderId != -1){
            article.setFavoriteFolderId(folderId);
        }
        List<UpdatePhoto> photos = UpdateCacheUtils.getCacheList();
        // The content photos go out in cache order, each carrying the imgUrl assigned after
        // upload.
        article.setArticlePicList(photos);
        return article;
    }

    @Override
    public void updatePicComplete(List<UpdatePhoto> complete) {
        if(complete!=null&&complete.size()>0) {
            LogUtils.i(TAG,"pic size:"+complete.size()+" cache size:"+UpdateCacheUtils.getCacheSize());
            UpdatePhoto cover = coverView.getUpdatePhoto();
            // complete[0] matches the cover because getUpdatePic put the cover first.
            cover.setImgUrl(complete.get(0).getFileName());
            // Cache item i receives complete[i+1]. With three cached photos and four results, the
            // cover gets 0 and the items get 1, 2 and 3. If there are fewer results, the later
            // items keep no new name.
            for(int i=0,j=1;i<UpdateCacheUtils.getCacheSize()&&j<complete.size();i++,j++) {
                UpdatePhoto updatePhoto = (UpdatePhoto) UpdateCacheUtils.getCacheItem(i);
                updatePhoto.setImgUrl(complete.get(j).getFileName());
                LogUtils.i(TAG,"update file name:"+complete.get(j).getFileName());
            }
        }
        // Runs whether or not any upload results arrived.
        presenter.insterArticle();
    }

    @Override
    public void updateArticleOk(NewArticle article) {
        //发布成功
        DiskCacheManager.deleteCache(UpdateLongArticleActivity.this,CACHE_NAME);
        // With the article published, the draft and its scaled copies are no longer needed.
        FileUtil.deleteDirectory(TEMP_FILE);
        Intent intentPro = new Intent("norvaro.ui.tabAdd.SHOW_PROGRESS");
        // An ordered broadcast with action SHOW_PROGRESS, and the new article posted on the
        // default EventBus, notify other screens.
        App.context().sendOrderedBroadcast(intentPro,null);
        EventBus.getDefault().post(article);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // UpdateCacheUtils holds the content photos outside this activity, so it is cleared here
        // to give the next editor an empty list.
        UpdateCacheUtils.clearCache();
        presenter.destroy();
        if (task != null){
            task.cancel(true);
        }
        if (insterTask != null){
            insterTask.cancel(true);
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch(keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // The back key brings up the same save, cancel or delete dialog as the back image,
                // and returning true stops the default finish.
                showWarm();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
