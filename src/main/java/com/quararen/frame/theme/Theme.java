/*
 * Class annotation, visible at runtime, whose string names the theme group a page belongs to.
 */
package com.quararen.frame.theme;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 页面所属的主题分组，ActivityProxyImpl.changeTheme 据此向 ThemeHelper 取主题
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Theme {

    /**
     * The group key, readable through reflection because retention is RUNTIME.
     */
    String value();
}
