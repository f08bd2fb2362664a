// Stand-in for the Sobot customer-service SDK (com.sobot.chat), which is not served by the registry.
// Plain stand-in: there is no service desk to open; calls are taken.
package com.sobot.chat.api.model;

import java.util.Map;

/**
 * The visitor's details for a chat. Both spellings are kept: the 2.x setters (setAppkey, setUid, ...)
 * and the later ones (setApp_key, setPartnerid, ...) that name the same fields.
 */
public class Information {
    /**
     * Only setters here; nothing reads these fields back, where the Sobot class also has getters
     * for them.
     */
    private String appkey;
    private String uid;
    private String uname;
    private String realname;
    private String face;
    private String remark;
    private String visitUrl;
    private String skillSetId;
    private Map<String, String> customerFields;

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public void setApp_key(String appkey) {
        this.appkey = appkey;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setPartnerid(String uid) {
        this.uid = uid;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public void setUser_nick(String uname) {
        this.uname = uname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public void setUser_name(String realname) {
        this.realname = realname;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setVisitUrl(String visitUrl) {
        this.visitUrl = visitUrl;
    }

    public void setVisit_url(String visitUrl) {
        this.visitUrl = visitUrl;
    }

    public void setSkillSetId(String skillSetId) {
        this.skillSetId = skillSetId;
    }

    public void setGroupid(String skillSetId) {
        this.skillSetId = skillSetId;
    }

    public void setCustomerFields(Map<String, String> customerFields) {
        this.customerFields = customerFields;
    }

    public void setCustomer_fields(Map<String, String> customerFields) {
        this.customerFields = customerFields;
    }
}
