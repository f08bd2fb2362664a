/*
 * Result callback that takes its response type from the subclass's type argument. When the Result
 * structure is asked for, it wraps that type in BaseBean.
 */
package com.quararen.http;

import com.quararen.http.bean.BaseBean;
import com.quararen.renovace2.ResultCallback;
import com.quararen.renovace2.StructType;
import com.quararen.renovace2.Util.Utils;

import java.lang.reflect.Type;

/**
 * 简易的回调封装，所有的回调如果作为全局统一统一处理，可继承此类，并在内部去掉其它实体类。</br>
 * 如果某些单独个别特殊处理，可以单独通过继承ResultCallback去实现，或者{@link HttpHelper#request(com.quararen.renovace2.request.RequestBuilder, Class)}使用Rx的回调方式实现
 *
 */
public abstract class HttpCallback<R> extends ResultCallback<R> {


	@Override
	public Type getType(StructType target) {
		// Resolved from the concrete subclass.
		Type single = Utils.getFirstGenericArgument(getClass());
		// Example: for a subclass of HttpCallback<User>, Result gives BaseBean<User>, and every
		// other StructType gives User itself.
		switch (target){

			case Result:
				return Utils.newParameterizedType(BaseBean.class, single);
			default:
				return single;
		}
	}
}
