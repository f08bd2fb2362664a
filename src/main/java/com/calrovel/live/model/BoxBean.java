/*
 * Holds a server reply made of a string code, a message and a data object. The data object holds
 * three lists: props, medals and entry effects. Each list uses its own nested class, but all three
 * classes declare the same eleven string fields with the same getters and setters. Every getter
 * returns the stored reference as it is, so a list or field that was never set comes back as null,
 * and callers must check for null before iterating.
 */
package com.calrovel.live.model;

import java.util.List;

public class BoxBean {

    /**
     * The code is kept as a string, so callers compare it with string values rather than numbers.
     */
    private String code;
    private String message;
    /**
     * This is null when the reply carries no data object, so it must be checked before use.
     */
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
     * Groups the three item lists. None of them is created by default, so any list can be null
     * independently of the others.
     */
    public static class DataBean {
        private List<PropBean> prop;
        private List<MedalBean> medal;
        /**
         * The field names keep the underscore spelling, as in the getter and setter names.
         */
        private List<EntryEffectBean> entry_effect;

        public List<EntryEffectBean> getEntry_effect() {
            return entry_effect;
        }

        public List<MedalBean> getMedal() {
            return medal;
        }

        /**
         * Returns the stored list itself, not a copy, so changes made through it show up in this
         * object.
         */
        public List<PropBean> getProp() {
            return prop;
        }

        public void setEntry_effect(List<EntryEffectBean> entry_effect) {
            this.entry_effect = entry_effect;
        }

        public void setMedal(List<MedalBean> medal) {
            this.medal = medal;
        }

        public void setProp(List<PropBean> prop) {
            this.prop = prop;
        }

        /**
         * One entry of the prop list. Every field, including num and is_used, is a string, so
         * numeric and flag values must be parsed by the caller.
         */
        public static class PropBean {

            private String prid;
            private String pid;
            private String prop;
            private String desctxt;
            private String img;
            private String svga;
            private String sub_img;
            private String is_used;
            private String newer;
            private String cateid;
            /**
             * The count is held as text, so a caller has to parse it before doing arithmetic and
             * handle a null value.
             */
            private String num;

            public String getCateid() {
                return cateid;
            }

            public String getDesctxt() {
                return desctxt;
            }

            public String getImg() {
                return img;
            }

            public String getIs_used() {
                return is_used;
            }

            public String getNewer() {
                return newer;
            }

            public String getNum() {
                return num;
            }

            public String getPid() {
                return pid;
            }

            public String getPrid() {
                return prid;
            }

            public String getProp() {
                return prop;
            }

            public String getSub_img() {
                return sub_img;
            }

            public String getSvga() {
                return svga;
            }

            public void setCateid(String cateid) {
                this.cateid = cateid;
            }

            public void setDesctxt(String desctxt) {
                this.desctxt = desctxt;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public void setIs_used(String is_used) {
                this.is_used = is_used;
            }

            public void setNewer(String newer) {
                this.newer = newer;
            }

            public void setNum(String num) {
                this.num = num;
            }

            public void setPid(String pid) {
                this.pid = pid;
            }

            public void setPrid(String prid) {
                this.prid = prid;
            }

            public void setProp(String prop) {
                this.prop = prop;
            }

            public void setSub_img(String sub_img) {
                this.sub_img = sub_img;
            }

            public void setSvga(String svga) {
                this.svga = svga;
            }
        }

        /**
         * One entry of the medal list. It declares the same fields as PropBean but is a separate
         * class, so a field added to one of the three item classes must also be added to the
         * others by hand.
         */
        public static class MedalBean {

            private String prid;
            private String pid;
            private String prop;
            private String desctxt;
            private String img;
            private String svga;
            private String sub_img;
            private String is_used;
            private String newer;
            private String cateid;
            /**
             * As in PropBean, this count is a string and may be null.
             */
            private String num;

            public String getCateid() {
                return cateid;
            }

            public String getDesctxt() {
                return desctxt;
            }

            public String getImg() {
                return img;
            }

            public String getIs_used() {
                return is_used;
            }

            public String getNewer() {
                return newer;
            }

            public String getNum() {
                return num;
            }

            public String getPid() {
                return pid;
            }

            public String getPrid() {
                return prid;
            }

            public String getProp() {
                return prop;
            }

            public String getSub_img() {
                return sub_img;
            }

            public String getSvga() {
                return svga;
            }

            public void setCateid(String cateid) {
                this.cateid = cateid;
            }

            public void setDesctxt(String desctxt) {
                this.desctxt = desctxt;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public void setIs_used(String is_used) {
                this.is_used = is_used;
            }

            public void setNewer(String newer) {
                this.newer = newer;
            }

            public void setNum(String num) {
                this.num = num;
            }

            public void setPid(String pid) {
                this.pid = pid;
            }

            public void setPrid(String prid) {
                this.prid = prid;
            }

            public void setProp(String prop) {
                this.prop = prop;
            }

            public void setSub_img(String sub_img) {
                this.sub_img = sub_img;
            }

            public void setSvga(String svga) {
                this.svga = svga;
            }
        }

        /**
         * One entry of the entry-effect list, with the same string fields as PropBean and
         * MedalBean.
         */
        public static class EntryEffectBean {

            private String prid;
            private String pid;
            private String prop;
            private String desctxt;
            private String img;
            private String svga;
            private String sub_img;
            private String is_used;
            private String newer;
            private String cateid;
            /**
             * As in the other two item classes, this count is a string and may be null.
             */
            private String num;

            public String getCateid() {
                return cateid;
            }

            public String getDesctxt() {
                return desctxt;
            }

            public String getImg() {
                return img;
            }

            public String getIs_used() {
                return is_used;
            }

            public String getNewer() {
                return newer;
            }

            public String getNum() {
                return num;
            }

            public String getPid() {
                return pid;
            }

            public String getPrid() {
                return prid;
            }

            public String getProp() {
                return prop;
            }

            public String getSub_img() {
                return sub_img;
            }

            public String getSvga() {
                return svga;
            }

            public void setCateid(String cateid) {
                this.cateid = cateid;
            }

            public void setDesctxt(String desctxt) {
                this.desctxt = desctxt;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public void setIs_used(String is_used) {
                this.is_used = is_used;
            }

            public void setNewer(String newer) {
                this.newer = newer;
            }

            public void setNum(String num) {
                this.num = num;
            }

            public void setPid(String pid) {
                this.pid = pid;
            }

            public void setPrid(String prid) {
                this.prid = prid;
            }

            public void setProp(String prop) {
                this.prop = prop;
            }

            public void setSub_img(String sub_img) {
                this.sub_img = sub_img;
            }

            public void setSvga(String svga) {
                this.svga = svga;
            }
        }
    }
}
