/*
 * Returns the part of a string before its first dot, e.g. "12.50" gives "12"; null input throws.
 */
package com.lib.utils.myutils.util;

/**
 * 字符串
 */
public class InterceptString {

	public static String subString(String string) {
		int indexOf = string.indexOf(".");
		// 没有"."时原样返回
		if (indexOf < 0) {
			return string;
		}
		String substring = string.substring(0, indexOf);
		return substring;
	}
}
