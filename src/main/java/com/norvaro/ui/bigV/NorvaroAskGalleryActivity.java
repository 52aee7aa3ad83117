/*
 * Shows the pictures in the shared Bimp.tempSelectBitmap list as swipeable pages, starting at the
 * "ID" extra, and lets the user delete the page on screen from that list. bind builds one
 * ImageView per item, and every page change or rebuild goes through showIndex to keep the
 * "n/total" title current. A delete rebuilds all pages, and removing the last picture closes the
 * screen.
 */
package com.norvaro.ui.bigV;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.norvaro.R;
import com.norvaro.adapter.ViewPagerAdapter;
import com.norvaro.ui.widget.GJTtitleBar;
import com.norvaro.util.zoom.images.Bimp;
import com.norvaro.util.zoom.images.ImageItem;

import norvaro.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 已选图片大图浏览：从第 "ID" 张开始，可删除当前图片（从 Bimp.tempSelectBitmap 中移除）
 */
public class NorvaroAskGalleryActivity extends BaseActivity {

    private GJTtitleBar mTitleBar;
    private ViewPager vp_gallery;
    /**
     * Zero-based index of the page on screen; deleteCurrent removes the item at this index.
     */
    private int current;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scr_activity_ask_gallery);
        mTitleBar = (GJTtitleBar) findViewById(R.id.pub_title_bar);
        vp_gallery = (ViewPager) findViewById(R.id.vp_gallery);
        mTitleBar.setExt("删除", true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteCurrent();
            }
        });
        vp_gallery.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                current = position;
                showIndex();
            }
        });
        // The result is OK however the screen closes, because deletions already happened in the
        // shared list.
        setResult(RESULT_OK);
        bind(getIntent().getIntExtra("ID", 0));
    }

    private void bind(int index) {
        List<View> views = new ArrayList<View>();
        for (ImageItem item : Bimp.tempSelectBitmap) {
            ImageView iv = new ImageView(this);
            iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
            Bitmap bm = item.getBitmap();
            if (bm == null && item.getImagePath() != null) {
                try {
                    bm = Bimp.revitionImageSize(item.getImagePath());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            iv.setImageBitmap(bm);
            views.add(iv);
        }
        vp_gallery.setAdapter(new ViewPagerAdapter(views));
        // Clamps the start page into range: with 3 pictures and index 5 it becomes 2, and with an
        // empty list min gives -1 and max lifts it to 0.
        current = Math.max(0, Math.min(index, views.size() - 1));
        vp_gallery.setCurrentItem(current, false);
        showIndex();
    }

    private void showIndex() {
        mTitleBar.setTitle((current + 1) + "/" + Bimp.tempSelectBitmap.size(), true);
    }

    private void deleteCurrent() {
        if (current < Bimp.tempSelectBitmap.size()) {
            Bimp.tempSelectBitmap.remove(current);
            if (Bimp.selectedPic > 0) {
                Bimp.selectedPic--;
            }
        }
        if (Bimp.tempSelectBitmap.isEmpty()) {
            finish();
        } else {
            // Rebuilding with the old index lands on the next picture or the new last one:
            // deleting index 2 of 3 leaves 2 pictures, and bind clamps 2 to 1.
            bind(current);
        }
    }
}
