/*
 * Shows the photo list handed over by ShortPhotoActivity in a full-screen pager, opening at the
 * tapped position. onPageSelected keeps the current page index, and that index decides which photo
 * the edit and delete buttons act on. Each change to the list, and each tap on a photo, posts the
 * whole list on EventBus so the editing screen can redraw its strip.
 */
package norvaro.ui.tabAdd;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvaro.R;
import com.norvaro.view.HackyViewPager;

import de.greenrobot.event.EventBus;

import norvaro.base.BaseActivity;
import norvaro.base.OnResultListener;
import norvaro.bean.UpdatePhoto;
import norvaro.tusdk.PhotosUtils;

import java.io.File;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ShowPhotoActivity extends BaseActivity implements ViewPager.OnPageChangeListener {


    @Bind(R.id.viewPager)
    HackyViewPager viewPager;
    @Bind(R.id.btnEditPhoto)
    Button btnEditPhoto;
    @Bind(R.id.btnDelete)
    Button btnDelete;

    /**
     * Set in intentData and again by PhotoPageAdapter's constructor. The adapter reads it for its
     * page count and for each page's image.
     */
    public List<UpdatePhoto> listPath;
    private int position;
    /**
     * Index of the current page, updated by onPageSelected. It starts at 0.
     */
    private int index;
    PhotoPageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_photo);
        //全屏显示
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // EventBus register needs at least one onEvent method on this class, which is why the
        // empty onEvent(String) is kept.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        // initView attaches the page listener before intentData sets the adapter and moves to the
        // starting page.
        initView();
        intentData();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * eventBus的方法, 请勿删除
     *
     * @param info
     */
    public void onEvent(String info) {
    }

    private void intentData() {
        Bundle extras = getIntent().getExtras();
        // Reads the "position" and "listPhoto" keys that ShortPhotoActivity.onItemClick puts, and
        // passes the tap listener l to each page.
        position = extras.getInt("position");
        listPath = (List<UpdatePhoto>) extras.getSerializable("listPhoto");
        adapter = new PhotoPageAdapter(me, listPath, l);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(position);
    }

    private void initView() {
        initWhiteToolbar("图片浏览",true);
        viewPager.addOnPageChangeListener(this);

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        this.index = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @OnClick({R.id.btnDelete, R.id.btnEditPhoto})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btnEditPhoto:
                // Opens the editor on the current page's photo. On success the path is replaced
                // and the list is posted; a failure is ignored.
                EditPhotoByTuTu.openEditMultiple(me, listPath.get(index).getPhotoUrl(), null, null, new OnResultListener() {

                    @Override
                    public void onSuccess(Object bean) {
                        String path = (String) bean;
                        // Edits this screen's copy of the list and posts it back with the new
                        // path.
                        listPath.get(index).setPhotoUrl(path);
                        adapter.notifyDataSetChanged();
                        EventBus.getDefault().post(listPath);
                    }

                    @Override
                    public void onFailed(Throwable e) {

                    }
                });

                break;

            case R.id.btnDelete:

                // Removing the current photo relies on getItemPosition returning POSITION_NONE to
                // rebuild the pages. After the last photo is removed the screen closes, and the
                // empty list is still posted.
                listPath.remove(index);
                adapter.notifyDataSetChanged();
                if (listPath.size() == 0) {
                    finish();
                }
                EventBus.getDefault().post(listPath);
                break;
        }
    }

    /**
     * Tapping a photo closes this screen and posts the current list back.
     */
    PhotoViewAttacher.OnPhotoTapListener l = new PhotoViewAttacher.OnPhotoTapListener() {
        @Override
        public void onPhotoTap(View view, float x, float y) {
            finish();
            EventBus.getDefault().post(listPath);
        }

        @Override
        public void onOutsidePhotoTap() {

        }
    };

    /**
     * Builds pages on demand. Each page decodes its photo file into a bitmap when it is created.
     */
    class PhotoPageAdapter extends PagerAdapter {
        Context context;
        private PhotoViewAttacher.OnPhotoTapListener l;

        public PhotoPageAdapter(Context context, List<UpdatePhoto> paths, PhotoViewAttacher.OnPhotoTapListener l) {
            this.l = l;
            // Writes the outer activity's listPath field, not a field of this adapter.
            listPath = paths;
            this.context = context;
        }

        @Override
        public int getCount() {
            return listPath.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View v = (View) object;
            container.removeView(v);
        }

        @Override
        public int getItemPosition(Object object) {
            // Reporting every page as changed makes notifyDataSetChanged recreate all pages after
            // an edit or delete.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Inflates the page layout, attaches the tap listener and decodes the photo at this
            // position.
            View convertview = LayoutInflater.from(context).inflate(R.layout.ask_dialog_photo_item, null);
            PhotoView img = (PhotoView) convertview.findViewById(R.id.img);
            img.setOnPhotoTapListener(l);
            img.setImageBitmap(PhotosUtils.file2bitmap(new File(listPath.get(position).getPhotoUrl())));
            container.addView(convertview);
            return convertview;
        }
    }

}
