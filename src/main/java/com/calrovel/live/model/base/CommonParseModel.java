/*
 * Adds a typed data field to CommonModel.
 */
package com.calrovel.live.model.base;

/**
 * A server answer whose data is one object of type T.
 */
public class CommonParseModel<T> extends CommonModel {
    public T data;
}
