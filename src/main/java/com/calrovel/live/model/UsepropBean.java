/*
 * Serializable result holder that nests three levels: UsepropBean holds a LuckyStarBean, which
 * holds a GrabInfoBean. Each level only stores values through getters and setters. Every nested
 * class implements Serializable too, because serializing the outer object also writes every
 * non-null field. A non-Serializable nested object would make writeObject throw
 * NotSerializableException.
 */
package com.calrovel.live.model;

import java.io.Serializable;

public class UsepropBean implements Serializable {

    private LuckyStarBean lucky_star;

    public LuckyStarBean getLucky_star() {
        return lucky_star;
    }

    public void setLucky_star(LuckyStarBean lucky_star) {
        this.lucky_star = lucky_star;
    }

    /**
     * Groups the timing fields, a count limit, the grab details and a luckyStar flag.
     */
    public static class LuckyStarBean implements Serializable {

        /**
         * start_time, prepare_time and end_time are ints, while play_time is a String, so the four
         * cannot be compared directly without parsing play_time.
         */
        private int start_time;
        private int prepare_time;
        private String play_time;
        private int end_time;
        /**
         * A String, so any numeric limit check must parse it first.
         */
        private String count_limit;
        private GrabInfoBean grab_info;
        /**
         * Exposed through isLuckyStar and setLuckyStar, the boolean bean accessor form; it
         * defaults to false when unset.
         */
        private boolean luckyStar;

        public boolean isLuckyStar() {
            return luckyStar;
        }

        public void setLuckyStar(boolean luckyStar) {
            this.luckyStar = luckyStar;
        }

        public String getCount_limit() {
            return count_limit;
        }

        public int getEnd_time() {
            return end_time;
        }

        public GrabInfoBean getGrab_info() {
            return grab_info;
        }

        public String getPlay_time() {
            return play_time;
        }

        public int getPrepare_time() {
            return prepare_time;
        }

        public int getStart_time() {
            return start_time;
        }

        public void setCount_limit(String count_limit) {
            this.count_limit = count_limit;
        }

        public void setEnd_time(int end_time) {
            this.end_time = end_time;
        }

        public void setGrab_info(GrabInfoBean grab_info) {
            this.grab_info = grab_info;
        }

        public void setPlay_time(String play_time) {
            this.play_time = play_time;
        }

        public void setPrepare_time(int prepare_time) {
            this.prepare_time = prepare_time;
        }

        public void setStart_time(int start_time) {
            this.start_time = start_time;
        }

        /**
         * Innermost level: an int id and price, plus a name and two string assignment fields.
         */
        public static class GrabInfoBean implements Serializable {

            private int grab_id;
            private String grab_name;
            /**
             * price is an int with no unit conversion in this class; whatever arrives is stored as
             * it stands.
             */
            private int price;
            private String agent_assign;
            private String charge_assign;

            public String getAgent_assign() {
                return agent_assign;
            }

            public String getCharge_assign() {
                return charge_assign;
            }

            public int getGrab_id() {
                return grab_id;
            }

            public String getGrab_name() {
                return grab_name;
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

            public void setGrab_id(int grab_id) {
                this.grab_id = grab_id;
            }

            public void setGrab_name(String grab_name) {
                this.grab_name = grab_name;
            }

            public void setPrice(int price) {
                this.price = price;
            }
        }
    }
}
