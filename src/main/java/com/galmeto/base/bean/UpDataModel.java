package com.galmeto.base.bean;

/**
 * Plain bean of update fields, all strings, with no Serializable or Parcelable support, unlike
 * most beans in this package.
 */
public class UpDataModel {

    /**
     * version and code are text, so comparing them as strings places "10" before "9"; parse them
     * first when numeric order matters.
     */
    private String version;
    private String update_type;
    private String code;
    private String url;
    private String destxt;
    private String publish_time;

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

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVersion(String version) {
        this.version = version;
    }

}
