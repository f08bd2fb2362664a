/*
 * Models a response envelope: a code and message string plus a DataBean that pairs an entry-effect
 * description with a medal description. Each nested level is a static class with plain accessors,
 * so a caller walks getData().getEntry_effect() or getData().getMedal(). Each step must be checked
 * for null, because nothing here fills in defaults. Unlike the other model classes alongside it,
 * none of these classes implements Serializable.
 */
package com.calrovel.live.model;


public class MedalEntryEffectBean {


    /**
     * code is a String, so compare it as text, not as a number.
     */
    private String code;
    private DataBean data;
    private String message;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Static, so its instances exist independently of any enclosing MedalEntryEffectBean.
     */
    public static class DataBean {

        private EntryEffectBean entry_effect;
        private MedalBean medal;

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

        /**
         * Carries nameColor and numColor as strings, alongside the same chat_img, img, sub_img and
         * svga fields that MedalBean has. The two classes share field names but are separate
         * types, so a value set on one never appears on the other.
         */
        public static class EntryEffectBean {

            private String nameColor;
            private String numColor;
            private String svga;
            private String chat_img;
            private String img;
            private String sub_img;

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

            public String getSvga() {
                return svga;
            }

            public void setSvga(String svga) {
                this.svga = svga;
            }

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
        }

        /**
         * Same four image and svga fields as EntryEffectBean, without the colour fields.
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
}
