/*
 * Binds message entries into the rows of a notification list. Each row shows the sender's avatar,
 * a category badge for senders of user type 20, the sender's name, an optional feature line, and a
 * colored type label in front of the HTML message content. It also shows the creation date and an
 * unread marker. Rows are recycled through convertView, with an AlipayHolder stored as the view
 * tag. deleteMsg sends a delete request through Retrofit and hides the given ImageView when the
 * server answers with resultCode 1; it is private, and getView does not call it.
 */
package com.norvaro.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.bean.ZTMsg;
import com.norvaro.util.HtmlHelper;
import com.norvaro.view.CircleImageView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.OtherUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import norvaro.net.Bizs;
import norvaro.net.biz.ArticleBiz;

import java.text.SimpleDateFormat;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class IEMsgsAdapter extends BaseAdapter {
    private Activity mContext;
    private LayoutInflater inflater;

    private List<ZTMsg.MsgBean> infos;
    private String mCachPath;
    private BitmapUtils mBitmapUtils;

    public IEMsgsAdapter(Activity context, List<ZTMsg.MsgBean> infos) {
        this.infos = infos;
        mContext = context;
        inflater = LayoutInflater.from(context);

        // Avatars and badges use the big-bitmap disk cache, with the head icon as the loading and
        // failure image.
        mCachPath = OtherUtils.getDiskCacheDir(context, "xbitmap_big");
        mBitmapUtils = new BitmapUtils(context, mCachPath);
        mBitmapUtils.configDefaultLoadingImage(R.drawable.norvaro_user_head_icon);
        mBitmapUtils.configDefaultLoadFailedImage(R.drawable.norvaro_user_head_icon);
        mBitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        final AlipayHolder holder;
        // A recycled convertView already carries its holder, so every field below has to be set
        // again for the new item. That is why each visibility branch sets both states.
        if (convertView == null) {
            holder = new AlipayHolder();
            convertView = inflater.inflate(R.layout.norvaro_home_msg_item, null);
            ViewUtils.inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (AlipayHolder) convertView.getTag();
        }

        final ZTMsg.MsgBean commentVO = infos.get(position);
        Integer read_statue = commentVO.getReadStatus();//0 未读，1 已读
        mBitmapUtils.display(holder.img_user_headimg, commentVO.getSendUserHeadImg());
        // Only senders with user type 20 show the category icon. INVISIBLE, rather than GONE,
        // keeps the badge's space in the layout for other senders.
        if (commentVO.getUserType() == 20) {
            holder.iv_bigv_category.setVisibility(View.VISIBLE);
            mBitmapUtils.display(holder.iv_bigv_category, commentVO.getSendUserCategoryIcon());
        } else {
            holder.iv_bigv_category.setVisibility(View.INVISIBLE);
        }
        holder.tv_username.setText("" + commentVO.getSendUserNickName());
        // TextUtils.isEmpty treats null and "" alike, and both hide the feature line.
        if (TextUtils.isEmpty(commentVO.getFeature())) {
            holder.tv_feature.setVisibility(View.INVISIBLE);
        } else {
            holder.tv_feature.setVisibility(View.VISIBLE);
            holder.tv_feature.setText(commentVO.getFeature());
        }

        // Types outside the listed codes leave this label empty.
        String contentHead = "";

        switch (commentVO.getType()) {
            case 10://10：提问被回答
                contentHead = "[ 提问被回答 ] ";
                break;
            case 11://11：回答被评论
                contentHead = "[ 回答被评论 ] ";
                break;
            case 12://12：邀请消息
                contentHead = "[ 邀请消息 ] ";
                break;
            case 20://20：试用申请成功
                contentHead = "[ 试用申请成功 ] ";
                break;
            case 21://21：试用评论被评论
                contentHead = "[ 试用评论被评论 ] ";
                break;
            case 30://30：文章评论被评论
                contentHead = "[ 文章评论被评论 ] ";
                break;
            case 40://40：商品评论被评论
                contentHead = "[ 商品评论被评论 ] ";
                break;
            case 50://50：提现记录消息
                contentHead = "[ 提现记录消息 ] ";
                break;
            case 60://60：爆料评论被评论
                contentHead = "[ 爆料评论被评论 ] ";
                break;

            default:
                break;
        }
        switch (commentVO.getType()) {
            case 10://10：提问被回答
                break;
            case 11://11：回答被评论
                break;
            case 12://12：邀请消息
                break;
            case 20://20：试用申请成功
                break;
            case 21://21：试用评论被评论
                break;
            case 30://30：文章评论被评论
                break;
            case 40://40：商品评论被评论
                break;
            case 50://50：提现记录消息
                break;
            case 60://60：爆料评论被评论
                break;
        }
        // The colored label and the raw message content are joined and parsed as HTML together, so
        // any markup in the content is rendered as well.
        holder.tv_content.setText(Html.fromHtml(HtmlHelper.setColor(contentHead, "#31D8FA") + commentVO.getMsgContent()));
        // createTime is parsed with Long.valueOf as epoch milliseconds and formatted in the
        // device's default time zone as year, month and day. A non-numeric value throws
        // NumberFormatException.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        String time = sdf.format(Long.valueOf(commentVO.getCreateTime()));
        holder.tv_times.setText("" + time);
        // A read status of 0 shows the unread marker; any other value hides it.
        if (read_statue == 0) {
            holder.norvaro_home_msg_no_read.setVisibility(View.VISIBLE);
        } else {
            holder.norvaro_home_msg_no_read.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }


    private void deleteMsg(int type, int id, final ImageView iv) {
        // The service call takes the id first and the type second, the reverse of this method's
        // parameter order.
        Call<String> call = Bizs.get(ArticleBiz.class).deleteMsg(id, type);
        call.enqueue(new Callback<String>() {

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    // The response body is parsed as JSON. Only resultCode 1 hides iv; other codes
                    // leave it visible, and a missing key raises a JSONException, which is
                    // printed.
                    JSONObject js = new JSONObject(response.body().toString());
                    Integer resultCode = js.getInt("resultCode");
                    if (resultCode == 1) {
                        iv.setVisibility(View.GONE);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            // On a network failure nothing happens, and the ImageView stays as it was.
            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });
    }


    /**
     * 类描述：代替viewholder的类
     */
    public final class AlipayHolder {
        // 用户头像
        @ViewInject(R.id.img_user_headimg)
        private CircleImageView img_user_headimg;
        //认证机构图标
        @ViewInject(R.id.iv_bigv_category)
        private ImageView iv_bigv_category;
        //用户名称
        @ViewInject(R.id.tv_username)
        private TextView tv_username;
        //用户签名
        @ViewInject(R.id.tv_feature)
        private TextView tv_feature;
        //消息内容
        @ViewInject(R.id.tv_content)
        private TextView tv_content;
        //消息时间
        @ViewInject(R.id.tv_times)
        private TextView tv_times;
        //用户阅读状态
        @ViewInject(R.id.norvaro_home_msg_no_read)
        private ImageView norvaro_home_msg_no_read;

        @ViewInject(R.id.item)
        private RelativeLayout item;

    }
}
