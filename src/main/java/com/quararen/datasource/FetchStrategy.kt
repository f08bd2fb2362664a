/*
 * Names the order of sources that a data load may draw on.
 */
package com.quararen.datasource

/**
 * 数据获取策略，见 IDataResource.load
 */
enum class FetchStrategy {
    OnlyCache,
    OnlyRemote,
    CacheFirst,
    Both,
    AppFirst
}
