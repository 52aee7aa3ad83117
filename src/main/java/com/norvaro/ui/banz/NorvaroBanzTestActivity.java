/*
 * Builds a tabbed comparison screen for one category. onCreate reads the category id, name and
 * month from the intent, sets the title, then requests the comparison data for that id. On
 * success, each returned ItemTopDetails becomes one BanzTestDetailFragment page, and its image
 * title becomes the matching tab title. The pager adapter and the indicator are then wired to the
 * ViewPager.
 */
package com.norvaro.ui.banz;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.norvaro.R;
import com.norvaro.base.BaseFragmentActivity;
import com.norvaro.bean.BanzTest;
import com.norvaro.core.Const;
import com.norvaro.server.ZTApiServer;
import com.norvaro.ui.widget.GJTtitleBar;
import com.norvaro.util.FontHelper;
import com.norvaro.view.Indicator;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import norvaro.legacy.sweetAlert.SweetAlertDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class NorvaroBanzTestActivity extends BaseFragmentActivity {


    private Integer cate_id;
    private String cate_name = "";
    private String selectMonth = "";

    @ViewInject(R.id.pub_title_bar)
    private GJTtitleBar pub_title_bar;

    @ViewInject(R.id.vp_test_container)
    private ViewPager vp_test_container;

    @ViewInject(R.id.vpi_indicator)
    private Indicator vpi_indicator;
    private List<Fragment> mTabContents = new ArrayList<>();
    private List<String> indicatorTitle;
    private SweetAlertDialog sweetAlertDialog;
    private List<BanzTest.ItemTopDetails> testItemImagesList;
    private FragmentPagerAdapter fragmentPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_banz_test);
        // initData must run first: it injects the annotated views that initView uses, and it reads
        // cate_id, which loadData needs.
        initData();
        initView();
        loadData(cate_id);
    }

    private void initData() {
        ViewUtils.inject(this);
        // A missing extra gives -1, and that value still goes into the request path.
        cate_id = getIntent().getIntExtra("topCategoryId", -1);
        cate_name = getIntent().getStringExtra("categoryName");
        selectMonth = getIntent().getStringExtra("selectMonth");
        indicatorTitle = new ArrayList<>();


        // The loading dialog is dismissed when the request succeeds, fails or reports an
        // exception.
        sweetAlertDialog = loadDataDialog(this);
        testItemImagesList = new ArrayList<>();

    }

    private void initView() {
        vpi_indicator.setTypeface(FontHelper.font, Typeface.NORMAL);
        pub_title_bar.setTitle(cate_name + selectMonth + "月测评对比", true);

    }

    private void loadData(Integer cate_id) {
        try {
            // Example: cate_id 7 gives the base URL followed by "/7".
            String banz_test_url = Const.URL.NORVARO_BANZ_TEST_CONTRAST + "/" + cate_id;

            ZTApiServer.norvaroGetCommon(this, banz_test_url, new ZTApiServer.ResultLinstener<BanzTest>() {
                @Override
                public void onSuccess(BanzTest obj) throws JSONException {
                    testItemImagesList = obj.getItemTopDetailsList();
                    // initIndicator has to run before setAdapter below, because it is what creates
                    // fragmentPagerAdapter.
                    initIndicator(testItemImagesList);
                    for (BanzTest.ItemTopDetails testItemImages : testItemImagesList) {
                        // Titles are added in the same order as the fragments, so tab i labels
                        // page i.
                        indicatorTitle.add(testItemImages.getImgTitle());
                    }
                    vpi_indicator.setTabItemTitles(indicatorTitle);
                    vp_test_container.setAdapter(fragmentPagerAdapter);
                    // The indicator is attached after the adapter is set, and the second argument
                    // opens the first tab.
                    vpi_indicator.setViewPager(vp_test_container, 0);
                    sweetAlertDialog.dismissWithAnimation();
                }

                @Override
                public void onFailure(String Exception) {
                    sweetAlertDialog.dismissWithAnimation();
                }

                @Override
                public void onException(String Exception) {
                    sweetAlertDialog.dismissWithAnimation();
                }
            }, new BanzTest());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initIndicator(List<BanzTest.ItemTopDetails> testItemImagesList) {
        for (int i = 0; i < testItemImagesList.size(); i++) {
            BanzTest.ItemTopDetails itemImages = testItemImagesList.get(i);
            BanzTestDetailFragment fragment = BanzTestDetailFragment.newInstance(itemImages);
            mTabContents.add(fragment);
        }
        // getCount and getItem both read mTabContents, so the pages are exactly the fragments
        // built above, in list order. FragmentPagerAdapter only calls getItem for a position whose
        // fragment the manager does not already hold.
        fragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return mTabContents.size();
            }

            @Override
            public Fragment getItem(int position) {
                return mTabContents.get(position);
            }
        };

    }
}
