/*
 * Encodes and decodes Base64 with Android's DEFAULT flags. Encoding adds padding and line breaks.
 */
package rd.foundationkit;

import android.util.Base64;

/**
 * Base64 编码、解码（RDSPFObjectUtil 存取对象时使用）
 */
public class RDBase64 {

	public static byte[] encode(byte[] data) {
		return Base64.encode(data, Base64.DEFAULT);
	}

	/**
	 * Throws IllegalArgumentException for text that is not valid Base64.
	 */
	public static byte[] decode(String str) {
		return Base64.decode(str, Base64.DEFAULT);
	}
}
