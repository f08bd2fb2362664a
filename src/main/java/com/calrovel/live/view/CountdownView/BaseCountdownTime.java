/*
 * Hour, minute and second fields that a subclass's format() fills while building its time text.
 */
package com.calrovel.live.view.CountdownView;

public abstract class BaseCountdownTime {
    protected long hours;
    protected long minutes;
    protected long seconds;

    abstract String format();
}
