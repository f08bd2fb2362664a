/*
 * Holds mostly string fields and a nested lucky_star block, and can turn a grab info from that
 * block into a GiftModel on request. Each field's type follows the sample: remainCoins and pid are
 * strings, and inside lucky_star, values quoted in the JSON are strings while bare numbers are
 * ints. One img field sits behind two getter and setter pairs. getGiftModel is the only method
 * with logic. It copies six of the seven GrabInfoBean values into a new GiftModel and turns the
 * two int values into strings.
 */
package com.galmeto.base.bean.live;

public class BuyBoxModel {

    /**
     * mutil : %20%E7%99%BD%E9%93%B6%E5%AE%9D%E7%AE%B1
     * remainCoins : 10050
     * props_type : box
     * daily_shell : 0
     * lucky_star : {"grab_info":{"cid":"4","charge_assign":"5","grab_id":"82","price":"2000","img":"10000133-1612750008093585257.png","grab_name":"今ydhd","agent_assign":"3"},"play_time":"180","count_limit":"10","prepare_time":180,"start_time":0,"end_time":0,"luckyStar":false}
     * showMsg : 100金币
     * pid : 98
     */

    private String mutil;
    /**
     * Kept as a string, so any arithmetic on the balance needs parsing first.
     */
    private String remainCoins;
    private String props_type;
    private String daily_shell;
    private String showMsg;
    private String pid;
    private LuckyStarBean lucky_star;

    public String getShowMsg() {
        return showMsg;
    }

    public void setShowMsg(String showMsg) {
        this.showMsg = showMsg;
    }

    public String getProps_type() {
        return props_type;
    }

    public void setProps_type(String props_type) {
        this.props_type = props_type;
    }

    /**
     * The sample value is percent-encoded, so it needs URL decoding before it is shown as text.
     * This getter returns it undecoded.
     */
    public String getMutil() {
        return mutil;
    }

    public void setMutil(String mutil) {
        this.mutil = mutil;
    }

    public String getRemainCoins() {
        return remainCoins;
    }

    public void setRemainCoins(String remainCoins) {
        this.remainCoins = remainCoins;
    }

    public String getDaily_shell() {
        return daily_shell;
    }

    public void setDaily_shell(String daily_shell) {
        this.daily_shell = daily_shell;
    }

    public LuckyStarBean getLucky_star() {
        return lucky_star;
    }

    public void setLucky_star(LuckyStarBean lucky_star) {
        this.lucky_star = lucky_star;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }
    /**
     * Backs both getImage/setImage and getImg/setImg, so a value set through either pair is read
     * back by both.
     */
    private String img;// 箱子礼物图片
    public String getImage() {
        return img;
    }

    public void setImage(String image) {
        this.img = image;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    /**
     * Reads only its argument, not this object's lucky_star, so the caller chooses which grab info
     * to convert, for example getLucky_star().getGrab_info(). A null argument throws
     * NullPointerException at the first getter call.
     */
    public GiftModel getGiftModel(LuckyStarBean.GrabInfoBean giftModel){
       GiftModel model = new GiftModel();
        // +"" turns the int into text: grab_id 82 becomes "82" and price 2000 becomes "2000".
        model.setId(giftModel.getGrab_id()+"");
        model.setCid(giftModel.getCid());
        model.setName(giftModel.getGrab_name());
        model.setImg(giftModel.getImg());
        model.setPrice(giftModel.getPrice()+"");
        // agent_assign is the one GrabInfoBean value not passed to the new model.
        model.setCharge_assign(giftModel.getCharge_assign());
        return model;
    }

    /**
     * Field types follow the sample JSON. play_time and count_limit arrive quoted and are strings.
     * prepare_time, start_time and end_time arrive as bare numbers and are ints. luckyStar is a
     * boolean.
     */
    public static class LuckyStarBean {
        /**
         * grab_info : {"cid":"4","charge_assign":"5","grab_id":"82","price":"2000","img":"10000133-1612750008093585257.png","grab_name":"今y","agent_assign":"3"}
         * play_time : 180
         * count_limit : 10
         * prepare_time : 180
         * start_time : 0
         * end_time : 0
         * luckyStar : false
         */

        private GrabInfoBean grab_info;
        private String play_time;
        private String count_limit;
        private int prepare_time;
        /**
         * start_time and end_time are 0 in the sample and also default to 0 when never set, so a 0
         * cannot distinguish an unset time from a real zero.
         */
        private int start_time;
        private int end_time;
        private boolean luckyStar;

        public GrabInfoBean getGrab_info() {
            return grab_info;
        }

        public void setGrab_info(GrabInfoBean grab_info) {
            this.grab_info = grab_info;
        }

        public String getPlay_time() {
            return play_time;
        }

        public void setPlay_time(String play_time) {
            this.play_time = play_time;
        }

        public String getCount_limit() {
            return count_limit;
        }

        public void setCount_limit(String count_limit) {
            this.count_limit = count_limit;
        }

        public int getPrepare_time() {
            return prepare_time;
        }

        public void setPrepare_time(int prepare_time) {
            this.prepare_time = prepare_time;
        }

        public int getStart_time() {
            return start_time;
        }

        public void setStart_time(int start_time) {
            this.start_time = start_time;
        }

        public int getEnd_time() {
            return end_time;
        }

        public void setEnd_time(int end_time) {
            this.end_time = end_time;
        }

        public boolean isLuckyStar() {
            return luckyStar;
        }

        public void setLuckyStar(boolean luckyStar) {
            this.luckyStar = luckyStar;
        }

        /**
         * getGiftModel copies this class into a GiftModel. grab_id and price are ints here, while
         * cid, charge_assign and agent_assign, also numeric in the sample, are strings.
         */
        public static class GrabInfoBean {
            /**
             * cid : 4
             * charge_assign : 5
             * grab_id : 82
             * price : 2000
             * img : 10000133-1612750008093585257.png
             * grab_name : 今y
             * agent_assign : 3
             */

            private String cid;
            private String charge_assign;
            private int grab_id;
            private int price;
            private String img;
            private String grab_name;
            private String agent_assign;

            public String getCid() {
                return cid;
            }

            public void setCid(String cid) {
                this.cid = cid;
            }

            public String getCharge_assign() {
                return charge_assign;
            }

            public void setCharge_assign(String charge_assign) {
                this.charge_assign = charge_assign;
            }

            public int getGrab_id() {
                return grab_id;
            }

            public void setGrab_id(int grab_id) {
                this.grab_id = grab_id;
            }

            public int getPrice() {
                return price;
            }

            public void setPrice(int price) {
                this.price = price;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public String getGrab_name() {
                return grab_name;
            }

            public void setGrab_name(String grab_name) {
                this.grab_name = grab_name;
            }

            public String getAgent_assign() {
                return agent_assign;
            }

            public void setAgent_assign(String agent_assign) {
                this.agent_assign = agent_assign;
            }
        }
    }
}
