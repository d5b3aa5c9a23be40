/*
 * Callbacks the main presenter uses to deliver start-page and version-check results.
 */
package com.brivotro.digitization.ui.main.view;

public interface MainActivity_View {
	/**
	 * 描述：请求启动页数据成功
	 */
	public void StartPageSuccess(String url);

	/**
	 * 描述：判断版本更新请求成功
	 */
	public void VersionUpdateSuccess(String url);
}
