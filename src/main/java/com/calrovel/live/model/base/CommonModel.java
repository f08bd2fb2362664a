/*
 * Common status fields shared by responses, including CommonListResult: a result code, message,
 * paging and count totals, gain figures and error details. toString prints most of these fields in
 * one line for logging.
 */
package com.calrovel.live.model.base;

import java.io.Serializable;

public class CommonModel implements Serializable {
    /**
     * Defaults to "-1", so an instance whose code is never assigned reports that value rather than
     * null.
     */
    public String code = "-1";
    public String message;

    public int npi;
    public int pageCount;

    public long count;
    public long realCount;

    public long frequence;
    public String total;
    public int countNum;
    public boolean status;

    public long countGain;
    public long todayGain;

    public String errorCode;
    public String errorInfo;
    @Override
    public String toString() {
        return "CommonModel{" +
                "code='" + code + '\'' +
                ", message='" + message + '\'' +
                ", npi=" + npi +
                ", pageCount=" + pageCount +
                ", count=" + count +
                ", realCount=" + realCount +
                ", frequence=" + frequence +
                ", total='" + total + '\'' +
                ", countNum=" + countNum +
                ", status=" + status +
                ", todayGain=" + todayGain +
                ", errorCode=" + errorCode +
                ", errorInfo=" + errorInfo +
                '}';
    }
}
