/*
 * Shows the pictures in the shared Bimp.tempSelectBitmap as a grid, followed by an add tile until
 * the list holds PublicWay.num entries. Each image cell has a delete icon. Tapping it removes that
 * picture, lowers Bimp.selectedPic and passes the new count to the DeletePicIntf, which must be
 * set before any delete is tapped. The list and the counter are separate static values, so the
 * code that adds pictures must change both together.
 */
package com.norvaro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.norvaro.R;
import com.norvaro.util.zoom.images.Bimp;
import com.norvaro.util.zoom.images.PublicWay;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import norvaro.app.App;

public class AddImageInFactAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	private Context mCtx;

	public AddImageInFactAdapter(Context c) {
		inflater = LayoutInflater.from(c);
		mCtx = c;
	}

	@Override
	public int getCount() {
		if (Bimp.tempSelectBitmap != null) {
			// Example: with four pictures and a cap above four there are five cells, the last
			// being the add tile. At the cap there is no add tile.
			return (Bimp.tempSelectBitmap != null && Bimp.tempSelectBitmap.size() == PublicWay.num) ? PublicWay.num
					: Bimp.tempSelectBitmap.size() + 1;
		}

		return 1;
	}

	@Override
	public Object getItem(int position) {
		return position < Bimp.tempSelectBitmap.size() ? Bimp.tempSelectBitmap.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	private int selectedPosition = -1;

	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	public int getSelectedPosition() {
		return selectedPosition;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.norvaro_answer_hlv_item, parent, false);
			holder = new ViewHolder();
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (Bimp.tempSelectBitmap != null) {
			if (getCount() == 1) {
				holder.item_grida_image.setImageResource(R.drawable.img_answer_add_more);
				// INVISIBLE keeps the icon's space, so the add tile keeps the same layout as the
				// image cells.
				holder.img_delete_pic.setVisibility(View.INVISIBLE);
			} else {

				if (position < Bimp.tempSelectBitmap.size()) {
					App.getBitmapUtils().display(holder.item_grida_image, Bimp.tempSelectBitmap.get(position).imagePath);
					holder.img_delete_pic.setVisibility(View.VISIBLE);

				} else {
					holder.item_grida_image.setImageResource(R.drawable.img_answer_add_more);
					holder.img_delete_pic.setVisibility(View.INVISIBLE);
				}
			}
		}
		
		// The listener is replaced on every bind, so a recycled cell removes the position it was
		// last bound to. On the add tile the icon is invisible, so it takes no taps.
		holder.img_delete_pic.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Bimp.tempSelectBitmap.remove(position);
				Bimp.selectedPic--;
				// Nothing here calls notifyDataSetChanged, so the grid redraws only when other
				// code does.
				deletePicIntf.deleteOnClick(Bimp.selectedPic);
			}
		});

		return convertView;
	}

	public class ViewHolder {
		@ViewInject(R.id.item_grida_image)
		public ImageView item_grida_image;

		@ViewInject(R.id.img_delete_pic)
		public ImageView img_delete_pic;
	}
	
	private DeletePicIntf deletePicIntf;
	
	public void setDeletePicIntf(DeletePicIntf deletePicIntf) {
		this.deletePicIntf = deletePicIntf;
	}
	
	public interface DeletePicIntf {
		public void deleteOnClick(int selectedPic);
	}

}
