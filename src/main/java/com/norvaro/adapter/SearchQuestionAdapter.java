/*
 * Shows question search results: the asker's head image, nickname and question text, plus a strip
 * of image thumbnails. Rows are reused through a holder kept in the view tag, but the thumbnail
 * strip is rebuilt on every bind from the question's image URLs. Images load through this
 * adapter's own BitmapUtils, cached under "xbitmap_small", with a placeholder for loading and
 * failure and RGB_565 decoding. loadMore and refresh change the backing list in place and notify
 * the view, and getData returns that same list.
 */
package com.norvaro.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.bean.QuestionSearchResponse;
import com.norvaro.view.CircleImageView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.OtherUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class SearchQuestionAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    public Handler mHandler;

    private List<QuestionSearchResponse.QuestionSearchBean> questionSearchBeanlist;
    private BitmapUtils mBitmapUtils;
    private String mCachPath;
    private Activity mContext;

    public SearchQuestionAdapter(Activity context,List<QuestionSearchResponse.QuestionSearchBean> questionSearchBeanlist) {
        this.questionSearchBeanlist = questionSearchBeanlist;
        mContext=context;
        inflater = LayoutInflater.from(context);
        mHandler = new Handler();
        // This is the same cache directory name the article and goods search adapters use.
        mCachPath = OtherUtils.getDiskCacheDir(context, "xbitmap_small");
        mBitmapUtils = new BitmapUtils(context, mCachPath);
        mBitmapUtils.configDefaultLoadingImage(R.drawable.norvaro_user_head_icon);
        mBitmapUtils.configDefaultLoadFailedImage(R.drawable.norvaro_user_head_icon);
        mBitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
    }

    @Override
    public int getCount() {
        // There is no null guard, so a non-null list must be given at construction.
        return questionSearchBeanlist.size();
    }

    @Override
    public Object getItem(int position) {
        return questionSearchBeanlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        AskHolder holder;
        if (view == null) {
            holder = new AskHolder();
            view = inflater.inflate(R.layout.search_ask_result_item_layout, null);
            ViewUtils.inject(holder, view);
            view.setTag(holder);
        } else {
            holder = (AskHolder) view.getTag();
        }

        QuestionSearchResponse.QuestionSearchBean questionSearchBean=questionSearchBeanlist.get(position);
        mBitmapUtils.display(holder.search_ask_result_item_head_img, questionSearchBean.getqHeadImg());
        // The title view shows the asker's nickname, and the content view below shows the question
        // text.
        holder.search_ask_result_title_tv.setText(questionSearchBean.getqNickName());
        holder.search_ask_result_content_tv.setText(questionSearchBean.getqContent());
        // A null or empty URL list hides the whole strip.
        if (questionSearchBean.getImgUrl()!=null && questionSearchBean.getImgUrl().size()>0){
            // Clearing first is needed because a recycled row still holds the previous question's
            // thumbnails; without it they would pile up.
            holder.search_ask_result_item_imgs_lyt.removeAllViews();
            // Up to four thumbnails, then a label with the total image count
            for (int i=0;i<questionSearchBean.getImgUrl().size();i++){
                // Example: six URLs add thumbnails for indexes 0 to 3, then at index 4 one label
                // reading "6个图" and stop; exactly four URLs add four thumbnails and no label.
                if (i<4){
                    LinearLayout search_question_img_layout = (LinearLayout) inflater.inflate(R.layout.search_question_img_layout, null);
                    ImageView search_question_img = (ImageView) search_question_img_layout.findViewById(R.id.search_question_img);
                    mBitmapUtils.display(search_question_img,questionSearchBean.getImgUrl().get(i));
                    // Detaches the ImageView from its inflated wrapper, since addView throws
                    // IllegalStateException for a view that still has a parent.
                    search_question_img_layout.removeAllViews();
                    holder.search_ask_result_item_imgs_lyt.addView(search_question_img);
                }else{
                    LinearLayout search_question_tv_layout = (LinearLayout) inflater.inflate(R.layout.search_question_tv_layout, null);
                    TextView search_question_tv = (TextView) search_question_tv_layout.findViewById(R.id.search_question_tv);
                    // The label shows the total number of images, not the number left over after
                    // the thumbnails.
                    search_question_tv.setText(questionSearchBean.getImgUrl().size()+"个图");
                    // The TextView is detached from its wrapper for the same reason as the
                    // thumbnail above.
                    search_question_tv_layout.removeAllViews();
                    holder.search_ask_result_item_imgs_lyt.addView(search_question_tv);
                    // Stops after the first label, so a row never gets more than one label.
                    break;
                }
            }
            // The strip is made visible again here because an earlier bind of this recycled row
            // may have hidden it.
            holder.search_ask_result_item_imgs_lyt.setVisibility(View.VISIBLE);
        }else{
            holder.search_ask_result_item_imgs_lyt.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Appends in order and notifies even when newData is empty; newData must not be null.
     */
    public void loadMore(List<QuestionSearchResponse.QuestionSearchBean> newData) {
        for (int i = 0; i < newData.size(); i++) {
            questionSearchBeanlist.add(newData.get(i));
        }
        notifyDataSetChanged();
    }

    /**
     * newData must not be the backing list itself, or clearing it first leaves nothing to copy.
     */
    public void refresh(List<QuestionSearchResponse.QuestionSearchBean> newData) {
        questionSearchBeanlist.clear();
        for (int i = 0; i < newData.size(); i++) {
            questionSearchBeanlist.add(newData.get(i));
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the live backing list, not a copy; changes show after the next notifyDataSetChanged.
     */
    public List<QuestionSearchResponse.QuestionSearchBean> getData() {
        return questionSearchBeanlist;
    }

    /**
     * Holds one row's views, found by id once per inflated row through ViewUtils.inject.
     */
    public static class AskHolder {
        @ViewInject(R.id.search_ask_result_item_head_img)
        private CircleImageView search_ask_result_item_head_img;
        @ViewInject(R.id.search_ask_result_title_tv)
        private TextView search_ask_result_title_tv;
        @ViewInject(R.id.search_ask_result_content_tv)
        private TextView search_ask_result_content_tv;
        @ViewInject(R.id.search_ask_result_item_imgs_lyt)
        private LinearLayout search_ask_result_item_imgs_lyt;
    }
}
