package com.pelrerix.utils;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 请求参数加密：AES（ECB，PKCS5 填充）后 Base64，服务端用同一密钥解开
 */
public class AES2 {

	private static final String KEY = "bxaq2018cs@aes#k";

	public static String encode(String content) {
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes(Charset.forName("UTF-8")), "AES"));
			byte[] data = cipher.doFinal(content.getBytes(Charset.forName("UTF-8")));
			return Base64.encodeToString(data, Base64.NO_WRAP);
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
}
