/*
 * Lists the three environments with the integers stored in preferences, and maps an integer back
 * to its constant; any unknown value, such as 7 or -1, becomes Release.
 */
package com.quararen.switchenv;

/**
 * Description:环境类型
 */
public enum  EnvType {
    Dev(2),Beta(1),Release(0);

    private int value;

    EnvType(int type){
        this.value=type;
    }

    public int getValue(){
        return value;
    }

    public static EnvType fromValue(int value){
        switch (value){
            case 2:
                return Dev;
            case 1:
                return Beta;
            case 0:
            default:
                return Release;
        }
    }
}
