/*
 * Holds an entry effect and a medal, each a set of image strings, plus an isNotify flag, as
 * mutable fields with accessors and no logic. Its nested EntryEffectBean and MedalBean have the
 * same fields as the ones inside MedalEntryEffectBean.DataBean but are separate classes. Moving
 * data between the two models therefore means copying field by field.
 */
package com.galmeto.base.bean.live;

public class MedalEntryEffectModel {
    private EntryEffectBean entry_effect  ;
    private MedalBean medal  ;
    /**
     * Starts false and is read through isNotify and set through setNotify. It is the one field
     * here with no counterpart in MedalEntryEffectBean.DataBean.
     */
    private boolean isNotify;

    public EntryEffectBean getEntry_effect() {
        return entry_effect;
    }

    public void setEntry_effect(EntryEffectBean entry_effect) {
        this.entry_effect = entry_effect;
    }

    public MedalBean getMedal() {
        return medal;
    }

    public void setMedal(MedalBean medal) {
        this.medal = medal;
    }

    public boolean isNotify() {
        return isNotify;
    }

    public void setNotify(boolean notify) {
        isNotify = notify;
    }

    /**
     * Same six strings as the envelope's version. nameColor is kept as the raw string shown in the
     * sample, unparsed.
     */
    public static class EntryEffectBean {
        /**
         * nameColor : #c83592,#c83592,50
         * numColor : #c83592
         */

        private String chat_img;
        private String img;
        private String nameColor;
        private String numColor;
        private String sub_img;
        private String svga;

        public String getChat_img() {
            return chat_img;
        }

        public void setChat_img(String chat_img) {
            this.chat_img = chat_img;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getNameColor() {
            return nameColor;
        }

        public void setNameColor(String nameColor) {
            this.nameColor = nameColor;
        }

        public String getNumColor() {
            return numColor;
        }

        public void setNumColor(String numColor) {
            this.numColor = numColor;
        }

        public String getSub_img() {
            return sub_img;
        }

        public void setSub_img(String sub_img) {
            this.sub_img = sub_img;
        }

        public String getSvga() {
            return svga;
        }

        public void setSvga(String svga) {
            this.svga = svga;
        }
    }

    /**
     * Four image strings with no color fields, matching the medal group in the envelope.
     */
    public static class MedalBean {

        private String chat_img;
        private String img;
        private String sub_img;
        private String svga;

        public String getChat_img() {
            return chat_img;
        }

        public void setChat_img(String chat_img) {
            this.chat_img = chat_img;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getSub_img() {
            return sub_img;
        }

        public void setSub_img(String sub_img) {
            this.sub_img = sub_img;
        }

        public String getSvga() {
            return svga;
        }

        public void setSvga(String svga) {
            this.svga = svga;
        }
    }
}
