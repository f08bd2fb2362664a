/*
 * Models a response envelope with a string code, a message and a data payload that carries two
 * image groups: an entry effect with name and number colors, and a medal. Each type is a nested
 * static class with plain accessors and no logic, and none implements Serializable or Parcelable.
 */
package com.galmeto.base.bean.live;

public class MedalEntryEffectBean {
    
    /**
     * code : 0
     * data
     */

    private String code;
    /**
     * Null until set. Callers reach the images through getData() and then getEntry_effect() or
     * getMedal(), and each step can yield null.
     */
    private DataBean data;
    /**
     * Travels with code. Because code is a String, it must be compared as text, such as "0", not
     * as the number 0.
     */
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
     * Pairs the two image groups. They are independent fields, so either one can be present
     * without the other.
     */
    public static class DataBean {
        /**
         * entry_effect
         * medal
         */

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
         * Image set for an entry effect, plus the two color strings described in the sample above.
         */
        public static class EntryEffectBean {
            /**
             * nameColor : #c83592,#c83592,50
             * numColor : #c83592
             */

            private String chat_img;
            /**
             * img, sub_img, chat_img and svga are stored as given; no format or emptiness is
             * checked.
             */
            private String img;
            /**
             * Kept as one raw string. The sample shows several comma-separated parts, and nothing
             * in this class splits or validates them.
             */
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
         * Carries the same four image fields as EntryEffectBean but no color fields.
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
