/*
 * Fills a list where each row shows a topic cover image and a horizontal strip of that topic's
 * items, with a fresh WelfareHLVAdapter built on every getView. Tapping an item needs a logged-in
 * user; otherwise the login screen opens. For a logged-in user, the item link opens in a web
 * screen. If the link already has a query, the app id, sign and a wmode flag are inserted at the
 * front of it.
 */
package com.norvaro.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.norvaro.R;
import com.norvaro.bean.BanzTest;
import com.norvaro.bean.WelfareData;
import com.norvaro.core.UIHelper;
import com.norvaro.util.LanvovoUtil;
import com.norvaro.view.HorizontalListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import norvaro.app.App;

import java.util.List;

/**
 * 
 * 功能描述：（福利专区）
 * 
 */
public class WelfareListAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private Context mContext;
	
	private List<WelfareData.ItemTopic> itemTopicLis;

	public WelfareListAdapter(Context mContext,List<WelfareData.ItemTopic> data) {
		this.mContext = mContext;
		mInflater = LayoutInflater.from(mContext);
		itemTopicLis = data;
	}

	@Override
	public int getCount() {
		return (itemTopicLis != null) ? itemTopicLis.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return (itemTopicLis != null) ? itemTopicLis.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public final class WelfareHolder {
		@ViewInject(R.id.hlv_item_list)
		public HorizontalListView hlv_item_list;
		@ViewInject(R.id.iv_welfare_cover_img)
		public ImageView iv_welfare_cover_img;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		WelfareHolder holder;
		
		// A new row is inflated and its @ViewInject fields are bound once; recycled rows get the
		// same holder back from their tag.
		if (convertView == null) {
			holder = new WelfareHolder();
			convertView = mInflater.inflate(R.layout.welfare_list_item, null);
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (WelfareHolder) convertView.getTag();
		}
		final WelfareData.ItemTopic itemTopic = itemTopicLis.get(position);
		String topicImgUrl = itemTopic.getTopicImgUrl();
		App.getBitmapUtils().display(holder.iv_welfare_cover_img,topicImgUrl);
		final List<BanzTest.Item> itemList = itemTopic.getItemList();
		WelfareHLVAdapter welfareHLVAdapter = new WelfareHLVAdapter(mContext,itemList);
		holder.hlv_item_list.setAdapter(welfareHLVAdapter);
		holder.hlv_item_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (!App.isLogin()) {
					UIHelper.loginAct((Activity)mContext);
					return;
				}
				BanzTest.Item item = itemList.get(position);
				String itemLink = item.getItemLink();
				// Example: "base?x=1" becomes "base?appId=A&sign=S&wmode=app&x=1". The -1 limit
				// keeps a trailing empty part. Only the first two parts are used, so text after a
				// second "?" is left out.
				if(itemLink.contains("?")){
					String appId = LanvovoUtil.lanvovoSignResponse.getAppId();
					String sign = LanvovoUtil.lanvovoSignResponse.getSign();

					String data = "appId="+appId+"&sign="+sign+"&";
					String[] split = itemLink.split("\\?", -1);
					// A link that ends in "?" splits into the base and an empty query.
					String lastString = split[0]+"?"+data+ "wmode=app&"+split[1];
					UIHelper.ActorsWebAct((Activity)mContext,lastString );
				}else{
					UIHelper.ActorsWebAct((Activity)mContext,itemLink );
				}
			}
		});
		return convertView;
	}
	
}
