/*
 * Shows up to three invitee avatars in a frame inflated from invitee_layout_. The constructor
 * caches the three HeadView slots in layout order, and setData fills them from a list, hiding any
 * slot that has no matching entry. tv_invite is public for callers and is not touched here.
 */
package com.norvaro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.bean.ZTBigvAnswer;

import norvaro.view.HeadView;

import java.util.List;

public class InviteeUserView extends FrameLayout {


    private HeadView[] headViews;

    public TextView tv_invite;

    public InviteeUserView(Context context) {
        this(context, null);
    }


    public InviteeUserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.invitee_layout_, this);
        headViews = new HeadView[3];
        headViews[0] = (HeadView)findViewById(R.id.bigv_avatar1);
        headViews[1] = (HeadView)findViewById(R.id.bigv_avatar2);
        headViews[2] = (HeadView)findViewById(R.id.bigv_avatar3);

        tv_invite = (TextView) findViewById(R.id.tv_invite);
    }


    /**
     * Slot i takes entry i. A list of five shows entries 0 to 2 and ignores the rest, a list of
     * two shows two avatars and hides the third, and a null or empty list hides all three.
     */
    public void setData(List<ZTBigvAnswer.InviteeUser> data){
        if (data == null  || data.size() == 0){
            for (int i = 0; i < 3; i++) {
                headViews[i].setVisibility(GONE);
            }
        } else{
            for (int i = 0; i < 3; i++) {
                if (  i >= data.size()){
                    headViews[i].setVisibility(GONE);
                }else {
                    headViews[i].setVisibility(VISIBLE);
                    headViews[i].setData(data.get(i).getInviteeUserId(), data.get(i).getInviteeUserHeadImg(), data.get(i).getInviteeUserCategoryIcon());
                }
            }
        }
    }

}
