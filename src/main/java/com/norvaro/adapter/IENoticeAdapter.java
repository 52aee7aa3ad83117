/*
 * Shows a list of message beans as rows, each with the sender's avatar, nickname, message text,
 * formatted send time and an unread marker. The constructor sets up one BitmapUtils with its own
 * disk cache folder and a placeholder used both while loading and on failure. getView inflates a
 * row only when no recycled row is passed in, and keeps a NoticeHolder as the row's tag so its
 * views are looked up once.
 */
package com.norvaro.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.bean.ZTMsg;
import com.norvaro.view.CircleImageView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.OtherUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.text.SimpleDateFormat;
import java.util.List;

public class IENoticeAdapter extends BaseAdapter{
    private LayoutInflater inflater;
    private String mCachPath; 
    private BitmapUtils mBitmapUtils; 
    private Activity mContext;
    private List<ZTMsg.MsgBean> infos;
    /**
     * The list is held by reference. getCount and getItem treat a null or empty list as having no
     * rows.
     */
    public IENoticeAdapter(Activity context,List<ZTMsg.MsgBean> infos){
        this.infos = infos;
        mContext = context;
        inflater = LayoutInflater.from(context);
        mCachPath = OtherUtils.getDiskCacheDir(context, "xbitmap_big"); // 设置缓存文件名
        mBitmapUtils = new BitmapUtils(context, mCachPath);
        mBitmapUtils.configDefaultLoadingImage(R.drawable.norvaro_user_head_icon);
        mBitmapUtils.configDefaultLoadFailedImage(R.drawable.norvaro_user_head_icon);
        // RGB_565 stores two bytes per pixel and has no alpha channel.
        mBitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
    }
    @Override
    public int getCount() {
        return infos!=null&&infos.size()>0?infos.size():0;
    }

    @Override
    public Object getItem(int position) {
        // A position outside the list throws from List.get. The null/empty check only guards a
        // missing list.
        return infos!=null&&infos.size()>0?infos.get(position):null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NoticeHolder holder;
        // ViewUtils.inject fills the holder's @ViewInject fields from the new row. A recycled row
        // gets the same holder back through its tag.
        if (convertView == null) {
            holder = new NoticeHolder();
            convertView = inflater.inflate(R.layout.norvaro_home_notice_item, null);
            ViewUtils.inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (NoticeHolder) convertView.getTag();
        }
        
        ZTMsg.MsgBean commentVO =  infos.get(position);
        // This is unboxed at the comparison below, so a null read status throws a
        // NullPointerException.
        Integer read_statue = commentVO.getReadStatus();
        
        mBitmapUtils.display(holder.notice_user_headimg, commentVO.getSendUserHeadImg());
        // String concatenation shows a null nickname as the text "null" instead of throwing.
        holder.notice_name_tv.setText(""+commentVO.getSendUserNickName());
        holder.notice_content_tv.setText(commentVO.getMsgContent());
        // The time is formatted in the device's default time zone. For example, a createTime of 0
        // with the zone set to UTC gives "01月01日 00:00".
        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日 HH:mm");
        String time = sdf.format(Long.valueOf(commentVO.getCreateTime()));
        holder.notice_time_tv.setText(""+time);
        // Only a status of 0 shows the unread icon. Any other value hides it with INVISIBLE, so
        // the icon keeps its space in the layout.
        if(read_statue == 0){
            holder.notice_no_read_icon.setVisibility(View.VISIBLE);
        }else{
            holder.notice_no_read_icon.setVisibility(View.INVISIBLE);
        }
       
        return convertView;
    }

    public final class NoticeHolder {
        @ViewInject(R.id.notice_user_headimg)
        private CircleImageView notice_user_headimg;
        @ViewInject(R.id.notice_name_tv)
        private TextView notice_name_tv;
        @ViewInject(R.id.notice_time_tv)
        private TextView notice_time_tv;
        @ViewInject(R.id.notice_content_tv)
        private TextView notice_content_tv;
        @ViewInject(R.id.notice_no_read_icon)
        private ImageView notice_no_read_icon;
    }
}
