/*
 * Supplies per-app request settings: channel, app version, token, app id, host and user agent.
 */
package com.quararen.http;

import java.util.Map;

public interface ConfigProvider {

	/**
	 * 渠道号
	 */
	String getChannel();

	/**
	 * app的版本号
	 */
	String getAppVersion();

	Map<String, Object> d();

	/**
	 * 当前用户的token
	 */
	String getToken();

	/**
	 * appid
	 */
	String getAppid();

	/**
	 * 请求接口的host
	 */
	String getHost();

	/**
	 * 获取统一定义的头标识
	 */
	String getUserAgent();

}
