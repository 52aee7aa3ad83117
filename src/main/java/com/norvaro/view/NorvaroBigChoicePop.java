/*
 * Drop-down popup that lists ZTPop choices and marks the selected one through each item's
 * isShowBar flag. The adapter reads that flag to draw a highlight bar and pink text on the
 * selected row, so selection state lives in the shared list, not in the adapter. Tapping a row
 * moves the flag, refreshes the list, reports the choice through IererBigChoiceIntf and closes the
 * popup; a touch below the menu panel also closes it. show anchors the popup, can reset the choice
 * to the first entry, and plays the panel's slide-in followed by a fade-in of the dim backdrop.
 */
package com.norvaro.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.bean.ZTDeviceInfo;
import com.norvaro.bean.ZTPop;
import com.norvaro.util.DensityUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class NorvaroBigChoicePop extends BasePopupWindow {

    private static final int NORVARO_BIGV_ASK = 20;
    private static final int NORVARO_BIGV_NOASK = 10;
    private static final int NORVARO_BIGV_ALL = 0;

    private Activity context;

    private List<ZTPop> mZtPops;
    private BigvPopAdapter mAdapter;

    private LinearLayout ll_norvaro_bigv_choice;
    private LinearLayout ll_norvaro_pop;
    private ListView lv_data;
    private IererBigChoiceIntf mBigChoiceIntf;

    public interface IererBigChoiceIntf {
        public void onClick(ZTPop mZtPop);
    }

    public NorvaroBigChoicePop(Activity context, List<ZTPop> mZtPops) {
        super(LayoutInflater.from(context).inflate(R.layout.norvaro_bigv_choice_pop, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.context = context;

        this.mZtPops = mZtPops;
        // The adapter holds the same list object, so flags changed on mZtPops show up on the next
        // notifyDataSetChanged.
        mAdapter = new BigvPopAdapter(context, mZtPops);

        lv_data.setAdapter(mAdapter);
    }

    @Override
    public void initStyle() {
    }

    @Override
    public void initViews() {
        ll_norvaro_bigv_choice = (LinearLayout) findViewById(R.id.ll_norvaro_bigv_choice);
        ll_norvaro_pop = (LinearLayout) findViewById(R.id.ll_norvaro_pop);

        lv_data = (ListView) findViewById(R.id.lv_data);

        ll_norvaro_bigv_choice.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                try {
                    // A touch whose y position is greater than the menu panel's bottom edge counts
                    // as an outside tap and dismisses the popup.
                    int bottom = ll_norvaro_pop.getBottom();
                    if (event.getY() > bottom) {
                        dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Returning false leaves the touch unconsumed, so the root's normal handling still
                // gets it.
                return false;
            }
        });

        lv_data.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ZTPop mPop = mZtPops.get(position);
                // Clearing every flag before setting the tapped one leaves a single highlighted
                // row.
                for (int i = 0; i < mZtPops.size(); i++) {
                    mZtPops.get(i).isShowBar = false;
                }
                mZtPops.get(position).isShowBar = true;

                mAdapter.notifyDataSetChanged();

                // The callback is optional; with none set, the tap still updates the highlight and
                // closes the popup.
                if (mBigChoiceIntf != null) {
                    mBigChoiceIntf.onClick(mPop);
                }
                dismiss();
            }
        });
    }

    @Override
    public void initEvents() {
    }

    @Override
    public void dismiss() {
        // The exit animation starts on the root, and super.dismiss follows at once without waiting
        // for the animation to end.
        ll_norvaro_bigv_choice.startAnimation(AnimationUtils.loadAnimation(context,
                R.anim.choice_popwin_out));
        super.dismiss();
    }

    /**
     * isChangeTab is unboxed, so it must not be null; when it is true the list must be non-empty,
     * since the first entry becomes the selected one.
     */
    public void show(View view, Boolean isChangeTab) {
        showAsDropDown(view);

        if (isChangeTab) {
            for (int i = 0; i < mZtPops.size(); i++) {
                mZtPops.get(i).isShowBar = false;
            }
            mZtPops.get(0).isShowBar = true;
            mAdapter.notifyDataSetChanged();
        }
        Animation animationin = AnimationUtils.loadAnimation(context, R.anim.choice_popwin_in);
        ll_norvaro_pop.setAnimation(animationin);
        animationin.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                // The backdrop stays transparent while the panel slides in; onAnimationEnd then
                // swaps in the dim image and fades it in, so the panel appears before the
                // backdrop.
                ll_norvaro_bigv_choice.setBackgroundColor(android.graphics.Color.TRANSPARENT);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ll_norvaro_bigv_choice.setBackgroundResource(R.mipmap.norvaro_ask_popu_transparent);
                ll_norvaro_bigv_choice.startAnimation(AnimationUtils.loadAnimation(context,
                        R.anim.norvaro_alpha_in));
            }
        });
        animationin.start();
    }

    public void setIererBigChoiceIntf(IererBigChoiceIntf mBigChoiceIntf) {
        this.mBigChoiceIntf = mBigChoiceIntf;
    }

    private class BigvPopAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        private List<ZTPop> infos;
        private Activity mContext;

        public BigvPopAdapter(Activity context, List<ZTPop> infos) {
            mContext = context;
            inflater = LayoutInflater.from(context);
            this.infos = infos;
        }

        @Override
        public int getCount() {
            // A null or empty list gives a count of 0, so the list asks getView for no rows.
            return infos != null && infos.size() > 0 ? infos.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return infos != null && infos.size() > 0 ? infos.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint({"InlinedApi", "NewApi"})
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            AlipayHolder holder;
            // A recycled row reuses the holder stored in its tag, so ViewUtils.inject runs only
            // for newly inflated rows.
            if (convertView == null) {
                holder = new AlipayHolder();

                convertView = inflater.inflate(R.layout.norvaro_bigv_choice_pop_item, null);
                ViewUtils.inject(holder, convertView);

                convertView.setTag(holder);
            } else {
                holder = (AlipayHolder) convertView.getTag();
            }

            ZTPop mPop = infos.get(position);
            if (mPop.isShowBar) {
                LinearLayout.LayoutParams group = (LinearLayout.LayoutParams) holder.tv_norvaro_bigv_all_bar.getLayoutParams();
                group.height = DensityUtil.dip2px(mContext, 1);
                // The bar is 1 dp tall and a third of the device width, e.g. 360 pixels on a
                // 1080-pixel-wide device.
                group.width = ZTDeviceInfo.getInstance().getWidthDevice() / 3 ;
                holder.tv_norvaro_bigv_all_bar.setLayoutParams(group);

                holder.tv_norvaro_bigv_all_bar.setVisibility(View.VISIBLE);
                holder.tv_norvaro_bigv_all.setTextColor(Color.parseColor("#ee3d82"));
            } else {
                // GONE removes the bar from the layout of an unselected row, and the black text
                // undoes the pink left on a recycled row that was selected.
                holder.tv_norvaro_bigv_all_bar.setVisibility(View.GONE);
                holder.tv_norvaro_bigv_all.setTextColor(0xff000000);
            }
            holder.tv_norvaro_bigv_all.setText(mPop.name);

            return convertView;
        }

        /**
         * ViewUtils.inject fills these fields from the ids in their ViewInject annotations.
         */
        public final class AlipayHolder {
            @ViewInject(R.id.tv_norvaro_bigv_all)
            public TextView tv_norvaro_bigv_all;
            @ViewInject(R.id.tv_norvaro_bigv_all_bar)
            public TextView tv_norvaro_bigv_all_bar;
        }
    }
}
