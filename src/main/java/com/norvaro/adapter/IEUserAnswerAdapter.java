/*
 * Binds each question-and-answer item to a recycled row, filling the q-prefixed half with the
 * asker's avatar, name, text, time and reply count and the a-prefixed half with the answerer's
 * avatar, name, text, time and an optional badge. Both halves' pictures come from one shared
 * picture list, split by type code into two grids, each driven by a new NorvaroBigvGridAdapter on
 * every bind. Rows keep their injected views in an AlipayHolder stored as the view's tag.
 * updateAdapter appends rather than replaces, so callers pass only the newly loaded items.
 */
package com.norvaro.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.bean.ZTAnswerQuestion;
import com.norvaro.core.Const;
import com.norvaro.util.Utils;
import com.norvaro.view.CircleImageView;
import com.norvaro.view.ExtendGridView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.OtherUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import norvaro.base.BaseActivity;
import norvaro.bean.Question;

import java.util.ArrayList;
import java.util.List;

public class IEUserAnswerAdapter extends BaseAdapter {
    /**
     * The caller's list reference is kept as is, and it may be null until updateAdapter creates
     * one.
     */
    private List<ZTAnswerQuestion.QuestBean> questBeans;
    private LayoutInflater inflater;
    private BaseActivity mContext;
    private String mCachPath;
    private BitmapUtils mBitmapUtils;
    private Drawable micon_love,micon_love_select;

    public IEUserAnswerAdapter(BaseActivity context, List<ZTAnswerQuestion.QuestBean> questBeans) {
        this.questBeans = questBeans;
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
        // One BitmapUtils with its own disk cache folder serves the avatars and badge icons of
        // every row.
        mCachPath = OtherUtils.getDiskCacheDir(context, "xbitmap_small");
        mBitmapUtils = new BitmapUtils(context, mCachPath);
        // The head icon shows while a picture loads and when it fails, so a recycled row does not
        // go on showing the previous user's avatar during a load.
        mBitmapUtils.configDefaultLoadingImage(R.drawable.norvaro_user_head_icon);
        mBitmapUtils.configDefaultLoadFailedImage(R.drawable.norvaro_user_head_icon);
        // RGB_565 stores 2 bytes per pixel instead of the 4 of ARGB_8888, halving bitmap memory
        // but dropping alpha.
        mBitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
        micon_love_select = mContext.getResources().getDrawable(R.drawable.icon_zan_d_zise);
        micon_love = mContext.getResources().getDrawable(R.drawable.icon_zan_zise);
    }

    @Override
    public int getCount() {
        // Null and empty lists both give 0 rows.
        return questBeans != null && questBeans.size() > 0 ? questBeans.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Null comes back only for a null or empty list; any other out-of-range position throws
        // from List.get.
        return questBeans != null && questBeans.size() > 0 ? questBeans.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Example: 10 rows plus a page of 10 gives 20. A null or empty page leaves the list unchanged
     * and skips notifyDataSetChanged, so nothing redraws.
     */
    public void updateAdapter(List<ZTAnswerQuestion.QuestBean> questBeans){
        if(this.questBeans == null) this.questBeans = new ArrayList<ZTAnswerQuestion.QuestBean>();
        if(questBeans!=null && questBeans.size()>0){
            this.questBeans.addAll(questBeans);
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        AlipayHolder holder;
        if (convertView == null) {
            holder = new AlipayHolder();// 用于封装每个item中的所有的View对象
            // Inflating with a null parent means the item layout's root layout parameters are not
            // applied.
            convertView = inflater.inflate(R.layout.norvaro_user_answer_list_item, null);
            // The @ViewInject fields must be filled before the holder is stored as the tag,
            // because later binds reuse it without looking views up again.
            ViewUtils.inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (AlipayHolder) convertView.getTag();
        }

        //对控件进行数据填充
        final ZTAnswerQuestion.QuestBean questBean = questBeans.get(position);
        // String concatenation turns a null avatar URL into the text "null" followed by the size
        // suffix.
        mBitmapUtils.display(holder.norvaro_q_user_icon, questBean.getqHeadImg()+ Const.URL.getSampleSizeUrl("240x"));
        holder.norvaro_q_user_name.setText(questBean.getqNickName());
        holder.norvaro_q_description.setText(questBean.getqContent());
        // The pattern has no year, so items from different years with the same day and time look
        // the same.
        holder.norvaro_q_time.setText(Utils.getTime(questBean.getCreateTime(), "MM-dd HH:mm"));
        // The count is joined to a fixed label, so 3 shows as "3条回答>>".
        holder.norvaro_reply_count.setText(questBean.getAnswerTotal()+"条回答>>");

        // Only pictures with type 10 go to the upper grid, and the for-each needs getQuesPicList
        // to be non-null.
        List<Question.QuesPic> infos = new ArrayList<Question.QuesPic>();
        for(ZTAnswerQuestion.QuestionPicBean questionPicBean : questBean.getQuesPicList()){
            if(questionPicBean.getType() == 10){
                infos.add(objectConvert(questionPicBean));
            }
        }

        //如果提问的图片个数为1时则设置为一行一个
        if(infos.size() == 1){
            holder.gv_norvaro_q_photo.setNumColumns(1);
        } else {
            holder.gv_norvaro_q_photo.setNumColumns(3);
        }

        //设置Grid的图片显示
        holder.gv_norvaro_q_photo.setAdapter(new NorvaroBigvGridAdapter(mContext, infos, mBitmapUtils,65));


        mBitmapUtils.display(holder.norvaro_a_user_icon, questBean.getaHeadImg()+ Const.URL.getSampleSizeUrl("240x"));
        // The badge is shown only when aUserType is 20. Otherwise it is made INVISIBLE rather than
        // GONE, so it keeps its space and the name text does not shift.
        if (questBean.getaUserType() == 20) {
            holder.iv_bigv_icon.setVisibility(View.VISIBLE);
            mBitmapUtils.display(holder.iv_bigv_icon, questBean.getaCategoryIcon());
        } else {
            holder.iv_bigv_icon.setVisibility(View.INVISIBLE);
        }
        holder.norvaro_a_user_name.setText(questBean.getaNickName());
        holder.norvaro_a_description.setText(questBean.getaContent());
        holder.norvaro_a_time.setText(Utils.getTime(questBean.getaCreateTime(), "MM-dd HH:mm"));

        // A second pass over the same list picks type 20 for the lower grid, so a picture of any
        // other type appears in neither grid.
        List<Question.QuesPic> infos1 = new ArrayList<Question.QuesPic>();
        for(ZTAnswerQuestion.QuestionPicBean questionPicBean : questBean.getQuesPicList()){
            if(questionPicBean.getType() == 20){
                infos1.add(objectConvert(questionPicBean));
            }
        }

        //如果回答的图片个数为1时则设置为一行一个
        if(infos1.size() == 1){
            holder.gv_norvaro_a_photo.setNumColumns(1);
        } else {
            holder.gv_norvaro_a_photo.setNumColumns(3);
        }

        //设置Grid的图片显示
        holder.gv_norvaro_a_photo.setAdapter(new NorvaroBigvGridAdapter(mContext, infos1, mBitmapUtils,65));

        return convertView;
    }

    /**
     * Copies one picture bean into the QuesPic type the grid adapter takes. Numeric ids become
     * strings through concatenation, so 42 becomes "42". Time strings are parsed only when
     * non-empty, leaving the QuesPic default otherwise, and text that is not a number makes
     * Long.parseLong throw NumberFormatException.
     */
    private Question.QuesPic objectConvert(ZTAnswerQuestion.QuestionPicBean questionPicBean){
        Question.QuesPic quesPic = new Question.QuesPic();
        if(!TextUtils.isEmpty(questionPicBean.getCreateTime())) {
            quesPic.setCreateTime(Long.parseLong(questionPicBean.getCreateTime()));
        }
        quesPic.setId(""+questionPicBean.getId());
        quesPic.setImgDesc(questionPicBean.getImgDesc());
        quesPic.setImgUrl(questionPicBean.getImgUrl());
        quesPic.setqId(""+questionPicBean.getqId());
        quesPic.setSortLevel(questionPicBean.getSortLevel());
        quesPic.setStatus(questionPicBean.getStatus());
        if(!TextUtils.isEmpty(questionPicBean.getUpdateTime())) {
            quesPic.setUpdateTime(Long.parseLong(questionPicBean.getUpdateTime()));
        }
        return quesPic;
    }

    /**
     * Each field is injected from the view whose id matches its name. The q-prefixed set serves
     * the upper half of the row and the a-prefixed set the lower half.
     */
    public final class AlipayHolder {
        @ViewInject(R.id.norvaro_q_user_icon)
        public CircleImageView norvaro_q_user_icon;
        @ViewInject(R.id.norvaro_q_user_name)
        public TextView norvaro_q_user_name;
        @ViewInject(R.id.norvaro_q_description)
        public TextView norvaro_q_description;
        @ViewInject(R.id.norvaro_q_time)
        public TextView norvaro_q_time;
        @ViewInject(R.id.norvaro_q_user_age)
        public TextView norvaro_q_user_age;
        @ViewInject(R.id.norvaro_q_user_brow)
        public TextView norvaro_q_user_brow;

        @ViewInject(R.id.gv_norvaro_q_photo)
        public ExtendGridView gv_norvaro_q_photo;

        @ViewInject(R.id.norvaro_a_user_icon)
        public CircleImageView norvaro_a_user_icon;
        @ViewInject(R.id.norvaro_a_user_name)
        public TextView norvaro_a_user_name;
        @ViewInject(R.id.norvaro_a_description)
        public TextView norvaro_a_description;
        @ViewInject(R.id.norvaro_a_time)
        public TextView norvaro_a_time;
        @ViewInject(R.id.norvaro_a_user_age)
        public TextView norvaro_a_user_age;
        @ViewInject(R.id.norvaro_a_user_brow)
        public TextView norvaro_a_user_brow;

        @ViewInject(R.id.gv_norvaro_a_photo)
        public ExtendGridView gv_norvaro_a_photo;

        @ViewInject(R.id.norvaro_reply_count)
        public TextView norvaro_reply_count;
        @ViewInject(R.id.iv_bigv_icon)
        public ImageView iv_bigv_icon;
    }
}
