/*
 * Lets the user pick an address by moving a map. At start-up, location updates begin. The first
 * fix centres the map and reverse-geocodes that point, and after that each finished map move
 * reverse-geocodes the new centre. Every successful result fills two sets of province, city and
 * district labels, the street text and the edit field, and stores the coordinates as strings. The
 * submit button toggles an inline editor for the street detail. The top-bar right button checks
 * the detail, copies the second label set, the coordinates and the text into the shared
 * AddrEditEvent, posts it on the default EventBus and closes the screen.
 */
package com.brarelor.app.module.mine.layout;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ZoomControls;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.brarelor.app.R;
import com.brarelor.app.eventbus.AddrEditEvent;
import com.brarelor.app.module.main.layout.BaseActivity;
import com.brarelor.app.utils.ToastUtil;

import de.greenrobot.event.EventBus;

public class ZoneAddressActivity extends BaseActivity{

	@InjectView(R.id.back)
	RelativeLayout back;
	@InjectView(R.id.tx_top_bar)
	TextView txTopBar;
	@InjectView(R.id.btn_top_bar_right)
	TextView btnTopBarRight;
	@InjectView(R.id.bd_map)
	MapView mMapView;
	@InjectView(R.id.province)
    TextView province;
	@InjectView(R.id.city)
	TextView city;
	@InjectView(R.id.town)
	TextView town;
	@InjectView(R.id.addr_text)
	TextView addrText;
	@InjectView(R.id.submit)
	TextView submit;
	@InjectView(R.id.province2)
	TextView province2;
	@InjectView(R.id.city2)
	TextView city2;
	@InjectView(R.id.town2)
	TextView town2;
	@InjectView(R.id.addr_info)
	LinearLayout addrInfo;
	@InjectView(R.id.addr_edit)
	EditText addrEdit;

	/**
	 * Used only to hide the soft keyboard when an edit is saved.
	 */
	InputMethodManager imm;

	/**
	 * Both coordinates stay empty until a reverse geocode succeeds, and are posted empty if none
	 * ever does.
	 */
	private String longitude="";
	private String latitude="";
	private BaiduMap mBaiduMap;
	private LocationClient mLocClient;
	/**
	 * Registered with mLocClient in initView, so location callbacks begin once mLocClient.start()
	 * runs.
	 */
	public MyLocationListenner myListener = new MyLocationListenner();
	/**
	 * Fixes arrive repeatedly, so this flag limits recentring and geocoding to the first one, and
	 * later fixes do not undo the user's drags.
	 */
	private boolean isFirstLoc = true; // 是否首次定位
	/**
	 * Created once in initView and reused. Geocode callbacks set only its street, and every other
	 * field is filled when the user taps the top-bar right button.
	 */
	private AddrEditEvent addrEditEvent;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The map SDK has to be initialised before the layout that contains the MapView is
		// inflated.
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.activity_zone_address);
		// Injection must come before initView, which reads the bound fields straight away.
		ButterKnife.inject(this);
		initView();
	}
	private void initView(){
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		addrEditEvent=new AddrEditEvent();
		// Hides the map view's second child when it is an image or a zoom control. Any other child
		// type at that index is left as is.
		View child = mMapView.getChildAt(1);
		if (child != null && (child instanceof ImageView || child instanceof ZoomControls)){
			child.setVisibility(View.INVISIBLE);
		}
		back.setVisibility(View.VISIBLE);
		txTopBar.setText("地址选择");
		btnTopBarRight.setText("完成");
		btnTopBarRight.setVisibility(View.VISIBLE);
		mMapView.showZoomControls(false);
		mBaiduMap = mMapView.getMap();
		mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
			@Override
			public void onMapStatusChangeStart(MapStatus mapStatus) {

			}
			@Override
			public void onMapStatusChange(MapStatus mapStatus) {

			}
			@Override
			public void onMapStatusChangeFinish(MapStatus mapStatus) {
				// 反Geo搜索
				ReverseGeoCodeOption op=new ReverseGeoCodeOption();
				op.location(mapStatus.target);
				// A new geocoder is created for each request and destroyed in its own callback, so
				// overlapping requests do not share one.
				final GeoCoder geoCoder= GeoCoder.newInstance();
				geoCoder.reverseGeoCode(op);
				geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
					@Override
					public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

					}

					@Override
					public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
						// If the result or its detail or location is missing, the toast is shown
						// and every field keeps its earlier value.
						if (reverseGeoCodeResult != null && reverseGeoCodeResult.getAddressDetail() != null
								&& reverseGeoCodeResult.getLocation() != null) {
							province.setText(reverseGeoCodeResult.getAddressDetail().province);
							province2.setText(reverseGeoCodeResult.getAddressDetail().province);
							city.setText(reverseGeoCodeResult.getAddressDetail().city);
							city2.setText(reverseGeoCodeResult.getAddressDetail().city);
							town.setText(reverseGeoCodeResult.getAddressDetail().district);
							town2.setText(reverseGeoCodeResult.getAddressDetail().district);
							// Street and number are joined with no separator, so a street "Main
							// Rd" and number "12" give "Main Rd12".
							addrText.setText(reverseGeoCodeResult.getAddressDetail().street + reverseGeoCodeResult.getAddressDetail().streetNumber);
							addrEdit.setText(reverseGeoCodeResult.getAddressDetail().street + reverseGeoCodeResult.getAddressDetail().streetNumber);
							addrEditEvent.setStreet(reverseGeoCodeResult.getAddressDetail().street);
							// The stored coordinates come from the geocode result, not from the
							// map target that was passed in.
							longitude = String.valueOf(reverseGeoCodeResult.getLocation().longitude);
							latitude = String.valueOf(reverseGeoCodeResult.getLocation().latitude);
						} else {
							ToastUtil.showTost(ZoneAddressActivity.this,"获取地址信息失败");
						}
						// Destroyed after both the success and the failure branch, once the
						// callback has run.
						geoCoder.destroy();
					}
				});
			}
		});

		// 开启定位图层
		mBaiduMap.setMyLocationEnabled(true);

		// 定位初始化
		mLocClient = new LocationClient(this);
		mLocClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		// With a scan span of 1000 ms, the client reports a fix about once a second until
		// onDestroy stops it.
		option.setScanSpan(1000);
		mLocClient.setLocOption(option);
		mLocClient.start();
		ToastUtil.showTost(this,"拖动地图获取地址");
	}
	/**
	 * Submit works as a toggle between showing and hiding the edit panel, and back closes the
	 * screen.
	 */
	@OnClick({R.id.submit,R.id.back})
	public void onClick(View view){
		switch (view.getId()){
			case R.id.submit:{
				// A visible panel means editing is in progress, so this branch saves the edit,
				// collapses the panel and copies the edited text into addrText.
				if (addrInfo.getVisibility()==View.VISIBLE){
					addrInfo.setVisibility(View.GONE);
					submit.setText("修改");
					submit.setTextColor(getResources().getColor(R.color.dark));
					addrText.setText(addrEdit.getText().toString());
					//隐藏软键盘
					if (imm.isActive()) {
						imm.hideSoftInputFromWindow(addrEdit.getWindowToken(), 0);
					}
				}else {
					// Opens the panel and relabels the button, so the next tap on it takes the
					// save branch above.
					addrInfo.setVisibility(View.VISIBLE);
					submit.setText("保存");
					submit.setTextColor(getResources().getColor(R.color.back_ground));
					//设置光标，事件处理焦点
					long downTime= SystemClock.uptimeMillis();
					MotionEvent downEvent = MotionEvent.obtain(
							downTime, downTime, MotionEvent.ACTION_DOWN, addrEdit.getRight() - 5f,
							addrEdit.getBottom() - 5f, 0);
					MotionEvent upEvent = MotionEvent.obtain(
							downTime, downTime, MotionEvent.ACTION_UP, addrEdit.getRight()-5f,
							addrEdit.getBottom() -5f, 0);
					addrEdit.dispatchTouchEvent(downEvent);
					addrEdit.dispatchTouchEvent(upEvent);
				}
				break;
			}
			case R.id.back:{
				this.finish();
				break;
			}
		}
	}
	/**
	 * Publishes the chosen address, but only when the detail field is not empty.
	 */
	@OnClick(R.id.btn_top_bar_right)
	public void onClick(){
		if (TextUtils.isEmpty(addrEdit.getText().toString())){
			ToastUtil.showTost(this,"请输入详细地址");
		}else {
			addrEditEvent.setProvince(province2.getText().toString());
			addrEditEvent.setCity(city2.getText().toString());
			addrEditEvent.setDistrict(town2.getText().toString());
			addrEditEvent.setLatitude(latitude);
			addrEditEvent.setLongitude(longitude);
			// The full address joins the labels and the detail with no separators, so "P", "C",
			// "D" and "S" give "PCDS".
			addrEditEvent.setAddr(province2.getText().toString()+city2.getText().toString()+town2.getText().toString()+addrEdit.getText().toString());
			addrEditEvent.setAddetext(addrEdit.getText().toString());
			// The event is posted before finish(), so subscribers get it while this activity still
			// exists.
			EventBus.getDefault().post(addrEditEvent);
			this.finish();
		}
	}
	/**
	 * 定位SDK监听函数
	 */
	public class MyLocationListenner implements BDLocationListener {
		/**
		 * Each fix updates the location marker. The null check on mMapView covers fixes that
		 * arrive after onDestroy has cleared it.
		 */
		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location == null || mMapView == null)
				return;
			MyLocationData locData = new MyLocationData.Builder()
					.accuracy(location.getRadius())
					// 此处设置开发者获取到的方向信息，顺时针0-360
					.direction(100).latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();
			mBaiduMap.setMyLocationData(locData);
			// On the first fix the map animates there at zoom 18 and that point is geocoded
			// directly, without waiting for the map move to finish.
			if (isFirstLoc) {
				isFirstLoc = false;
				LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
				MapStatus.Builder builder = new MapStatus.Builder();
				builder.target(ll).zoom(18.0f);
				mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
				// 反Geo搜索
				ReverseGeoCodeOption op=new ReverseGeoCodeOption();
				op.location(ll);
				final GeoCoder geoCoder= GeoCoder.newInstance();
				geoCoder.reverseGeoCode(op);
				geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
					@Override
					public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

					}

					@Override
					public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
						// Same update as the drag callback. A null result, or one that lacks
						// detail or location, shows the same toast and leaves the fields as they
						// were.
						if (reverseGeoCodeResult != null) {
							if((reverseGeoCodeResult.getAddressDetail()!=null) && (reverseGeoCodeResult.getLocation()!=null)){
								province.setText(reverseGeoCodeResult.getAddressDetail().province);
								province2.setText(reverseGeoCodeResult.getAddressDetail().province);
								city.setText(reverseGeoCodeResult.getAddressDetail().city);
								city2.setText(reverseGeoCodeResult.getAddressDetail().city);
								town.setText(reverseGeoCodeResult.getAddressDetail().district);
								town2.setText(reverseGeoCodeResult.getAddressDetail().district);
								addrText.setText(reverseGeoCodeResult.getAddressDetail().street + reverseGeoCodeResult.getAddressDetail().streetNumber);
								addrEdit.setText(reverseGeoCodeResult.getAddressDetail().street + reverseGeoCodeResult.getAddressDetail().streetNumber);
								addrEditEvent.setStreet(reverseGeoCodeResult.getAddressDetail().street);
								longitude = String.valueOf(reverseGeoCodeResult.getLocation().longitude);
								latitude = String.valueOf(reverseGeoCodeResult.getLocation().latitude);
							}else {
								ToastUtil.showTost(ZoneAddressActivity.this,"获取地址信息失败");
							}
						} else {
							ToastUtil.showTost(ZoneAddressActivity.this,"获取地址信息失败");
						}
						// Destroyed after every result so each single-use geocoder is released.
						geoCoder.destroy();
					}
				});
			}
		}

		@Override
		public void onConnectHotSpotMessage(String s, int i) {

		}
	}
	@Override
	protected void onPause() {
		// The MapView is forwarded each lifecycle step so it can pause and resume its own
		// rendering along with the activity.
		mMapView.onPause();
		super.onPause();
	}
	@Override
	protected void onResume() {
		mMapView.onResume();
		super.onResume();
	}
	/**
	 * Location updates are stopped before the map is destroyed, and mMapView is then set to null
	 * so any late fix returns early.
	 */
	@Override
	protected void onDestroy() {
		// 退出时销毁定位
		mLocClient.stop();
		// 关闭定位图层
		mBaiduMap.setMyLocationEnabled(false);
		mMapView.onDestroy();
		mMapView = null;
		super.onDestroy();
	}
}
