/*
 * Builds request signatures for the start-page and version-check calls. Each method puts the same
 * fields the presenter posts into a map and signs them with the endpoint URL and URL.KEY. The map
 * keys must therefore stay identical to the posted parameter names, including the spelling
 * appVerison.
 */
package com.brivotro.digitization.ui.main.model;

import android.content.Context;

import com.brivotro.digitization.requester.URL;
import com.brivotro.digitization.ui.main.view.MainActivity;
import com.brivotro.digitization.util.FileUtil;
import com.brivotro.digitization.util.Sign;

import java.util.HashMap;
import java.util.Map;

public class MainActivity_Model_Impl implements MainActivity_Model{

	@Override
	public String returnStartPageKey() {
		Map<String, Object> map = new HashMap<>();
		map.put("business", MainActivity.business);
		return Sign.getSignCheckContentV1(map, URL.GETURL("/getAppStartPic"), URL.KEY);
	}

	@Override
	public String returnVersionUpdateKey(Context context) {
		Map<String, Object> map = new HashMap<>();
		map.put("appVerison", FileUtil.packageCode(context));
		return Sign.getSignCheckContentV1(map,URL.GETURL("/appVersionCheck"), URL.KEY);
	}

}
