package com.brivotro.digitization.ui.main.model;

import android.content.Context;

/**
 * 描述：功能模块
 */
public interface MainActivity_Model {

	/**
	 * 描述：提供startpage请求签名
	 */
	public String returnStartPageKey();

	/**
	 * 描述：提供VersionUpdate请求签名
	 */
	public String returnVersionUpdateKey(Context context);

}
