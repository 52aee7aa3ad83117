/*
 * Shows a full-screen pager of images on a black background, where the user can page through the
 * images, remove them one by one, and confirm. fastShow is the entry point: it keeps the listener
 * and the list in static fields and passes a copy of the list and the start index through the
 * fragment arguments. When the view is built, the pager adapter replaces the static list with that
 * argument list, so delete and ok both work on the copy and report it to the listener. num follows
 * the selected page and picks which item delete removes.
 */
package norvaro.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import com.norvaro.R;
import com.norvaro.view.HackyViewPager;

import norvaro.base.BaseActivity;
import norvaro.base.OnResultListener;
import norvaro.tusdk.PhotosUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.lasque.tusdk.core.utils.sqllite.ImageSqlInfo;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 图片多选dialog
 */

public class AskPhotoDialog extends DialogFragment implements ViewPager.OnPageChangeListener {

    private PhotoPageAdapter adapter;
    private HackyViewPager viewPager;
    private Button delete, ok;
    private View view;
    private int num;
    /**
     * These are static, so they hold the values from the most recent fastShow call and are shared
     * by every instance.
     */
    private static OnResultListener listener;
    private static List<ImageSqlInfo> listPath;
    static AskPhotoDialog dialog;

    public static void fastShow(BaseActivity activity, List<ImageSqlInfo> urls, int num, OnResultListener onResultListener) {
        listener = onResultListener;
        listPath = urls;
        dialog = new AskPhotoDialog();

        Bundle bundle = new Bundle();
        bundle.putInt("index",num);
        // A new ArrayList is needed because putSerializable takes a Serializable value; it also
        // keeps the dialog's list separate from the caller's.
        bundle.putSerializable("urls",new ArrayList<>(urls));
        dialog.setArguments(bundle);

        dialog.show(activity.getSupportFragmentManager(), "AskPhotoDialog");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        //设置样式
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar);
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // black background
        getDialog().getWindow().setBackgroundDrawable(
                new ColorDrawable(0xFF000000));
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        List<ImageSqlInfo> urls = (ArrayList<ImageSqlInfo>) getArguments().getSerializable("urls");
        int index = getArguments().getInt("index",0);

        view = inflater.inflate(R.layout.ask_dialog_photo, container, false);
        initView();

        // Creating the adapter also reassigns the static listPath to urls, the list read from the
        // arguments.
        adapter = new PhotoPageAdapter(getContext(), urls, tapListener);

        viewPager.setAdapter(adapter);
        // Opens on the image the caller chose; if the index argument is missing, it falls back to
        // the first page.
        viewPager.setCurrentItem(index);
        return view;
    }

    private void initView() {
        viewPager = (HackyViewPager) view.findViewById(R.id.viewPager);
        delete = (Button) view.findViewById(R.id.delete);
        ok = (Button) view.findViewById(R.id.ok);

        viewPager.addOnPageChangeListener(this);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ok passes the current list to the listener and closes this dialog.
                listener.onSuccess(listPath);
                dismiss();
            }
        });
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removes the image on the current page. The listener is told after every
                // deletion, even when the last image is gone and the dialog has already been
                // dismissed.
                listPath.remove(num);
                adapter.notifyDataSetChanged();
                if (listPath.size() == 0) dismiss();
                listener.onSuccess(listPath);
            }
        });
    }

    /**
     * Tapping the photo closes the dialog without notifying the listener; a tap outside the photo
     * does nothing.
     */
    PhotoViewAttacher.OnPhotoTapListener tapListener = new PhotoViewAttacher.OnPhotoTapListener() {
        @Override
        public void onPhotoTap(View view, float v, float v1) {
            dismiss();
        }

        @Override
        public void onOutsidePhotoTap() {

        }
    };

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Kept so that delete knows which list entry matches the page on screen.
        num = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    static class PhotoPageAdapter extends PagerAdapter {


        Context context;

        public PhotoPageAdapter(Context context, List<ImageSqlInfo> sqlInfos, PhotoViewAttacher.OnPhotoTapListener tapListener) {
            this.tapListener = tapListener;
            listPath = sqlInfos;
            this.context = context;
        }

        @Override
        public int getCount() {
            // Reads the static listPath, so the page count follows any deletions made by the
            // dialog.
            return listPath.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            container.removeView(view);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page is inflated without a parent and added to the container by hand; the view
            // itself is returned as the page key, which isViewFromObject matches by identity.
            View view = LayoutInflater.from(context).inflate(R.layout.ask_dialog_photo_item, null);
            PhotoView img = (PhotoView) view.findViewById(R.id.img);
            img.setOnPhotoTapListener(tapListener);
            // The bitmap comes from the file at the item's path, decoded through
            // PhotosUtils.file2bitmap each time a page is created.
            img.setImageBitmap(PhotosUtils.file2bitmap(new File(listPath.get(position).path)));

            container.addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        PhotoViewAttacher.OnPhotoTapListener tapListener;

        @Override
        public int getItemPosition(Object object) {//防止在刷新数据后由于没添加这一个方法导致notifyDataSetChanged没有调用本来就需要重新实例化视图数据的instantiateItem方法

            // POSITION_NONE = -2  ,  POSITION_UNCHANGED = -1
            return POSITION_NONE;
        }

    }
}
