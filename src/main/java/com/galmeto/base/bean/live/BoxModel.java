/*
 * Wraps a response holding a string code, a message and a data object with three lists: entry
 * effects, medals and props. The three element classes carry the same eleven string fields.
 * PropBean adds a select flag that does not appear in the sample response. No class here parses or
 * checks a value. Flags such as is_used and newer stay strings such as "0", so callers compare
 * them with equals. No class declares a constructor, so each one has only the default constructor,
 * and every field stays null, false or empty until it is set.
 */
package com.galmeto.base.bean.live;

import java.util.List;

public class BoxModel {

    /**
     * code : 0
     * message : 操作成功！
     * data : {"entry_effect":[{"cateid":"4","desctxt":"","img":"","is_used":"0","newer":"0","num":"0","pid":"539","prid":"39","prop":"1111","svga":"","sub_img":"10000005-1603504511035496908.jpg"},{"cateid":"4","desctxt":"超级进口","img":"10000635-1592904103059801616.png","is_used":"0","newer":"0","num":"0","pid":"545","prid":"52","prop":"超级进口","svga":"10000635-1592904111028925851.svga","sub_img":"10000635-1592904107027834846.png"}],"medal":[],"prop":[{"cateid":"4","desctxt":"","img":"","is_used":"0","newer":"0","num":"0","pid":"539","prid":"39","prop":"1111","svga":"","sub_img":"10000005-1603504504050804740.jpg"},{"cateid":"4","desctxt":"超级进口","img":"10000635-1592904093012492399.png","is_used":"0","newer":"0","num":"0","pid":"545","prid":"52","prop":"超级进口","svga":"10000635-1592904099042597112.svga","sub_img":"10000635-1592904097043529226.png"}]}
     */

    private String code;
    /**
     * Stored as received. The sample pairs code 0 with a success text, but this class does not tie
     * the two together.
     */
    private String message;
    /**
     * Stays null until setData is called, so anyone calling getData must check for null before
     * reading the lists.
     */
    private DataBean data;

    /**
     * code is a String, not a number. The sample's 0 must be compared as "0" with equals, because
     * == on strings compares references.
     */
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
     * Holds three independent lists. The sample shows medal as an empty list, so an empty list and
     * a never-set null list are two different states a reader may meet.
     */
    public static class DataBean {
        private List<EntryEffectBean> entry_effect;
        private List<MedalBean> medal;
        private List<PropBean> prop;

        /**
         * Returns the stored list itself, so a caller's changes to it show up in this object.
         */
        public List<EntryEffectBean> getEntry_effect() {
            return entry_effect;
        }

        public List<MedalBean> getMedal() {
            return medal;
        }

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
         * Has the same eleven fields as MedalBean and PropBean but is a separate type. A change to
         * one class does not carry over to the other two, and the lists cannot be swapped for one
         * another.
         */
        public static class EntryEffectBean {
            /**
             * cateid : 4
             * desctxt :
             * img :
             * is_used : 0
             * newer : 0
             * num : 0
             * pid : 539
             * prid : 39
             * prop : 1111
             * svga :
             * sub_img : 10000005-1603504511035496908.jpg
             */

            private String cateid;
            private String desctxt;
            private String img;
            /**
             * Kept as a string such as "0", as in the sample, so test it with equals against the
             * expected text rather than with a numeric compare.
             */
            private String is_used;
            private String newer;
            /**
             * Also a string. Turning it into a count needs Integer.parseInt, which throws
             * NumberFormatException on text that is not an integer.
             */
            private String num;
            private String pid;
            private String prid;
            private String prop;
            private String svga;
            /**
             * In the sample, this is a bare file name. In the first sample entry, img and svga are
             * empty, so callers must handle "" as well as null.
             */
            private String sub_img;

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
         * The sample medal list is empty, so the sample response gives this class no values. Its
         * fields match EntryEffectBean one for one.
         */
        public static class MedalBean {
            private String cateid;
            private String desctxt;
            private String img;
            private String is_used;
            private String newer;
            private String num;
            private String pid;
            private String prid;
            private String prop;
            private String svga;
            private String sub_img;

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
         * Adds the select flag on top of the eleven response fields.
         */
        public static class PropBean {
            /**
             * cateid : 4
             * desctxt :
             * img :
             * is_used : 0
             * newer : 0
             * num : 0
             * pid : 539
             * prid : 39
             * prop : 1111
             * svga :
             * sub_img : 10000005-1603504504050804740.jpg
             */

            private String cateid;
            private String desctxt;
            private String img;
            private String is_used;
            private String newer;
            private String num;
            private String pid;
            private String prid;
            private String prop;
            private String svga;
            private String sub_img;


            /**
             * Does not appear in the sample response. It is false on a new instance and is
             * otherwise changed through setSelect.
             */
            private boolean select;

            /**
             * Returns the flag as last set on this object. Two PropBean objects with the same prid
             * keep separate flags.
             */
            public boolean isSelect() {
                return select;
            }

            /**
             * Sets only this object's flag. Other PropBean objects in the same list keep theirs.
             */
            public void setSelect(boolean select) {
                this.select = select;
            }
          //右上角小标
            public String getCateid() {
                return cateid;
            }

            //此套装描述,如果不是礼包就是""
            public String getDesctxt() {
                return desctxt;
            }

            //此套装资源
            public String getImg() {
                return img;
            }
            //此套装是否使用,1为使用，0为未使用
            public String getIs_used() {
                return is_used;
            }
            //是否为新手礼包，1：是 ，0：否
            public String getNewer() {
                return newer;
            }
            //此套装次数,例 3,-3,36,-36,999
            public String getNum() {
                return num;
            }
            //套装id
            public String getPid() {
                return pid;
            }
            //道具id
            public String getPrid() {
                return prid;
            }
            //道具名称
            public String getProp() {
                return prop;
            }
            //小图标资源
            public String getSub_img() {
                return sub_img;
            }
            //特效svga资源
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

            /**
             * Accepts any string; nothing here limits is_used to the two values documented on
             * getIs_used.
             */
            public void setIs_used(String is_used) {
                this.is_used = is_used;
            }

            public void setNewer(String newer) {
                this.newer = newer;
            }

            /**
             * No range check is made: any string, including the negative counts described on
             * getNum, is stored unchanged.
             */
            public void setNum(String num) {
                this.num = num;
            }

            public void setPid(String pid) {
                this.pid = pid;
            }

            /**
             * prid and pid are independent strings. The sample pairs pid 539 with prid 39, but no
             * link between them is checked here.
             */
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
