/*
 * Base response bean whose public fields are read and written directly by callers and by
 * subclasses such as CommonListResult.
 */
package com.galmeto.base.bean.common;

import java.io.Serializable;

public class CommonModel implements Serializable {

    /**
     * Starts at -1, so a response whose code was never filled in reads -1 rather than 0.
     */
    public int code = -1;
    public String message;

    @Override
    public String toString() {
        // Puts quotes around code even though it is an int, so a default instance prints
        // code='-1'; fields declared below this method are still in scope here.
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

    public int npi;
    public int pageCount;
    public long count;
    public long realCount;
    public long frequence;
    public String total;
    public int countNum;
    public boolean status;
    public long todayGain;
    public long countGain;
    //直播超时退出返回参数
    public String errorCode;
    public String errorInfo;
}
