/*
 * Maps a raw ResponseBody to the type a caller asked for. convertBody picks a path from the
 * target's raw class. Envelope types go to parseBean, which checks the response code according to
 * structType. All other types switch structType to Direct and go to parseDirect, which returns
 * text, boxed numbers, a stream or the body itself and otherwise falls back to Gson. Read and
 * parse failures become RenovaceException with RenovaceCode.PARSE_ERROR.
 */
package com.quararen.renovace2;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quararen.renovace2.Util.RenovaceLogUtil;

import io.reactivex.functions.Function;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

@NBSInstrumented
public class RenovaceFunc<T> implements Function<ResponseBody, T> {


    /**
     * Full target type, generic arguments included, used for Gson; parseDirect receives only its
     * raw class.
     */
    Type type;

    /**
     * Bean returns the whole envelope after a success check, Result returns only its data, and
     * Direct returns the envelope without checking.
     */
    StructType structType = StructType.Result;


    public RenovaceFunc(Type type, StructType structType) {
        this.structType = structType == null ? StructType.Result : structType;
        this.type = type;
    }

    @Override
    public T apply(ResponseBody responseBody) throws Exception {
        return convertBody(responseBody);
    }

    protected T convertBody(ResponseBody body) {

        // E.g. RenovaceBean<User> has raw type RenovaceBean and goes to parseBean with the full
        // type. List<User> has raw type List, so it switches to Direct and Gson later parses it
        // with the full List<User> type.
        if (type instanceof ParameterizedType) {
            Class<?> c = (Class<?>)((ParameterizedType)type).getRawType();

            if (RenovaceBean.class.isAssignableFrom(c)) {
                return parseBean(body);
            } else {
                // Writing the field means later calls on this same instance also run in Direct
                // mode.
                structType = StructType.Direct;
                return parseDirect(body, (Class<T>)c);
            }
        } else if (RenovaceBean.class.isAssignableFrom((Class<?>)type)) {
            return parseBean(body);
        } else {
            structType = StructType.Direct;
            return parseDirect(body, (Class<T>)type);
        }
    }

    private T parseBean(ResponseBody body) {

        RenovaceBean<T> bean;
        try {
            Gson gson = Renovace.getGson();
            // string() reads the whole body, and OkHttp allows a body to be consumed only once.
            String body_string = body.string();
            bean = gson instanceof Gson ? NBSGsonInstrumentation.fromJson(gson, body_string, type)
                : gson.fromJson(body_string, type);
        } catch (Exception e) {
            // Any exception from reading or parsing, such as malformed JSON, becomes a PARSE_ERROR
            // RenovaceException.
            throw parseError(e);
        }

        // Gson returns null for an empty body, and that case is reported here as a parse error.
        if (bean == null) {
            throw new RenovaceException(RenovaceCode.PARSE_ERROR, "Json Parse error:" + type);
        }

        RenovaceLogUtil.info("parse succeed ==> type:" + type);

        switch (structType) {

            case Bean:
                if (!bean.isSuccess()) {

                    // Interceptors see the failing code and extra first, but the exception is
                    // thrown whatever they return.
                    interceptCode(bean.getCode(), bean.getExtra());
                    throw new RenovaceException(bean.getCode(), bean.getMessage());
                }


                return (T)bean;

            case Result:
                if (!bean.isSuccess()) {
                    interceptCode(bean.getCode(), bean.getExtra());
                    throw new RenovaceException(bean.getCode(), bean.getMessage());
                }
                T data = bean.getData();
                // A null data field is replaced by a new Object rather than returned as null.
                return data == null ? ((T)new Object()) : data;

            case Direct:

                // Returned even when the code is not success.
                return (T)bean;

            default:

                throw new RenovaceException(bean.getCode(), bean.getMessage());

        }
    }

    private RenovaceException parseError(Exception e) {
        return new RenovaceException(RenovaceCode.PARSE_ERROR, "Json Parse error:" + type
            + "\n" + e.getMessage());
    }

    private boolean interceptCode(int code, String extra) {
        // Before init the list is null; in that case, or with no interceptors registered, the code
        // is not intercepted.
        if (Renovace.getInterceptors() == null || Renovace.getInterceptors().isEmpty()) {
            return false;
        }
        for (RespCodeInteceptor interceptor : Renovace.getInterceptors()) {
            return interceptor.intercept(code, extra);
        }
        return false;
    }

    private T parseDirect(ResponseBody body, Class<T> type) {

        if (CharSequence.class.isAssignableFrom(type)) {
            try {
                return (T)body.string();
            } catch (IOException e) {
                throw parseError(e);
            }
        } else if (Boolean.class.isAssignableFrom(type)) {
            try {
                // Only "true", in any letter case, gives true; e.g. "1" or " true" gives false.
                return (T)Boolean.valueOf(body.string());
            } catch (IOException e) {
                throw parseError(e);
            }
        } else if (Double.class.isAssignableFrom(type)) {
            try {
                return (T)Double.valueOf(body.string());
            } catch (IOException e) {
                throw parseError(e);
            }
        } else if (Long.class.isAssignableFrom(type)) {
            try {
                return (T)Long.valueOf(body.string());
            } catch (IOException e) {
                throw parseError(e);
            }
        } else if (Short.class.isAssignableFrom(type)) {
            try {
                return (T)Short.valueOf(body.string());
            } catch (IOException e) {
                throw parseError(e);
            }
        } else if (Float.class.isAssignableFrom(type)) {
            try {
                return (T)Float.valueOf(body.string());
            } catch (IOException e) {
                throw parseError(e);
            }
        } else if (Integer.class.isAssignableFrom(type)) {
            try {
                // A body of 42 gives 42; text that is not a number throws NumberFormatException,
                // which passes through unwrapped because only IOException is caught here.
                return (T)Integer.valueOf(body.string());
            } catch (IOException e) {
                throw parseError(e);
            }
        } else if (Byte.class.isAssignableFrom(type)) {
            try {
                return (T)Byte.valueOf(body.string());
            } catch (IOException e) {
                throw parseError(e);
            }
        } else if (InputStream.class.isAssignableFrom(type)) {
            // The stream is returned unread and open, leaving reading and closing to the caller.
            return (T)body.byteStream();
        } else if (ResponseBody.class.isAssignableFrom(type)) {
            return (T)body;
        } else if (RenovaceBean.class.isAssignableFrom(type)) {
            return parseBean(body);
        }

        try {
            // Any other class, such as a model object, is parsed by Gson with the full generic
            // type from the field rather than the raw class parameter.
            Gson gson = Renovace.getGson();
            String body_string = body.string();
            return gson instanceof Gson ? NBSGsonInstrumentation.fromJson(gson, body_string, this.type)
                : gson.fromJson(body_string, this.type);
        } catch (Exception e) {
            throw parseError(e);
        }

    }


}
