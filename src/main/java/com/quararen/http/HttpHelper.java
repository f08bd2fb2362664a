/*
 * Static entry point to the Renovace HTTP client. init records the base URL and debug flag and
 * starts Renovace with a Config class. The verb methods return request builders created with
 * DefaultHttpConfig. Response-code interceptors are added to or cleared from Renovace. A
 * ConfigProvider with placeholder values is held until setConfigProvider replaces it, and request
 * runs a builder and parses the response as a RenovaceBean around the given class.
 */
package com.quararen.http;

import android.content.Context;

import com.quararen.renovace2.Renovace;
import com.quararen.renovace2.RenovaceBean;
import com.quararen.renovace2.RespCodeInteceptor;
import com.quararen.renovace2.config.Config;
import com.quararen.renovace2.request.BodyRequestBuilder;
import com.quararen.renovace2.request.DeleteRequestBuidler;
import com.quararen.renovace2.request.GetRequestBuidler;
import com.quararen.renovace2.request.PostRequestBuilder;
import com.quararen.renovace2.request.PutRequestBuidler;
import com.quararen.renovace2.request.RequestBuilder;

import io.reactivex.Observable;

import java.util.Map;

public class HttpHelper {

	/**
	 * 服务器根域名
	 */
	static String baseUrl;

	/**
	 * 是否开启debug
	 */
	static boolean debug = false;

	/**
	 * 注册相关接口
	 */
	static ConfigProvider configProvider = new ConfigProvider() {
		/**
		 * 渠道号
		 */
		@Override
		public String getChannel() {
			return "empty_channel";
		}

		/**
		 * app的版本号
		 */
		@Override
		public String getAppVersion() {
			return "0";
		}

		@Override
		public Map<String, Object> d() {
			return null;
		}

		/**
		 * 当前用户的token
		 */
		@Override
		public String getToken() {
			return "";
		}

		/**
		 * appid
		 */
		@Override
		public String getAppid() {
			return "0";
		}

		/**
		 * 请求接口的host
		 */
		@Override
		public String getHost() {
			return "";
		}

		@Override
		public String getUserAgent() {
			return "";
		}
	};

	/**
	 * 使用默认Config初始化，基本够用
	 */
	public static void initDefault(Context context, String baseUrl, boolean logEnable) {
		// Same as init with DefaultHttpConfig as the config class.
		init(context, baseUrl, DefaultHttpConfig.class, logEnable);
	}

	public static void init(Context context, String baseUrl, Class<? extends Config> configClass,
							boolean debug) {
		HttpHelper.baseUrl = baseUrl;
		HttpHelper.debug = debug;
		// baseUrl and debug are stored before Renovace is started with the given config class and
		// flag.
		Renovace.initWithConfig(context, configClass, debug);
	}

	public static void setConfigProvider(ConfigProvider provider){
		HttpHelper.configProvider = provider;
	}

	/**
	 * 简单get请求
	 */
	public static GetRequestBuidler get(String url) {
		// Each verb method creates its builder with DefaultHttpConfig.class, whatever config class
		// was passed to init.
		return Renovace.newGetRequestWith(DefaultHttpConfig.class).url(url);
	}

	public static PostRequestBuilder post(String url) {
		return Renovace.newPostRequestWith(DefaultHttpConfig.class).url(url);
	}

	public static DeleteRequestBuidler delete(String url) {
		return Renovace.newDeleteRequestWith(DefaultHttpConfig.class).url(url);
	}

	public static PutRequestBuidler put(String url) {
		return Renovace.newPutRequestWith(DefaultHttpConfig.class).url(url);
	}

	public static BodyRequestBuilder patch(String url) {
		return Renovace.newBodyRequestWith(DefaultHttpConfig.class).url(url);
	}

	/**
	 * 添加拦截器urlCode判定为相关操作
	 */
	public static void addInterceptor(RespCodeInteceptor interceptor) {
		// This adds the interceptor, the same as registerInterceptor.
		Renovace.addInterceptor(interceptor);
	}

	/**
	 * 注册拦截器
	 */
	public static void registerInterceptor(RespCodeInteceptor interceptor) {
		Renovace.addInterceptor(interceptor);
	}

	public static void clearInterceptors() {
		// Clears the collection Renovace exposes, removing interceptors added through either
		// addInterceptor or registerInterceptor.
		Renovace.getInterceptors().clear();
	}

	/**
	 * 简易请求
	 */
	public static <T> Observable<T> request(RequestBuilder builder, Class<T> cls) {
		// The builder is asked to parse the body as a RenovaceBean carrying cls, and the result
		// comes back as an Observable.
		return builder.request(RenovaceBean.class, cls);
	}

}
