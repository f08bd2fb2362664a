package com.calrovel.live.model;

import java.io.Serializable;
import java.util.List;

/**
 * Combines a list of star tiers with one progress record for last month and one for this month.
 * Each tier holds all_points, days, star, starName and vip_num. The two month records hold the
 * same fields but use effective_days in place of days. The class only stores values, all as
 * strings. Nothing here links a month record to a tier, so callers compare them and parse the
 * numbers themselves.
 */
public class AnchorStarLevelModel implements Serializable {


    /**
     * Kept in the order it was set, with no sorting. It is null until setAnchorStarConfig is
     * called.
     */
    private List<AnchorStarConfigBean> anchorStarConfig;
    private LastMonthDataBean lastMonthData;
    private ThisMonthDataBean thisMonthData;

    public List<AnchorStarConfigBean> getAnchorStarConfig() {
        return anchorStarConfig;
    }

    public LastMonthDataBean getLastMonthData() {
        return lastMonthData;
    }

    public ThisMonthDataBean getThisMonthData() {
        return thisMonthData;
    }

    public void setAnchorStarConfig(List<AnchorStarConfigBean> anchorStarConfig) {
        this.anchorStarConfig = anchorStarConfig;
    }

    public void setLastMonthData(LastMonthDataBean lastMonthData) {
        this.lastMonthData = lastMonthData;
    }

    public void setThisMonthData(ThisMonthDataBean thisMonthData) {
        this.thisMonthData = thisMonthData;
    }

    /**
     * Not Serializable. Java serialization of the parent fails with NotSerializableException as
     * soon as this list holds any tier.
     */
    public static class AnchorStarConfigBean {

        /**
         * all_points and days are the tier's values, stored as text like every other field.
         */
        private String all_points;
        private String days;
        private String star;
        private String starName;
        private String vip_num;

        public String getAll_points() {
            return all_points;
        }

        public String getDays() {
            return days;
        }

        public String getStar() {
            return star;
        }

        public String getStarName() {
            return starName;
        }

        public String getVip_num() {
            return vip_num;
        }

        public void setAll_points(String all_points) {
            this.all_points = all_points;
        }

        public void setDays(String days) {
            this.days = days;
        }

        public void setStar(String star) {
            this.star = star;
        }

        public void setStarName(String starName) {
            this.starName = starName;
        }

        public void setVip_num(String vip_num) {
            this.vip_num = vip_num;
        }
    }

    /**
     * Has the same fields as ThisMonthDataBean but is a separate type, so code handling both needs
     * a path for each. It is not Serializable, so a set lastMonthData makes serialization of the
     * parent fail.
     */
    public static class LastMonthDataBean {

        private String all_points;
        /**
         * Plays the role that days has in a tier.
         */
        private String effective_days;
        private String star;
        private String starName;
        private String vip_num;

        public String getAll_points() {
            return all_points;
        }

        public String getEffective_days() {
            return effective_days;
        }

        public String getStar() {
            return star;
        }

        public String getStarName() {
            return starName;
        }

        public String getVip_num() {
            return vip_num;
        }

        public void setAll_points(String all_points) {
            this.all_points = all_points;
        }

        public void setEffective_days(String effective_days) {
            this.effective_days = effective_days;
        }

        public void setStar(String star) {
            this.star = star;
        }

        public void setStarName(String starName) {
            this.starName = starName;
        }

        public void setVip_num(String vip_num) {
            this.vip_num = vip_num;
        }
    }

    /**
     * Not Serializable, so serializing the parent works only while thisMonthData is null.
     */
    public static class ThisMonthDataBean {

        private String all_points;
        private String effective_days;
        private String star;
        private String starName;
        private String vip_num;

        public String getAll_points() {
            return all_points;
        }

        public String getEffective_days() {
            return effective_days;
        }

        public String getStar() {
            return star;
        }

        public String getStarName() {
            return starName;
        }

        public String getVip_num() {
            return vip_num;
        }

        public void setAll_points(String all_points) {
            this.all_points = all_points;
        }

        public void setEffective_days(String effective_days) {
            this.effective_days = effective_days;
        }

        public void setStar(String star) {
            this.star = star;
        }

        public void setStarName(String starName) {
            this.starName = starName;
        }

        public void setVip_num(String vip_num) {
            this.vip_num = vip_num;
        }
    }
}
