/*
 * Pages through the quoted article's pictures and lets the user tick or untick each one. The
 * "picList" and "selectPosList" extras come in as parallel lists, and "index" picks the first
 * page. Each tick writes 1 or 0 into selectPosList at the current page and posts the whole list on
 * EventBus as a SelectPosObject, so the editing screen can follow the selection live.
 */
package com.norvaro.ui.bigV;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.norvaro.R;
import com.norvaro.adapter.ViewPagerAdapter;
import com.norvaro.bean.SelectPosObject;
import com.norvaro.ui.widget.GJTtitleBar;

import de.greenrobot.event.EventBus;

import norvaro.app.App;
import norvaro.base.BaseActivity;
import norvaro.bean.Question;

import java.util.ArrayList;
import java.util.List;

/**
 * 引用文章图片的大图浏览：可勾选/取消当前图片，选择结果以 SelectPosObject 发回编辑引用页
 */
public class ViewPagerActivity extends BaseActivity {

    private GJTtitleBar mTitleBar;
    private CheckBox cb_select;
    private ArrayList<Question.QuesPic> picList;
    /**
     * Parallel to picList: entry i is 1 when picture i is selected and 0 otherwise.
     */
    private ArrayList<Integer> selectPosList;
    private int current;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scr_activity_view_pager);
        mTitleBar = (GJTtitleBar) findViewById(R.id.pub_title_bar);
        cb_select = (CheckBox) findViewById(R.id.cb_select);
        ViewPager vp_pics = (ViewPager) findViewById(R.id.vp_pics);
        picList = getIntent().getParcelableArrayListExtra("picList");
        selectPosList = getIntent().getIntegerArrayListExtra("selectPosList");
        current = getIntent().getIntExtra("index", 0);
        List<View> views = new ArrayList<View>();
        for (Question.QuesPic pic : picList) {
            ImageView iv = new ImageView(this);
            iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
            App.getBitmapUtils().display(iv, pic.getImgUrl());
            views.add(iv);
        }
        vp_pics.setAdapter(new ViewPagerAdapter(views));
        // The start page is set before the listener is added, so it fires no onPageSelected;
        // showCurrent at the end fills the title and checkbox instead.
        vp_pics.setCurrentItem(current, false);
        vp_pics.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                current = position;
                showCurrent();
            }
        });
        cb_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each toggle posts the whole selection list, not only the changed entry.
                selectPosList.set(current, cb_select.isChecked() ? 1 : 0);
                SelectPosObject object = new SelectPosObject();
                object.setSelectPosList(selectPosList);
                EventBus.getDefault().post(object);
            }
        });
        showCurrent();
    }

    private void showCurrent() {
        mTitleBar.setTitle((current + 1) + "/" + picList.size(), true);
        // A page change resyncs the checkbox from the list, e.g. moving to a page whose entry is 0
        // unchecks it.
        cb_select.setChecked(selectPosList.get(current) == 1);
    }
}
