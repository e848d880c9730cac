/*
 * Main-tab screen for supply and demand posts: a list whose two header rows are an ad banner and a
 * shortcut menu with a two-tab switch, plus a copy of the menu that floats over the list once the
 * banner scrolls away. Every server call runs on a new background thread and posts its parsed
 * reply to mHandler by message code. On the main thread the handler fills the banner, keeps the
 * category data for the publish dialog, or replaces the shared lists and refreshes mAdapter. The
 * constructor loads the supply list once. onResume reloads the banner and categories each time the
 * tab is shown.
 */
package com.zalterel.Pesticides.widget.main_tab;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.zalterel.Pesticides.Bean.AutoScolllerVpData;
import com.zalterel.Pesticides.Bean.CategoryBean;
import com.zalterel.Pesticides.Bean.GongQiuBean;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.gongqiu.GongQiuFarmWorkListActivity;
import com.zalterel.Pesticides.ac.gongqiu.GongQiuLandListActivity;
import com.zalterel.Pesticides.ac.gongqiu.GongQiuListActivity;
import com.zalterel.Pesticides.ac.gongqiu.GongqiuFarmWorkRequestPublishActivity;
import com.zalterel.Pesticides.ac.gongqiu.GongqiuFarmWorkSupportPublishActivity;
import com.zalterel.Pesticides.ac.gongqiu.GongqiuLandRequestPublishActivity;
import com.zalterel.Pesticides.ac.gongqiu.GongqiuLandSupportPublishActivity;
import com.zalterel.Pesticides.ac.gongqiu.GongqiuMyPublishActivity;
import com.zalterel.Pesticides.ac.gongqiu.GongqiuPublishActivity;
import com.zalterel.Pesticides.ac.gongqiu.GongqiuRequireDetailActivity;
import com.zalterel.Pesticides.ac.gongqiu.GongqiuSearchActivity;
import com.zalterel.Pesticides.ac.gongqiu.GongqiuSupportDetailActivity;
import com.zalterel.Pesticides.ac.gongqiu.GongqiuSupportPublishActivity;
import com.zalterel.Pesticides.ac.gongqiu.dialog.MenuDialog;
import com.zalterel.Pesticides.ac.user.LoginActivity;
import com.zalterel.Pesticides.application.App;
import com.zalterel.Pesticides.core.ServiceCore;
import com.zalterel.Pesticides.enums.CategoryType;
import com.zalterel.Pesticides.util.DisplayUtil;
import com.zalterel.Pesticides.util.GlideLoadUtils;
import com.zalterel.Pesticides.util.PhoneUtil;
import com.zalterel.Pesticides.util.StartActivityUtil;
import com.zalterel.Pesticides.util.TabUtil;
import com.zalterel.Pesticides.widget.universaladapter.ViewHolderHelper;
import com.zalterel.Pesticides.widget.universaladapter.abslistview.CommonAblistViewAdapter;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Hosted as a main tab through BaseMainView, which calls onResume, onPause and onDestroy; onResume
 * and onPause cast getContext() to Activity, so the view must be created with an Activity context.
 */
public class GongQiu3View extends BaseMainView {
	private static final String TAG = "GongQiu3View";
	/**
	 * Holds two header views (banner, then menu) ahead of the post rows, so list positions 0 and 1
	 * are headers.
	 */
	ListView listView;
	View mHeaderView,mTopBarView;
	Context context;
	LayoutInflater inflater;
	Banner banner;
	/**
	 * Last parsed supply and demand replies, written from the background threads; the list itself
	 * is filled from the message object, not from these fields.
	 */
	GongQiuBean gongQiuBean,requireGongQiuBean;
	/**
	 * False until the first non-empty banner reply; switches the handler from the full banner
	 * setup to just swapping the images.
	 */
	boolean bannerStarted;
	RecyclerView recycleview;
	RelativeLayout rela_middle;
	/**
	 * Shortcut buttons inside the menu header that scrolls with the list; flOutSideBar is the
	 * fixed container shown over the list.
	 */
	RelativeLayout rela_farmWork_support, rela_farmWork_require, rela_land_support, rela_land_request, rela_support,rela_require,rela_mypublish,rela_collect,flOutSideBar;
	/**
	 * The same shortcuts inside the fixed bar, wired to the same activities as the header copies
	 * so both behave alike.
	 */
	RelativeLayout rela_support1, rela_require1, rela_mypublish1, rela_collect1, rela_farmWork_support1, rela_farmWork_require1, rela_land_support1, rela_land_request1;
	/**
	 * 菜单对话框
	 */
	MenuDialog menuDialog;
	LinearLayout linear_menu;
	private static String[] sTitleStr = new String[]{"最新供应","最新需求"};
	/**
	 * Backing list shared with mAdapter; only the handler changes it, on the main thread, clearing
	 * it and then adding all rows of the latest reply.
	 */
	List<GongQiuBean.JsonResultBean.ListBean> lists=new ArrayList<>();
	/**
	 * tab切换布局
	 */
	TabLayout tab_new;
	/**
	 * Mirror of tab_new in the fixed bar; each one selects the other's matching tab so the two
	 * never show different choices.
	 */
	TabLayout tab_new1;
	/**
	 * Builds both menu copies, the two synced tab bars and the list adapter, then starts the
	 * supply request so the default first tab has data.
	 */
	public GongQiu3View(final Context context1) {
		super(context1);
		context=context1;
		inflater= LayoutInflater.from(context);
		// The root layout holds the list and the fixed bar; it is added to this view only at the
		// end of the constructor, after everything is wired.
		View view = inflater.inflate(R.layout.gongqiu2layout, null, false);
		View search=view.findViewById(R.id.search);
		search.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				context1.startActivity(new Intent(context1, GongqiuSearchActivity.class));
			}
		});
		listView=view.findViewById(R.id.lv);
		flOutSideBar=view.findViewById(R.id.fl_outside_fixed);
		// Inflated against listView so their layout params suit list rows; they are added as
		// headers later, banner first.
		mHeaderView = LayoutInflater.from(context1).inflate(R.layout.gongqiu_header_banner_layout, listView, false);
		mTopBarView=LayoutInflater.from(context1).inflate(R.layout.gongqiu_header_menu_layout,listView,false);
		banner =mHeaderView.findViewById(R.id.banner);
		rela_farmWork_support=mTopBarView.findViewById(R.id.rela_farmWork_support);
		rela_farmWork_require=mTopBarView.findViewById(R.id.rela_farmWork_require);
		rela_land_support=mTopBarView.findViewById(R.id.rela_land_support);
		rela_land_request=mTopBarView.findViewById(R.id.rela_land_request);
		rela_support=mTopBarView.findViewById(R.id.rela_support);
		rela_require=mTopBarView.findViewById(R.id.rela_require);
		rela_mypublish=mTopBarView.findViewById(R.id.rela_mypublish);
		rela_collect=mTopBarView.findViewById(R.id.rela_collect);
		// Index extra 0 opens the target list on its supply page and 1 on its demand page; the
		// same pattern holds for the farm-work and land shortcuts below.
		rela_support.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent=new Intent(context1, GongQiuListActivity.class);
				intent.putExtra("index",0);
				context1.startActivity(intent);
			}
		});
		rela_require.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent=new Intent(context1, GongQiuListActivity.class);
				intent.putExtra("index",1);
				context1.startActivity(intent);
			}
		});

		// My-publish screen opens on page 0 for my posts, and the collect button opens the same
		// screen on page 1.
		rela_mypublish.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent=new Intent(context1, GongqiuMyPublishActivity.class);
				intent.putExtra("index",0);
				context1.startActivity(intent);
			}
		});
		rela_collect.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent=new Intent(context1, GongqiuMyPublishActivity.class);
				intent.putExtra("index",1);
				context1.startActivity(intent);

			}
		});
		rela_farmWork_support.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent=new Intent(context1, GongQiuFarmWorkListActivity.class);
				intent.putExtra("index",0);
				context1.startActivity(intent);
			}
		});
		rela_farmWork_require.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent=new Intent(context1, GongQiuFarmWorkListActivity.class);
				intent.putExtra("index",1);
				context1.startActivity(intent);
			}
		});
		rela_land_support.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent=new Intent(context1, GongQiuLandListActivity.class);
				intent.putExtra("index",0);
				context1.startActivity(intent);
			}
		});
		rela_land_request.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent=new Intent(context1, GongQiuLandListActivity.class);
				intent.putExtra("index",1);
				context1.startActivity(intent);
			}
		});
		tab_new=mTopBarView.findViewById(R.id.tab_new);
		tab_new.addTab(tab_new.newTab().setText("最新供应"));
		tab_new.addTab(tab_new.newTab().setText("最新需求"));
		// Spreads the two tabs across the screen width; the fixed-bar copy gets the same call so
		// both bars match.
		TabUtil.reflex(tab_new, DisplayUtil.getScreenWidth(context1), 146, 2);
		tab_new.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				// Mirrors the choice into the fixed bar. That tab is then selected, which fires
				// its own listener; its mirror call lands on a tab that is already selected, which
				// TabLayout reports as a reselect, so the loop stops.
				tab_new1.getTabAt(tab.getPosition()).select();
				// Position 0 loads supply posts and 1 loads demand posts; the handler drops a
				// reply whose tab is no longer selected.
				if(tab.getPosition()==0){
					getSupportlist();
				}else{
					getRequirelist();
				}
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {

			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {

			}
		});

		// These ids are looked up in the root layout, so they resolve to the fixed-bar copies, not
		// the header copies inside mTopBarView.
		rela_support1=view.findViewById(R.id.rela_support);
		rela_require1=view.findViewById(R.id.rela_require);
		rela_mypublish1=view.findViewById(R.id.rela_mypublish);
		rela_collect1=view.findViewById(R.id.rela_collect);
		rela_farmWork_support1=view.findViewById(R.id.rela_farmWork_support1);
		rela_farmWork_require1=view.findViewById(R.id.rela_farmWork_require1);
		rela_land_support1=view.findViewById(R.id.rela_land_support1);
		rela_land_request1=view.findViewById(R.id.rela_land_request1);

		rela_support1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent=new Intent(context1, GongQiuListActivity.class);
				intent.putExtra("index",0);
				context1.startActivity(intent);
			}
		});
		rela_require1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent=new Intent(context1, GongQiuListActivity.class);
				intent.putExtra("index",1);
				context1.startActivity(intent);
			}
		});

		rela_mypublish1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent=new Intent(context1, GongqiuMyPublishActivity.class);
				intent.putExtra("index",0);
				context1.startActivity(intent);
			}
		});
		rela_collect1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent=new Intent(context1, GongqiuMyPublishActivity.class);
				intent.putExtra("index",1);
				context1.startActivity(intent);

			}
		});
		rela_farmWork_support1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent=new Intent(context1, GongQiuFarmWorkListActivity.class);
				intent.putExtra("index",0);
				context1.startActivity(intent);
			}
		});
		rela_farmWork_require1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent=new Intent(context1, GongQiuFarmWorkListActivity.class);
				intent.putExtra("index",1);
				context1.startActivity(intent);
			}
		});
		rela_land_support1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent=new Intent(context1, GongQiuLandListActivity.class);
				intent.putExtra("index",0);
				context1.startActivity(intent);
			}
		});
		rela_land_request1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent=new Intent(context1, GongQiuLandListActivity.class);
				intent.putExtra("index",1);
				context1.startActivity(intent);
			}
		});


		// The fixed bar's tab bar, found under the same id as the header one but in the root
		// layout.
		tab_new1=view.findViewById(R.id.tab_new);
		tab_new1.addTab(tab_new1.newTab().setText("最新供应"));
		tab_new1.addTab(tab_new1.newTab().setText("最新需求"));
		TabUtil.reflex(tab_new1, DisplayUtil.getScreenWidth(context1), 146, 2);
		tab_new1.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				tab_new.getTabAt(tab.getPosition()).select();
				if(tab.getPosition()==0){
					getSupportlist();
				}else{
					getRequirelist();
				}
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {

			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {

			}
		});





		// Headers must be added before setAdapter so the list wraps the adapter and keeps them as
		// positions 0 and 1.
		listView.addHeaderView(mHeaderView);
		listView.addHeaderView(mTopBarView);
		// Each row layout holds both a supply block and a demand block; convert shows one
		// according to forumId and fills it according to topicType.
		mAdapter=new CommonAblistViewAdapter<GongQiuBean.JsonResultBean.ListBean>(context1,R.layout.gongqiu_supportrequirelayout,lists) {
			@Override
			public void convert(ViewHolderHelper helper, GongQiuBean.JsonResultBean.ListBean item, int position) {
				// Stays empty when wagesType matches none of hour, day or month, so a wage then
				// shows as just "元/" with no unit.
				String unitName = "";//计数单位
				if(item.getWagesType()== CategoryType.HOURS.getValue()){//按时工资
					unitName = CategoryType.HOURS.getName();
				}else if(item.getWagesType()==CategoryType.DAY.getValue()){//按天
					unitName = CategoryType.DAY.getName();
				}else if(item.getWagesType()==CategoryType.MONTH.getValue()){//按月
					unitName = CategoryType.MONTH.getName();
				}
				// forumId 16 is a supply post and 15 a demand post, the same ids the two list
				// requests send; any other forumId leaves the recycled row's views unchanged.
				if(item.getForumId()==16){
					helper.getView(R.id.rela_require).setVisibility(View.GONE);
					helper.getView(R.id.rela_support).setVisibility(View.VISIBLE);
					ImageView img_product = (ImageView) helper.getView(R.id.img_product);
					GlideLoadUtils.getInstance().glideLoad(context,item.getPicUrl(),img_product,-1);
					helper.setText(R.id.tv_name,item.getTitle());
					helper.setText(R.id.tv_date,"发布时间："+item.getCreateTime());
					if(item.getTopicType()==CategoryType.AGRICULTURALPRODUCTS.getValue()){
						helper.setText(R.id.tv_category,CategoryType.AGRICULTURALPRODUCTS.getName());
						helper.setText(R.id.tv_source,"货源地:"+item.getSupplyArea());
						helper.setText(R.id.tv_price,String.valueOf(item.getPrice()));
						helper.setText(R.id.tv_unit,"元/"+item.getUnit());
						helper.setText(R.id.tv_supporttip,"供货数量：");
						// Number and unit are joined with no space, e.g. num 500 and unit "斤" show
						// "500斤".
						String supportnum = item.getNum()+item.getUnit();
			  			((TextView)helper.getView(R.id.tv_supportnum)).setText(supportnum);
						helper.getView(R.id.tv_support_workCategory).setVisibility(View.GONE);
					}else if(item.getTopicType()==CategoryType.FARMWORK.getValue()){
						helper.setText(R.id.tv_category,CategoryType.FARMWORK.getName());
						helper.setText(R.id.tv_source,"工作地点:"+item.getSupplyArea());
						helper.setText(R.id.tv_price,String.valueOf(item.getWages()));
						// Farm-work supply prices by wages and the wage unit, e.g. wages 150 by
						// day shows 150 and "元/" plus the day name.
						helper.setText(R.id.tv_unit,"元/"+unitName);//判断显示按什么计数的工资
						helper.setText(R.id.tv_support_workCategory,"("+item.getWorkCategory()+")");
						helper.getView(R.id.tv_support_workCategory).setVisibility(View.VISIBLE);
						// Team posts show the team size, e.g. teamNum 5 shows "5人"; any other team
						// type counts as one person.
						if(item.getTeamType()==CategoryType.TEAM.getValue()){//团队
							helper.setText(R.id.tv_supporttip,"团队：");
							String supportnum = item.getTeamNum()+"人";
							((TextView)helper.getView(R.id.tv_supportnum)).setText(supportnum);
						}else {//个人
							helper.setText(R.id.tv_supporttip,"个人：");
							((TextView)helper.getView(R.id.tv_supportnum)).setText("1人");
						}

					}else if(item.getTopicType()==CategoryType.LAND.getValue()){
						helper.setText(R.id.tv_category,CategoryType.LAND.getName());
						helper.setText(R.id.tv_source,"位置:"+item.getSupplyArea());
						helper.setText(R.id.tv_price,String.valueOf(item.getPrice()));
						helper.setText(R.id.tv_unit,"元/亩");
						helper.setText(R.id.tv_supporttip,"土地面积：");
						String supportnum = item.getArea() + "亩";
			  			((TextView)helper.getView(R.id.tv_supportnum)).setText(supportnum);
						helper.getView(R.id.tv_support_workCategory).setVisibility(View.GONE);
					}
					// Handlers are set again on every bind, so a recycled row always dials and
					// opens the item it shows now.
					helper.setOnClickListener(R.id.btn_contact, new OnClickListener() {
						@Override
						public void onClick(View view) {
							PhoneUtil.showDialogPhone(context,item.getPhone());
						}
					});
					// The detail screen gets the post id as a string and the supply area, which it
					// uses as its title or context.
					helper.setOnClickListener(R.id.rela_content1, new OnClickListener() {
						@Override
						public void onClick(View view) {
							Intent intent=new Intent(context, GongqiuSupportDetailActivity.class);
							intent.putExtra("supportArea",item.getSupplyArea());
							intent.putExtra("topicId",String.valueOf(item.getId()));
							context.startActivity(intent);
						}
					});
				}else if(item.getForumId()==15){
					helper.getView(R.id.rela_require).setVisibility(View.VISIBLE);
					helper.getView(R.id.rela_support).setVisibility(View.GONE);
					ImageView img_request=(ImageView) helper.getView(R.id.img_request);
					GlideLoadUtils.getInstance().glideLoad(context,item.getPicUrl(),img_request,-1);
					helper.setText(R.id.tv_requirename,item.getTitle());
					helper.setText(R.id.tv_requiredate,"发布时间："+item.getCreateTime());

					if(item.getTopicType()==CategoryType.AGRICULTURALPRODUCTS.getValue()){
						helper.setText(R.id.tv_request_category,CategoryType.AGRICULTURALPRODUCTS.getName());
						helper.setText(R.id.tv_requiresource,"期望货源地："+item.getSupplyArea());
						helper.setText(R.id.tv_requirenum,"需求数量：");
						helper.setText(R.id.tv_num,String.valueOf(item.getNum()));
						helper.setText(R.id.tv_requireunit,item.getUnit());
						helper.getView(R.id.tv_requestWages).setVisibility(View.GONE);
						helper.getView(R.id.tv_wagestip).setVisibility(View.GONE);
					}else if(item.getTopicType()==CategoryType.FARMWORK.getValue()){
						helper.setText(R.id.tv_request_category,CategoryType.FARMWORK.getName());
						helper.setText(R.id.tv_requiresource,"工作地点："+item.getSupplyArea());
						helper.setText(R.id.tv_requirenum,"待遇：");
						// Wage and unit go in two text views, e.g. wages 200 by month shows
						// "200元/" followed by the month name.
						helper.setText(R.id.tv_num,item.getWages()+"元/");
						helper.setText(R.id.tv_requireunit,unitName);

						helper.setText(R.id.tv_requestWages,item.getWorkCategory());
						helper.getView(R.id.tv_requestWages).setVisibility(View.VISIBLE);
						helper.getView(R.id.tv_wagestip).setVisibility(View.VISIBLE);
					}else if(item.getTopicType()==CategoryType.LAND.getValue()){
						helper.setText(R.id.tv_request_category,CategoryType.LAND.getName());
						helper.setText(R.id.tv_requiresource,"期望位置："+item.getSupplyArea());
						helper.setText(R.id.tv_requirenum,"需求面积：");
						helper.setText(R.id.tv_num,item.getArea());
						helper.setText(R.id.tv_requireunit,"亩");
						helper.getView(R.id.tv_requestWages).setVisibility(View.GONE);
						helper.getView(R.id.tv_wagestip).setVisibility(View.GONE);
					}else{
						helper.setText(R.id.tv_request_category,"");
					}
					helper.setOnClickListener(R.id.btn_requirecontact, new OnClickListener() {
						@Override
						public void onClick(View view) {
							PhoneUtil.showDialogPhone(context,item.getPhone());
						}
					});
					helper.setOnClickListener(R.id.rela_content, new OnClickListener() {
						@Override
						public void onClick(View view) {
							Intent intent=new Intent(context,GongqiuRequireDetailActivity.class);
							intent.putExtra("supportArea",item.getSupplyArea());
							intent.putExtra("topicId",String.valueOf(item.getId()));
							context.startActivity(intent);
						}
					});
				}

			}
		};
		listView.setAdapter(mAdapter);
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView absListView, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// firstVisibleItem is the first visible adapter position, headers included: 0 is the banner
				// header and 1 the menu header. Once the banner has scrolled off, the fixed bar is
				// shown over the list so the menu appears to stay at the top.
				if(firstVisibleItem>=1){
					flOutSideBar.setVisibility(View.VISIBLE);
				}else{
					flOutSideBar.setVisibility(View.GONE);
				}
			}
		});
		// Only supply is loaded here because the tabs start on position 0; the banner and
		// categories load in onResume.
		getSupportlist();
		addView(view);
	}

	/**
	 * Shows the system bars normally while this tab is visible, then refreshes banner type 2 and
	 * the categories used by the publish dialog.
	 */
	@Override
	public void onResume() {
		// The cast throws ClassCastException unless the view was built with an Activity context.
		Activity activity = (Activity) getContext();
		activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
		getBannerData(2);
		getcategorylist();
	}

	/**
	 * Category reply kept by handler code 47 and passed as "classData" to the product and
	 * farm-work publish screens; it stays null until that reply arrives.
	 */
	CategoryBean mTargetCategoryBaen;

	/**
	 * 显示菜单对话框
	 */
	public void showMenuDialog() {
		// The dialog is built once and reused; each callback dismisses it before deciding where to
		// go.
		if (menuDialog == null) {
			menuDialog = new MenuDialog(context, null, new MenuDialog.MenuListener() {

				@Override
				public void onProductSupport() {
					menuDialog.dismiss();
					// Users who are not logged in are sent to login instead of the publish screen;
					// the same check guards every menu choice.
					if(App.sUser==null||!App.sUser.isLogin()){//未登陆，跳转到登陆页面
						StartActivityUtil.startActivity(context, LoginActivity.class);
						return;
					}
					Bundle bundle = new Bundle();
					bundle.putSerializable("classData", mTargetCategoryBaen);
					StartActivityUtil.startActivity(context, GongqiuSupportPublishActivity.class, bundle);
				}

				@Override
				public void onProductRequest( ) {
					menuDialog.dismiss();
					if(App.sUser==null||!App.sUser.isLogin()){//未登陆，跳转到登陆页面
						StartActivityUtil.startActivity(context, LoginActivity.class);
						return;
					}
					Bundle bundle = new Bundle();
					bundle.putSerializable("classData", mTargetCategoryBaen);
					StartActivityUtil.startActivity(context, GongqiuPublishActivity.class, bundle);
				}

				@Override
				public void onFarmWorkSupport() {
					menuDialog.dismiss();
					if(App.sUser==null||!App.sUser.isLogin()){//未登陆，跳转到登陆页面
						StartActivityUtil.startActivity(context, LoginActivity.class);
						return;
					}
					Bundle bundle = new Bundle();
					bundle.putSerializable("classData", mTargetCategoryBaen);
					StartActivityUtil.startActivity(context, GongqiuFarmWorkSupportPublishActivity.class, bundle);
				}

				@Override
				public void onFarmWorkRequest() {
					menuDialog.dismiss();
					if(App.sUser==null||!App.sUser.isLogin()){//未登陆，跳转到登陆页面
						StartActivityUtil.startActivity(context, LoginActivity.class);
						return;
					}
					Bundle bundle = new Bundle();
					bundle.putSerializable("classData", mTargetCategoryBaen);
					StartActivityUtil.startActivity(context, GongqiuFarmWorkRequestPublishActivity.class, bundle);
				}

				@Override
				public void onLandSupport() {
					menuDialog.dismiss();
					if(App.sUser==null||!App.sUser.isLogin()){//未登陆，跳转到登陆页面
						StartActivityUtil.startActivity(context, LoginActivity.class);
						return;
					}
					// The land publish screens are started with no category bundle, unlike the
					// product and farm-work ones.
					StartActivityUtil.startActivity(context, GongqiuLandSupportPublishActivity.class);
				}

				@Override
				public void onLandRequest() {
					menuDialog.dismiss();
					if(App.sUser==null||!App.sUser.isLogin()){//未登陆，跳转到登陆页面
						StartActivityUtil.startActivity(context, LoginActivity.class);
						return;
					}
					StartActivityUtil.startActivity(context, GongqiuLandRequestPublishActivity.class);
				}


			});
		}
		menuDialog.show();
	}
	/**
	 * Switches the status bar to light style and lets the window draw the bar background while
	 * other screens are shown; onResume resets the flag to visible.
	 */
	@Override
	public void onPause() {
		Activity activity =(Activity) getContext();
		activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
	}

	@Override
	public void onDestroy() {
	}

	/**
	 * Assigned in the constructor; the handler calls notifyDataSetChanged on it after each change
	 * to lists.
	 */
	CommonAblistViewAdapter mAdapter;
	/**
	 * 广告数据请求
	 */
	public void getBannerData(final int types){
		// Runs the request on a new thread because ServiceCore.doAppRequest is a blocking call;
		// the reply reaches the UI only through mHandler.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					JSONObject jsonObject = new JSONObject();
					JSONObject sonsJsonObject = new JSONObject();
					sonsJsonObject.put("username", App.getUserName());
					// A types value of -1 leaves the field out of the request; onResume always
					// passes 2.
					if(types!=-1){
						sonsJsonObject.put("types", types);
					}
					sonsJsonObject.put("areaId", 48);
					jsonObject.put("data", sonsJsonObject);
					String reply = ServiceCore.doAppRequest("archive/getbannerlist", jsonObject.toString());
					AutoScolllerVpData autoscolllerdata = JSON.parseObject(reply, AutoScolllerVpData.class);
					// Code 0 sends the parsed reply as message 0. A failed reply or exception
					// sends 1, which no handler case matches, so the banner keeps its old images.
					if (autoscolllerdata.getCode() == 0) {
						Message message = mHandler.obtainMessage();
						message.what = 0;
						message.obj = autoscolllerdata;
						mHandler.sendMessage(message);
					}else{
						mHandler.sendEmptyMessage(1);
					}
				}catch (Exception e){
					mHandler.sendEmptyMessage(1);
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * Created on the thread that builds the view, the main thread, so each case can touch views
	 * and lists directly.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			// Codes: 0 banner reply, 47 category reply, 10000 supply list, 11000 demand list;
			// other codes fall through with no effect.
			switch (msg.what) {
				case 0:
					AutoScolllerVpData response = (AutoScolllerVpData) msg.obj;
					images = new ArrayList<>();
					// Drops banner entries whose picUrl is null, empty or the text "null". E.g.
					// for urls [a, "", b]: i=0 adds a, i=1 removes "", i goes back to 0, and the
					// next pass at i=1 adds b.
					for(int i=0;i<response.getJsonResult().getList().size();i++){
						if(response.getJsonResult().getList().get(i).getPicUrl()==null||response.getJsonResult().getList().get(i).getPicUrl().length()==0
								||response.getJsonResult().getList().get(i).getPicUrl().equalsIgnoreCase("null")){
							response.getJsonResult().getList().remove(i);
							// 删除后下一项移到当前下标
							i--;
						}else{
							images.add(response.getJsonResult().getList().get(i).getPicUrl());
						}
					}
					// An empty image list leaves the banner as it was; the first non-empty list
					// runs the full setup, later ones only replace the images and restart.
					if(images.size()>0){
						if(!bannerStarted){
							bannerStarted=true;
							startBanner();
						}else{
							banner.setImages(images).start();
						}
					}
					break;
				case 47:
					mTargetCategoryBaen=(CategoryBean)msg.obj;
					break;
                case 10000://获取供应列表
					// The reply is dropped if the user has since switched to the demand tab, so a
					// slow supply reply cannot overwrite demand rows.
					if(tab_new.getSelectedTabPosition()!=0){
						break;
					}
					lists.clear();
					// The reply travels in the message, so a later request cannot replace it
					// before it is read here.
					lists.addAll(((GongQiuBean)msg.obj).getJsonResult().getList());
					Log.d(TAG, "lists: "+lists);
					mAdapter.notifyDataSetChanged();
					break;
				// Same guard as the supply case, for tab position 1.
				case 11000://获取需求列表
					if(tab_new.getSelectedTabPosition()!=1){
						break;
					}
					lists.clear();
					lists.addAll(((GongQiuBean)msg.obj).getJsonResult().getList());
					mAdapter.notifyDataSetChanged();
					break;
			}
		}
	};

	/**
	 * Banner image urls; the handler replaces it with a new list on each banner reply, and
	 * startBanner reads it.
	 */
	List<String>images =new ArrayList<>();
	/**
	 * One-time banner setup: circle indicator on the right, Glide as image loader, 3000 ms
	 * auto-scroll delay; a banner click does nothing.
	 */
	private void startBanner(){
		//设置banner样式
		banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
		//设置指示器位置（当banner模式中有指示器时）
		banner.setIndicatorGravity(BannerConfig.RIGHT);
		//设置图片加载器
		banner.setImageLoader(new ImageLoader() {
			@Override
			public void displayImage(Context context, Object path, ImageView imageView) {

				// The path is each url from images, turned into a string for Glide.
				Glide.with(context).load(String.valueOf(path)).into(imageView);
			}
		});
		//设置图片集合
		banner.setImages(images);
		//设置轮播时间
		banner.setDelayTime(3000);
		banner.setOnBannerListener(new OnBannerListener() {
			@Override
			public void OnBannerClick(int position) {
			}
		});
		banner.start();
	}

	/**
	 * 获取分类列表
	 */
	public void getcategorylist(){

		// Fetches the forum categories in the background; a code 0 reply becomes message 47,
		// anything else message 6, which no case handles.
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					JSONObject jsonObject = new JSONObject();
					JSONObject sonsJsonObject = new JSONObject();

					sonsJsonObject.put("username", App.getUserName());
					jsonObject.put("data", sonsJsonObject);

					String reply = ServiceCore.doAppRequest("forum/getcategorylist", jsonObject.toString());
					CategoryBean categoryBean = JSON.parseObject(reply, CategoryBean.class);
					if (categoryBean.getCode() == 0) {
						Message message = mHandler.obtainMessage();
						message.what = 47;
						message.obj = categoryBean;
						mHandler.sendMessage(message);
					}else{
						mHandler.sendEmptyMessage(6);
					}
				}catch (Exception e){
					mHandler.sendEmptyMessage(6);
					e.printStackTrace();
				}
			}
		}).start();
	}


	/**
	 * Asks for page 1 only of supply posts (forumId "16") in area App.loc; any other reply code or
	 * an exception sends message 6, leaving the list as it was.
	 */
	public void getSupportlist(){
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					JSONObject jsonObject = new JSONObject();
					JSONObject sonsJsonObject = new JSONObject();
					sonsJsonObject.put("username", App.getUserName());
					sonsJsonObject.put("areaId", App.loc);
					sonsJsonObject.put("page", 1);
					sonsJsonObject.put("forumId", "16");//forumId 16-供应
					jsonObject.put("data", sonsJsonObject);
					String reply = ServiceCore.doAppRequest(	"forum/gettopiclist", jsonObject.toString());
					GongQiuBean bean = JSON.parseObject(reply, GongQiuBean.class);
					// Stored before the code check, so gongQiuBean also holds replies whose code
					// is not 0.
					gongQiuBean = bean;
					if (bean.getCode() == 0) {
						Message message = mHandler.obtainMessage();
						message.what = 10000;
						message.obj = bean;
						mHandler.sendMessage(message);
					}else{
						mHandler.sendEmptyMessage(6);
					}
				}catch (Exception e){
					mHandler.sendEmptyMessage(6);
					e.printStackTrace();
				}
			}
		}).start();
	}
	/**
	 * Same request as getSupportlist with forumId "15", delivered as message 11000 for the demand
	 * tab.
	 */
	public void getRequirelist(){
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					JSONObject jsonObject = new JSONObject();
					JSONObject sonsJsonObject = new JSONObject();
					sonsJsonObject.put("username", App.getUserName());
					sonsJsonObject.put("areaId", App.loc);
					sonsJsonObject.put("page", 1);
					sonsJsonObject.put("forumId", "15");//forumId 15-需要
					jsonObject.put("data", sonsJsonObject);
					String reply = ServiceCore.doAppRequest(	"forum/gettopiclist", jsonObject.toString());
					GongQiuBean bean = JSON.parseObject(reply, GongQiuBean.class);
					requireGongQiuBean = bean;
					if (bean.getCode() == 0) {
						Message message = mHandler.obtainMessage();
						message.what = 11000;
						message.obj = bean;
						mHandler.sendMessage(message);
					}else{
						mHandler.sendEmptyMessage(6);
					}
				}catch (Exception e){
					mHandler.sendEmptyMessage(6);
					e.printStackTrace();
				}
			}
		}).start();
	}
}
