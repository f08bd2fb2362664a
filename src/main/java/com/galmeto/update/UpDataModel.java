/*
 * Holds one update record as six plain strings, each read and written through its own getter and
 * setter with no checks or conversion.
 */
package com.galmeto.update;

/**
 * Every field stays null until its setter runs, so any getter can return null.
 */
public class UpDataModel {

    private String publish_time; // 发布时间
    private String code;
    private String destxt; // 描述
    private String update_type; // 更新类型
    private String url; //远程apk的下载地址
    /**
     * Kept as text; nothing here parses or compares it.
     */
    private String version; //版本号

    public String getCode() {
        return code;
    }

    public String getDestxt() {
        return destxt;
    }

    public String getPublish_time() {
        return publish_time;
    }

    public String getUpdate_type() {
        return update_type;
    }

    public String getUrl() {
        return url;
    }

    public String getVersion() {
        return version;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDestxt(String destxt) {
        this.destxt = destxt;
    }

    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
    }

    public void setUpdate_type(String update_type) {
        this.update_type = update_type;
    }

    /**
     * Stores the value exactly as given, including null or an empty string.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
