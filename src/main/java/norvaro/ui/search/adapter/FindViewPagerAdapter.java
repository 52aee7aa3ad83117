/*
 * Serves a caller-supplied fixed list of fragments as ViewPager pages, with position i being list
 * item i; the list is held, not copied, so it should not change after the adapter is set.
 */
package norvaro.ui.search.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 固定的几页 Fragment，切换由调用方 setCurrentItem 完成
 */
public class FindViewPagerAdapter extends FragmentPagerAdapter {

    private List<? extends Fragment> fragments;

    public FindViewPagerAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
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
}
