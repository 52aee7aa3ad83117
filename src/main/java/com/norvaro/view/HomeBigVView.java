/*
 * Builds a home-screen block that lists users. For each User in the given list it inflates a row
 * with avatar, name, category icon and intro, and stacks these rows with thin dividers in
 * ll_bigvs. All views are built once in the constructor, so the list is read only then. Tapping a
 * row opens a detail screen for that user's id. The two header texts start either an apply flow,
 * which needs a login, or a full list screen.
 */
package com.norvaro.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.core.UIHelper;

import norvaro.app.App;
import norvaro.bean.User;

import java.util.List;

public class HomeBigVView extends LinearLayout implements View.OnClickListener{

    private Context context;
    private List<User> users;

    private LayoutInflater inflater;

    private TextView tv_apply;
    private LinearLayout ll_bigvs;
    private TextView tv_more;

    public HomeBigVView(Context context, List<User> users){
        super(context);
        this.context = context;
        this.users = users;
        inflater = LayoutInflater.from(context);
        init();
    }

    private void init(){
        inflater.inflate(R.layout.view_home_bigv,this);
        tv_apply = (TextView) findViewById(R.id.tv_apply);
        ll_bigvs = (LinearLayout) findViewById(R.id.ll_bigvs);
        tv_more = (TextView) findViewById(R.id.tv_more);
        tv_apply.setOnClickListener(this);
        tv_more.setOnClickListener(this);

        // A null list leaves only the header. Each user adds two children, the row and a 1-pixel
        // divider, so a divider also follows the last row.
        if(users!=null){
            for(final User user : users){
                // Because the row is inflated with a null root, any layout params on its root
                // element are not applied; addView below gives it default ones.
                final View itemView = inflater.inflate(R.layout.view_bigv_info,null);
                ImageView iv_avatar = (ImageView)itemView.findViewById(R.id.iv_avatar);
                TextView tv_bigv_name = (TextView)itemView.findViewById(R.id.tv_bigv_name);
                ImageView iv_bigv_icon = (ImageView)itemView.findViewById(R.id.iv_bigv_icon);
                TextView tv_bigv_info = (TextView)itemView.findViewById(R.id.tv_bigv_info);

                App.getBitmapUtils().display(iv_avatar,user.getHeadImg());
                tv_bigv_name.setText(user.getNickName());
                App.getBitmapUtils().display(iv_bigv_icon,user.getCategoryIcon());
                tv_bigv_info.setText(user.getIntro());
                itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The view's context must be an Activity, or this cast fails when the row
                        // is tapped.
                        UIHelper.BigVUserInfoAct((Activity) getContext(),null,user.getId());
                    }
                });

                ll_bigvs.addView(itemView);

                View lineView = new View(context);
                lineView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
                lineView.setBackgroundColor(Color.parseColor("#bebdbd"));
                ll_bigvs.addView(lineView);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_apply:
                // A logged-out user is sent to the login screen and does not reach the apply
                // screen on that tap.
                if(!App.isLogin()){
                    UIHelper.loginAct((Activity) getContext());
                    return;
                }
                UIHelper.ExpertApplyAct(getContext());
                break;
            case R.id.tv_more:
                UIHelper.BigVUserListAct((Activity) getContext());
                break;
        }
    }
}
