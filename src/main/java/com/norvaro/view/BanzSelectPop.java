/*
 * Drives a full-screen drop-down popup with two linked lists: a data list of ZTPop entries and a
 * category list holding the categories of whichever entry is current. The ZTPop list and the
 * category source list are matched by index, so position i in one picks item i in the other. The
 * isShowBar flag on each ZTPop is the shared selection state: the data adapter draws it, and
 * initData, the data-row handler and show rewrite it. Picking a category reports the current
 * entry, its index and the category index through NorvaroBanzChoiceIntf, then closes the popup.
 * Showing and dismissing also flip the arrow image passed in.
 */
package com.norvaro.view;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.bean.ZTBanz;
import com.norvaro.bean.ZTDeviceInfo;
import com.norvaro.bean.ZTPop;
import com.norvaro.core.UIHelper;
import com.norvaro.util.DensityUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

/**
 * 频道 弹出框选择
 *
 */
public class BanzSelectPop extends BasePopupWindow {
    /** 根数据 */
    private List<ZTPop> mZtPops;
    /** cate数据 */
    private List<ZTBanz.ItemTopTimeCateBean> itemTopTimeCateBeans;

    /** 选中cate的intf */
    private NorvaroBanzChoiceIntf mBanzChoiceIntf;
    /** Mark */
    private ImageView iv_banner_mark;

    private Activity context;

    /**
     * lv_banz_cate lists the categories of the current entry, and lv_banz_data lists every ZTPop.
     */
    private ListView lv_banz_cate;
    private ListView lv_banz_data;
    private LinearLayout ll_norvaro_banz_choice;
    private LinearLayout ll_norvaro_banz_pop;
    /** 搜索按钮 */
    private RelativeLayout rl_banz_search;
    private BanzDataAdapter banzDataAdapter;
    /**
     * Replaced with a new instance each time the category list is rebuilt (a data-row tap, or show
     * with a tab change), so a held reference may not be the adapter on screen.
     */
    public BanzCateAdapter banzCateAdapter;

    /** Data中被选中的 */
    private ZTPop currentData;

    /** Data中被选中的下标 */
    private int currentDataPos;

    /**
     * Both lists must be non-empty and index-aligned, because the category source at the chosen
     * data index is read at once.
     */
    public BanzSelectPop(Activity context, List<ZTPop> mZtPops, List<ZTBanz.ItemTopTimeCateBean> itemTopTimeCateBeans, ImageView iv_banner_mark) {
        super(LayoutInflater.from(context).inflate(R.layout.norvaro_banz_choice_pop, null), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.context = context;
        this.itemTopTimeCateBeans = itemTopTimeCateBeans;
        this.mZtPops = mZtPops;
        this.iv_banner_mark = iv_banner_mark;
        initData();
        // lv_banz_data is assigned only in initViews, so initViews must already have run before
        // this line.
        banzDataAdapter = new BanzDataAdapter(context, mZtPops);
        lv_banz_data.setAdapter(banzDataAdapter);
        //默认
        ZTBanz.ItemTopTimeCateBean itemTopTimeCateBean = itemTopTimeCateBeans.get(currentDataPos);   //默认打开被选中的菜单
        // A new adapter starts with selectP at the int default 0, so the first category shows
        // highlighted.
        banzCateAdapter = new BanzCateAdapter(context, itemTopTimeCateBean.getItemTopCategoryList());   //填充其第一个TopCategoryList
        lv_banz_cate.setAdapter(banzCateAdapter);
    }

    /**
     * Scans every entry and keeps the last one whose isShowBar is set; for flags false, true, true
     * the index ends at 2. With no flagged entry, currentData stays null and currentDataPos stays
     * 0.
     */
    private void initData() {
        //取被选中的（多个时取最后一个）
        for (int i = 0; i < mZtPops.size(); i++) {
            ZTPop ztPop = mZtPops.get(i);
            if (ztPop.isShowBar) {
                currentDataPos = i;
                currentData = ztPop;
            }

        }
    }

    @Override
    public void initViews() {
        // Binds the layout's views and wires the listeners; the constructor's adapter setup
        // depends on these lookups.
        ll_norvaro_banz_choice = (LinearLayout) findViewById(R.id.ll_norvaro_banz_choice);
        ll_norvaro_banz_pop = (LinearLayout) findViewById(R.id.ll_norvaro_banz_pop);
        lv_banz_cate = (ListView) findViewById(R.id.lv_banz_cate);
        lv_banz_data = (ListView) findViewById(R.id.lv_banz_data);
        rl_banz_search = (RelativeLayout) findViewById(R.id.rl_banz_search);
        rl_banz_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.SearchAct(context, 3);
            }
        });
        // A tap on the backdrop layout that no child view handles closes the popup.
        ll_norvaro_banz_choice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        lv_banz_cate.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The highlight is set before the callback and dismissal. The callback gets
                // currentData, which is still null if no entry was flagged and no data row has
                // been tapped.
                banzCateAdapter.setSelectP(position);
                if (mBanzChoiceIntf != null) {
                    mBanzChoiceIntf.onClick(currentData, currentDataPos, position);
                }
                dismiss();
            }
        });

        lv_banz_data.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //刷新对应的cate
                for (int i = 0; i < mZtPops.size(); i++) {
                    // Clears every flag first, so afterwards only the tapped entry is marked.
                    mZtPops.get(i).isShowBar = false;
                }
                mZtPops.get(position).isShowBar = true;
                //设置选中的对象，以及其下标
                currentData = mZtPops.get(position);
                currentDataPos = position;
                // Redraws the data rows so the bar and pink text move to the tapped entry.
                banzDataAdapter.notifyDataSetChanged();
                //重置banzCate
                ZTBanz.ItemTopTimeCateBean itemTopTimeCateBean = itemTopTimeCateBeans.get(position);   //打开对应的菜单
                 // The category list is rebuilt from the same index in the category source.
                 // selectP is set to -1 so no category is highlighted until one is tapped;
                 // otherwise the new adapter's default of 0 would mark the first one.
                 banzCateAdapter = new BanzCateAdapter(context, itemTopTimeCateBean.getItemTopCategoryList());
                 banzCateAdapter.setSelectP(-1);
                 lv_banz_cate.setAdapter(banzCateAdapter);
            }
        });
    }

    @Override
    public void initEvents() {
    }

    @Override
    public void initStyle() {
    }

    @Override
    public void dismiss() {
        // Restores the down arrow and starts the exit animation on the backdrop, then removes the
        // window right after starting it.
        iv_banner_mark.setBackgroundResource(R.drawable.rank_title_arraw_down);
        Animation startAnimation = AnimationUtils.loadAnimation(context,
                R.anim.choice_popwin_out);
        ll_norvaro_banz_choice.startAnimation(startAnimation);
        super.dismiss();
    }

    /**
     * 显示
     * @param view
     * @param isChangeTab    是否改变了Tab,改变了的话应该显示第一个ZtPop
     */
    public void show(final View view, Boolean isChangeTab) {
        // isChangeTab is unboxed, so it must not be null. The arrow turns up before the popup is
        // anchored below view.
        iv_banner_mark.setBackgroundResource(R.drawable.rank_title_arraw_up);
        this.showAsDropDown(view);
        //判断状态位
        if(isChangeTab){
            // On a tab change the selection resets to entry 0, which needs a non-empty list. The
            // new category adapter keeps selectP at 0, so the first category is highlighted,
            // unlike after a data-row tap.
            for (int i = 0; i < mZtPops.size(); i++) {
                mZtPops.get(i).isShowBar = false;
            }
            //设置默认第一个为选中
            mZtPops.get(0).isShowBar = true;
            currentData = mZtPops.get(0);
            currentDataPos = 0;
            banzCateAdapter = new BanzCateAdapter(context, itemTopTimeCateBeans.get(0).getItemTopCategoryList());
            lv_banz_cate.setAdapter(banzCateAdapter);

            //刷新列表
            banzDataAdapter.notifyDataSetChanged();
        }

        /*
        * 弹出动画
        * */
        Animation startAnimation = AnimationUtils.loadAnimation(context,
                R.anim.choice_popwin_in);
        // setAnimation only attaches the animation; the listener is registered next, and start()
        // then launches it.
        ll_norvaro_banz_pop.setAnimation(startAnimation);
        startAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Color.alpha(0) yields 0, a fully transparent color, so the backdrop stays clear
                // while the panel slides in. The dimmed background and its fade-in come only when
                // the slide ends.
                ll_norvaro_banz_choice.setBackgroundColor(Color.alpha(0));
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ll_norvaro_banz_choice.setBackgroundResource(R.mipmap.norvaro_ask_popu_transparent);
                ll_norvaro_banz_choice.startAnimation(AnimationUtils.loadAnimation(context, R.anim.norvaro_alpha_in));
            }
        });
        startAnimation.start();
    }

    /**
     * 选择Banz分类的回调函数
     *
     */
    public interface NorvaroBanzChoiceIntf {
        /**
         * 选择cate后的回调
         * @param ztPop             对象data
         * @param position          对象data的下标
         * @param currentCatePos    当前被打开对应data下的cate选中的下标
         */
        void onClick(ZTPop ztPop, int position, int currentCatePos);
    }

    /**
     * 设置Banz分类的回调
     *
     * @param mBanzChoiceIntf
     */
    public void setNorvaroBanzChoiceIntf(NorvaroBanzChoiceIntf mBanzChoiceIntf) {
        // With no listener set, category taps still move the highlight and close the popup but
        // report nothing.
        this.mBanzChoiceIntf = mBanzChoiceIntf;
    }

    /**
     *  频道 分类
     * (频道)
     *
     */
    public class BanzCateAdapter extends BaseAdapter {
        private Activity mContext;
        private LayoutInflater inflater;
        /** cate数据 */
        private List<ZTBanz.ItemTopCateBean> infos;
        /**
         * Index of the highlighted category; -1 highlights none, and the default 0 highlights the
         * first.
         */
        private int selectP;

        public void setSelectP(int pos) {
            this.selectP = pos;
            // Redraws at once so the new highlight shows without waiting for a scroll.
            notifyDataSetChanged();
        }


        public BanzCateAdapter(Activity mContext, List<ZTBanz.ItemTopCateBean> infos) {
            this.mContext = mContext;
            inflater = LayoutInflater.from(mContext);
            this.infos = infos;
        }

        @Override
        public int getCount() {
            // A null or empty list gives zero rows, so the list shows nothing.
            if (infos != null && infos.size() > 0) {
                return infos.size();
            } else {
                return 0;
            }
        }

        @Override
        public Object getItem(int position) {
            if (infos != null && infos.size() > 0) {
                return infos.get(position);
            } else {
                return null;
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            MyHolder holder = null;
            // Rows are recycled: the holder's fields are filled once through their ViewInject
            // annotations, stored as the tag and reused.
            if (convertView == null) {
                holder = new MyHolder();
                convertView = inflater.inflate(R.layout.norvaro_banz_pop_cate_item, null);
                ViewUtils.inject(holder, convertView);
                convertView.setTag(holder);
            } else {
                holder = (MyHolder) convertView.getTag();
            }

            ZTBanz.ItemTopCateBean itemTopCateBean = infos.get(position);
            holder.tv_banz_pop_cate_name.setText(itemTopCateBean.getCategoryName());
            // Both branches set a color, so a recycled row never keeps the highlight of the row it
            // showed before.
            if (position == selectP) {
                holder.tv_banz_pop_cate_name.setTextColor(Color.parseColor("#ee3d82"));
            } else {
                holder.tv_banz_pop_cate_name.setTextColor(Color.parseColor("#1c1c1c"));
            }


            return convertView;
        }

        public final class MyHolder {
            @ViewInject(R.id.tv_banz_pop_cate_name)
            public TextView tv_banz_pop_cate_name;
        }
    }

    /**
     * data
     *
     */
    private class BanzDataAdapter extends BaseAdapter {
        private Activity mContext;
        private LayoutInflater inflater;
        private List<ZTPop> infos;

        public BanzDataAdapter(Activity mContext, List<ZTPop> infos) {
            this.mContext = mContext;
            inflater = LayoutInflater.from(mContext);
            this.infos = infos;
        }

        @Override
        public int getCount() {
            if (infos != null && infos.size() > 0) {
                return infos.size();
            } else {
                return 0;
            }
        }

        @Override
        public Object getItem(int position) {
            if (infos != null && infos.size() > 0) {
                return infos.get(position);
            } else {
                return null;
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            AlipayHolder holder = null;
            if (convertView == null) {
                holder = new AlipayHolder();
                convertView = inflater.inflate(R.layout.norvaro_bigv_choice_pop_item, null);
                ViewUtils.inject(holder, convertView);
                convertView.setTag(holder);
            } else {
                holder = (AlipayHolder) convertView.getTag();
            }

            ZTPop mPop = infos.get(position);
            // The flagged entry gets an underline bar 1 dp high and one fifth of the device width,
            // such as 216 px on a 1080 px screen. Other rows hide the bar with GONE so it takes no
            // space, and both branches reset the text color for recycled rows.
            if (mPop.isShowBar) {
                LinearLayout.LayoutParams group = (LinearLayout.LayoutParams) holder.tv_norvaro_bigv_all_bar.getLayoutParams();
                group.height = DensityUtil.dip2px(mContext, 1.0f);
                group.width = ZTDeviceInfo.getInstance().getWidthDevice() / 5;
                holder.tv_norvaro_bigv_all_bar.setLayoutParams(group);
                holder.tv_norvaro_bigv_all_bar.setVisibility(View.VISIBLE);
                holder.tv_norvaro_bigv_all.setTextColor(Color.parseColor("#ee3d82"));
            } else {
                holder.tv_norvaro_bigv_all_bar.setVisibility(View.GONE);
                holder.tv_norvaro_bigv_all.setTextColor(Color.BLACK);
            }
            holder.tv_norvaro_bigv_all.setText(mPop.name);

            return convertView;
        }


        public final class AlipayHolder {
            @ViewInject(R.id.tv_norvaro_bigv_all_bar)
            public TextView tv_norvaro_bigv_all_bar;
            @ViewInject(R.id.tv_norvaro_bigv_all)
            public TextView tv_norvaro_bigv_all;

        }
    }
}
