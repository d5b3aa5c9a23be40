/*
 * Reads typed values from an org.json JSONObject with defaults of "", 0 or 0.0. A default is
 * returned when the key is absent, when its text is empty or "null", or when conversion throws.
 * Each getter first reads the value as a string and checks it with ISNULL, then performs the typed
 * read.
 */
package rd.foundationkit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * json数据根据key转成对应的类型
 */
public class RDJSONUtil {

	/**
	 * 判断字符串是否为null、空串或"null"
	 * 
	 */
	public static boolean ISNULL(String jsonValue) {
		// A JSON null read through getString comes back as the text "null", so it is treated the
		// same as a missing value.
		if (jsonValue == null || "".equals(jsonValue) || "null".equals(jsonValue)) {
			return true;
		}
		return false;
	}

	/**
	 * 从一个JSONObject里获取String
	 * @param jsonObject
	 * @param key
	 * @return
	 */
	public static String getJsonString(JSONObject jsonObject, String key) {
		String string = "";
		if (jsonObject.has(key)) {
			try {
				String value = jsonObject.getString(key);
				if (!ISNULL(value)) {
					string = jsonObject.getString(key);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return string;
	}

	/**
	 * 从一个JSONObject里获取int
	 * @param jsonObject
	 * @param key
	 * @return
	 */
	public static int getJsonInt(JSONObject jsonObject, String key) {
		int intC = 0;
		if (jsonObject.has(key)) {
			try {
				String value = jsonObject.getString(key);
				if (!ISNULL(value)) {
					// getInt still throws for non-numeric text such as "abc", which leaves 0. A
					// numeric string like "3.7" is truncated to 3.
					intC = jsonObject.getInt(key);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return intC;
	}

	/**
	 * 从一个JSONObject里获取double
	 * @param jsonObject
	 * @param key
	 * @return
	 */
	public static double getJsonDouble(JSONObject jsonObject, String key) {
		double doubleC = 0;
		if (jsonObject.has(key)) {
			try {
				String value = jsonObject.getString(key);
				if (!ISNULL(value)) {
					// Numeric strings such as "2.5" convert, and anything else throws and leaves
					// 0.
					doubleC = jsonObject.getDouble(key);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return doubleC;
	}



}
