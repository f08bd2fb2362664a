/*
 * Runtime-retained marker on a routed class listing the permissions PermissionInterceptor must
 * obtain before navigation.
 */
package com.quararen.prouter.permission;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Permission {
    String[] value();
}
