/*
 * Base for data repositories that hold a network service made by Renovace.createService. The
 * no-argument constructor takes the service interface from the subclass's first generic argument,
 * so that argument must be a concrete interface type. The other constructor takes the interface
 * class directly.
 */
package com.quararen.frame.mvvm.architecture;

import com.quararen.renovace2.Renovace;
import com.quararen.renovace2.Util.Utils;

/**
 * 数据仓库
 * <br>继承此类的实体需要在第一个泛型参数告知请求的接口类型
 * <br>请求类型统一使用reposityManager的工厂方法获取
 *
 */
public abstract class BaseReposity<T> {

    /**
     * 具体数据请求的网realservice
     */
    protected T apiService;

    public BaseReposity() {
        apiService = (T) Renovace.createService((Class) Utils.getFirstGenericArgument(getClass()));
    }

    /**
     * @param serviceClass 请求接口类型
     */
    public BaseReposity(Class<T> serviceClass) {
        apiService = Renovace.createService(serviceClass);
    }

}
