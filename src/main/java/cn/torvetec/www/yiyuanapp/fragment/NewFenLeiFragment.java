/*
 * Builds a two-tab screen: a scroll view of category rows and a recycler of brand rows, with the
 * selected tab deciding which one is visible. onCreateView runs initView, initData, initViewData
 * and initEvent in that order. initViewData sends two requests through the host activity's query
 * builder, and their success callbacks fill categoryBeanList and pinPaiBeanList. Category rows are
 * inflated into my_list, and four maps keyed by category id keep each row's views so that
 * openfenlei and closefenlei can animate them. Tapping a sub-item in either list opens
 * NewGoodsListActivity with pageId "1" for categories or "2" for brands.
 */
package cn.torvetec.www.yiyuanapp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.torvetec.www.yiyuanapp.R;
import cn.torvetec.www.yiyuanapp.acty.MainActivity;
import cn.torvetec.www.yiyuanapp.acty.goods.NewGoodsListActivity;
import cn.torvetec.www.yiyuanapp.acty.search.SearchGoodListActy;
import cn.torvetec.www.yiyuanapp.entity.CategoryBean;
import cn.torvetec.www.yiyuanapp.entity.PPaiBean;
import cn.torvetec.www.yiyuanapp.entity.PPaiSubBean;
import cn.torvetec.www.yiyuanapp.entity.NewMeiYeStation.CategoryABean;

import com.lib.utils.myutils.adapter.CommonAdapter;
import com.lib.utils.myutils.adapter.ViewHolder;
import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.myviews.MyGridView;
import com.lib.utils.myutils.util.V;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewFenLeiFragment extends Fragment {

	private LinearLayout my_list;
	private MainActivity mainActivity;
	/**
	 * Filled by the queryCategory success callback and read by addAllFenLei; it is cleared before
	 * each fill, so a repeated response replaces the entries instead of appending to them.
	 */
	private List<CategoryBean> categoryBeanList =new ArrayList<>();
	private ScrollView my_scroll;
	private RecyclerView pp_list;
	/**
	 * The same list object is handed to PointListAdapter2 in initViewData and again through
	 * setData, so the adapter always reads this fragment's list.
	 */
	private List<PPaiBean> pinPaiBeanList =new ArrayList<>();
	private LinearLayout fragment;
	/**
	 * Holds the object handed out by newInstance.
	 */
	private static NewFenLeiFragment instance;
	private LinearLayout search_layout;
	private PointListAdapter2 pointListAdapter;
	private View fview;

	/**
	 * Creates the fragment on the first call and returns that same object on every later call.
	 */
	public static NewFenLeiFragment newInstance(){
		if (null == instance) {
			instance = new NewFenLeiFragment();
		}
		return instance;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The host must be a MainActivity, otherwise this cast throws; every init step uses
		// mainActivity for queries, image loading or scale factors, so it is set before initAll
		// runs.
		mainActivity=(MainActivity)getActivity();
		fview=inflater.inflate(R.layout.fragment_new_fen_lei,container, false);
		initAll();
		return fview;
	}


	/**
	 * initView must run first because the later steps use the views it binds, such as my_scroll,
	 * pp_list and search_layout.
	 */
	private void initAll(){
		initView();
		initData();
		initViewData();
		initEvent();
	}

	private void initView(){
		my_list=(LinearLayout) V.f(fview,R.id.my_list);
		search_layout=(LinearLayout) V.f(fview,R.id.search_layout);
		pp_list=(RecyclerView) V.f(fview,R.id.pp_list);
		my_scroll=(ScrollView) V.f(fview,R.id.my_scroll);
	}

	private void initData(){
		// The pager is nested inside this fragment, so it uses the child fragment manager; its
		// pages are empty Fragments and it only drives the tab strip and the visibility switch
		// below.
		SectionsPagerAdapter mSectionsPagerAdapter = new SectionsPagerAdapter(getChildFragmentManager());
		ViewPager mViewPager = (ViewPager) V.f(fview,R.id.container);
		mViewPager.setAdapter(mSectionsPagerAdapter);
		TabLayout tabLayout = (TabLayout) V.f(fview,R.id.tabs);
		tabLayout.setupWithViewPager(mViewPager);
		mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				// getCount returns 2, so only positions 0 and 1 reach this switch: 0 shows the
				// category scroll view and 1 shows the brand recycler.
				switch (position){
					case 0:
						my_scroll.setVisibility(View.VISIBLE);
						pp_list.setVisibility(View.GONE);
						break;
					case 1:
						my_scroll.setVisibility(View.GONE);
						pp_list.setVisibility(View.VISIBLE);
						break;
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

	}

	private void initViewData(){
		queryCategory();
		queryPinPai();

		// Wraps the list field itself, so clearing and refilling it in queryPinPai is reflected
		// once the adapter is notified.
		pointListAdapter=new PointListAdapter2(pinPaiBeanList);
		pp_list.setHasFixedSize(false);
		pp_list.setAdapter(pointListAdapter);
		LinearLayoutManager manager2 = new LinearLayoutManager(mainActivity);
		manager2.setOrientation(LinearLayoutManager.VERTICAL);
		pp_list.setLayoutManager(manager2);
		pp_list.setItemAnimator(new DefaultItemAnimator());
	}

	private void initEvent(){

		search_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(mainActivity,SearchGoodListActy.class);
				// The search screen receives "0" under the "type" extra.
				intent.putExtra("type","0");
				startActivity(intent);
			}
		});
	}




	/**
	 * Sends an empty parameter map; on success, if the response's state is "1", each entry of
	 * result.category_list is parsed with gson into a CategoryBean and the rows are rebuilt. Any
	 * other state, a JSONException or a request error leaves the list and the views as they were.
	 */
	private void queryCategory() {
		mainActivity.getQueryMethod()
				.setUrl("https://www.mall-demo.example/mobile2/index.php?act=goods_class")
				.setParamsMap(new BaseActivity.ParamsMap() {
					@Override
					public Map<String, String> getParam() {
						Map<String, String> map = new HashMap<String, String>();
						return map;
					}
				})
				.setSuccessCallBack(new BaseActivity.SuccessCallBack() {
					@Override
					public void success(String result, boolean httpCache) {
						Log.e("jia", "sfenlei=" + result);
						try {
							JSONObject jb = new JSONObject(result);
							// get throws JSONException when "state" is absent, and that is caught
							// below; comparing through toString accepts either the number 1 or the
							// string "1".
							if (jb.get("state").toString().equals("1")) {
								JSONArray ja = jb.getJSONObject("result").getJSONArray("category_list");
								categoryBeanList.clear();
								for (int i = 0; i < ja.length(); i++) {
									CategoryBean c1 = mainActivity.gson.fromJson(ja.get(i).toString(), CategoryBean.class);
									categoryBeanList.add(c1);

								}
								addAllFenLei();
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				})
				.setErrorCallBack(new BaseActivity.ErrorCallBack() {
					@Override
					public void error() {

					}
				})
				.toQueryWithError();

	}

	/**
	 * Follows the same pattern as queryCategory, reading result.brand_list into PPaiBean objects
	 * and then refreshing the brand recycler instead of rebuilding views by hand.
	 */
	private void queryPinPai() {
		mainActivity.getQueryMethod()
				.setUrl("https://www.mall-demo.example/mobile2/index.php?act=home&op=brand_list")
				.setParamsMap(new BaseActivity.ParamsMap() {
					@Override
					public Map<String, String> getParam() {
						Map<String, String> map = new HashMap<String, String>();
						return map;
					}
				})
				.setSuccessCallBack(new BaseActivity.SuccessCallBack() {
					@Override
					public void success(String result, boolean httpCache) {
						Log.e("jia", "pinpai=" + result);
						try {
							JSONObject jb = new JSONObject(result);
							if (jb.get("state").toString().equals("1")) {
								JSONArray ja = jb.getJSONObject("result").getJSONArray("brand_list");
								pinPaiBeanList.clear();
								for (int i = 0; i < ja.length(); i++) {
									PPaiBean c1 = mainActivity.gson.fromJson(ja.get(i).toString(), PPaiBean.class);
									pinPaiBeanList.add(c1);

								}
								// setData receives the list the adapter already holds;
								// notifyDataSetChanged is what makes the recycler rebind all rows.
								pointListAdapter.setData(pinPaiBeanList);
								pointListAdapter.notifyDataSetChanged();
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				})
				.setErrorCallBack(new BaseActivity.ErrorCallBack() {
					@Override
					public void error() {

					}
				})
				.toQueryWithError();
	}


	/**
	 * Each category id maps to its row's text block (mymap), sub-item container (mymap2),
	 * background block (mymap3) and image (mymap4). These maps are never cleared, so a rebuild
	 * overwrites entries for ids that appear again.
	 */
	private Map<String,LinearLayout> mymap=new HashMap<>();
	private Map<String,LinearLayout> mymap2=new HashMap<>();
	private Map<String,LinearLayout> mymap3=new HashMap<>();
	private Map<String,ImageView> mymap4=new HashMap<>();
	/**
	 * Id of the category whose sub-items are currently shown; the empty string means no row is
	 * open.
	 */
	private String showId="";
	public void addAllFenLei() {

		// Clearing first keeps a second category response from adding a duplicate set of rows.
		my_list.removeAllViews();
		for(int i=0;i<categoryBeanList.size();i++){

			final CategoryBean item=categoryBeanList.get(i);
			View view= LayoutInflater.from(mainActivity).inflate(R.layout.new_fenlei_item, null);
			TextView name=(TextView)V.f(view, R.id.name);
			TextView englishname=(TextView)V.f(view, R.id.englishname);
			LinearLayout layout=(LinearLayout)V.f(view, R.id.layout);
			LinearLayout layout_txt=(LinearLayout)V.f(view, R.id.layout_txt);
			LinearLayout layout_bg=(LinearLayout)V.f(view, R.id.layout_bg);
			MyGridView sub_listview=(MyGridView)V.f(view, R.id.sub_listview);
			ImageView image=(ImageView)V.f(view, R.id.image);

			name.setText(item.getCategory_name());
			englishname.setText(item.getCategory_en_name());
			mainActivity.NetWorkImageView(item.getCategory_img(),image, R.drawable.banner_mr,R.drawable.banner_mr);

			mymap.put(item.getCategory_id(),layout_txt);
			mymap2.put(item.getCategory_id(),layout);
			mymap3.put(item.getCategory_id(),layout_bg);
			mymap4.put(item.getCategory_id(),image);

            // The text and background blocks start centered at 380 × 154 scaled units; for
            // example, a scaleWidth of 2.0 gives a width of 760 px. closefenlei restores the same
            // size.
            FrameLayout.LayoutParams lp=new FrameLayout.LayoutParams((int)(380f*mainActivity.scaleWidth),LinearLayout.LayoutParams.MATCH_PARENT);

            lp.height=(int)(154f*mainActivity.scaleHeight);
            lp.gravity= Gravity.CENTER;
            layout_bg.setLayoutParams(lp);
            layout_txt.setLayoutParams(lp);

            //设置子layout
            layout.setVisibility(View.GONE);
            // The position argument is always 0 here; onClick reads only item.
            layout_bg.setOnClickListener(new MyOnClickListener(0, item));
            layout_txt.setOnClickListener(new MyOnClickListener(0, item));
            
			// Each row gets its own grid adapter, which shows the names of that category's child
			// list.
			CommonAdapter<CategoryABean> sub=new CommonAdapter<CategoryABean>(mainActivity, item.getCategory_list(), R.layout.new_fenlei_goods_item) {
				@Override
				public void convert(ViewHolder helper, CategoryABean item) {
					helper.setText(R.id.goods_name, item.getCategory_name());
				}
			};
			
			sub_listview.setAdapter(sub);
		
			// The tapped child category's id and name are passed to the goods list with pageId
			// "1".
			sub_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
					CategoryABean item=(CategoryABean)arg0.getItemAtPosition(position);
					Intent intent=new Intent(mainActivity,NewGoodsListActivity.class);
					intent.putExtra("pageId", "1");
					intent.putExtra("id", item.getCategory_id());
					intent.putExtra("title", item.getCategory_name());
					startActivity(intent);
					
					
				}
			});
			
		
			my_list.addView(view);
			
		}
		
		
	}

   /**
    * The text block slides up (anim) while the background scales up from zero (anim2). When the
    * slide ends, both blocks are resized to fill the row, and then the sub-item container slides
    * in from below (anim3).
    */
   private void openfenlei(String sId){
	   
	   final LinearLayout layout_txt= mymap.get(sId);
       final LinearLayout layout= mymap2.get(sId);
       final LinearLayout layout_bg= mymap3.get(sId);
       final ImageView imageView=mymap4.get(sId);
       
       // The container starts one image-height below its place and ends at its own position; it
       // becomes visible when this animation starts, so it is shown only once the slide begins.
       Animation anim3 =new TranslateAnimation(0,0,imageView.getHeight() ,0);
		anim3.setFillAfter(true);
		anim3.setDuration(300);
		anim3.setRepeatCount(0);
		anim3.setInterpolator(new LinearInterpolator());
		anim3.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				layout.setVisibility(View.VISIBLE);

			}
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			@Override
			public void onAnimationEnd(Animation animation) {
				layout.clearAnimation();
			}
		});
		
		
	   
		// Moves the text to 5 scaled units below the top of its parent; for example, a top of 120
		// with scaleHeight 2 gives a target of -110 px. getTop is read now, before any layout
		// change.
		Animation anim =new TranslateAnimation(0,0,0 ,0-layout_txt.getTop()+5*mainActivity.scaleHeight);
		anim.setFillAfter(true);
		anim.setDuration(200);
		anim.setRepeatCount(0);
		anim.setInterpolator(new LinearInterpolator());
		anim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			@Override
			public void onAnimationEnd(Animation animation) {
				// fillAfter keeps the text drawn at its shifted place, so the transform is cleared
				// before new layout params fix it at the top; keeping both would offset it twice.
				layout_txt.clearAnimation();

				FrameLayout.LayoutParams lp=new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,(int)(154f*mainActivity.scaleHeight));
				layout_txt.setLayoutParams(lp);
				

				FrameLayout.LayoutParams lp2=new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
				layout_bg.setLayoutParams(lp2);
				layout_txt.clearAnimation();
				
				layout.startAnimation(anim3);
			}
		});
		

		
		
		
		// Grows from zero to full size around its own center over 150 ms, in parallel with the 200
		// ms text slide.
		Animation anim2 =new ScaleAnimation(0,1,0,1,Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF, 0.5f);
		anim2.setFillAfter(true);
		anim2.setDuration(150);
		anim2.setRepeatCount(0);
		anim2.setInterpolator(new LinearInterpolator());
		anim2.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			@Override
			public void onAnimationEnd(Animation animation) {
				layout_bg.clearAnimation();
			}
		});
		
    			
    			// Both animations start together; anim3 starts only from anim's end callback.
    			layout_txt.startAnimation(anim);
    			layout_bg.startAnimation(anim2);
	   
   }
   
   /**
    * Reverses openfenlei: the sub-item container is hidden, the text slides down by half its
    * bottom coordinate (a bottom of 300 gives 150 px), and the background shrinks to 0.7.
    * Afterwards both blocks get back their centered 380 × 154 scaled size.
    */
   private void closefenlei(String sId){
	   final LinearLayout layout_txt= mymap.get(sId);
       final LinearLayout layout= mymap2.get(sId);
        final LinearLayout layout_bg= mymap3.get(sId);
	        
	        
	        Animation anim =new TranslateAnimation(0,0,0 ,layout_txt.getBottom()/2);
			anim.setFillAfter(true);
			anim.setDuration(300);
			anim.setRepeatCount(0);
			anim.setInterpolator(new LinearInterpolator());
			anim.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {

					// Hiding the container as soon as the slide starts means MyOnClickListener's
					// GONE check treats this row as closed immediately.
					layout.setVisibility(View.GONE);
				}
				@Override
				public void onAnimationRepeat(Animation animation) {
					
				}
				@Override
				public void onAnimationEnd(Animation animation) {
					layout.clearAnimation();

					FrameLayout.LayoutParams lp=new FrameLayout.LayoutParams((int)(380f*mainActivity.scaleWidth),(int)(154f*mainActivity.scaleHeight));
					lp.gravity=Gravity.CENTER;
					layout_txt.setLayoutParams(lp);
					
					layout_txt.clearAnimation();
				
				}
			});
			
			
			layout_txt.startAnimation(anim);
		
		
			
			Animation anim3 =new ScaleAnimation(1,0.7f,1,0.7f,Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF, 0.5f);
			anim3.setFillAfter(true);
			anim3.setDuration(300);
			anim3.setRepeatCount(0);
			anim3.setInterpolator(new LinearInterpolator());
			anim3.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {

				}
				@Override
				public void onAnimationRepeat(Animation animation) {
					
				}
				@Override
				public void onAnimationEnd(Animation animation) {
					layout_bg.clearAnimation();
					FrameLayout.LayoutParams lp=new FrameLayout.LayoutParams((int)(380f*mainActivity.scaleWidth),(int)(154f*mainActivity.scaleHeight));
					lp.gravity=Gravity.CENTER;
					layout_bg.setLayoutParams(lp);
				}
			});
			
			
			
				layout_bg.startAnimation(anim3);
	        
			
	       
   }
	
	
	
	
	/**
	 * Created once for each category row and attached to both its text and background blocks; it
	 * toggles that row's sub-item container.
	 */
	private class MyOnClickListener implements View.OnClickListener{

		CategoryBean item;
		LinearLayout layout;
		int postion;
		public MyOnClickListener(int position,CategoryBean  item){
			this.item=item;
			this.postion=position;
		}
		
		@Override
		public void onClick(View v) {
			
			// The visibility of the row's sub-item container is the open or closed state the
			// toggle below reads.
			layout= mymap2.get(item.getCategory_id());
			
			// Toggle this category; only one category stays open at a time
			if (layout.getVisibility()==View.GONE){
				// Any other open row is animated closed before this one opens, and showId then
				// records the new one.
				if(!showId.equals("")){
					closefenlei(showId);
				}
				
				openfenlei(item.getCategory_id());
				
				showId=item.getCategory_id();
			}else{
				closefenlei(item.getCategory_id());
				showId="";
			}
		}
		
	
		
	}
	
	
	 /**
	  * Each brand row shows the brand name above a grid of sub-brand images; tapping one opens the
	  * goods list for that brand.
	  */
	 public class PointListAdapter2 extends  RecyclerView.Adapter<PointListAdapter2.MyViewHolder>{

			private int pos=0;
			List<PPaiBean> mListData;

			public PointListAdapter2(List<PPaiBean> mListData){
				this.mListData=mListData;
			}

			public void setData(List<PPaiBean> data){
				this.mListData=data;
			}

			@Override
			public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

				View view = LayoutInflater.from(viewGroup.getContext())
						.inflate(R.layout.new_pingpai_item, viewGroup, false);
				MyViewHolder vh = new MyViewHolder(view);
				return vh;
			}

			@Override
			public void onBindViewHolder(final MyViewHolder myViewHolder, final int i) {
				final PPaiBean item=mListData.get(i);
				myViewHolder.pp_txt.setText(item.getBrand_name());

				// A new grid adapter is built on every bind for that row's sub-brand list; the
				// image is requested only when the brand image string is non-empty.
				CommonAdapter<PPaiSubBean> sub=new CommonAdapter<PPaiSubBean>(mainActivity, item.getBrand_list(), R.layout.new_pinpai_goods_item) {
					@Override
					public void convert(ViewHolder helper, PPaiSubBean item) {
					if(!item.getBrand_image().equals("")){
					mainActivity.NetWorkImageView(item.getBrand_image(),(ImageView) helper.getView(R.id.goods_name),R.mipmap.cp_lb_mr,R.mipmap.cp_lb_mr);
				}
				}
				};

				myViewHolder.sub_listview.setAdapter(sub);

				// The tapped sub-brand's id and name are passed to the goods list with pageId "2".
				myViewHolder.sub_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
						PPaiSubBean item=(PPaiSubBean)arg0.getItemAtPosition(position);
						Intent intent=new Intent(mainActivity,NewGoodsListActivity.class);
						intent.putExtra("pageId", "2");
						intent.putExtra("id", item.getBrand_id());
						intent.putExtra("title", item.getBrand_name());
						startActivity(intent);
					}
				});
			}

			@Override
			public int getItemCount() {
				// A null list counts as empty.
				return mListData == null ? 0 : mListData.size();
			}

			class MyViewHolder extends RecyclerView.ViewHolder{

             TextView pp_txt;
             MyGridView sub_listview;
				
				public MyViewHolder(View itemView) {
					super(itemView);

                pp_txt=(TextView) V.f(itemView, R.id.pp_txt);
                sub_listview=(MyGridView)V.f(itemView, R.id.sub_listview);
				}

			}

		}
	 
	

	/**
	 * Backs the two tabs: both pages are empty Fragments, and only the tab titles differ.
	 */
	public class SectionsPagerAdapter extends FragmentPagerAdapter {

		public SectionsPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// The switch covers only positions 0 and 1, which is every position getCount allows.
			Fragment fragment = null;
			switch (position){
				case 0:
					fragment=new Fragment();
					break;

				case 1:
					fragment=new Fragment();
					break;
			}
			return fragment;
		}

		@Override
		public int getCount() {
			return 2;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Position 0 gets the category tab title and position 1 the brand tab title, matching
			// the visibility switch in onPageSelected.
			String s = null;
			switch (position) {
				case 0:
					s="分类";
					break;

				case 1:
					s="品牌";
					break;
			}
			return s;
		}
	}
	
}
