/*
 * Converts strings to and from Base64 text, encoding the UTF-8 bytes with Android's Base64 codec.
 */
package rd.foundationkit;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

/**
 * Base64 加密，解密
 * 
 *
 */
public class RDBase64Util {

	/**
	 * base64 加密
	 * 
	 * @param str
	 * @return
	 */
	public static String getEncodeStr(String str) {

		byte[] bt = new byte[0];
		try {
			bt = Base64.encode(str.getBytes("utf-8"), Base64.DEFAULT);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Base64.DEFAULT inserts line breaks, so they are stripped to give a single line. If
		// encoding throws, bt stays empty and "" is returned.
		return new String(bt).replaceAll("\n", "");
	}

	/**
	 * base64 解密
	 * 
	 * @param str
	 * @return
	 */
	public static String getDecodeStr(String str) {
		byte[] bt = Base64.decode(str, Base64.DEFAULT);
		return new String(bt);
	}

}
