package com.quararen.http.bean;

import com.quararen.renovace2.RenovaceBean;

/**
 * HttpCallback 使用的统一响应结构：code、message、data
 */
public class BaseBean<T> extends RenovaceBean<T> {
}
