/*
 * An empty-state panel that shows either a tips text or a refresh button. show makes the whole
 * view visible and picks exactly one of the two children, and hide removes the whole panel from
 * layout.
 */
package norvaro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.norvaro.R;
import com.support.util.ConvertUtil;

public class NoDataView extends FrameLayout {
    ViewGroup child;
    public Button btnRefresh;
    TextView tvTips;

    public NoDataView(Context context) {
        this(context, null);
    }

    public NoDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With a non-null root, View.inflate attaches the layout and returns that root. child is
        // therefore this view itself, and setHeight resizes the whole panel.
        child = (ViewGroup) inflate(context,R.layout.layout_full_list,this);
        btnRefresh = (Button) findViewById(R.id.btnRefresh);
        tvTips = (TextView) findViewById(R.id.tvTips);
    }

    public void setHeight(int height) {
        ViewGroup.LayoutParams p = child.getLayoutParams();
        // The argument is read as dp and converted to pixels with ConvertUtil.dip2px.
        p.height = ConvertUtil.dip2px(getContext(), height);
        child.setLayoutParams(p);
    }

    public void show(boolean isNoData) {
        setVisibility(VISIBLE);
        // When isNoData is true, only the tips are shown; when it is false, only the refresh
        // button is shown.
        if (isNoData) {
            tvTips.setVisibility(View.VISIBLE);
            btnRefresh.setVisibility(View.GONE);
        } else {
            tvTips.setVisibility(View.GONE);
            btnRefresh.setVisibility(View.VISIBLE);
        }
    }

    public void hide() {
        setVisibility(GONE);
    }
}
