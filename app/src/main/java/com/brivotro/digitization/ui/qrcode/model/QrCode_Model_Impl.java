/*
 * Signs the share-points request: business and userId, the same fields the presenter posts, are
 * signed with the endpoint URL and URL.KEY.
 */
package com.brivotro.digitization.ui.qrcode.model;

import com.brivotro.digitization.requester.URL;
import com.brivotro.digitization.ui.main.view.MainActivity;
import com.brivotro.digitization.util.Sign;

import java.util.HashMap;
import java.util.Map;

public class QrCode_Model_Impl implements QrCode_Model{

	@Override
	public String returnShareIntegral() {
		Map<String, Object> map = new HashMap<>();
		map.put("business", MainActivity.business);
		map.put("userId", MainActivity.userId);
		return Sign.getSignCheckContentV1(map,URL.GETURL("/addShareIntegral"), URL.KEY);
	}
}
