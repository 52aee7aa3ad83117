/*
 * Shows the pictures picked for a comment from the shared Bimp.tempSelectBitmap in a grid,
 * followed by an add tile until there are nine pictures. getCount and getView read that list
 * directly, so the grid shows a change to it only after the adapter is notified.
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

import norvaro.app.App;

public class AddImageInCommentAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	private Context mCtx;

	public AddImageInCommentAdapter(Context c) {
		inflater = LayoutInflater.from(c);
		mCtx = c;
	}

	@Override
	public int getCount() {
		if (Bimp.tempSelectBitmap != null) {
			// Example: three pictures give four cells, three images plus the add tile. Nine
			// pictures give exactly nine cells with no add tile.
			return (Bimp.tempSelectBitmap != null && Bimp.tempSelectBitmap.size() == 9) ? 9 : Bimp.tempSelectBitmap.size() + 1;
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

	/**
	 * Starts at -1 and is only stored and returned; getView never reads it.
	 */
	private int selectedPosition = -1;

	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	public int getSelectedPosition() {
		return selectedPosition;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_image_in_add_comment, parent, false);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (Bimp.tempSelectBitmap != null) {
			// A count of 1 means the list is empty, so the only cell is the add tile.
			if (getCount() == 1) {
				holder.image.setImageResource(R.drawable.add_in_send_comment);
			} else {

				if (position < Bimp.tempSelectBitmap.size()) {
					App.getBitmapUtils().display(holder.image, Bimp.tempSelectBitmap.get(position).imagePath);
				} else {
					holder.image.setImageResource(R.drawable.add_in_send_comment);
				}
			}
		}

		return convertView;
	}

	public class ViewHolder {
		public ImageView image;
	}

}
