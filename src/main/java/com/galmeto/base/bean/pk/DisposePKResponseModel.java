/*
 * Combines the server's PK reply with fields the client sets before sending its own response.
 */
package com.galmeto.base.bean.pk;

/**
 * The server's answer to receivePKRequest (timeout: the PK end time in seconds), to which the
 * view model attaches the peer's uid, the chosen status and the reply to send back.
 */
public class DisposePKResponseModel {

    /**
     * Seconds, kept as a string, so it must be parsed before any arithmetic.
     */
    private String timeout;
    private String uid;
    private String status;
    /**
     * Returned as received and not interpreted here.
     */
    private String accelerateUrl;
    private ResponsePKModel responsePKModel;

    public String getTimeout() {
        return timeout;
    }

    public void setTimeout(String timeout) {
        this.timeout = timeout;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAccelerateUrl() {
        return accelerateUrl;
    }

    public void setAccelerateUrl(String accelerateUrl) {
        this.accelerateUrl = accelerateUrl;
    }

    public ResponsePKModel getResponsePKModel() {
        return responsePKModel;
    }

    public void setResponsePKModel(ResponsePKModel responsePKModel) {
        this.responsePKModel = responsePKModel;
    }
}
