/*
 * Shows a full-screen, swipeable pager of articles with one page per id from the launching Intent,
 * opening at the page given by "index". The adapter keeps each page fragment in an array indexed
 * by position. The activity uses that array to pass click and back-key events to the page
 * currently shown. Selecting another page stops all videos. A hint dialog appears on each launch
 * until it has been dismissed once. Analytics page start and end calls bracket onResume and
 * onPause.
 */
package norvaro.ui.article;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.norvaro.R;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import norvaro.base.BaseActivity;
import norvaro.bean.resultBean.ArticleIdsBean;
import norvaro.legacy.Ex;
import norvaro.util.TCAgentUtils;
import norvaro.util.TDevice;

import java.util.List;

public class ArticlePageActivity extends BaseActivity {


    ViewPager vp;
    ArticlePageAdapter mAdapter;
    List<ArticleIdsBean.ArticleId> ids;
    String pageName = "ArticlePageActivity";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The fullscreen flag is set before any content view, so the window is laid out without
        // the status bar from the start.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_article_page);

        // The "ids" extra must be present, because the adapter calls ids.size() in its
        // constructor.
        ids = (List<ArticleIdsBean.ArticleId>) getIntent().getSerializableExtra("ids");
        // With no "index" extra the pager opens on the first article.
        int index = getIntent().getIntExtra("index", 0);

        vp = (ViewPager) findViewById(R.id.vp);
        mAdapter = new ArticlePageAdapter(getSupportFragmentManager(), ids);
        vp.setAdapter(mAdapter);

        setContentView(vp);

        vp.setCurrentItem(index);
        // The flag stays false until the hint dialog is dismissed once, so the hint is shown on
        // each launch until then.
        if (!Ex.getBoolean("pager_pull")){
            showDialog();
        }
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Stops any video from the page being left, so it does not keep playing
                // off-screen.
                JCVideoPlayerStandard.releaseAllVideos();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }


    private void showDialog() {
        AlertDialog dialog = new AlertDialog.Builder(me).create();
        // The custom layout is set after show() because AlertDialog builds its own content when
        // first shown, which would replace a layout set earlier.
        dialog.show();
        dialog.setContentView(R.layout.pull_show_dialog);
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        // Widens the dialog window to the full screen width so the hint layout spans the screen.
        p.width = TDevice.getScreenWidth();
        dialog.getWindow().setAttributes(p);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.add_dialog_style);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        // A touch outside also dismisses the dialog, and that dismissal sets the flag as well.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                Ex.putBoolean("pager_pull",true);
            }
        });

    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgentUtils.onUmengPause(me);
        TCAgentUtils.onUmengPageEnd(pageName);
        TCAgentUtils.onTCPause(me, pageName);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TCAgentUtils.onUmengResume(me);
        TCAgentUtils.onUmengPageStart(pageName);
        TCAgentUtils.onTCResume(me, pageName);
    }

    @Override
    public void onChildClick(View v) {
        // The fragments array is filled by getItem or instantiateItem, so the slot for the visible
        // page points at its fragment.
        mAdapter.fragments[vp.getCurrentItem()].onChildClick(v);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // If the page consumes the back key, the activity stops here; otherwise the default
            // handling runs.
            if (mAdapter.fragments[vp.getCurrentItem()].onBackKey()) {
                return true;
            }
        }

        return super.onKeyUp(keyCode, event);
    }

    /**
     * Creates one ArticlePageFragment per id and keeps the live fragment for each position in
     * fragments.
     */
    static class ArticlePageAdapter extends FragmentPagerAdapter{

        List<ArticleIdsBean.ArticleId> ids;
        public ArticlePageFragment[] fragments;

        public ArticlePageAdapter(FragmentManager fm, List<ArticleIdsBean.ArticleId> ids) {
            super(fm);
            this.ids = ids;
            // The array is sized once from the list, so the list must not grow after the adapter
            // is built.
            fragments = new ArticlePageFragment[ids.size()];
        }

        @Override
        public Fragment getItem(int position) {
            ArticlePageFragment fragment = new ArticlePageFragment();
            fragment.setArticleId(ids.get(position).articleCoverId);
            // Fragments restored by the FragmentManager skip getItem; instantiateItem records
            // those too.
            fragments[position] = fragment;
            return fragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ArticlePageFragment fragment = (ArticlePageFragment) super.instantiateItem(container, position);
            // Records the fragment for this position whether getItem created it or the
            // FragmentManager returned an existing one.
            fragments[position] = fragment;
            return fragment;
        }

        @Override
        public int getCount() {
            return ids.size();
        }
    }
}
