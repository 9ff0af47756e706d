package org.peldevex.common.utils;

/**
 * 字符串工具
 */
public class StringUtil {
	/**
	 * True for null or "".
	 */
	public static boolean isEmpty(String str){
		return str == null || str.length() == 0;
	}
}
