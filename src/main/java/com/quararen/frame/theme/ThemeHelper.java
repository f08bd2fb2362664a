/*
 * Singleton lookup of theme colors. groups maps a key name to a ThemeGroup, whose values map field
 * names to integer colors.
 */
package com.quararen.frame.theme;

import java.util.HashMap;
import java.util.Map;

public class ThemeHelper {

    private static final ThemeHelper instance = new ThemeHelper();

    private Map<String, ThemeGroup> groups = new HashMap<>();

    private ThemeHelper(){}

    public static ThemeHelper getInstance() {
        return instance;
    }

    public int getColor(String keyName, String fieldName){
        ThemeGroup group = groups.get(keyName);
        if(group == null){
            // An unknown key name gives 0 rather than failing.
            return 0;
        }
        return group.getValue(fieldName);
    }

    /**
     * 主题分组，包含组内所有键值对
     */
    public static class ThemeGroup{

        private Map<String, Integer> values;

        public ThemeGroup(){
            values = new HashMap<>(3);
        }

        public int getValue(String fieldName){
            // The stored Integer is unboxed, so a field name with no value throws
            // NullPointerException.
            return values.get(fieldName);
        }

        public void setValue(String fieldName, int value){
            values.put(fieldName, value);
        }
    }
}
