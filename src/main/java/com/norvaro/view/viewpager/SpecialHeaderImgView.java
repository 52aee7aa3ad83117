/*
 * A list header that shows a topic's title over a background image. initLayout inflates the header
 * layout into this view, and the three fields carry xUtils @ViewInject ids that point at the views
 * in that layout. setData copies the topic's image and title into them and keeps whatever is
 * already shown when a value is missing.
 */
package com.norvaro.view.viewpager;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.base.BaseView;
import com.norvaro.bean.SpecialTopicBean;
import com.lidroid.xutils.view.annotation.ViewInject;

import norvaro.app.App;

/**
 * 问题详情 专题 列表头 标题 + 图片背景
 */
public class  SpecialHeaderImgView extends BaseView {

	@ViewInject(R.id.ac_special_header_lay)
	LinearLayout ac_special_header_lay;

	@ViewInject(R.id.ac_special_header_img)
	ImageView ac_special_header_img;

	@ViewInject(R.id.ac_special_header_title)
	TextView ac_special_header_title;

    public SpecialHeaderImgView(Context context) {
        super(context);
    }

    public SpecialHeaderImgView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpecialHeaderImgView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
	protected void initLayout() { 
		LayoutInflater.from(getContext()).inflate(R.layout.activity_special_header, this);
	}
 
	@Override
	protected void initView() {
	}
    /**
     * topic must not be null. A null or empty image URL leaves the current image in place, and an
     * empty title keeps the previous text, so reusing a header for a topic without those values
     * can show stale content.
     */
    public void setData(SpecialTopicBean.SpecialQuestionTopic topic) {

 
				if (topic.getTopicImg() != null && !topic.getTopicImg().equals("")) {
					// Loads the image at the topic's URL into the header through the shared
					// BitmapUtils obtained from App.
					App.getBitmapUtils().display(ac_special_header_img, topic.getTopicImg());

				}
				if(!TextUtils.isEmpty(topic.getTitle()))	ac_special_header_title.setText(topic.getTitle());

	}

 
}
