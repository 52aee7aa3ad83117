/*
 * Pages the home screen's fragments in list order and gives the first two the titles 推荐 and 关注 for
 * a TabLayout.
 */
package norvaro.ui.tabHome;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 首页两页：推荐、关注；标题给 TabLayout 用
 */
public class HomeViewPagerAdapter extends FragmentPagerAdapter {

    private static final String[] TITLES = {"推荐", "关注"};
    private List<? extends Fragment> fragments;

    public HomeViewPagerAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A position past the titles gets an empty title instead of an index error; e.g. a third
        // fragment shows a blank tab.
        return position < TITLES.length ? TITLES[position] : "";
    }
}
