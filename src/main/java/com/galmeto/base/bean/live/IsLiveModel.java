/*
 * Serializable holder for one flag telling whether someone is live now.
 */
package com.galmeto.base.bean.live;

import java.io.Serializable;

public class IsLiveModel implements Serializable {
    private boolean is_living;

    public boolean isIs_living() {
        return is_living;
    }

    public void setIs_living(boolean is_living) {
        this.is_living = is_living;
    }
}
