/*
 * Carries the four public fields a web screen is opened with.
 */
package com.calrovel.live.model;

import java.io.Serializable;

/**
 * What a web page screen is opened with (the extra "web_url_model"): the page's address and
 * title, the anchor it is about and the VIP level it starts on.
 */
public class WebTransportModel implements Serializable {
    public String url;
    public String title;
    public String agentId;
    public String vipLevel;
}
