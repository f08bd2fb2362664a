package com.galmeto.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Used for save network data into shared perferences Set the cache stratigies
 * of data
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.CLASS)
public @interface SpCache {

  /**
   * 缓存策略
   */
  NetworkFetchStrategy fetchStrategy() default NetworkFetchStrategy.CacheFirst;


  /**
   * Cache lifetime in milliseconds. The default is 3 * 60 * 60 * 1000 = 10,800,000 ms (3 hours),
   * which fits in an int.
   */
  int cacheTime() default 3 * 60 * 60 * 1000;// 毫秒



  // The sharedPreference keys are used to save data
  String[] keys() default {};


  /**
   * keys 找不到时，默认取default值
   * 
   * @return String[]
   */
  String[] defaultValues() default {};

}
