/*
 * Builds a horizontal strip of equal-width text tabs, each with an optional indicator bar
 * underneath, and tracks which tab is current. The name-taking constructors store the names and
 * screen metrics, then init() creates one RelativeLayout cell per name. Each cell holds a TextView
 * and, when there are two or more names, a bottom-aligned ImageView bar. A click on a text runs
 * isHidden(), which moves the bar and text colour from lastIndex to the clicked tab, and then
 * reports the position to the TabViewListener. lastIndex is the only selection state shared
 * between calls, and it starts at 0.
 */
package com.norvaro.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvaro.R;

import java.util.List;

public class TabView extends LinearLayout {
    /**
     * Display density truncated to an int, so 2.75 becomes 2; it is used only for the indicator
     * bar height.
     */
    private int density;
    private Context context;
    /**
     * Tab whose bar is showing; isHidden() reads it to undo the previous selection before
     * overwriting it.
     */
    private int lastIndex = 0;
    private ImageView[] mImageViews;
    private TextView[] mTextViews;
    private int screenWidth;
    private String[] tabNames;
    private TabViewListener tabViewListener;
    private int fontSize;
    /**
     * Drawable resource id used as the background of every indicator bar.
     */
    private int imageLine;

    public TabView(Context context) {
        super(context);
        init(context);
    }

    public TabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * The list is copied into an array; a null list leaves tabNames null, and init() then builds
     * no tabs.
     */
    public TabView(Context context, List<String> names, DisplayMetrics displayMetrics,int fontSize,int imageLine) {
        super(context);
        if (names != null) {
            tabNames = new String[names.size()];
            for (int i = 0; i < tabNames.length; i++) {
                tabNames[i] = names.get(i);
            }
        }
        this.imageLine = imageLine;
        density = (int) displayMetrics.density;
        screenWidth = displayMetrics.widthPixels;
        this.fontSize=fontSize;
        init(context);
    }

    /**
     * Unlike the List constructor, this one keeps the given array by reference instead of copying
     * it.
     */
    public TabView(Context context, String[] names, DisplayMetrics displayMetrics,int fontSize,int imageLine) {
        super(context);
        this.tabNames=names;
        this.imageLine=imageLine;
        density = (int) displayMetrics.density;
        screenWidth = displayMetrics.widthPixels;
        this.fontSize=fontSize;
        init(context);
    }

    /**
     * The two-argument and one-argument constructors reach here with tabNames still null, so no
     * tabs are built; only the name-taking constructors produce a usable view.
     */
    private void init(Context mContext) {
        this.context = mContext;
        if (tabNames != null && tabNames.length != 0) {
            mImageViews = new ImageView[tabNames.length];
            mTextViews = new TextView[tabNames.length];
            // 17 is Gravity.CENTER and orientation 0 is HORIZONTAL.
            setGravity(17);
            setOrientation(0);
            // Each cell is screenWidth / count pixels wide and fills the height (-1 is
            // MATCH_PARENT), e.g. 1080 px over 4 names gives 270 px; integer division drops any
            // remainder.
            RelativeLayout.LayoutParams mTextViewParams = new RelativeLayout.LayoutParams(new LinearLayout.LayoutParams(screenWidth / tabNames.length, -1));
            int mTextViewColorNormal = Color.WHITE;
            int mTextViewColorPress = Color.BLACK;
            int mTextViewColorSelect = Color.BLACK;
            // The bar is as wide as a cell and 5 * density pixels tall, e.g. 10 px when density
            // truncates to 2; this one params object is shared by all bars.
            RelativeLayout.LayoutParams mImageViewParams = new RelativeLayout.LayoutParams(screenWidth / tabNames.length,
                    5 * density);
            for (int i = 0; i < tabNames.length; i++) {
                // pos is a final copy of i, so each click listener captures its own index.
                final int pos = i;
                RelativeLayout mTabLayout = new RelativeLayout(mContext);
                mTabLayout.setLayoutParams(new LinearLayout.LayoutParams(screenWidth / tabNames.length, -1));
                TextView mTextView = new TextView(mContext);
                mTextView.setText("" + tabNames[i]);
                mTextView.setLayoutParams(mTextViewParams);
                mTextView.setTextSize(fontSize);
                mTextView.setTextColor(Color.WHITE);
                mTextView.setGravity(17);
                // The state list gives black text while pressed, or when selectable and focused,
                // and white otherwise; a later setTextColor(int) from isHidden() replaces it for
                // that tab.
                mTextView.setTextColor(createColorStateList(mTextViewColorNormal, mTextViewColorPress, mTextViewColorSelect));
                mTextViews[pos] = mTextView;
                mTextView.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        isHidden(pos);
                        if (tabViewListener != null) {
                            tabViewListener.currentPos(pos);
                        }
                    }
                });
                mTabLayout.addView(mTextView);
                // With a single name no indicator bar is created, and mImageViews stays
                // all null; isHidden() skips the bars in that case.
                if (tabNames.length > 1) {
                    ImageView mImageView = new ImageView(mContext);
                    mImageView.setBackgroundResource(imageLine);
                    mImageView.setLayoutParams(mImageViewParams);
                    mImageView.setVisibility(View.GONE);
                    mImageViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    mImageView.setLayoutParams(mImageViewParams);

                    mTabLayout.addView(mImageView);
                    mImageViews[i] = mImageView;
                }
                addView(mTabLayout);
            }
            // Marks the first tab at build time so its bar shows; lastIndex is already 0, so there
            // is nothing to undo and no listener is told.
            isHidden(0);
        }
    }

    private ColorStateList createColorStateList(int normal, int pressed, int selected) {
        int colors[] = new int[]{pressed, selected, normal};
        int states[][] = new int[3][];
        states[0] = new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled};
        states[1] = new int[]{android.R.attr.selectable, android.R.attr.state_focused};
        states[2] = new int[]{};
        ColorStateList colorList = new ColorStateList(states, colors);
        return colorList;
    }

    /**
     * Only one listener is held; a new call replaces it, and null stops notifications because
     * clicks check for null.
     */
    public void setTabViewListener(TabViewListener linListener) {
        tabViewListener = linListener;
    }

    /**
     * Out-of-range positions are ignored. The previous tab's bar is hidden and its text set to
     * white before the new tab is marked, so at most one bar shows; passing the current position
     * just reapplies it.
     */
    public void isHidden(int pos) {
        if (pos < 0 || pos >= tabNames.length) {
            return;
        }

        if (tabNames.length > 1) {
            mImageViews[lastIndex].setVisibility(View.GONE);
            mImageViews[pos].setVisibility(View.VISIBLE);
        }
        mTextViews[lastIndex].setTextColor(Color.WHITE);
        mTextViews[pos].setTextColor(context.getResources().getColor(R.color.white));
        lastIndex = pos;
    }

    /**
     * currentPos() is called after isHidden() has already marked the tab.
     */
    public interface TabViewListener {
        public void currentPos(int position);
    }
}
