/*
 * Shows one favorite folder fetched by the "folderId" intent extra. The owner can rename it, edit
 * its description, replace its cover or delete it, while other users subscribe or unsubscribe.
 * onCreate checks the id and calls query(), whose success path wires the toolbar menu, calls
 * bindViews() and hands the result to FolderContentFragment. The owner's button runs clickEdit()
 * twice: once to enter edit mode and once to submit, optionally uploading a picked cover through
 * QiniuUtils before updateFolder(). Changes are recorded in flags that onDestroy() turns into
 * EventBus posts.
 */
package norvaro.ui.folder;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvaro.R;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.support.util.KeyBoardUtils;

import de.greenrobot.event.EventBus;

import norvaro.app.App;
import norvaro.base.BaseDialogFragment;
import norvaro.base.BaseShareActivity;
import norvaro.base.OnDialogListener;
import norvaro.base.OnResultListener;
import norvaro.bean.BaseCodeEntity;
import norvaro.bean.Folder;
import norvaro.bean.resultBean.FolderBean;
import norvaro.net.Bizs;
import norvaro.net.api.base.ApiListener;
import norvaro.net.api.imp.FolderApiImp;
import norvaro.net.biz.FolderBiz;
import norvaro.net.callback.ResultCodeCallback;
import norvaro.tusdk.PhotosUtils;
import norvaro.util.DialogUtils;
import norvaro.util.ImgLoader;
import norvaro.util.QiniuUtils;
import norvaro.util.ToastUtil;
import norvaro.view.NoDataView;

import java.io.File;
import java.util.List;

import org.json.JSONObject;
import org.lasque.tusdk.core.TuSdkResult;

import retrofit2.Call;
import retrofit2.Response;

public class FolderActivity extends BaseShareActivity
{
    Toolbar toolbar;
    TextView tvTitle;
    EditText etTitle;
    Button btnDelete;
    Button btnSubscribe;
    ImageView backdrop;
    NoDataView noDataView;

    FolderContentFragment fragment;

    TextView tvUserTotal;
    TextView tvArticleTotal;

    /**
     * True between the owner's first and second click on btnSubscribe. clickEdit() sets it and
     * only a successful updateFolder() clears it, so a failed save keeps the edit views up for a
     * retry.
     */
    boolean isEdit;
    /**
     * Set after a subscribe or unsubscribe request returns code 1; onDestroy() reads it to post
     * "MY_SUB_FOLDERS_CHANGE".
     */
    boolean isMySubChange;
    /**
     * Set after a successful update; onDestroy() posts "MY_FOLDERS_CHANGE" when it is true.
     */
    public boolean isMyFolderChange;
    /**
     * Whether the logged-in user owns the folder, computed in bindViews(); it decides whether
     * btnSubscribe edits or subscribes.
     */
    boolean isMySelf;

    View rlBarContent;
    View line0, line1;
    AppBarLayout appbar;

    private int             folderId;
    /**
     * Last folder response. bindViews(), clickEdit(), clickSubscribe() and onShare() all read it,
     * so they depend on query() having succeeded.
     */
    FolderBean resultBean;
    /**
     * Cover picked from the camera menu; clickEdit() uploads it before saving when it is non-null.
     */
    File newCover;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_folder);
        initBlackToolbar("",true);

        toolbar = getToolbar();
        // A missing or non-positive id closes the screen before any view lookup or request.
        folderId = getIntent().getIntExtra("folderId", 0);
        if (folderId <= 0)
        {
            finish();
            return;
        }

        appbar = (AppBarLayout) findViewById(R.id.appbar);
        backdrop = (ImageView) findViewById(R.id.backdrop);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        etTitle = (EditText) findViewById(R.id.etTitle);
        btnDelete = (Button) findViewById(R.id.btnDelete);
        noDataView = (NoDataView) findViewById(R.id.noDataView);
        tvUserTotal = (TextView) findViewById(R.id.tvUserTotal);
        tvArticleTotal = (TextView) findViewById(R.id.tvArticleTotal);

        btnSubscribe = (Button) findViewById(R.id.btnSubscribe);
        rlBarContent = findViewById(R.id.rlBarContent);
        line0 = findViewById(R.id.line0);
        line1 = findViewById(R.id.line1);

        // The fragment is looked up in the layout, not created here, and query() later feeds it
        // the response.
        fragment = (FolderContentFragment) getSupportFragmentManager().findFragmentById(R.id.fragmentFolder);
        query();


        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener()
        {
            // location is reused for both screen lookups. markY is the toolbar's screen top,
            // measured on the first callback where it is still 0, and transY is the accumulated
            // translation of rlBarContent.
            int[] location = new int[2];
            int markY;
            int titleY;
            int transY;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset)
            {
                // Alpha fades over half of the scroll range. With a range of 400, total is 200, an
                // offset of 100 gives 0.5, and any offset of 200 or more gives 0. The title
                // becomes single-line once alpha is at or below 0.5.
                float total = Math.abs(appBarLayout.getTotalScrollRange()) / 2f;
                float offset = Math.abs(verticalOffset);
                float alpha = (total - offset) / total;
                if (alpha < 0) alpha = 0;
                line0.setAlpha(alpha);
                line1.setAlpha(alpha);
                tvTitle.setSingleLine(alpha <= 0.5f);

                if (markY == 0)
                {
                    getToolbar().getLocationOnScreen(location);
                    markY = location[1];
                }
                rlBarContent.getLocationOnScreen(location);
                titleY = location[1];

                // keep the title bar content pinned below the toolbar while collapsing
                int offsetMark = markY - titleY;
                // A positive offsetMark means rlBarContent's top is above the toolbar's top, so
                // the difference is added to the translation. When scrolling back, the negative
                // difference shrinks transY, which is clamped at 0 so the content never shifts
                // upward. Example: markY 50 and titleY 30 make transY grow by 20.
                if (offsetMark > 0)
                {
                    transY += offsetMark;
                    rlBarContent.setTranslationY(transY);
                } else if (transY > 0)
                {
                    transY += offsetMark;
                    transY = transY < 0 ? 0 : transY;
                    rlBarContent.setTranslationY(transY);
                }

            }
        });
    }

    void query()
    {
        Call<FolderBean> call = Bizs.get(FolderBiz.class).queryById(folderId);
        // The dismiss callback here closes the activity, unlike the empty one in deleteFolder().
        showLoadingDialog(call, new BaseDialogFragment.OnDismissListener()
        {
            @Override
            public void onDismiss()
            {
                finish();
            }
        });
        call.enqueue(new retrofit2.Callback<FolderBean>()
        {
            @Override
            public void onResponse(Call<FolderBean> call, Response<FolderBean> response)
            {
                dismissLoadingDialog();
                if (response.isSuccessful())
                {
                    resultBean = response.body();
                    // Only resultCode 1 fills the screen; an HTTP error or any other code just
                    // removes the loading dialog.
                    if (resultBean.resultCode == 1)
                    {
                        addShareMenuItem(false);
                        // The camera item is inflated hidden and shown only while editing, so a
                        // cover can be picked only in edit mode.
                        toolbar.inflateMenu(R.menu.action_camera);
                        toolbar.getMenu()
                               .findItem(R.id.action_camera)
                               .setVisible(false);
                        toolbar.setOnMenuItemClickListener(menuItemClickListener);
                        bindViews();

                        fragment.load(resultBean);

                    }
                }
            }

            @Override
            public void onFailure(Call<FolderBean> call, Throwable t)
            {
                dismissLoadingDialog();
                t.printStackTrace();
                toast("加载失败");
                // On a network failure the empty view's refresh button reruns query(), which shows
                // a new loading dialog.
                noDataView.show(false);
                noDataView.btnRefresh.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        query();
                    }
                });
            }
        });

    }

    /**
     * Called after the first load and again after a successful save. It re-enables btnSubscribe
     * and sets the title, counts, cover and button state from resultBean. For the owner the button
     * reads edit, with a red or blue background chosen by isEdit, and delete is visible. For
     * others the button reflects the subscribe state.
     */
    void bindViews()
    {
        noDataView.hide();
        btnSubscribe.setEnabled(true);
        isMySelf = App.getmUser().getId() == resultBean.favoriteFolderVO.favoriteFolder.userId;
        tvTitle.setText(resultBean.favoriteFolderVO.favoriteFolder.folderName);
        etTitle.setText(resultBean.favoriteFolderVO.favoriteFolder.folderName);

        displayCover(resultBean.favoriteFolderVO.getCover());
        tvUserTotal.setText(resultBean.favoriteFolderVO.userTotal + "");
        tvArticleTotal.setText(resultBean.favoriteFolderVO.articleTotal + "");

        if (isMySelf)
        {
            btnSubscribe.setText("编辑");
            btnSubscribe.setBackgroundDrawable(
                    isEdit ? getResources().getDrawable(R.drawable.shape_btn_red) : getResources().getDrawable(R.drawable.shape_btn_blue));
            btnDelete.setVisibility(View.VISIBLE);
        } else
        {
            btnDelete.setVisibility(View.GONE);
            btnSubscribe.setText(resultBean.favoriteFolderVO.isSubscibe() ? "已订阅" : "+ 订阅");
            btnSubscribe.setBackgroundDrawable(resultBean.favoriteFolderVO.isSubscibe()
                        ? getResources().getDrawable(R.drawable.shape_btn_gray)
                        : getResources().getDrawable(R.drawable.shape_btn_blue));
        }
    }

    /**
     * Share only shows a toast here, and returning false in every case leaves the click
     * unconsumed.
     */
    Toolbar.OnMenuItemClickListener menuItemClickListener = new Toolbar.OnMenuItemClickListener()
    {
        @Override
        public boolean onMenuItemClick(final MenuItem item)
        {
            switch (item.getItemId())
            {
                case R.id.action_share:
                    toast("share");
                    break;
                case R.id.action_camera:
                    // Picks one photo, taking the file from imageFile or, when that is null, from
                    // the path in imageSqlInfo. The bitmap is only a preview: nothing is uploaded
                    // until the owner submits in clickEdit().
                    PhotosUtils.choosePhotos(me, 1, -1, new OnResultListener<TuSdkResult>()
                    {
                        @Override
                        public void onSuccess(TuSdkResult bean)
                        {
                            if (bean.imageFile != null)
                            {
                                newCover = bean.imageFile;
                            } else
                            {
                                newCover = new File(bean.imageSqlInfo.path);
                            }
                            Bitmap bmp = PhotosUtils.file2bitmap(newCover);
                            backdrop.setImageBitmap(bmp);
                        }

                        @Override
                        public void onFailed(Throwable t)
                        {
                            toast("选择照片失败");
                        }
                    });
                    break;
            }
            return false;
        }
    };


    /**
     * Delete and subscribe are handled here and any other id goes to the fragment. A non-owner who
     * is already subscribed must confirm a dialog before unsubscribing; subscribing needs no
     * confirmation.
     */
    @Override
    public void onChildClick(final View v)
    {
        switch (v.getId())
        {
            case R.id.btnDelete:
                deleteFolder();
                break;

            case R.id.btnSubscribe:
                if (isMySelf) clickEdit(v);
                else
                {
                    if (resultBean.favoriteFolderVO.isSubscibe()) DialogUtils.showDialog(context,
                            getResources().getString(R.string.dialog_noSubs_folder), new OnDialogListener()
                    {
                        @Override
                        public void onConfirm()
                        {
                            clickSubscribe(v);
                        }

                        @Override
                        public void onCancel()
                        {

                        }

                        @Override
                        public void onDelete()
                        {

                        }
                    });
                    else clickSubscribe(v);
                }
                break;

            default:
                fragment.onChildClick(v);
                break;
        }

    }

    private void deleteFolder()
    {
        // Deletion asks for confirmation first. On success it posts "MY_FOLDERS_CHANGE" itself,
        // independent of isMyFolderChange, and finishes.
        DialogUtils.showDialog(me, "是否要删除这个集?", new OnDialogListener()
        {
            @Override
            public void onConfirm()
            {
                ApiListener<BaseCodeEntity> mApiListener = new ApiListener<BaseCodeEntity>()
                {
                    @Override
                    public void onSuccess(BaseCodeEntity baseCodeEntity)
                    {
                        ToastUtil.defaultToast("删除成功");
                        EventBus.getDefault()
                                .post("MY_FOLDERS_CHANGE");
                        finish();
                    }

                    @Override
                    public void onFail(String fail)
                    {
                        ToastUtil.defaultToast("删除失败");
                    }

                    @Override
                    public void onError(int errorType)
                    {
                        ToastUtil.defaultToast("删除失败");
                    }
                };

                Call call = new FolderApiImp().queryDeleteFolderById(folderId, mApiListener);
                // This dismiss callback is empty, so closing the loading dialog leaves the screen
                // open.
                showLoadingDialog(call, new BaseDialogFragment.OnDismissListener()
                {
                    @Override
                    public void onDismiss()
                    {
                    }
                });
            }

            @Override
            public void onCancel()
            {

            }

            @Override
            public void onDelete()
            {

            }
        });
    }

    void clickEdit(View v)
    {


        // The keyboard is closed on both clicks, when entering edit mode and when submitting.
        KeyBoardUtils.closeKeybord(etTitle, me);
        // The first click swaps tvTitle and the fragment's description text for editable fields,
        // hides share and shows the camera item. Nothing is sent yet.
        if (!isEdit)
        {//打开编辑模式
            isEdit = !isEdit;
            btnSubscribe.setText(isEdit ? "完成" : "编辑");
            btnSubscribe.setBackgroundDrawable(
                    isEdit ? getResources().getDrawable(R.drawable.shape_btn_red) : getResources().getDrawable(R.drawable.shape_btn_blue));
            etTitle.setVisibility(View.VISIBLE);
            tvTitle.setVisibility(View.INVISIBLE);
            fragment.getEtDesc().setVisibility(View.VISIBLE);
            fragment.getTvDesc().setVisibility(View.GONE);
            toolbar.getMenu()
                   .findItem(R.id.action_share)
                   .setVisible(false);
            toolbar.getMenu()
                   .findItem(R.id.action_camera)
                   .setVisible(true);
            fragment.setIsEditMode(true);


        } else
        {//提交更改
            String newTitle = etTitle.getText()
                                               .toString()
                                               .trim();
            // A title that is empty after trimming stops the save and keeps edit mode on.
            if (TextUtils.isEmpty(newTitle))
            {
                toast("标题不能为空");
                return;
            }
            // bean is resultBean's own folder object, so the name and description change in memory
            // before the server accepts them.
            final Folder.FavoriteFolder bean = resultBean.favoriteFolderVO.favoriteFolder;
            bean.folderName = newTitle;
            bean.folderDesc = fragment.getEtDesc().getText().toString().trim();
            // Without a new cover the folder is saved at once. Otherwise btnSubscribe stays
            // disabled during the upload, and each upload callback re-enables it.
            if (newCover == null)
            {
                updateFolder(bean);
            } else
            {
                btnSubscribe.setEnabled(false);
                QiniuUtils.uploadImage("folderImg", newCover, new OnResultListener<Integer>()
                        {
                            @Override
                            public void onSuccess(Integer i)
                            {
                                btnSubscribe.setEnabled(true);
                                if (i != 1)
                                {
                                    toast("上传图片失败");
                                }
                            }

                            @Override
                            public void onFailed(Throwable t)
                            {
                                btnSubscribe.setEnabled(true);
                                toast("上传图片失败");
                            }
                        },
                        new UpCompletionHandler()
                        {

                            @Override
                            public void complete(String s, ResponseInfo responseInfo, JSONObject jsonObject)
                            {
                                btnSubscribe.setEnabled(true);
                                if (responseInfo.isOK())
                                {
                                    // Only the part after the last slash of the returned key is
                                    // kept, so "a/b/c.jpg" becomes "c.jpg". The update request
                                    // then carries it as coverImg.
                                    String key = s.substring(s.lastIndexOf("/") + 1);
                                    bean.coverImg = key;
                                    updateFolder(bean);
                                } else
                                {
                                    toast("上传图片失败");
                                }
                            }
                        });
            }
        }
    }

    void updateFolder(final Folder.FavoriteFolder bean)
    {
        // The button stays disabled until the response arrives, so the save cannot be sent twice.
        btnSubscribe.setEnabled(false);

        Bizs.get(FolderBiz.class)
            .updateById(bean)
            .enqueue(new ResultCodeCallback()
            {
                @Override
                public void onResponse(int resultCode)
                {
                    btnSubscribe.setEnabled(true);
                    // On code 1, isEdit flips back to false and clickEdit()'s view swap is undone.
                    // The fragment is then reloaded via load(null), and bindViews() redraws from
                    // the edited bean. Any other code keeps edit mode, so the next click
                    // resubmits.
                    if (resultCode==1)
                    {
                        isEdit = !isEdit;
                        fragment.setIsEditMode(false);
                        toolbar.getMenu()
                                .findItem(R.id.action_share)
                                .setVisible(true);
                        toolbar.getMenu()
                                .findItem(R.id.action_camera)
                                .setVisible(false);
                        btnSubscribe.setText(isEdit ? "完成" : "编辑");
                        etTitle.setVisibility(View.GONE);
                        tvTitle.setVisibility(View.VISIBLE);
                        fragment.getEtDesc().setVisibility(View.GONE);
                        fragment.getTvDesc().setVisibility(View.VISIBLE);
                        fragment.load(null);
                        bindViews();
                        toast("修改成功");
                        isMyFolderChange = true;
                    } else
                    {
                        toast("修改失败");
                    }
                }
            });

    }

    void clickSubscribe(final View v)
    {
        v.setEnabled(false);
        // This local id comes from the loaded folder bean and hides the folderId field.
        int folderId = resultBean.favoriteFolderVO.favoriteFolder.id;
        Call<String> call;
        if (resultBean.favoriteFolderVO.isSubscibe())
        { //取消订阅
            call = Bizs.get(FolderBiz.class)
                       .unsubscribeFolder(folderId);
        } else
        { //订阅
            call = Bizs.get(FolderBiz.class)
                       .subscibeFolder(folderId);
        }

        call.enqueue(new ResultCodeCallback()
        {
            @Override
            public void onResponse(int resultCode)
            {
                // The view is re-enabled for any result code, so a failed request can be retried.
                v.setEnabled(true);
                if (resultCode==1)
                {
                    isMySubChange = true;
                    // Writes -1 when isSubscibe() was true and 0 otherwise. The lines below call
                    // isSubscibe() again, so the label, background and count follow the written
                    // value. Example: userTotal 10 becomes 11 when isSubscibe() now reports true,
                    // and 9 when it reports false.
                    resultBean.favoriteFolderVO.isSubscibe = resultBean.favoriteFolderVO.isSubscibe() ? -1 : 0;
                    btnSubscribe.setText(resultBean.favoriteFolderVO.isSubscibe() ? "已订阅" : "+ 订阅");
                    btnSubscribe.setBackgroundDrawable(resultBean.favoriteFolderVO.isSubscibe()
                            ? getResources().getDrawable(R.drawable.shape_btn_gray)
                            : getResources().getDrawable(R.drawable.shape_btn_blue));
                    resultBean.favoriteFolderVO.userTotal = resultBean.favoriteFolderVO.isSubscibe() ? resultBean.favoriteFolderVO.userTotal + 1
                            : resultBean.favoriteFolderVO.userTotal - 1;
                    tvUserTotal.setText("" + resultBean.favoriteFolderVO.userTotal);
                } else
                {
                    toast("操作失败");
                }

            }
        });

    }

    void displayCover(List<Folder.ArticleCoverImgList> urls)
    {
        // Only the first entry's wide image is shown; a null or empty list leaves the backdrop
        // unchanged.
        if (urls != null && urls.size() > 0)
        {
            ImgLoader.displayImage(urls.get(0).getCoverWideImg(), 480, (ImageView) findViewById(R.id.backdrop));
        }
    }

    @Override
    protected void onDestroy()
    {
        // Each flag produces at most one post, sent when the screen is destroyed rather than when
        // the change happens.
        if (isMySubChange)
            EventBus.getDefault()
                    .post("MY_SUB_FOLDERS_CHANGE");

        if (isMyFolderChange)
            EventBus.getDefault()
                    .post("MY_FOLDERS_CHANGE");

        super.onDestroy();
    }

    @Override
    public ShareBean onShare()
    {
        // Builds the share data from the folder view object of the last response.
        return ShareBean.getBean(resultBean.favoriteFolderVO);
    }
}
