/*
 * Shifts each pager page sideways against its position: a page at position 1 moves left by the
 * offset converted with dip2px, and one at -1 moves right.
 */
package norvaro.view;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.support.util.ConvertUtil;

import norvaro.app.App;

/**
 * 平移
 */

public class HomeXTransformer implements ViewPager.PageTransformer{
    public HomeXTransformer(int px){
        mTransX = ConvertUtil.dip2px(App.getInstance(),px);
    }
    int mTransX;
    @Override
    public void transformPage(View view, float position) {
        view.setTranslationX(-mTransX * position);
    }
}
