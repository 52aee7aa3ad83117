/*
 * Popup that lays out categories as a grid with three per row, each cell showing an icon and a
 * name and carrying its category object as the view tag. Any touch on the content dismisses it.
 */
package norvaro.ui.tabAsk;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.norvaro.R;

import norvaro.bean.Question;
import norvaro.util.ImgLoader;

import java.util.List;

public class AskCateDialog extends PopupWindow {
	public AskCateDialog(Context c,List<Question.ZTBigvFoundCate> list) {
		super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		LayoutInflater inflater = LayoutInflater.from(c);
		setFocusable(true);
		View contentView = inflater.inflate(R.layout.dialog_ask_cate, null);
		TableLayout table = (TableLayout)contentView.findViewById(R.id.table);
		table.setStretchAllColumns(true);
		//点击任意位置关闭
		contentView.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (isShowing()) {
					dismiss();
				}
				// Returning false lets the touch keep going to the child views after the dismiss.
				return false;
			}
		});
		
		TableRow row = null;
		for (int i = 0; i < list.size(); i++) {
			// A new row starts at indices 0, 3, 6 and so on; e.g. 7 categories give rows of 3, 3
			// and 1, and an empty list leaves the table empty.
			if (i % 3 == 0) {
				row = new TableRow(c);
				table.addView(row);
			}
			View item = inflater.inflate(R.layout.dialog_item_ask_cate, null);
			// Each cell carries its category object as its tag.
			item.setTag(list.get(i));
			ImgLoader.displayImage(list.get(i).getImgUrl(), 150, (ImageView)item.findViewById(R.id.ivIcon));
			((TextView)item.findViewById(R.id.tvName)).setText(list.get(i).getCategoryName());
			row.addView(item);
		}

		//设置view
		this.setContentView(contentView);
	}
}
