package com.calrovel.live.model;

import java.io.Serializable;
import java.util.List;

/**
 * Wraps a response as a code, a message and a DataBean. DataBean holds ret and retcode ints,
 * message and errmsg strings, and an untyped output list. Only the outer class implements
 * Serializable. Nothing here interprets the codes.
 */
public class BanLivingModel implements Serializable {

    private String code;
    private String message;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }



    /**
     * Not Serializable, so Java serialization of a BanLivingModel works only while data is null,
     * and throws NotSerializableException otherwise.
     */
    public static class DataBean {

        private int ret;
        private int retcode;
        private String message;
        private String errmsg;
        /**
         * The element type is unknown, so callers must check each element before casting it.
         */
        private List<?> output;

        public String getErrmsg() {
            return errmsg;
        }

        public String getMessage() {
            return message;
        }

        public List<?> getOutput() {
            return output;
        }

        public int getRet() {
            return ret;
        }

        public int getRetcode() {
            return retcode;
        }

        public void setErrmsg(String errmsg) {
            this.errmsg = errmsg;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setOutput(List<?> output) {
            this.output = output;
        }

        public void setRet(int ret) {
            this.ret = ret;
        }

        public void setRetcode(int retcode) {
            this.retcode = retcode;
        }
    }
}
