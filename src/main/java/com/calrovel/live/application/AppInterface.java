/*
 * Contract for a component driven through Context-based initialize and start calls, a destroy, and
 * tags.
 */
package com.calrovel.live.application;

import android.content.Context;

import java.util.List;

public interface AppInterface {
    public void initialize(Context context);
    public void start(Context context, String openId, int timeOut);
    public void destroy();
    public void setTags(List<String> tags);
}
