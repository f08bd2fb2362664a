/*
 * Static reflection and hashing helpers. One builds parameterized types through Gson's internal
 * type factory, one reads the type arguments a class passes to its generic superclass, and one
 * produces an uppercase hex MD5 digest of a string.
 */
package com.quararen.renovace2.Util;

import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description 工具类
 */

public class Utils {

    public static Type newParameterizedType(Type type, Type arg){
        return $Gson$Types.newParameterizedTypeWithOwner(null, type, arg);
    }

    /**
     * 获取泛型父类的实参类型列表（包含嵌套一层的实参）
     */
    public static <T> List<Type> getGenericArguments(Class<T> clazz){
        // Stays null rather than empty when the superclass is not parameterized, which is why
        // getFirstGenericArgument checks for null.
        List<Type> typeList =null;
        Type superclass = clazz.getGenericSuperclass();
        if (superclass instanceof ParameterizedType) {
            typeList = new ArrayList<>();
            // 获取对象的类型（参数化类型）
            ParameterizedType p = (ParameterizedType)superclass;
            // 获取类型参数的实参（解析泛型）
            Type[] tp = p.getActualTypeArguments();
            // 进行遍历
            for (Type t : tp) {
                typeList.add(t);
                // Only one nesting level is flattened, in declaration order: for Foo extends
                // Bar<List<String>, Integer> the list is List<String>, String, Integer.
                if(t instanceof ParameterizedType){
                    for (Type t2:((ParameterizedType) t).getActualTypeArguments()) {
                        typeList.add(t2);
                    }
                }
            }
        }
        return typeList;
    }




    public static <R> Type getFirstGenericArgument(Class<R> clazz){
        List<Type> argumentList = getGenericArguments(clazz);
        // Because of that flattening, index zero is always the superclass's first declared
        // argument itself, never one of its nested arguments.
        if(argumentList==null||argumentList.isEmpty())  return null;
        else return argumentList.get(0);
    }

    /**
     * 获取 md5 加密的字符串
     **/
    public static final String md5Hex(String str) {
        char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
                'a', 'b', 'c', 'd', 'e', 'f' };
        // A null str throws inside the try and returns null, as does an unavailable MD5 algorithm;
        // getBytes uses the platform default charset.
        try {

            byte[] btInput = str.getBytes();
            // 获得MD5摘要算法的 MessageDigest 对象
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            // 使用指定的字节更新摘要
            mdInst.update(btInput);
            // 获得密文
            byte[] md = mdInst.digest();
            // 把密文转换成十六进制的字符串形式
            int j = md.length;
            char hexChars[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte value = md[i];
                // The byte is widened to int before shifting, so masking keeps only the high
                // nibble: for -1 (0xFF) both lookups give 'f', which is uppercased at the end.
                hexChars[k++] = hexDigits[value >>> 4 & 0xf];
                hexChars[k++] = hexDigits[value & 0xf];
            }
            return new String(hexChars).toUpperCase();
        } catch (Exception e) {
            return null;
        }
    }
}
