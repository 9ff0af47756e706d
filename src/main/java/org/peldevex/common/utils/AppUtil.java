/*
 * Static helpers for an Android app. They cover debug logging under the APPNAME tag, long toasts
 * from a string resource or from plain text, a network check, and showing a drawable looked up by
 * name with a fallback image. They also start an asynchronous reverse-geocode query through the
 * AMap services library, whose result goes to the caller's listener. The methods share no state
 * apart from the log tag constant.
 */
package org.peldevex.common.utils;

import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;

public class AppUtil {
	
	public static final String APPNAME="FireManual";
	
	/**
	 * 信息输出到控制台
	 * @param msg
	 */
	public static void write(String msg){
		Log.d(APPNAME,msg);
	}
	/**
	 * 弹出信息提示框 resourceId需要的对应id
	 * @param context
	 * @param resourceId
	 */
	public static void showMsg(Context context,int resourceId){
		Toast.makeText(context, context.getText(resourceId), Toast.LENGTH_LONG).show();
	}
	/**
	 * 弹出信息提示框
	 * @param context
	 * @param msg
	 */
	public static void showMsg(Context context,String msg){
		Toast.makeText(context,msg, Toast.LENGTH_LONG).show();
	}
	/**
	 * 判断网络连通性
	 * @param context
	 * @return
	 */
	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo returns null when the system reports no active network.
		NetworkInfo ni = cm.getActiveNetworkInfo();
		// The result is true whenever an active network is reported; the state held inside the
		// NetworkInfo is not examined.
		if (ni != null) {
			return true;
		}
		return false;
	}
	
	 /**
	  * Being static and synchronized, calls lock on the AppUtil class, so two threads cannot run
	  * this method at the same time.
	  */
	 public synchronized static void setImageResource(Resources resource,String imgUrl,ImageView imageView,int defaultResId){
			if(StringUtil.isEmpty(imgUrl)){
				imageView.setImageResource(defaultResId);
			}else{
				// getIdentifier takes a fully qualified "package:type/name" string, so imgUrl must
				// be a bare drawable name; it returns 0 when no such resource exists.
				int identifier=resource.getIdentifier("com.norvomex.rmobd:drawable/"+imgUrl, null, null);
				// Only positive ids are valid resources, so a lookup result of 0 falls through to
				// the default image.
				if(identifier > 0){
					imageView.setImageResource(identifier);
				}else{
					imageView.setImageResource(defaultResId);
				}
			}
		}
	 
	 public  static  void getAddress(Context context,double lat,double lng,GeocodeSearch.OnGeocodeSearchListener onGeocodeSearchListener){
		 if(onGeocodeSearchListener!=null){
			 // A coordinate of exactly 0 on either axis counts as no location; the query is
			 // skipped and the listener is never called.
			 if(lat!=0 &&lng!=0){
				 GeocodeSearch geocoderSearch  = new GeocodeSearch(context);
				 LatLonPoint latLngPoint=new LatLonPoint(lat,lng);
				 // The search covers a 200 meter radius around the point, in the AMAP coordinate
				 // system.
				 RegeocodeQuery query=new RegeocodeQuery(latLngPoint,200, GeocodeSearch.AMAP);
				 geocoderSearch.setOnGeocodeSearchListener(onGeocodeSearchListener);
				 // The call returns at once, and the address is delivered later to the listener
				 // set above.
				 geocoderSearch.getFromLocationAsyn(query);
			 } 
		 }
	 }
}
