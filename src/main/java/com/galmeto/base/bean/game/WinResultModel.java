/*
 * Holds a message string, a result string and two boolean flags, is_bingo and has_ya_zhu, in a
 * Serializable object with no logic. The boolean getters keep the field names, which gives
 * isIs_bingo and isHas_ya_zhu. Both flags are false until set.
 */
package com.galmeto.base.bean.game;

import java.io.Serializable;

public class WinResultModel implements Serializable{

    /**
     * message : 恭喜 获得奖励. 丨 劲舞飞车
     * result :
     * is_bingo : true
     * has_ya_zhu : true
     */

    private String message;
    private String result;
    private boolean is_bingo;
    private boolean has_ya_zhu;

    public String getMessage() {
        return message;
    }

    public String getResult() {
        return result;
    }

    public boolean isHas_ya_zhu() {
        return has_ya_zhu;
    }

    public boolean isIs_bingo() {
        return is_bingo;
    }

    public void setHas_ya_zhu(boolean has_ya_zhu) {
        this.has_ya_zhu = has_ya_zhu;
    }

    public void setIs_bingo(boolean is_bingo) {
        this.is_bingo = is_bingo;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
