/*
 * Province, city and district picker shown in a popup with three linked wheels. Area data is
 * parsed from a string array into ordered nested maps. Changing the province rebuilds the city
 * wheel and resets it to the first city, which then refreshes the districts; changing the city
 * refreshes only the districts. The chosen names are kept in public fields for the caller's button
 * listener. The base constructor runs initViews, which finds the wheels and parses the data, then
 * initEvents, then initStyle, which fills the wheels, all before this constructor's body runs.
 */
package com.norvaro.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.norvaro.R;

import norvaro.legacy.wheel.OnWheelChangedListener;
import norvaro.legacy.wheel.WheelView;
import norvaro.legacy.wheel.adapters.ArrayWheelAdapter;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 省/市/区三级选择弹出框; 取消(iv_close_pop)和完成(iv_finish_pop)交给调用方的点击监听,
 * 选中的名称在 mCurrentProviceName / mCurrentCityName / mCurrentDistrictName
 */
public class AddressPopupWindow extends BasePopupWindow implements OnWheelChangedListener {

    // 在父类构造里(initStyle)赋值, 所以这些字段不能带初始值
    public String mCurrentProviceName;
    public String mCurrentCityName;
    public String mCurrentDistrictName;

    /**
     * Assigned only after the base constructor returns, so it is still null inside the three init
     * hooks; those hooks use mContentView's context instead.
     */
    private Context context;
    private WheelView mViewProvince;
    private WheelView mViewCity;
    private WheelView mViewDistrict;
    /**
     * Province names in resource order; the province wheel's current index points into this array.
     */
    private String[] mProvinceDatas;
    /** 省 -> (市 -> 区) */
    private Map<String, Map<String, String[]>> mAreaDatas;

    public AddressPopupWindow(Activity activity, Context context, View.OnClickListener listener) {
        // The panel must exist before the base constructor runs the hooks, because they cast
        // mContentView to WheelPanel.
        super(new WheelPanel(activity, "完成"), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.context = context;
        WheelPanel panel = (WheelPanel) mContentView;
        // Both buttons share the caller's listener, which tells them apart by the ids set in
        // initViews.
        panel.cancel.setOnClickListener(listener);
        panel.ok.setOnClickListener(listener);
    }

    @Override
    public void initViews() {
        WheelPanel panel = (WheelPanel) mContentView;
        panel.cancel.setId(R.id.iv_close_pop);
        panel.ok.setId(R.id.iv_finish_pop);
        mViewProvince = panel.wheels[0];
        mViewCity = panel.wheels[1];
        mViewDistrict = panel.wheels[2];
        // The data is parsed here because initStyle reads mProvinceDatas next.
        initAreaDatas(mContentView.getContext());
    }

    @Override
    public void initEvents() {
        mViewProvince.addChangingListener(this);
        mViewCity.addChangingListener(this);
        mViewDistrict.addChangingListener(this);
    }

    @Override
    public void initStyle() {
        Context c = mContentView.getContext();
        mViewProvince.setViewAdapter(new ArrayWheelAdapter<>(c, mProvinceDatas));
        // Fills the city and district wheels for the first province, so the name fields hold a
        // valid selection before the popup is shown.
        updateCities();
    }

    /** 解析 res/values/views_address.xml: 每项为 "省|市:区,区;市:区..." */
    private void initAreaDatas(Context c) {
        String[] items = c.getResources().getStringArray(R.array.views_address);
        mProvinceDatas = new String[items.length];
        mAreaDatas = new LinkedHashMap<>();
        for (int i = 0; i < items.length; i++) {
            // Example item "A|B:x,y;C:" gives province A, city B with districts x and y, and city
            // C with an empty district array. The limit of 2 keeps any further '|' inside the city
            // part. An item with no '|' gets an empty city map.
            String[] pc = items[i].split("\\|", 2);
            mProvinceDatas[i] = pc[0];
            Map<String, String[]> cities = new LinkedHashMap<>();
            if (pc.length > 1 && pc[1].length() > 0) {
                for (String city : pc[1].split(";")) {
                    String[] cd = city.split(":", 2);
                    cities.put(cd[0], cd.length > 1 && cd[1].length() > 0 ? cd[1].split(",") : new String[0]);
                }
            }
            mAreaDatas.put(pc[0], cities);
        }
    }

    private void updateCities() {
        mCurrentProviceName = mProvinceDatas[mViewProvince.getCurrentItem()];
        // A province with no cities produces an empty city adapter.
        String[] cities = mAreaDatas.get(mCurrentProviceName).keySet().toArray(new String[0]);
        mViewCity.setViewAdapter(new ArrayWheelAdapter<>(mContentView.getContext(), cities));
        // Resets the city wheel to the first entry, then refreshes the districts for that city.
        mViewCity.setCurrentItem(0);
        updateAreas();
    }

    private void updateAreas() {
        Map<String, String[]> cities = mAreaDatas.get(mCurrentProviceName);
        String[] names = cities.keySet().toArray(new String[0]);
        // With no cities, the city and district names become empty strings instead of indexing an
        // empty array.
        mCurrentCityName = names.length > 0 ? names[mViewCity.getCurrentItem()] : "";
        String[] areas = names.length > 0 ? cities.get(mCurrentCityName) : new String[0];
        mViewDistrict.setViewAdapter(new ArrayWheelAdapter<>(mContentView.getContext(), areas));
        mViewDistrict.setCurrentItem(0);
        mCurrentDistrictName = areas.length > 0 ? areas[0] : "";
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // The wheels are compared by identity to tell which one moved.
        if (wheel == mViewProvince) {
            updateCities();
        } else if (wheel == mViewCity) {
            updateAreas();
        } else if (wheel == mViewDistrict) {
            // Uses the province and city names stored by updateCities and updateAreas, so those
            // must have run first.
            String[] areas = mAreaDatas.get(mCurrentProviceName).get(mCurrentCityName);
            // An index past the end of the district array gives an empty name.
            mCurrentDistrictName = areas.length > newValue ? areas[newValue] : "";
        }
    }
}
