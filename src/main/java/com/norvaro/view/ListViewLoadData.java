/*
 * Holds a page's root view and switches between its list and a one-line message. initView must run
 * first, since hasData and noData use the list it finds. The message TextView is created on the
 * first noData call in the list's parent, at the list's index and with the list's layout params,
 * and is reused after that.
 */
package com.norvaro.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvaro.R;

/**
 * 列表页的数据状态: 取出页面里的XListView(id psv_data_ask_all), 无数据时用一行提示文字代替列表
 */
public class ListViewLoadData {

    private final View rootView;
    private XListView listView;
    private TextView noDataView;

    public ListViewLoadData(View rootView) {
        this.rootView = rootView;
    }

    /**
     * Must be called before hasData or noData.
     */
    public XListView initView() {
        listView = (XListView) rootView.findViewById(R.id.psv_data_ask_all);
        return listView;
    }

    /**
     * Safe before any noData call, because the message view may not exist yet.
     */
    public void hasData() {
        if (noDataView != null) noDataView.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
    }

    public void noData() {
        noData("数据加载失败");
    }

    public void noData(String text) {
        // Created once. If the list's parent is not a ViewGroup, no message view is made and the
        // list stays visible.
        if (noDataView == null && listView.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) listView.getParent();
            noDataView = new TextView(rootView.getContext());
            noDataView.setGravity(android.view.Gravity.CENTER);
            noDataView.setTextColor(0xff999999);
            // Inserted at the list's index with the same params object, so it fills the slot the
            // list leaves when hidden.
            parent.addView(noDataView, parent.indexOfChild(listView), listView.getLayoutParams());
        }
        if (noDataView != null) {
            noDataView.setText(text);
            noDataView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
    }
}
