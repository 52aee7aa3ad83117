/*
 * A compound view that inflates a layout holding an image, a title text and a count badge, and
 * configures them from XML attributes. setAttrs reads the title, two image resources and a text
 * size into fields that initView then uses, so the attributes must be read before the layout is
 * built. changeImageWithTextStatus swaps between the two images and two text colors. Clicks on the
 * container are passed to an optional listener.
 */
package norvaro.view.tabHome;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvaro.R;

import norvaro.util.StringUtils;
import norvaro.view.CustomView;

public class EndImageWithText extends CustomView{
	
	private static final String TAG = "EndImageWithText";

	private ImageView image;
	
	private TextView tv;
	
	private TextView tv_buy_number;
	
	private String title;
	
	private LinearLayout lineEndImage;
	
	private int src_one;
	
	private int src_two;
	
	private int strSize;
	
	private EndImageListener listener;
	
	public interface EndImageListener{
		/**
		 * Receives this view's own id, so one listener can tell apart several instances.
		 */
		void imageClick(int id);
	}

	public void setEndImageListener(EndImageListener listener){
		this.listener = listener;
	}
	
	
	public EndImageWithText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public EndImageWithText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void setAttrs(AttributeSet attrs) {
		// Attributes are read by position within the styleable, with -1 when an image is absent
		// and a size of 12 by default.
		TypedArray a = context.obtainStyledAttributes(attrs,R.styleable.EndImageWithText);
		title = a.getString(0);
		src_one = a.getResourceId(1, -1);
		src_two = a.getResourceId(2, -1);
		strSize = a.getInt(3, 12);
	}

	@Override
	public void initView(LayoutInflater li) {
		// Attaching to this view as root lets the findViewById calls below find the inflated
		// children.
		li.inflate(R.layout.end_image_with_text_view, this, true);
		image = (ImageView) findViewById(R.id.imageWithText_button);
		tv = (TextView) findViewById(R.id.imageWithText_text);
		tv_buy_number = (TextView) findViewById(R.id.tv_buy_number);
		lineEndImage = (LinearLayout) findViewById(R.id.line_end_image);
		tv.setTextSize(strSize);
		// A null or empty title hides the text with GONE, so it takes no space.
		if (!StringUtils.isEmpty(title)){
			tv.setVisibility(View.VISIBLE);
			tv.setText(title);
		}else{
			tv.setVisibility(View.GONE);
		}
		// The first image matches the "on" state of changeImageWithTextStatus.
		image.setImageResource(src_one);
		//warning 判断是否显示购买数量
		tv_buy_number.setVisibility(View.GONE);
		// The whole container row is clickable, not just the image.
		lineEndImage.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (listener != null){
					listener.imageClick(EndImageWithText.this.getId());
				}
			}
		});
	}
	
	public void setBuyNumber(boolean isShow , int buyNumber){
		// Only the badge's visibility changes here, following isShow.
		if (isShow){
			//warning 判断是否显示购买数量
			tv_buy_number.setVisibility(View.VISIBLE);
		}else{
			tv_buy_number.setVisibility(View.GONE);
		}
	}
	
	
	/**
	 * @Title: changeImageWithTextStatus
	 * @Description: TODO(切换imageWithText的状态)
	 */
	public void changeImageWithTextStatus(boolean isOn){
		// On pairs the first image with the second text color, and off pairs the second image with
		// the fourth.
		if (isOn){
			tv.setTextColor(getResources().getColor(R.color.second_text_color));
			image.setImageResource(src_one);
		}else{
			tv.setTextColor(getResources().getColor(R.color.four_text_color));
			image.setImageResource(src_two);
		}
	}

}
