/*
 * Shows a centered, translucent check-in dialog with a points image and a three-digit sign-in
 * count, both read from a PointMap when the dialog is created.
 */
package com.norvaro.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvaro.R;

import norvaro.bean.PointMap;

public class CheckOutPointDialog extends Dialog {
    private Activity context;
    ImageView ivPoint;
    TextView tvNum0,tvNum1,tvNum2;
    private PointMap pointMap;

    /**
     * pointMap is read only in onCreate, so it must be non-null by the time the dialog is shown.
     */
    public CheckOutPointDialog(Activity context,PointMap pointMap) {
        super(context, R.style.Translucent_NoTitle);
        this.context = context;
        this.pointMap=pointMap;

     }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_checkin_point);
        Window window = this.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.checkout_point_anim);
        ivPoint = (ImageView) findViewById(R.id.ivPoint);
        tvNum0 = (TextView) findViewById(R.id.tvNum0);
        tvNum1 = (TextView) findViewById(R.id.tvNum1);
        tvNum2 = (TextView) findViewById(R.id.tvNum2);
        // Only a score of exactly 5 picks the 5-point image; every other score picks the 15-point
        // image.
        if (pointMap.getScores()==5)
            ivPoint.setImageResource(R.mipmap.pic_checkin_point_5);
        else
            ivPoint.setImageResource(R.mipmap.pic_checkin_point_15);

        // Splits the sign-in count into hundreds, tens and units digits. 1234 gives 2, 3 and 4, so
        // only the last three digits show, and 7 shows as 0, 0, 7.
        tvNum0.setText(""+pointMap.getSignCounts()%1000/100);
        tvNum1.setText(""+pointMap.getSignCounts()%100/10);
        tvNum2.setText(""+pointMap.getSignCounts()%10);
        // The dialog closes itself 3.5 seconds after creation. The post still runs after its
        // window has gone with the host screen, so it dismisses only while ivPoint is attached.
        ivPoint.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (ivPoint.isAttachedToWindow())
                    dismiss();
            }
        }, 3500);
    }
}
