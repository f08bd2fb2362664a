/*
 * Exposes two public String fields, pushUrl and playUrl, that callers read and assign directly.
 */
package com.galmeto.base.bean.live;

import java.io.Serializable;

public class PushUrlModel implements Serializable {

    public String pushUrl;
    public String playUrl;


}
