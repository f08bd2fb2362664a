/*
 * Base for typed result listeners with an optional, weakly held lifecycle owner. Subclasses
 * implement onSuccess, while onError and onFinish do nothing by default.
 */
package com.quararen.renovace2;

import androidx.lifecycle.LifecycleOwner;

import com.quararen.renovace2.Util.Utils;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

public abstract class ResultCallback<T> {

    private WeakReference<LifecycleOwner> owner;

    public ResultCallback() {
    }

    /**
     * Falls back to ResponseBody when Utils finds no generic argument for this class.
     */
    public Type getType(StructType structType){
        Type type = Utils.getFirstGenericArgument(getClass());
        return type == null ? ResponseBody.class : type;
    }

    public ResultCallback(LifecycleOwner owner) {
        this.owner = new WeakReference<>(owner);
    }


    /**
     * Null when no owner was given or when it has been collected.
     */
    public LifecycleOwner getOwner() {
        if (owner != null) {
            return owner.get();
        }
        return null;
    }

    public void onError(int code, Throwable error) {

    }

    public abstract void onSuccess(T data);

    public  void onFinish(){

    }

}
