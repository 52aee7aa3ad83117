/*
 * Lets the user pick a category from a grid and returns the choice to the calling screen. initUI
 * turns each entry of a string-array resource, written as id#description, into a category. Each
 * category is paired by position with an icon from a fixed list, and then the grid adapter is set
 * over the list. Tapping a cell returns the chosen id and description as extras with result code 1
 * and closes the screen.
 */
package com.norvaro.ui.bigV;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.norvaro.R;
import com.norvaro.adapter.NorvaroBigvCategoryAdapter;
import com.norvaro.bean.ZTCategory;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import norvaro.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * <p/>
 * <p/>
 * 怕学堂 -bigVCategory界面
 */
public class NorvaroBigvCategoryActivity extends BaseActivity {

    public @ViewInject(R.id.gv_norvaro_bigv_category) GridView gv_norvaro_bigv_category;

    private NorvaroBigvCategoryAdapter mAdapter;
    /**
     * Backing list for the grid. Its positions match grid positions, which the click listener
     * relies on to read the tapped category.
     */
    private List<ZTCategory> mCategories = new ArrayList<ZTCategory>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.norvaro_bigv_category_main);
        try {
            ViewUtils.inject(this);
            initUI();
        } catch (Exception e) {
            e.printStackTrace();
        }

        gv_norvaro_bigv_category.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent =new Intent();
                intent.putExtra("cate_id",mCategories.get(position).getId());
                intent.putExtra("cate_name",mCategories.get(position).getDesc());
                // Result code 1 is not RESULT_OK (-1), so the calling screen has to compare
                // against 1 to read cate_id and cate_name.
                setResult(1,intent);
                finish();
            }
        });

    }

    public void initUI(){
        try {
            String[] category_list = getResources().getStringArray(R.array.category_list);
            // Icons are matched to array entries by index: entry 0 gets the first icon, entry 1
            // the second, and so on. The array therefore needs no more entries than the 26 icons
            // listed.
            List<Integer> imageIdsList = new ArrayList<Integer>();
            imageIdsList.add(R.mipmap.categroy_list_26);
            imageIdsList.add(R.mipmap.categroy_list_21);
            imageIdsList.add(R.mipmap.categroy_list_8);
            imageIdsList.add(R.mipmap.categroy_list_30);
            imageIdsList.add(R.mipmap.categroy_list_32);
            imageIdsList.add(R.mipmap.categroy_list_23);
            imageIdsList.add(R.mipmap.categroy_list_27);
            imageIdsList.add(R.mipmap.categroy_list_18);
            imageIdsList.add(R.mipmap.categroy_list_33);
            imageIdsList.add(R.mipmap.categroy_list_16);
            imageIdsList.add(R.mipmap.categroy_list_17);
            imageIdsList.add(R.mipmap.categroy_list_31);
            imageIdsList.add(R.mipmap.categroy_list_13);
            imageIdsList.add(R.mipmap.categroy_list_28);
            imageIdsList.add(R.mipmap.categroy_list_12);
            imageIdsList.add(R.mipmap.categroy_list_11);
            imageIdsList.add(R.mipmap.categroy_list_10);
            imageIdsList.add(R.mipmap.categroy_list_29);
            imageIdsList.add(R.mipmap.categroy_list_25);
            imageIdsList.add(R.mipmap.categroy_list_24);
            imageIdsList.add(R.mipmap.categroy_list_22);
            imageIdsList.add(R.mipmap.categroy_list_20);
            imageIdsList.add(R.mipmap.categroy_list_19);
            imageIdsList.add(R.mipmap.categroy_list_15);
            imageIdsList.add(R.mipmap.categroy_list_14);
            imageIdsList.add(R.mipmap.categroy_list_9);


            if (category_list != null) {
                for (int i = 0; i < category_list.length; i++) {
                    // An entry such as "12#Name" gives id 12 and description "Name". A non-numeric
                    // id or an entry without "#" throws, and the catch below then ends the loop
                    // before the adapter is set, leaving the grid empty.
                    String[] arrs = category_list[i].split("#");
                    ZTCategory category = new ZTCategory();
                    category.setId(Integer.valueOf(arrs[0]));
                    category.setDesc(arrs[1]);
                    category.setImage(imageIdsList.get(i));
                    mCategories.add(category);
                }
            }

            mAdapter = new NorvaroBigvCategoryAdapter(this, mCategories);
            gv_norvaro_bigv_category.setAdapter(mAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
