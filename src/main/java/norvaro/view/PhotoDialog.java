/*
 * A full-screen, black photo viewer dialog. fastShow puts a copy of the URL list and the start
 * index into the arguments and shows the dialog. onCreateView binds the views and gives the pager
 * an adapter that fills each page from the network through ImgLoader or by decoding a local file.
 * A tap on a photo closes the dialog. The save label appears only in network mode. It takes the
 * tallest bitmap cached in Universal Image Loader's memory cache for the current URL, writes it as
 * a JPEG under external storage, adds it to MediaStore and asks the media scanner to index it.
 * isNetString and dialog are static and are overwritten by each fastShow, so every PhotoDialog and
 * its pages read the mode from the most recent call.
 */
package norvaro.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norvaro.R;
import com.norvaro.view.HackyViewPager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.support.util.T;

import norvaro.base.BaseActivity;
import norvaro.base.BaseDialogFragment;
import norvaro.tusdk.PhotosUtils;
import norvaro.util.ImgLoader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class PhotoDialog extends BaseDialogFragment implements View.OnClickListener {
    @Bind(R.id.hack_view_pager)
    HackyViewPager hackViewPager;
    @Bind(R.id.tv_save_pic)
    TextView tvSavePic;
    List<String> urls;

    /**
     * Defaults to network mode.
     */
    public static PhotoDialog fastShow(BaseActivity activity, List<String> urls, int index) {
        return fastShow(activity, urls,index,true);
    }

    private static boolean isNetString = false;

    public static PhotoDialog fastShow(BaseActivity activity, List<String> urls, int index, boolean isNet) {
        isNetString = isNet;
        dialog = new PhotoDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        // The list is copied into an ArrayList because putSerializable needs a Serializable value,
        // and List does not guarantee one.
        bundle.putSerializable("urls", new ArrayList<>(urls));
        dialog.setArguments(bundle);
        dialog.show(activity.getSupportFragmentManager(), "PhotoDialog");
        return dialog;
    }

    static PhotoDialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The style is set before super.onCreate so that it applies when the dialog is built.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar);
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        urls = (List) getArguments().getSerializable("urls");
        int index = getArguments().getInt("index", 0);
        View contentView = inflater.inflate(R.layout.dialog_photo, null);
        ButterKnife.bind(this, contentView);

        tvSavePic.setOnClickListener(this);
        // Only network images are offered for saving, because saving reads from the image loader's
        // memory cache.
        tvSavePic.setVisibility(isNetString?View.VISIBLE:View.GONE);
        hackViewPager.setAdapter(new PhotoPageAdapter(getContext(), urls, l));
        hackViewPager.setCurrentItem(index);
        return contentView;
    }


    /**
     * Returns false when the file could not be written.
     */
    public static boolean saveImageToGallery(Context context, Bitmap bmp) {

        // mkdir creates only this single folder under the external storage root, and its result is
        // not checked.
        File appDir = new File(Environment.getExternalStorageDirectory(), "norvaroSaveImgs");
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // The name comes from the current millisecond time.
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // The quality is 100, the maximum for JPEG.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        try {
            // This adds an entry to the system gallery; a failure here is only logged and still
            // returns true.
            MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.getAbsolutePath())));
        return true;
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_save_pic) {
            // Each pager page maps to the same index in urls.
            String url = urls.get(hackViewPager.getCurrentItem());
            // 取内存缓存中该图片尺寸最大的一张
            Bitmap bitmap = null;
            List<Bitmap> bmps = MemoryCacheUtils.findCachedBitmapsForImageUri(url, ImageLoader.getInstance().getMemoryCache());
            // The cache can hold several sizes of the same URI, so the tallest one is kept; for
            // heights 200 and 1080, 1080 wins, and ties keep the earlier one.
            for (Bitmap bmp : bmps) {
                if (bitmap == null) {
                    bitmap = bmp;
                } else if (bmp.getHeight() > bitmap.getHeight()) {
                    bitmap = bmp;
                }
            }

            if (bitmap != null) {
                if (saveImageToGallery(getContext(), bitmap)) {
                    T.show(getContext(), "图片已保存系统相册");
                } else {
                    T.show(getContext(), "图片保存失败");
                }
            } else {
                // No cached bitmap means the image has not loaded yet, so the user is told it is
                // still downloading.
                T.show(getContext(), "图片正在下载");
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the fields bound in onCreateView.
        ButterKnife.unbind(this);
    }

    /**
     * A tap on the photo closes the dialog; taps outside the photo are ignored.
     */
    PhotoViewAttacher.OnPhotoTapListener l = new PhotoViewAttacher.OnPhotoTapListener() {
        @Override
        public void onPhotoTap(View view, float v, float v1) {
            dismiss();
        }

        @Override
        public void onOutsidePhotoTap() {

        }
    };

    /**
     * Builds one page per URL and keeps each page view and its holder in arrays indexed by pager
     * position.
     */
    static class PhotoPageAdapter extends BasePageAdapter {

        LayoutInflater inflater;
        PhotoViewAttacher.OnPhotoTapListener l;
        static class VH{
            PhotoView pv;
            ProgressBar pb;
            public VH(View v) {
                pv = (PhotoView) v.findViewById(R.id.pv);
                pb = (ProgressBar) v.findViewById(R.id.pb);
            }
        }

        VH[] vhs;
        List<String> urls;
        Context context;

        public PhotoPageAdapter(Context context, List<String> urls, PhotoViewAttacher.OnPhotoTapListener l) {
            super(null);
            this.l = l;
            this.inflater = LayoutInflater.from(context);
            this.urls = urls;
            this.context = context;
            // Both arrays are sized once from urls, so a position indexes both of them directly.
            views = new View[urls.size()];
            vhs = new VH[views.length];
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position){
            // A fresh view is inflated on each call, replacing any earlier entry at this position.
            View view = inflater.inflate(R.layout.item_dialog_photo, null);
            vhs[position] = new VH(view);
            vhs[position].pv.setOnPhotoTapListener(l);
            views[position] = view;
            // The page is stored in views before super.instantiateItem, which receives only the
            // container and the position.
            Object o = super.instantiateItem(container, position);
            if (isNetString){
                ImgLoader.displayLongImage(urls.get(position).toString(),vhs[position].pv,0,null);
            }else {
                // Local mode decodes the file path in urls directly into a bitmap through
                // PhotosUtils.
                vhs[position].pv.setImageBitmap(PhotosUtils.file2bitmap(new File(urls.get(position))));
            }

            return o;
        }
    }
}
