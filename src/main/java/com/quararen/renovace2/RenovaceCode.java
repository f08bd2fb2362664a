/*
 * Integer result codes kept as constants; the private constructor means the class is never
 * instantiated.
 */
package com.quararen.renovace2;

/**
 * 返回码
 */
public final class RenovaceCode {

    /**
     * 服务器成功码
     */
    public static final int SUCCESS = 200;

    /**
     * 解析失败
     */
    public static final int PARSE_ERROR = -1001;

    private RenovaceCode() {
    }
}
