package com.pelrerix.baidumap;

import android.content.Context;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.MKGeneralListener;
import com.baidu.mapapi.map.LocationData;
import com.pelrerix.encryption.Constant;

import java.text.DecimalFormat;

import unnamed.ApiConfig;

/**
 * Wraps the Baidu location client. Each fix is copied into the static fields here and into
 * Constant, so other classes read the latest position.
 */
public class LocationManager {
	private LocationClient mLocClient;
	private LocationData mLocData = new LocationData();
	private BMapManager mBMapManager;
	public static double longtitude, latitude;
	public static String weizhi;
	/**
	 * Gives exactly five decimals and no leading zero, e.g. 116.4 gives "116.40000" and 0.123456
	 * gives ".12346".
	 */
	final DecimalFormat df = new DecimalFormat(".00000");
	private Context mContext;
	public BMapManager getmBMapManager() {
		return mBMapManager;
	}

	public void setmBMapManager(BMapManager mBMapManager) {
		this.mBMapManager = mBMapManager;
	}

	/**
	 * Throws NullPointerException if InitLocation has not run.
	 */
	public void BMDestroy() {
		mBMapManager.destroy();
	}

	public LocationClient getmLocClient() {
		return mLocClient;
	}

	public void LCStop() {
		mLocClient.stop();
	}

	public LocationManager(Context context) {
		mContext = context;
	}

	/**
	 * Must run before LCStop, BMDestroy or the getters are used.
	 */
	public void InitLocation() {
		mBMapManager = new BMapManager(mContext);

		mLocClient = new LocationClient(mContext);
		mLocClient.registerLocationListener(new BDLocationListenerImpl());
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setAddrType("all");// 设置地址信息，仅设置为“all”时有地址信息，默认无地址信息
		option.setCoorType("bd09ll"); // 设置坐标类型
		option.setPriority(1);
		// Asks for a new fix about every 3000 ms.
		option.setScanSpan(3000);
		option.disableCache(false);
		mLocClient.setLocOption(option);
		mLocClient.start();
	}

	public class BDLocationListenerImpl implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {

			// Every callback overwrites the shared fields, so they hold only the most recent fix.
			mLocData.latitude = location.getLatitude();
			mLocData.longitude = location.getLongitude();
			longtitude = location.getLongitude();
			latitude = location.getLatitude();
			weizhi = location.getAddrStr();
			Constant.weizhi = weizhi;
			Constant.longtiude = df.format(longtitude);
			Constant.latitude = df.format(latitude);
			ApiConfig.longitude = ApiConfig.LONGITUDE = Constant.longtiude;
			ApiConfig.latitude = ApiConfig.LATITUDE = Constant.latitude;
			ApiConfig.address = ApiConfig.coordinateAddress = ApiConfig.locationAddress = weizhi;
		}

		@Override
		public void onReceivePoi(BDLocation poiLocation) {

		}
	}

	public class MKGeneralListenerImpl implements MKGeneralListener {

		@Override
		public void onGetNetworkState(int iError) {
			// 2: network connection error
			if (iError == 2) {
				Toast.makeText(mContext, "您的网络出错啦！", Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void onGetPermissionState(int iError) {

		}
	}

}
