/*
 * Converts strings to and from Base64 using Android's Base64 with UTF-8 bytes and the NO_WRAP
 * flag, so encoded output has no line breaks.
 */
package com.norvomex.main.util.SecretUtil;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

public class Base64Util {
	/**
	 * base64编码
	 */
	public static String encodeWord(String str) throws UnsupportedEncodingException{
		// 编码
		return Base64.encodeToString(str.getBytes("utf-8"), Base64.NO_WRAP);
	}
	/**
	 * base64解码
	 */
	public static String decodeWord(String str) throws UnsupportedEncodingException{
		// 解码
		return new String(Base64.decode(str, Base64.NO_WRAP), "utf-8");
	}
}
