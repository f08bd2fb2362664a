/*
 * Response wrapper that adds a typed payload and a caller-set type tag to the common fields.
 */
package com.galmeto.base.bean.common;

/**
 * 单个对象的响应：code、message 之外带 data
 */
public class CommonParseModel<T> extends CommonModel {

    public T data;

    /** Set by the caller to the action it asked for (e.g. "follow" or "cancel"), read by the observer. */
    public String type;

}
