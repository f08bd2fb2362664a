/*
 * Enum of three response-shape modes; RequestBuilder.request, for example, always passes Result.
 */
package com.quararen.renovace2;

/**
 * 响应结构：Bean 返回整个 RenovaceBean，Result 只返回 data，Direct 不检查返回码
 */
public enum StructType {

    Bean,

    Result,

    Direct
}
