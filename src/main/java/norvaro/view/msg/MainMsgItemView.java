/*
 * A home-screen message row showing an icon, title, description, date and unread count. The
 * three-argument constructor reads these values from XML attributes, inflates and binds the
 * layout, and shows them. setData and setDataCount later change only the views, while the
 * individual setters update both the stored field and its view. The one-argument constructor
 * neither inflates nor binds, so its view fields stay null.
 */
package norvaro.view.msg;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norvaro.R;

import norvaro.bean.HomeMessage;
import norvaro.util.LogUtils;
import norvaro.util.TimeUtils;

import java.util.Date;

/**
 * 功能：首页消息模版
 */
public class MainMsgItemView extends LinearLayout {
    @Bind(R.id.ivActivity)
    ImageView ivActivity;
    @Bind(R.id.tvDate)
    TextView tvDate;
    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.tvDec)
    TextView tvDec;
    @Bind(R.id.tvMsgNum)
    TextView tvMsgNum;
    @Bind(R.id.llDate)
    LinearLayout llDate;
    @Bind(R.id.relActivity)
    RelativeLayout relActivity;

    private int DEFAULT_ICON = R.mipmap.norvaro_app_icon;
    private String DEFAULT_TITLE = "title";
    private String DEFAULT_DEC = "dec";
    private String DEFAULT_DATE = "1分钟前";
    private String DEFAULT_MSG_NUM = "55";
    /**
     * These defaults survive only in the one-argument constructor. The attribute constructor
     * overwrites the four strings with TypedArray.getString, which returns null for an unset
     * attribute.
     */
    int icon = DEFAULT_ICON;
    String title = DEFAULT_TITLE;
    String dec = DEFAULT_DEC;
    String date = DEFAULT_DATE;
    String msgNum = DEFAULT_MSG_NUM;


    public MainMsgItemView(Context context) {
        super(context);
    }

    public MainMsgItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Values are read by raw index 0 to 4, so they depend on the order of the attributes in
        // that styleable.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MainMsgItemView, defStyleAttr, 0);
        // Only the icon has a fallback, DEFAULT_ICON, for when the attribute is missing.
        icon = a.getResourceId(0, DEFAULT_ICON);
        title = a.getString(1);
        dec = a.getString(2);
        date = a.getString(3);
        msgNum = a.getString(4);
        LogUtils.v("titletitle", icon + "--" + title + "--" + dec + "--" + date + "--" + msgNum);
        View view = LayoutInflater.from(context).inflate(R.layout.main_msg_item, this, true);
        // Binding must come before the setters below, because it is what fills the view fields.
        ButterKnife.bind(this, view);
        ivActivity.setImageResource(icon);
        tvTitle.setText(title);
        tvDec.setText(dec);
        tvDate.setText(date);
        // A null string from an unset attribute shows as empty text.
        tvMsgNum.setText(msgNum);
    }

    public MainMsgItemView(Context context, AttributeSet attrs) {
        // Delegating with a default style of 0 gives layouts inflated from XML the same attribute
        // reading and binding.
        this(context, attrs, 0);

    }


    /**
     * Only the views change; the dec and date fields keep older values, so getDec and getDate can
     * differ from what is on screen. Empty or null content shows a fixed fallback text.
     */
    public void setData(HomeMessage.HomeMessageItem homeMessageItem) {
        if (!TextUtils.isEmpty(homeMessageItem.getMsgContent())) {
            tvDec.setText(homeMessageItem.getMsgContent());
        } else {
            tvDec.setText("暂无消息记录");
        }
        String date = TimeUtils.format(new Date(homeMessageItem.getCreateTime()));
        // The date is made visible whatever visibility the layout gave it.
        tvDate.setVisibility(VISIBLE);
        tvDate.setText(date);
        invalidate();
    }

    /**
     * Example: 5 shows "5"; 0 or a negative count hides the badge. The msgNum field is not
     * updated.
     */
    public void setDataCount(int dataCount) {
        if (dataCount > 0) {
            tvMsgNum.setText(dataCount + "");
            tvMsgNum.setVisibility(VISIBLE);
        } else {
            tvMsgNum.setVisibility(GONE);
        }
        invalidate();
    }

    public ImageView getIvActivity() {
        return ivActivity;
    }

    /**
     * Replacing a view field does not touch the view hierarchy; later setters write to the new
     * object.
     */
    public void setIvActivity(ImageView ivActivity) {
        this.ivActivity = ivActivity;
    }

    public TextView getTvDate() {
        return tvDate;
    }

    public void setTvDate(TextView tvDate) {
        this.tvDate = tvDate;
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public void setTvTitle(TextView tvTitle) {
        this.tvTitle = tvTitle;
    }

    public TextView getTvDec() {
        return tvDec;
    }

    public void setTvDec(TextView tvDec) {
        this.tvDec = tvDec;
    }

    public TextView getTvMsgNum() {
        return tvMsgNum;
    }

    public void setTvMsgNum(TextView tvMsgNum) {
        this.tvMsgNum = tvMsgNum;
    }

    public int getIcon() {
        return icon;
    }

    /**
     * This is the only setter that checks for a null view, so it works before binding; the field
     * is stored either way.
     */
    public void setIcon(int icon) {
        this.icon = icon;
        if (ivActivity != null) {
            ivActivity.setImageResource(icon);
        }
        invalidate();
    }

    public String getTitle() {
        return title;
    }

    /**
     * Like setDec, setDate and setMsgNum, this needs the views bound, which means an instance
     * built through an attribute constructor.
     */
    public void setTitle(String title) {
        this.title = title;
        tvTitle.setText(title);
        invalidate();
    }

    public String getDec() {
        return dec;
    }

    public void setDec(String dec) {
        this.dec = dec;
        tvDec.setText(dec);
        invalidate();
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
        tvDate.setText(date);
        invalidate();
    }

    public String getMsgNum() {
        return msgNum;
    }

    public void setMsgNum(String msgNum) {
        this.msgNum = msgNum;
        tvMsgNum.setText(msgNum);
        invalidate();
    }
}
