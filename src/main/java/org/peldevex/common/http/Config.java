/*
 * Shared constants: the status codes that RequestDataTask sends and MyHandler dispatches on, error
 * codes from 1001 to 1006, activity request codes, the page size, fuel-cost figures, image-source
 * tags and a mutable static current position.
 */
package org.peldevex.common.http;

/**
 * 配置
 */
public class Config {
	public final static int CAMERA_REQUEST_CODE=1001;
	
	/**
	 * Status codes run from 0 to 5. CANCEL_RETURNMSG is passed as arg1 of cancel messages rather
	 * than as a what code.
	 */
	public final static int CONNECTING = 0;
	public final static int CONNECT_SUCCESS = CONNECTING+1;
	public final static int CONNECT_FAIL = CONNECTING+2;
	public final static int NETWORK_ERROR = CONNECTING+3;
	public final static int CANCEL_RETURNMSG = CONNECTING+4;
	public final static int CONNECT_CANCEL = CONNECTING+5;
	
	/**************错误信息**************/
	
	public final static int ConnectTimeoutException = 1001;
	public final static int ClientProtocolException = 1002;
	public final static int IOException = 1003;
	public final static int MalformedURLException = 1004;
	public final static int ConnectionPoolTimeoutException = 1005;
	public final static int UnknowException = 1006;

	/**************位置**************/
	
	/**
	 * 即时位置
	 */
	public static double carLatitude = 0;
	public static double carLongitude = 0;
	
	/**************分页**************/
	
	/**
	 * 分页大小
	 */
	public final static int PAGESIZE = 10;
	
	
	/**************油价**************/
	
	public final static float FUEL_PRICE = 7.234f;
	public final static float FUEL_PER100KM = 7.0f;
	
	/**************图片来源**************/
	public final static String IMAGE_SOURCE_WEB="web-info";
	public final static String IMAGE_SOURCE_SDCARD="sdcard";
	public final static int IMAGE_REQUEST_CODE=1000;
	public final static int BITMAPCUT_REQUEST_CODE=1002;
}
