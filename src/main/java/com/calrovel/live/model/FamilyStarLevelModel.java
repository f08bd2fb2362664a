/*
 * Holds three parts: a list of level configurations, plus one set of figures each for last month
 * and this month. Every value is a string that callers read and write through plain getters and
 * setters. No method computes or checks anything, so numeric-looking values such as all_points or
 * vip_num stay as text, and any parsing or comparing is left to the caller.
 */
package com.calrovel.live.model;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable with no declared serialVersionUID, so the runtime derives one from the
 * class shape, and adding, removing or retyping a field changes it.
 */
public class FamilyStarLevelModel implements Serializable {


    /**
     * Null until setFamilyLevelConfig is called. The setter stores the list reference as given, so
     * later changes the caller makes to that list show through getFamilyLevelConfig.
     */
    private List<FamilyLevelConfigBean> familyLevelConfig;
    /**
     * Last month and this month use separate types with the same five fields, so one cannot be
     * passed where the other is expected; both stay null until set.
     */
    private LastMonthDataBean lastMonthData;
    private ThisMonthDataBean thisMonthData;

    public List<FamilyLevelConfigBean> getFamilyLevelConfig() {
        return familyLevelConfig;
    }

    public LastMonthDataBean getLastMonthData() {
        return lastMonthData;
    }

    public ThisMonthDataBean getThisMonthData() {
        return thisMonthData;
    }

    public void setFamilyLevelConfig(List<FamilyLevelConfigBean> familyLevelConfig) {
        this.familyLevelConfig = familyLevelConfig;
    }

    public void setLastMonthData(LastMonthDataBean lastMonthData) {
        this.lastMonthData = lastMonthData;
    }

    public void setThisMonthData(ThisMonthDataBean thisMonthData) {
        this.thisMonthData = thisMonthData;
    }

    /**
     * All five values are strings. If level holds numbers, ordering entries by level as text puts
     * "10" before "9", so parse it before sorting or comparing.
     */
    public static class FamilyLevelConfigBean {
        private String all_points;
        private String anchor_num;
        private String level;
        private String levelName;
        private String vip_num;

        public String getAll_points() {
            return all_points;
        }

        public String getAnchor_num() {
            return anchor_num;
        }

        public String getLevel() {
            return level;
        }

        public String getLevelName() {
            return levelName;
        }

        public String getVip_num() {
            return vip_num;
        }

        public void setAll_points(String all_points) {
            this.all_points = all_points;
        }

        public void setAnchor_num(String anchor_num) {
            this.anchor_num = anchor_num;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public void setLevelName(String levelName) {
            this.levelName = levelName;
        }

        public void setVip_num(String vip_num) {
            this.vip_num = vip_num;
        }
    }

    /**
     * Matches LastMonthDataBean field for field, but the anchor count is effective_anchors here
     * while the level config uses anchor_num, so lining a month up against a config level means
     * reading different getters.
     */
    public static class ThisMonthDataBean {
        private String all_points;
        private String effective_anchors;
        private String level;
        private String levelName;
        private String vip_num;

        public String getAll_points() {
            return all_points;
        }

        public String getEffective_anchors() {
            return effective_anchors;
        }

        public String getLevel() {
            return level;
        }

        public String getLevelName() {
            return levelName;
        }

        public String getVip_num() {
            return vip_num;
        }

        public void setAll_points(String all_points) {
            this.all_points = all_points;
        }

        public void setEffective_anchors(String effective_anchors) {
            this.effective_anchors = effective_anchors;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public void setLevelName(String levelName) {
            this.levelName = levelName;
        }

        public void setVip_num(String vip_num) {
            this.vip_num = vip_num;
        }
    }

    /**
     * Same shape as ThisMonthDataBean yet a distinct type, so a helper written for one will not
     * accept the other without copying values across.
     */
    public static class LastMonthDataBean {
        private String all_points;
        private String effective_anchors;
        private String level;
        private String levelName;
        private String vip_num;

        public String getAll_points() {
            return all_points;
        }

        public String getEffective_anchors() {
            return effective_anchors;
        }

        public String getLevel() {
            return level;
        }

        public String getLevelName() {
            return levelName;
        }

        public String getVip_num() {
            return vip_num;
        }

        public void setAll_points(String all_points) {
            this.all_points = all_points;
        }

        public void setEffective_anchors(String effective_anchors) {
            this.effective_anchors = effective_anchors;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public void setLevelName(String levelName) {
            this.levelName = levelName;
        }

        public void setVip_num(String vip_num) {
            this.vip_num = vip_num;
        }
    }
}
