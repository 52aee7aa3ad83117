/*
 * Shows one ItemTopDetails entry as a list. newInstance stores the entry in the arguments bundle
 * under BUNDLE_DATA. onCreateView inflates the layout, finds the ListView, then reads the entry
 * back and hands its TestItem list to a BanzTestDetailAdapter.
 */
package com.norvaro.ui.banz;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.norvaro.R;
import com.norvaro.adapter.BanzTestDetailAdapter;
import com.norvaro.bean.BanzTest;

import norvaro.base.BaseFragment;

import java.util.List;

public class BanzTestDetailFragment extends BaseFragment {
    public static final String BUNDLE_DATA = "data";
    private ListView testList;
    private BanzTestDetailAdapter banzTestDetailAdapter;
    private List<BanzTest.TestItem> itemImageList;

    public static BanzTestDetailFragment newInstance(BanzTest.ItemTopDetails data) {

        BanzTestDetailFragment fragment = new BanzTestDetailFragment();
        Bundle args = new Bundle();
        // The entry travels through the arguments bundle, so it is still there when the system
        // recreates the fragment from its arguments.
        args.putSerializable(BUNDLE_DATA, data);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_banz_test_detail, container, false);
        testList = (ListView) view.findViewById(R.id.lv_one_of_test);
        // This has to run after findViewById, because initFragmentData sets the adapter on
        // testList.
        initFragmentData();
        return view;
    }

    private void initFragmentData() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            BanzTest.ItemTopDetails itemImages = (BanzTest.ItemTopDetails) arguments.getSerializable(BUNDLE_DATA);
            itemImageList = itemImages.getItemTopDetailList();
        }
        banzTestDetailAdapter = new BanzTestDetailAdapter(itemImageList, getActivity());
        testList.setAdapter(banzTestDetailAdapter);
    }

}
