/*
 * Single-method hook over ARouter Postcards; an implementation may hand back the same card or a
 * replacement.
 */
package com.quararen.prouter;

import com.alibaba.android.arouter.facade.Postcard;

/**
 * 路由跳转前处理 Postcard，返回实际要跳转的 Postcard
 */
public interface RouterInteceptor {

    Postcard intercept(Postcard postcard);
}
