package com.brivotro.digitization.ui.qrcode.model;

/**
 * 描述：功能模块
 */
public interface QrCode_Model {

	/**
	 * 描述：提供签名，判断是否一键分享成功并增加积分
	 */
	public String returnShareIntegral();
}
