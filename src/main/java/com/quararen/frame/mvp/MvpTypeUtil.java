/*
 * Uses reflection to read the presenter type from a view class's generic superclass, climbing the
 * hierarchy until a type argument is a FinalMvpPresenter subclass, and returns null if none is
 * found.
 */
package com.quararen.frame.mvp;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 从 View 类的泛型参数中找出 presenter 类型
 */
final class MvpTypeUtil {

    private MvpTypeUtil() {
    }

    /**
     * 沿父类向上查找第一个是 FinalMvpPresenter 子类的泛型实参
     */
    static Class<?> getPresenterClass(Class<?> viewClass) {
        Class<?> cls = viewClass;
        // The climb stops at Object or at null, and the match nearest the given class wins.
        while (cls != null && cls != Object.class) {
            Type type = cls.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                for (Type arg : ((ParameterizedType) type).getActualTypeArguments()) {
                    // Only plain class arguments count, so for a class that extends
                    // Base<MainPresenter>, MainPresenter is returned. Type variables and
                    // parameterized arguments are skipped and the search moves up.
                    if (arg instanceof Class && FinalMvpPresenter.class.isAssignableFrom((Class<?>) arg)) {
                        return (Class<?>) arg;
                    }
                }
            }
            cls = cls.getSuperclass();
        }
        return null;
    }
}
