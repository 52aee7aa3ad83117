/*
 * Shows a one-time guide overlay pointing at a given view, with white centered hint text placed
 * above the target over the guide color. A flag stored through Ex under "guide_collect_icon"
 * records that the guide was dismissed by a click; once it is set, show only builds the text view
 * and displays nothing. The most recently built GuideView is kept in a static field that isShow
 * and hide both read.
 */
package norvaro.util;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.norvaro.R;

import norvaro.legacy.Ex;
import norvaro.view.GuideView;

public class GuideUtils {

    public static GuideView mMyGuideView = null;

    public static void show(Context context, View view){
        TextView tv=new TextView(context);
        tv.setTextColor(context.getResources().getColor(R.color.white));
        tv.setTextSize(15);
        tv.setGravity(Gravity.CENTER);
        tv.setText("喜欢你就收藏起来,让你的收藏集成为他人变美的方案");
        // The flag is set only when the guide itself is clicked, so a guide closed any other way
        // appears again on the next call.
        if(!Ex.getBoolean("guide_collect_icon")){
            mMyGuideView= GuideView.Builder
                    .newInstance(context)
                    .setTargetView(view)//设置目标
                    .setCustomGuideView(tv)
                    .setDirction(GuideView.Direction.TOP)
                    .setShape(GuideView.MyShape.VIEW)
                    .setBgColor(context.getResources().getColor(R.color.guide_color))
                    .setOnclickListener(new GuideView.OnClickCallback() {
                        @Override
                        public void onClickedGuideView() {
                            hide();
                            Ex.putBoolean("guide_collect_icon",true);
                        }
                    }) .build();
            mMyGuideView.show();
        }


    }

    public static boolean isShow() {
        // Also false before any guide has been built, when the field is still null.
        return mMyGuideView != null && mMyGuideView.isShown() ;
    }

    private static void hide() {
        if (mMyGuideView != null) {
            mMyGuideView.hide();
        }
    }
}
