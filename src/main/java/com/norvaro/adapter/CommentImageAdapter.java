/*
 * Shows a grid of image URLs, each loaded through the app's bitmap utilities with a "300x"
 * sample-size suffix appended. Tapping an image records a "Ques_List_Pic" event with two analytics
 * trackers. It then opens a photo dialog at that image's index over the whole list, rebuilt as
 * QuesPic objects. The clicked index travels through the image view's tag, so a recycled cell
 * reports its current position.
 */
package com.norvaro.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.norvaro.R;
import com.norvaro.core.Const;
import com.norvaro.core.UIHelper;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import norvaro.app.App;
import norvaro.base.BaseActivity;
import norvaro.bean.Question;
import norvaro.util.TCAgentUtils;

import java.util.ArrayList;
import java.util.List;

public class CommentImageAdapter extends BaseAdapter {
    private BaseActivity mContext;
    private LayoutInflater inflater;
    private List<String> infos;

    public CommentImageAdapter(BaseActivity context, List<String> infos) {
        this.infos = infos;
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
    }

    public int getCount() {
        // A null or empty list gives zero cells; getItem uses the same guard and returns null
        // then.
        return (infos != null && infos.size() > 0) ? infos.size() : 0;
    }

    public Object getItem(int position) {
        return (infos != null && infos.size() > 0) ? infos.get(position) : null;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        AlipayHolder holder=null;
        // A new cell is inflated only when no view is offered for reuse; otherwise the holder
        // comes back from the view's tag.
        if (convertView == null) {
            holder = new AlipayHolder();
            convertView = inflater.inflate(R.layout.item_image_in_add_comment, null);
            ViewUtils.inject(holder,convertView);
            convertView.setTag(holder);
        }else{
            holder = (AlipayHolder) convertView.getTag();
        }
        App.getBitmapUtils().display(holder.item_grida_image, infos.get(position) + Const.URL.getSampleSizeUrl("300x"));
        // The tag carries the position to the click listener. It is overwritten on every bind, so
        // a recycled view never reports an old index.
        holder.item_grida_image.setTag(position);
        holder.item_grida_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(mContext,"Ques_List_Pic");
                TCAgentUtils.onDefauleTDEvent(mContext,"Ques_List_Pic",null);
                try {
                    // The Integer tag is read back through its string form. Any exception here or
                    // inside the dialog call is caught and printed, so the tap does nothing
                    // instead of crashing.
                    UIHelper.dialogPhoto(mContext, Integer.parseInt(v.getTag().toString()), getTempObject());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return convertView;
    }

    /**
     * Wraps every URL, in list order, in a new QuesPic, so index N in the dialog list is the same
     * image as cell N. A fresh list is built on each tap.
     */
    private ArrayList<Question.QuesPic> getTempObject() {
        ArrayList<Question.QuesPic> result = new ArrayList<Question.QuesPic>();
        for(String temp :infos){
            Question.QuesPic quesPic = new Question.QuesPic();
            quesPic.setImgUrl(temp);
            result.add(quesPic);
        }
        return result;
    }

    public final class AlipayHolder{
        @ViewInject( R.id.item_grida_image )
        public ImageView item_grida_image;
    }
}
