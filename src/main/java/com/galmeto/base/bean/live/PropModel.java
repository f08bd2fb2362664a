/*
 * Holds a list of PropBean entries and a list of Strings. Each PropBean is a static nested record
 * of String fields plus one GiftModel and one boolean, and every value in both classes goes
 * through plain accessors.
 */
package com.galmeto.base.bean.live;

import java.io.Serializable;
import java.util.ArrayList;

public class PropModel implements Serializable {
    /**
     * The outer prop is a list of PropBean, whereas PropBean.prop is a single String, so getProp()
     * returns a different type depending on which class it is called on.
     */
    private ArrayList<PropBean> prop;
    /**
     * Has the same ArrayList<String> shape as NewGiftModel.multiLick.
     */
    private ArrayList<String> multiLick;


    public ArrayList<String> getMultiLick() {
        return multiLick;
    }

    public ArrayList<PropBean> getProp() {
        return prop;
    }

    public void setMultiLick(ArrayList<String> multiLick) {
        this.multiLick = multiLick;
    }

    public void setProp(ArrayList<PropBean> prop) {
        this.prop = prop;
    }

    /**
     * Being static, PropBean keeps no reference to a PropModel, so it can be created, stored or
     * serialized on its own.
     */
    public static class PropBean implements Serializable{

        /**
         * prid : 1
         * prop : 神灯
         * props_type : 1
         * prize : 200
         * num : 0
         * pid : 1
         * cateid : 17
         * desctxt : 神灯玩法非常简单，参与幸运砸金蛋，每次砸蛋前，使用神灯，增加幸运值，下次砸蛋就会有奇迹！
         * svga :
         * sub_img :
         * newer : 0
         * count : 0
         * is_used : 1
         */

        private String prid;
        private String prop;
        private String props_type;
        /**
         * Number-looking values such as prize "200" are Strings, so compare them with equals or
         * parse them first; Integer.parseInt("200") gives 200, and a null or empty value throws
         * NumberFormatException.
         */
        private String prize;
        private String num;
        /**
         * img, grab_id, grab_arr and select have no entry in the sample above, so it gives no
         * example value for them; they stay null or false until set.
         */
        private String img;
        private String pid;
        private String cateid;
        private String desctxt;
        private String svga;
        private String sub_img;
        private String newer;
        private String count;
        private String is_used;
        private String grab_id;
        /**
         * Serializing a PropBean with grab_arr set succeeds only if GiftModel is Serializable;
         * when grab_arr is null, only the null is written.
         */
        private GiftModel grab_arr;
        /**
         * The only primitive field, so it never holds null; it is false until setSelect(true)
         * runs, and setSelect(false) clears it again.
         */
        private boolean select;

        public String getCateid() {
            return cateid;
        }

        public String getCount() {
            return count;
        }

        public String getDesctxt() {
            return desctxt;
        }

        public GiftModel getGrab_arr() {
            return grab_arr;
        }

        public String getGrab_id() {
            return grab_id;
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

        public String getPrize() {
            return prize;
        }

        public String getProp() {
            return prop;
        }

        public String getProps_type() {
            return props_type;
        }

        public String getSub_img() {
            return sub_img;
        }

        public String getSvga() {
            return svga;
        }

        public boolean isSelect() {
            return select;
        }

        public void setCateid(String cateid) {
            this.cateid = cateid;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public void setDesctxt(String desctxt) {
            this.desctxt = desctxt;
        }

        public void setGrab_arr(GiftModel grab_arr) {
            this.grab_arr = grab_arr;
        }

        public void setGrab_id(String grab_id) {
            this.grab_id = grab_id;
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

        public void setPrize(String prize) {
            this.prize = prize;
        }

        public void setProp(String prop) {
            this.prop = prop;
        }

        public void setProps_type(String props_type) {
            this.props_type = props_type;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public void setSub_img(String sub_img) {
            this.sub_img = sub_img;
        }

        public void setSvga(String svga) {
            this.svga = svga;
        }
    }
}
