/*
 * Shows a grid of image URLs, loaded through the app's bitmap utilities exactly as given, with no
 * size suffix. Tapping an image records a "Ques_List_Pic" event. It then opens a photo dialog
 * positioned at that image within the full list, which is rebuilt as QuesPic objects on each tap.
 * The image view's tag holds the cell position so the listener knows which image was tapped.
 */
package com.norvaro.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.norvaro.R;
import com.norvaro.core.UIHelper;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import norvaro.app.App;
import norvaro.base.BaseActivity;
import norvaro.bean.Question;

import java.util.ArrayList;
import java.util.List;

public class CommentImageInArticleAdapter extends BaseAdapter {
    private BaseActivity mContext;
    private LayoutInflater inflater;
    private List<String> infos;

    public CommentImageInArticleAdapter(BaseActivity context, List<String> infos) {
        this.infos = infos;
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
    }

    public int getCount() {
        // Null and empty lists both give zero cells; getItem uses the same guard and returns null
        // in that case.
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
        // A row is inflated only when none is offered for reuse; otherwise its injected holder is
        // taken from the tag.
        if (convertView == null) {
            holder = new AlipayHolder();
            convertView = inflater.inflate(R.layout.item_image_in_add_comment, null);
            ViewUtils.inject(holder,convertView);
            convertView.setTag(holder);
        }else{
            holder = (AlipayHolder) convertView.getTag();
        }
        // The URL is passed unchanged, without a sample-size suffix.
        App.getBitmapUtils().display(holder.item_grida_image, infos.get(position));
        // The position is stored on the view and read back in onClick. Rebinding overwrites it, so
        // recycled cells stay correct.
        holder.item_grida_image.setTag(position);
        holder.item_grida_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(mContext,"Ques_List_Pic");
                try {
                    // parseInt of the tag's text recovers the position. Exceptions are caught and
                    // printed, so a failed tap is ignored.
                    UIHelper.dialogPhoto(mContext, Integer.parseInt(v.getTag().toString()), getTempObject());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return convertView;
    }

    /**
     * Order is kept, so the clicked position indexes the same URL in the returned list.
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
