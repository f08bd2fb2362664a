/*
 * Holds the result of sending a gift: remaining coins, display strings, daily values, an updated
 * GiftModel, a sequence number and optional nested lucky-star and grab data. getAnnounce and
 * setAnnounce are aliases for the medals field. getGiftModel(GrabInfoBean) converts a grab entry
 * into a GiftModel, so grabbed items can follow the same path as ordinary gifts. The nested beans
 * are Serializable too, so a filled result serializes as a whole.
 */
package com.galmeto.base.bean.live;

import java.io.Serializable;

public class GiftResultBean implements Serializable {
    private String remainCoins;
    //土豪等级
    private String mutil;
    //是否播放全屏
    private String medals;
    //提示信息
    private String showMsg;
    private String daily_points;
    private String daily_shell;
    //礼物更新
    private GiftModel giftModel;
    //排序Id
    private int seq;
    //神秘礼物  后台控制
    private boolean isMystical;
    //数量
    private String selectedNum;


    private PropModel.PropBean propBean;
    private String props_type;
    //幸运星实体
    private LuckyStarBean lucky_star;

    //神秘礼物虚拟实体
    private GrabInfoBean grab_info;

    /**
     * Returns medals, the same value as getMedals.
     */
    public String getAnnounce() {
        return medals;
    }

    public String getDaily_points() {
        return daily_points;
    }

    public String getDaily_shell() {
        return daily_shell;
    }

    public GiftModel getGiftModel() {
        return giftModel;
    }

    public GrabInfoBean getGrab_info() {
        return grab_info;
    }

    public LuckyStarBean getLucky_star() {
        return lucky_star;
    }

    public String getMedals() {
        return medals;
    }

    public String getMutil() {
        return mutil;
    }

    public PropModel.PropBean getPropBean() {
        return propBean;
    }

    public String getProps_type() {
        return props_type;
    }

    public String getRemainCoins() {
        return remainCoins;
    }

    public String getSelectedNum() {
        return selectedNum;
    }

    public int getSeq() {
        return seq;
    }

    public String getShowMsg() {
        return showMsg;
    }

    public boolean isMystical() {
        return isMystical;
    }

    /**
     * Writes medals, so it replaces any value set by setMedals and the other way round.
     */
    public void setAnnounce(String announce) {
        this.medals = announce;
    }

    public void setDaily_points(String daily_points) {
        this.daily_points = daily_points;
    }

    public void setDaily_shell(String daily_shell) {
        this.daily_shell = daily_shell;
    }

    public void setGiftModel(GiftModel giftModel) {
        this.giftModel = giftModel;
    }

    public void setGrab_info(GrabInfoBean grab_info) {
        this.grab_info = grab_info;
    }

    public void setLucky_star(LuckyStarBean lucky_star) {
        this.lucky_star = lucky_star;
    }

    public void setMedals(String medals) {
        this.medals = medals;
    }

    public void setMutil(String mutil) {
        this.mutil = mutil;
    }

    public void setMystical(boolean mystical) {
        isMystical = mystical;
    }

    public void setPropBean(PropModel.PropBean propBean) {
        this.propBean = propBean;
    }

    public void setProps_type(String props_type) {
        this.props_type = props_type;
    }

    public void setRemainCoins(String remainCoins) {
        this.remainCoins = remainCoins;
    }

    public void setSelectedNum(String selectedNum) {
        this.selectedNum = selectedNum;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public void setShowMsg(String showMsg) {
        this.showMsg = showMsg;
    }

    /**
     * Ignores this instance and builds a new GiftModel from grab_info, which must not be null. The
     * int id and price become strings, so grab_id 9 and price 100000 give "9" and "100000". cid is
     * passed through unchanged; a null cid maps to 0 in the three-argument GiftAnimationModel
     * factory. multi_click, is_luck, svga, count and rewardType stay null. The longer
     * GiftAnimationModel factories call equals on multi_click and is_luck, so this result can go
     * only to the three-argument factory.
     */
    public GiftModel getGiftModel(GrabInfoBean grab_info) {
        GiftModel giftModel = new GiftModel();
        giftModel.setId(grab_info.getGrab_id() + "");
        giftModel.setCid(grab_info.getCid());
        giftModel.setName(grab_info.getGrab_name());
        giftModel.setImg(grab_info.getImg());
        giftModel.setPrice(grab_info.getPrice() + "");
        giftModel.setCharge_assign(grab_info.getCharge_assign());
        return giftModel;
    }

    /**
     * Settings for one lucky-star round, matching the example above, with a flag saying whether
     * lucky-star mode is on. The time fields are whole numbers whose units are not set here.
     */
    public static class LuckyStarBean implements Serializable {
        /**
         * prepare_time : 20
         * play_time : 5
         * count_limit : 3
         * lucky_star_id : 5
         */
        private boolean luckyStar;
        private int prepare_time;
        private int play_time;
        private int count_limit;
        private int lucky_star_id;
        private int start_time;
        private int end_time;
        /**
         * The only long here; the other time fields are int.
         */
        private long hold_time;

        public int getCount_limit() {
            return count_limit;
        }

        public int getEnd_time() {
            return end_time;
        }

        public long getHold_time() {
            return hold_time;
        }

        public int getLucky_star_id() {
            return lucky_star_id;
        }

        public int getPlay_time() {
            return play_time;
        }

        public int getPrepare_time() {
            return prepare_time;
        }

        public int getStart_time() {
            return start_time;
        }

        public boolean isLuckyStar() {
            return luckyStar;
        }

        public void setCount_limit(int count_limit) {
            this.count_limit = count_limit;
        }

        public void setEnd_time(int end_time) {
            this.end_time = end_time;
        }

        public void setHold_time(long hold_time) {
            this.hold_time = hold_time;
        }

        public void setLuckyStar(boolean luckyStar) {
            this.luckyStar = luckyStar;
        }

        public void setLucky_star_id(int lucky_star_id) {
            this.lucky_star_id = lucky_star_id;
        }

        public void setPlay_time(int play_time) {
            this.play_time = play_time;
        }

        public void setPrepare_time(int prepare_time) {
            this.prepare_time = prepare_time;
        }

        public void setStart_time(int start_time) {
            this.start_time = start_time;
        }
    }

    /**
     * Describes a grabbed item. agent_assign and charge_assign are kept as raw JSON text, as in
     * the example above, and price and grab_id are ints, while GiftModel keeps them as strings.
     */
    public static class GrabInfoBean implements Serializable {

        /**
         * agent_assign : {"user":{"1":100},"agent":{"1":95,"2":95}}
         * price : 100000
         * charge_assign : {"user":[0,99],"agent":[0,51]}
         * grab_id : 9
         * grab_name : 兰博基尼
         * cid : 18
         */

        private String agent_assign;
        private int price;
        private String charge_assign;
        private int grab_id;
        private String grab_name;
        private String img;
        private String cid;

        public String getAgent_assign() {
            return agent_assign;
        }

        public String getCharge_assign() {
            return charge_assign;
        }

        public String getCid() {
            return cid;
        }

        public int getGrab_id() {
            return grab_id;
        }

        public String getGrab_name() {
            return grab_name;
        }

        public String getImg() {
            return img;
        }

        public int getPrice() {
            return price;
        }

        public void setAgent_assign(String agent_assign) {
            this.agent_assign = agent_assign;
        }

        public void setCharge_assign(String charge_assign) {
            this.charge_assign = charge_assign;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public void setGrab_id(int grab_id) {
            this.grab_id = grab_id;
        }

        public void setGrab_name(String grab_name) {
            this.grab_name = grab_name;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setPrice(int price) {
            this.price = price;
        }
    }
}
