/*
 * Shows a circular menu and, when one of its items or the centre image is clicked, sends a
 * broadcast naming the choice and then closes itself. Both click paths build the same intent: the
 * chosen label goes in under "tag_name" and the action is
 * "com.norvaro.ui.home.activity.action_toast". The centre image always sends the fixed label "全部".
 * Both paths finish the screen through the static mActivity reference that onCreate assigns.
 */
package com.norvaro.ui.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.norvaro.R;
import com.norvaro.view.CircleMenuLayout;
import com.lidroid.xutils.util.LogUtils;

import norvaro.util.calligraphy.CalligraphyContextWrapper;

/**
 * 圆形菜单界面，选中的标签通过广播发出
 */
public class NorvaroMenuCircleActivity extends Activity implements
        CircleMenuLayout.OnItemSelectedListener, CircleMenuLayout.OnItemClickListener {
    /**
     * Static handle set in onCreate to the newest instance; both click paths call finish() through
     * it rather than on this.
     */
    public static Activity mActivity;
    CircleMenuLayout circleMenu;
    private ImageView main_image;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.d("dev  " +
                this.getClass().getSimpleName() + "创建了");
        setContentView(R.layout.norvaro_home_menu_dialog);
        mActivity = this;
        circleMenu = (CircleMenuLayout) findViewById(R.id.main_circle_layout);
        main_image = (ImageView) findViewById(R.id.main_image);
        // Only the click listener is registered here, so onItemSelected is not wired up by this
        // activity.
        circleMenu.setOnItemClickListener(this);
        main_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("tag_name", "全部");
                intent.setAction("com.norvaro.ui.home.activity.action_toast");
                // FLAG_INCLUDE_STOPPED_PACKAGES lets the broadcast also reach receivers in
                // packages that are in the stopped state.
                intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                sendBroadcast(intent);
                mActivity.finish();
            }
        });

    }

    @Override
    public void onItemSelected(View view, int pos, long id, String content) {

    }

    @Override
    public void onItemClick(View view, int pos, long id, String name) {
        if (name != null && name.length() > 0) {
        }
        LogUtils.e("------name----" + name);
        // The name is broadcast as given, including null or empty values, since the check above
        // has no effect.
        Intent intent = new Intent();
        intent.putExtra("tag_name", name);
        intent.setAction("com.norvaro.ui.home.activity.action_toast");
        intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        sendBroadcast(intent);
        mActivity.finish();
    }


}
