/*
 * Builds a category screen: a grid of video categories, a grid of hot tags, three region links,
 * two links to list screens, and a horizontal strip of up to four expert users loaded from the
 * server. init parses two string arrays into ZTVideoCate lists, then finds the views and attaches
 * listeners and adapters. initData calls loadData, whose callback uses the inflater and
 * gallery_master that init stores, so init has to run before that callback. The hot-tag grid reads
 * the shared App.hotTagList and is redrawn whenever an EventObject7 arrives on the EventBus. Taps
 * log an analytics event to two services and open an article list through UIHelper.
 */
package com.norvaro.ui.tab;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.adapter.GalleryAdapter;
import com.norvaro.bean.EventObject7;
import com.norvaro.bean.ZTAccount;
import com.norvaro.bean.ZTVideoCate;
import com.norvaro.core.Const;
import com.norvaro.core.UIHelper;
import com.norvaro.server.ZTApiServer;
import com.norvaro.util.WrappingLayoutManager;
import com.norvaro.view.CircleStrokeTextView;
import com.norvaro.view.ExtendGridView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import norvaro.app.App;
import norvaro.base.BaseFragment;
import norvaro.bean.Article;
import norvaro.bean.User;
import norvaro.util.TCAgentUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * norvaro 类型展示
 */

public class NorvaroHomeCategoryFragment extends BaseFragment implements View.OnClickListener {

	private  ExtendGridView gv_norvaro_home_category;
	private TextView tv_home_category_han;
	private TextView tv_home_category_ri;
	private TextView tv_home_category_ou;
	private ExtendGridView gv_home_hot_gongxiao;
	private ImageView iv_banz_detail;
	private RecyclerView gallery_master;
	private LayoutInflater inflater;
	/**
	 * Background colours for the hot-tag items, picked by item position; the array has eight
	 * entries.
	 */
	private String[] hotGongXiaos = {"#3dbbc8","#ad97ff","#fc5a93","#98e05f","#c193b0","#fa9da9","#ff9933","#20e0bb"};
	/**
	 * Icons for the category grid, taken by position in HotTypeAdapter, so they pair in order with
	 * the entries parsed from R.array.category_video.
	 */
	private int[] typeDrawables = {R.mipmap.type_1,R.mipmap.type_2,R.mipmap.type_3,R.mipmap.type_4,R.mipmap.type_5,R.mipmap.type_6,R.mipmap.type_7,R.mipmap.type_8};
	/**
	 * Parsed from R.array.category_video in init; the category grid and its click handler both
	 * read it by position.
	 */
	private List<ZTVideoCate> mVideoCates = new ArrayList<ZTVideoCate>();
	/**
	 * Parsed from R.array.category_hot_gongxiao in the same way as mVideoCates.
	 */
	private List<ZTVideoCate> mHotGongxiao = new ArrayList<ZTVideoCate>();
	private HotGongXiaoAdapter hotGongXiaoAdapter;
	@Override
	protected void initData(Bundle savedInstanceState) {
		loadData();
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registering in onCreate and unregistering in onDestroy means onEvent receives events for
		// the fragment's whole lifetime, and the bus does not keep holding the fragment after
		// that.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
    @Override
    protected View initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.norvaro_home_category_main, null);
        init(view,inflater);
        return view;
    }
	/**
	 * EventBus finds this method by its name and parameter type. The null check covers events that
	 * arrive before init has created the adapter, and the notify makes the grid read
	 * App.hotTagList again.
	 */
	public void onEvent(EventObject7 eventObject7){
		if(hotGongXiaoAdapter!=null){
			hotGongXiaoAdapter.notifyDataSetChanged();
		}
	}
	private void init(View view,final LayoutInflater inflater){
		String[] category_list = getResources().getStringArray(R.array.category_video);
		for(String datas:category_list){
			// Each item is split on '#' and its first two parts go to ZTVideoCate; for example,
			// "A#B" gives "A" and "B". An item without '#' throws on arr[1], and the catch skips
			// just that item.
			String[] arr=datas.split("#");
			try{
			mVideoCates.add(new ZTVideoCate(arr[0],arr[1]));
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		String[] category_gongxiao = getResources().getStringArray(R.array.category_hot_gongxiao);
		for(String datas:category_gongxiao){
			String[] arr=datas.split("#");
			try{
				mHotGongxiao.add(new ZTVideoCate(arr[0],arr[1]));
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		// Stored for the adapters' getView and for the GalleryAdapter that the loadData callback
		// builds later.
		this.inflater = inflater;
		gv_norvaro_home_category = (ExtendGridView)view.findViewById(R.id.gv_norvaro_home_category);
		gallery_master=(RecyclerView) view.findViewById(R.id.gallery_master);
		// Tells RecyclerView that changes to the adapter's contents do not change the size of the
		// RecyclerView itself.
		gallery_master.setHasFixedSize(true);
		WrappingLayoutManager wrappingLayoutManager = new WrappingLayoutManager(context,LinearLayoutManager.HORIZONTAL, false);
		gallery_master.setLayoutManager(wrappingLayoutManager);
		tv_home_category_han = (TextView)view.findViewById(R.id.tv_home_category_han);
		tv_home_category_ri = (TextView)view.findViewById(R.id.tv_home_category_ri);
		tv_home_category_ou = (TextView)view.findViewById(R.id.tv_home_category_ou);
		gv_home_hot_gongxiao = (ExtendGridView)view.findViewById(R.id.gv_home_hot_gongxiao);
		iv_banz_detail = (ImageView)view.findViewById(R.id.iv_banz_detail);
		view.findViewById(R.id.tv_all_bigv).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UIHelper.BigVUserListAct(getActivity());
			}
		});
			tv_home_category_han.setOnClickListener(this);
			tv_home_category_ri.setOnClickListener(this);
			tv_home_category_ou.setOnClickListener(this);
			iv_banz_detail.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					UIHelper.BanzListAct(getActivity());
				}
			});
		gv_norvaro_home_category.setAdapter(new HotTypeAdapter());
		hotGongXiaoAdapter = new HotGongXiaoAdapter();
		gv_home_hot_gongxiao.setAdapter(hotGongXiaoAdapter);
		gv_norvaro_home_category.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Event names are indexed by grid position, in the same order as the categories. A
				// position past the eighth entry throws here, and the catch lets the navigation
				// below still run.
				String[] events = {
				"Type_Make_upVideo","Type_ApartVideo","Type_WorthBuy","Type_MoreKnowledge",
				"Type_StudyMake_up","Type_StudyMaintenance","Type_Make_Body","Type_Make_Hair"
				};
				try{
					MobclickAgent.onEvent(context,events[position]);
					TCAgentUtils.onDefauleTDEvent(context, events[position], null);
				}catch(Exception e){
					e.printStackTrace();
				}
			try{
				// A separate try block, so a failed analytics call never stops the article list
				// from opening with this category's id and name.
				ZTVideoCate mCate=mVideoCates.get(position);
				UIHelper.ArticleTypeAct(context,mCate.id,mCate.name);
			}catch(Exception e){
				e.printStackTrace();
			}
				
			
				
			}
			
		});
		gv_home_hot_gongxiao.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int i, long l) {
				String[] events = {
						"Type_HotEffect_One","Type_HotEffect_Two","Type_HotEffect_Three",
						"Type_HotEffect_Four","Type_HotEffect_Five","Type_HotEffect_Six",
						"Type_HotEffect_Seven","Type_HotEffect_Eight"
				};
				try{
					MobclickAgent.onEvent(context,events[i]);
					TCAgentUtils.onDefauleTDEvent(context, events[i], null);
				}catch(Exception e){
					e.printStackTrace();
				}
				try{
					// The item comes from HotGongXiaoAdapter.getItem, so it is an Article.Tag from
					// App.hotTagList; its id is turned into a string by concatenation.
					Article.Tag tags = (Article.Tag)adapterView.getItemAtPosition(i);
					UIHelper.ArticleTypeAct(context,tags.getId()+"",tags.getTagName());
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		});
	}
	private class HotTypeAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mVideoCates.size();
		}

		@Override
		public Object getItem(int position) {
			return mVideoCates.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			GongXiaoHolder holder;
			// A new row is inflated and injected only when there is no view to reuse; a recycled
			// row reuses the holder stored in its tag.
			if(convertView==null){
				holder = new GongXiaoHolder();
				convertView = inflater.inflate(R.layout.norvaro_home_category_item, null);
				ViewUtils.inject(holder, convertView);
				convertView.setTag(holder);
			}else{
				holder=(GongXiaoHolder) convertView.getTag();
			}
			ZTVideoCate cate = mVideoCates.get(position);
			holder.tv_home_category_desc.setVisibility(View.VISIBLE);
			// typeDrawables is indexed by position, so this grid relies on no more than eight
			// categories.
			holder.iv_home_category_img.setImageResource(typeDrawables[position]);
			holder.tv_home_category_desc.setText(cate.name);
			return convertView;
		}
	}
	private class HotGongXiaoAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// App.hotTagList can be null, and the grid then shows no items. It fills once a
			// notifyDataSetChanged from onEvent finds the list set.
			return App.hotTagList==null?0:App.hotTagList.size();
		}

		@Override
		public Object getItem(int position) {
			return App.hotTagList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			RealGongXiaoHolder holder;
			Article.Tag tags = App.hotTagList.get(position);
			if(convertView==null){
				holder = new RealGongXiaoHolder();
				convertView = inflater.inflate(R.layout.norvaro_home_category_gongxiao_item, null);
				ViewUtils.inject(holder, convertView);
				convertView.setTag(holder);
			}else{
				holder=(RealGongXiaoHolder) convertView.getTag();
			}
			holder.tv_home_category_desc.setText(tags.getTagName());
			// The colour is taken by position from hotGongXiaos; for example, position 2 takes the
			// third entry.
			holder.tv_home_category_desc.setBackgroundColor(Color.parseColor(hotGongXiaos[position]));
			return convertView;
		}
	}
    public class GongXiaoHolder{
    	@ViewInject(R.id.iv_home_category_img)
    	public ImageView iv_home_category_img;
    	@ViewInject(R.id.tv_home_category_desc)
    	public TextView tv_home_category_desc;
    }
    public class RealGongXiaoHolder{
    	@ViewInject(R.id.tv_home_category_desc)
    	public CircleStrokeTextView tv_home_category_desc;
    }
    /**
     * 热门产品地区分类点击
     */
	@Override
	public void onClick(View v) {
		// title_mcate and title_id are parallel arrays. The han view maps to index 0, the ou view
		// to index 1 and the ri view to index 2, and each index gives the name and id passed to
		// ArticleTypeAct.
		String[] title_mcate={"韩系","欧系","日系"};
		String[] title_id={"1763","1943","1827"};
		// Starts at -1, and each handled view id replaces it before the lookup on the final line.
		Integer positon_tag = -1;
		switch (v.getId()) {
		case R.id.tv_home_category_han:
			MobclickAgent.onEvent(context, "Type_HotProduct_Korea");
			TCAgentUtils.onDefauleTDEvent(context, "Type_HotProduct_Korea", null);
			positon_tag = 0;
			break;
		case R.id.tv_home_category_ri:
			MobclickAgent.onEvent(context, "Type_HotProduct_Europe");
			TCAgentUtils.onDefauleTDEvent(context, "Type_HotProduct_Europe", null);
			positon_tag = 2;
			break;
		case R.id.tv_home_category_ou:
			MobclickAgent.onEvent(context, "Type_HotProduct_Japan");
			TCAgentUtils.onDefauleTDEvent(context, "Type_HotProduct_Japan", null);
			positon_tag = 1;
			break;
		default:
			break;
		}
		UIHelper.ArticleTypeAct(context,""+title_id[positon_tag], title_mcate[positon_tag]);
	}

	/**
	 * 网络请求
	 */
	public void loadData(){

		// The catch only covers exceptions thrown while the request is being set up; results
		// arrive through the listener.
		try {
			String query_article_url = Const.URL.NORVARO_ASK_expertUser_queryAll;
			ZTApiServer.norvaroGetCommon(getActivity(),query_article_url,new ZTApiServer.ResultLinstener<ZTAccount>() {
				@Override
				public void onSuccess(ZTAccount obj) throws JSONException {
					if(obj!=null){
						List<User>users= obj.getUserList();
						if(users!=null&&users.size()>0){
							GalleryAdapter galleryAdapter;
							// At most four users are shown. For example, ten returned users give a
							// subList view of indices 0 to 3.
							if(users.size()>4){
							     galleryAdapter=new GalleryAdapter(getActivity(),inflater,users.subList(0,4));
							}else{
								 galleryAdapter=new GalleryAdapter(getActivity(),inflater,users);
							}
							gallery_master.setAdapter(galleryAdapter);
							// Every tap in the strip opens the full expert list, whichever user
							// was tapped.
							galleryAdapter.setOnItemClickLitener(new GalleryAdapter.OnItemClickLitener() {
								@Override
								public void onItemClick(View view, int position, User user) {
									UIHelper.BigVUserListAct(getActivity());
								}
							});
						}
					}
				}
				@Override
				public void onFailure(String obj) {
				}
				@Override
				public void onException(String exception) {
				}
			}, new ZTAccount());
		}catch (Exception e){
			e.printStackTrace();
		}
	}
}
