/*
 * Lets the user pick images from one folder of the device's pictures, change folders from a
 * dropdown, or take a new photo, then passes the chosen list on. setupView reads the intent extras
 * and builds the grid. setupData scans MediaStore in the background, groups the images by parent
 * folder and opens the folder with the most images through loadPhoto. The scan fills mImgDir and
 * mImageFloders, which the folder popup later reads. The selectPhotos list is given to the adapter
 * at creation, and the Next button reads it.
 */
package norvaro.ui.tabAdd;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norvaro.R;

import de.greenrobot.event.EventBus;

import norvaro.base.BasePresenterActivity;
import norvaro.bean.ImageFloder;
import norvaro.bean.UpdatePhoto;
import norvaro.ui.tabAdd.adapter.SelectPhotoAdapter;
import norvaro.util.BitmapUtils;
import norvaro.util.LogUtils;
import norvaro.util.StringUtils;
import norvaro.util.TDevice;
import norvaro.util.ToastUtil;
import norvaro.util.cache.DiskCacheManager;
import norvaro.view.ErrorView;
import norvaro.view.tabAdd.pop.SelectPhotoFilePop;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/**
 * 选择相片activity
 */
public class SelectPhotoActivity extends BasePresenterActivity {
    private static final String TAG = SelectPhotoActivity.class.getSimpleName();

    @Bind(R.id.image_back)
    ImageView imageBack;
    @Bind(R.id.tv_next)
    TextView tvNext;
    @Bind(R.id.rela_head)
    RelativeLayout relaHead;
    @Bind(R.id.recycle_photo)
    RecyclerView recyclePhoto;
    @Bind(R.id.error_veiw)
    ErrorView errorVeiw;
    @Bind(R.id.line_photo)
    RelativeLayout linePhoto;
    @Bind(R.id.image_select_file)
    ImageView imageSelectFile;
    @Bind(R.id.frame_content)
    FrameLayout frameContent;
    @Bind(R.id.line_no_complete_article)
    LinearLayout lineNoCompleteArticle;
    @Bind(R.id.title)
    TextView title;

    /**
     * File names only, without a directory; the folder path goes to the adapter separately through
     * setDirPath.
     */
    private List<String> mImgs;
    /**
     * Folder shown in the grid: set by the scan to the largest folder, replaced when a folder is
     * picked in the popup, and left null when the scan found no folder, which onPostExecute treats
     * as empty.
     */
    private File mImgDir;
    private AsyncTask task;
    /**
     * Largest image count seen so far during the scan; it decides which folder becomes mImgDir.
     */
    private int mPicsSize;

    private SelectPhotoAdapter adapter;
    private List<UpdatePhoto> selectPhotos;
    /**
     * Folder paths already turned into an ImageFloder, so each folder is listed once even though
     * MediaStore returns one row per image.
     */
    private HashSet<String> mDirPaths = new HashSet<String>();

    /**
     * One entry per distinct folder with its first image and image count; this is the list the
     * folder popup shows.
     */
    private List<ImageFloder> mImageFloders = new ArrayList<ImageFloder>();

    private SelectPhotoFilePop filePop;
    private View backView;


    public static final String SELECT_NUM = "select";
    public static final String ROM = "row";
    public static final String IMAGES = "images";


    /**
     * Static, so every new screen overwrites it in setupView; it falls back to 1 when the caller
     * sends no SELECT_NUM extra.
     */
    public static int can_select_num = 5;
    /**
     * Number of grid columns, from the ROM extra, 3 by default.
     */
    public static int photo_row = 3;

    private boolean isDraft;

    private boolean isLongCache;

    private boolean isHomeInto;

    @Override
    public void setupView() {
        setContentView(R.layout.activity_add_select_photo);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ButterKnife.bind(this);
        title.setText(StringUtils.toStrongText("相机胶卷"));
        can_select_num = getIntent().getIntExtra(SELECT_NUM, 1);
        photo_row = getIntent().getIntExtra(ROM, 3);
        isDraft = getIntentBoolean("isDraft");
        isHomeInto = getIntentBoolean("isHomeInto");
        EventBus.getDefault().register(this);
        selectPhotos = new ArrayList<>();
        GridLayoutManager manager = new GridLayoutManager(this, photo_row);
        recyclePhoto.setLayoutManager(manager);
        adapter = new SelectPhotoAdapter(this, selectPhotos);
        recyclePhoto.setAdapter(adapter);
        // Translucent black overlay (alpha 0x70) that showPop adds over frameContent behind the
        // dropdown and hidePop removes.
        backView = new View(context);
        ColorDrawable backColor = new ColorDrawable(0x70000000);
        // setBackground exists only from API 16; older devices use the older
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            backView.setBackground(backColor);
        } else {
            backView.setBackgroundDrawable(backColor);
        }
        // The entry for resuming an unfinished long article shows only when this screen was not
        // opened from a draft and the "longArticle" disk cache exists.
        isLongCache = DiskCacheManager.isExistDataCache(this, "longArticle");
        if (isDraft) {
            lineNoCompleteArticle.setVisibility(View.GONE);
        } else {
            if (isLongCache) {
                lineNoCompleteArticle.setVisibility(View.VISIBLE);
            } else {
                lineNoCompleteArticle.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void setupListener() {
        imageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(300);
                finish();
            }
        });
        tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing selected the user stays on the screen and only sees a toast.
                if (selectPhotos.size() == 0) {
                    ToastUtil.showNiceToast("请选择图片", 17);
                } else {
                    if (selectPhotos != null) {
                        // Going on with a new selection deletes the cached unfinished article, so
                        // the resume entry will not show on the next visit.
                        if (isLongCache) {
                            DiskCacheManager.deleteCache(SelectPhotoActivity.this, "longArticle");
                        }
                        // Opened from home, the selection starts the long-article editor;
                        // otherwise it goes back to the caller as the IMAGES extra with RESULT_OK.
                        if (isHomeInto) {
                            Intent intent = new Intent(SelectPhotoActivity.this, UpdateLongArticleActivity.class);
                            intent.putExtra(IMAGES, (ArrayList) selectPhotos);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent();
                            intent.putExtra(IMAGES, (ArrayList) selectPhotos);
                            setResult(RESULT_OK, intent);
                        }

                    }
                    finish();
                }
            }
        });

        linePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is built on the first tap with the folder list from the scan; later
                // taps reuse it while it is not showing.
                if (filePop != null && !filePop.isShowing()) {
                    showPop();
                } else {
                    filePop = new SelectPhotoFilePop(SelectPhotoActivity.this, mImageFloders, new SelectPhotoFilePop.SelectFileListener() {
                        @Override
                        public void onSelect(ImageFloder floder) {
                            // Picking a folder makes it the current folder, reloads the grid from
                            // it and closes the popup.
                            mImgDir = new File(floder.getDir());
                            loadPhoto();
                            hidePop();
                        }
                    });
                    // Closing the popup by touching outside it also removes the overlay and resets
                    // the arrow, the same as after a pick.
                    filePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            hidePop();
                        }
                    });
                    showPop();
                }
            }
        });
        lineNoCompleteArticle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SelectPhotoActivity.this, UpdateLongArticleActivity.class);
                startActivity(intent);
                finish();
            }
        });

    }

    /**
     * Needs filePop to be built first. It turns the arrow up, fades the overlay in over 500 ms and
     * drops the popup 15 dp below the folder bar.
     */
    private void showPop() {
        imageSelectFile.setImageResource(R.mipmap.norvaro_more_up);
        AlphaAnimation alpha = new AlphaAnimation(0.0f, 1.0f);
        alpha.setDuration(500);
        backView.setAnimation(alpha);
        frameContent.addView(backView);
        filePop.showAsDropDown(linePhoto, 0, TDevice.dpToPixel(15));// 显示

    }

    /**
     * Reverses showPop: the arrow points down, the overlay fades and is removed, and the popup is
     * dismissed. It runs after a folder pick and from the dismiss listener.
     */
    private void hidePop() {
        imageSelectFile.setImageResource(R.mipmap.norvaro_more_drop);
        AlphaAnimation alpha = new AlphaAnimation(1.0f, 0.0f);
        alpha.setDuration(500);
        backView.setAnimation(alpha);
        frameContent.removeView(backView);
        filePop.dismiss();
    }

    @Override
    public void setupData() {
        // The MediaStore scan and the folder listing run off the main thread; only the start and
        // end hooks touch the views.
        task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                errorVeiw.setEmptyType(3);
                // Without mounted external storage the task is cancelled before it starts, so
                // neither the scan nor onPostExecute runs.
                if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    errorVeiw.setEmptyType(1);
                    Toast.makeText(SelectPhotoActivity.this, "未扫描到任何图片", Toast.LENGTH_SHORT).show();
                    cancel(true);
                }
            }

            @Override
            protected Void doInBackground(Void... params) {
                try {
                    scanFileToPhoto();
                } catch (Exception e) {
                    e.toString();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                errorVeiw.setEmptyType(4);
                // mImgDir stays null only when no scanned folder could be listed, so the empty
                // state is shown in place of a grid.
                if (mImgDir == null) {
                    errorVeiw.setEmptyType(1);
                } else {
                    loadPhoto();
                }
            }
        }.execute();
    }

    /**
     * 根据文件夹加载图片
     */
    private void loadPhoto() {
        // Keeps names that end in .jpg, .png or .jpeg; the check is case-sensitive, so a name such
        // as "A.JPG" is left out.
        mImgs = Arrays.asList(mImgDir.list(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String filename) {
                if (filename.endsWith(".jpg") || filename.endsWith(".png")
                        || filename.endsWith(".jpeg"))
                    return true;
                return false;
            }
        }));
        // Old items are cleared before the adapter is reattached and filled, so switching folders
        // replaces the grid contents.
        adapter.clearDatas();
        List<UpdatePhoto> list = new ArrayList<>();
        for (String url : mImgs) {
            UpdatePhoto photo = new UpdatePhoto();
            photo.setName(url);
            list.add(photo);

        }
        adapter.setDirPath(mImgDir.getAbsolutePath());
        recyclePhoto.setAdapter(adapter);
        adapter.addDatas(list);
    }

    /**
     * Running total of image files over all scanned folders, added to once per new folder.
     */
    int totalCount = 0;

    /**
     * 利用ContentProvider扫描手机中的图片，此方法在运行在子线程中 完成图片的扫描
     */
    private void scanFileToPhoto() {
        // Must run off the main thread. The query returns JPEG and PNG rows sorted by
        // DATE_MODIFIED, so a folder's cover is its first image in that order.
        Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver mContentResolver = getContentResolver();
        String firstImage = null;    //获取图片
        Cursor mCursor = mContentResolver.query(mImageUri, null,
                MediaStore.Images.Media.MIME_TYPE + "=? or "
                        + MediaStore.Images.Media.MIME_TYPE + "=?",
                new String[]{"image/jpeg", "image/png"},
                MediaStore.Images.Media.DATE_MODIFIED);
        while (mCursor.moveToNext()) {
            String path = mCursor.getString(mCursor
                    .getColumnIndex(MediaStore.Images.Media.DATA));
            Log.e("TAG", path);
            if (firstImage == null) {
                firstImage = path;
            }
            File parentFile = new File(path).getParentFile();
            if (null == parentFile) {
                continue;
            }
            String dirPath = parentFile.getAbsolutePath();
            ImageFloder imageFloder;
            // Later images from a folder already handled are skipped, so each folder is counted
            // once.
            if (mDirPaths.contains(dirPath)) {
                continue;
            } else {
                mDirPaths.add(dirPath);
                imageFloder = new ImageFloder();
                imageFloder.setDir(dirPath);
                imageFloder.setFirstImagePath(path);
            }

            if (parentFile == null) {
                continue;
            }
            // The count comes from the folder's own file listing, not from the number of
            // MediaStore rows, so it can include files the media index lacks.
            String[] picStr = parentFile.list(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String filename) {
                    if (filename == null) {
                        return false;
                    }
                    if (filename.endsWith(".jpg") || filename.endsWith(".png")
                            || filename.endsWith(".jpeg")) {
                        return true;
                    }
                    return false;
                }
            });
            if (null == picStr) {
                continue;
            }
            int picSize = picStr.length;
            totalCount += picSize;
            imageFloder.setCount(picSize);
            mImageFloders.add(imageFloder);

            // Strictly greater, so on a tie the folder found first stays: for folders a with 2
            // files and then b with 2, mImgDir stays a; if b had 3, mImgDir becomes b.
            if (picSize > mPicsSize) {
                mPicsSize = picSize;
                mImgDir = parentFile;
            }
        }

        mCursor.close();
        mDirPaths = null;
    }


    //收到事件后打开相机拍照
    public void onEvent(UpdatePhoto photo) {
        if (photo != null) {
            Intent intent = new Intent(this, CameraActivity.class);
            startActivityForResult(intent, 0);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK; the camera sends back the captured file path in the
        // "image_path" extra.
        if (resultCode == -1) {
            String path = data.getStringExtra("image_path");
            LogUtils.i(TAG, "path:" + path);
            updatePhoto(path);
        }
    }

    /**
     * Decodes the captured file, scales it with BitmapUtils.zoomImg and writes it as a quality-100
     * JPEG named by the current time in milliseconds. The copy is then added to MediaStore and to
     * the media scanner. The new grid item at the top points at the original camera path, not the
     * copy.
     */
    public void updatePhoto(String path) {
        Bitmap oldBitmap = BitmapFactory.decodeFile(path);
        Bitmap bitmap = BitmapUtils.zoomImg(oldBitmap);
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = getFile(fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(file.getAbsolutePath()))));
        UpdatePhoto photo = new UpdatePhoto();
        photo.setPhotoUrl(path);
        adapter.addFirstItem(photo);
    }

    /**
     * Returns null, after a toast, when external storage is not mounted; otherwise a file in the
     * "norvaro" folder at the storage root, which is created first if missing.
     */
    public File getFile(String fileName) {
        File file = null;
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            ToastUtil.defaultToast("没有可用的外部存储");
        } else {
            File appDir = new File(Environment.getExternalStorageDirectory(), "norvaro");
            if (!appDir.exists()) {
                appDir.mkdir();
            }
            file = new File(appDir, fileName);
        }
        return file;
    }

    /**
     * Unregisters from EventBus, matching setupView, and cancels the scan task with interruption
     * if it is still running.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (task != null) {
            task.cancel(true);
        }
    }

    @Override
    public void setPresenter(Object presenter) {

    }
}
