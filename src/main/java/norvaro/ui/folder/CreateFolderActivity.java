/*
 * Creates a new folder, or edits the one passed in the "folder" extra, from a title, a description
 * and an optional cover image. Toolbar menu item 0 calls upload, which checks both text fields,
 * then either sends the request at once with the existing cover's file name or first uploads a
 * newly picked image and sends its key's file name. insert picks updateById or insert by whether a
 * folder was passed. On resultCode 1 it posts "MY_FOLDERS_CHANGE" (plus "MY_FOLDERS_ADD" for new
 * folders) before finishing.
 */
package norvaro.ui.folder;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvaro.R;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import de.greenrobot.event.EventBus;

import norvaro.base.BaseActivity;
import norvaro.base.OnResultListener;
import norvaro.bean.Folder;
import norvaro.net.Bizs;
import norvaro.net.biz.FolderBiz;
import norvaro.net.callback.ResultCodeCallback;
import norvaro.tusdk.PhotosUtils;
import norvaro.util.ImgLoader;
import norvaro.util.QiniuUtils;
import norvaro.util.TCAgentUtils;

import java.io.File;
import java.util.HashMap;

import org.json.JSONObject;
import org.lasque.tusdk.core.TuSdkResult;

import retrofit2.Call;

public class CreateFolderActivity extends BaseActivity {

    /**
     * Non-null means edit mode; it drives the menu title, the visible delete area and which
     * request insert sends.
     */
    Folder folder;
    /**
     * Newly picked cover; null until the user chooses a photo, and while null upload skips the
     * image upload.
     */
    File file;
    EditText etTitle, etDesc;
    ImageView ivCover;
    View llDelete;
    TextView tvHeadTitle;

    /**
     * Page name reported to the analytics calls in onPause and onResume.
     */
    String pageName = "CreateFolderActivity";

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
        folder = (Folder) getIntent().getSerializableExtra("folder");
        setContentView(R.layout.activity_edit_folder);
        initToolbar("创建精选集", true);
        tvHeadTitle = (TextView) findViewById(R.id.tvHeadTitle);
        etTitle = (EditText) findViewById(R.id.etTitle);
        etDesc = (EditText) findViewById(R.id.etDesc);

        ivCover = (ImageView) findViewById(R.id.ivCover);
        llDelete = findViewById(R.id.llDelete);
        etTitle.requestFocus();
        if (folder != null) {
            llDelete.setVisibility(View.VISIBLE);
            etTitle.setText(folder.favoriteFolder.folderName);
            etDesc.setText(folder.favoriteFolder.folderDesc);
            // Edit mode previews the first cover's wide image.
            ImgLoader.displayImage(folder.getCover().get(0).getCoverWideImg(), 720, ivCover);
        }
        // Item id 0 is the one the listener below checks.
        getToolbar().getMenu().add(0, 0, 0, folder != null ? "保存" : "创建").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        getToolbar().setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == 0) {
                    upload();
                    return true;
                }
                return false;
            }
        });
    }

    void upload() {
        // The trimmed checks reject whitespace-only input, while insert sends the untrimmed text.
        if (TextUtils.isEmpty(etTitle.getText().toString().trim())) {
            toast("请输入标题");
        } else if (TextUtils.isEmpty(etDesc.getText().toString().trim())) {
            toast("请输入介绍");
        } else if (file == null) {
            // With no new image, edit mode keeps the old cover by sending only the part after the
            // last "/", e.g. "x/y/c.jpg" gives "c.jpg"; create mode or an empty coverImg sends
            // null.
            insert(folder!=null && !TextUtils.isEmpty(folder.favoriteFolder.coverImg) ? folder.favoriteFolder.coverImg.substring(folder.favoriteFolder.coverImg.lastIndexOf("/") + 1) : null);
        } else {
            // The dialog stays up through upload and insert; failure paths or insert's response
            // dismiss it.
            showLoadingDialog(false);
            QiniuUtils.uploadImage("folderImg", file, new OnResultListener<Integer>() {
                @Override
                public void onSuccess(Integer i) {
                    // Any status other than 1 is treated as failure; 1 leaves the completion
                    // handler to continue.
                    if (i != 1) {
                        toast("上传图片失败");
                        dismissLoadingDialog();
                    }
                }

                @Override
                public void onFailed(Throwable t) {
                    dismissLoadingDialog();
                    toast("上传图片失败");
                }
            }, new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject response) {
                    if (info.isOK()) {
                        // Same trimming as the existing cover: only the stored key's file name is
                        // sent.
                        String name = key.substring(key.lastIndexOf("/") + 1);
                        insert(name);
                    } else {
                        toast("上传图片失败");
                        dismissLoadingDialog();
                    }
                }
            });
        }
    }

    void insert(String coverImg) {
        String title = etTitle.getText().toString();
        String desc = etDesc.getText().toString();
        Call<String> call = null;
        if (folder != null) {
           // Updates reuse the folder's id, while new folders are sent with id 0.
           call = Bizs.get(FolderBiz.class).updateById(new Folder.FavoriteFolder(folder.favoriteFolder.id,title,desc,coverImg));
        }else {
            call = Bizs.get(FolderBiz.class).insert(new Folder.FavoriteFolder(0, title, desc, coverImg));
        }
        call.enqueue(new ResultCodeCallback() {

            @Override
            public void onResponse(int resultCode) {
                // Also runs on the no-image path, where upload never showed the dialog.
                dismissLoadingDialog();
                if (resultCode == 1) {
                    TCAgentUtils.onAddEvent(me, "创建集成功", null);
                    TCAgentUtils.onUmengBaseEvent(me, "create_folder_success", null);
                    toast("创建成功");
                    EventBus.getDefault().post("MY_FOLDERS_CHANGE");
                    // "MY_FOLDERS_ADD" is posted only for newly created folders.
                    if (folder == null) EventBus.getDefault().post("MY_FOLDERS_ADD");
                    finish();
                } else {
                    toast("创建失败");
                    // The failing resultCode goes into the analytics map under "code".
                    HashMap<String,Integer> map = new HashMap<>();
                    map.put("code", resultCode);
                    TCAgentUtils.onAddEvent(me, "创建集成功", map);
                    TCAgentUtils.onUmengBaseEvent(me, "create_folder_fail", map);
                }
            }
        });
    }

    void delete() {
    }

    @Override
    public void onChildClick(View v) {
        switch (v.getId()) {
            case R.id.ivSetImg:
                // Picks one photo; the chosen file only fills the preview here, and upload sends
                // it when the user saves.
                PhotosUtils.choosePhotos(me, 1, -1, new OnResultListener<TuSdkResult>() {
                    @Override
                    public void onSuccess(TuSdkResult bean) {
                        // Uses the result's image file when present, otherwise builds a File from
                        // its stored path.
                        if (bean.imageFile != null) {
                            file = bean.imageFile;
                        } else {
                            file = new File(bean.imageSqlInfo.path);
                        }
                        Bitmap bmp = PhotosUtils.file2bitmap(file);
                        ivCover.setImageBitmap(bmp);
                    }

                    @Override
                    public void onFailed(Throwable t) {
                        toast("选择照片失败");
                    }
                });
                break;
        }
    }

}
