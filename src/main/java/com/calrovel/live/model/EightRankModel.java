/*
 * Holds the eight-hours ranking for one period: the ranked anchors and the current anchor's own
 * entry. All values stay text as the server sends them, so a screen must parse points or time_span
 * itself.
 */
package com.calrovel.live.model;

import java.io.Serializable;
import java.util.List;

/**
 * One period of the eight-hours ranking: its ranked anchors and the current anchor's own place.
 * Every value is kept as the server sends it, as text.
 */
public class EightRankModel implements Serializable {

    /**
     * Kept in the order the server sends it.
     */
    private List<RankingListBean> ranking_list;
    /**
     * Has the same fields as a ranked entry, plus rank in place of uid.
     */
    private AnchorSelfBean anchor_self;

    public List<RankingListBean> getRanking_list() {
        return ranking_list;
    }

    public AnchorSelfBean getAnchor_self() {
        return anchor_self;
    }

    /**
     * A ranked anchor: points, minutes live (time_span) and the new-star mark "1"-"4".
     */
    public static class RankingListBean implements Serializable {
        private String uid;
        private String nickname;
        private String avatar;
        private String points;
        private String time_span;
        /**
         * A value in "1"-"4" marks a new star.
         */
        private String newStar;

        public String getUid() {
            return uid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getPoints() {
            return points;
        }

        public String getTime_span() {
            return time_span;
        }

        public String getNewStar() {
            return newStar;
        }
    }

    /**
     * The current anchor's entry; rank is empty while the anchor is not ranked.
     */
    public static class AnchorSelfBean implements Serializable {
        private String rank;
        private String nickname;
        private String avatar;
        private String points;
        private String time_span;
        private String newStar;

        public String getRank() {
            return rank;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getPoints() {
            return points;
        }

        public String getTime_span() {
            return time_span;
        }

        public String getNewStar() {
            return newStar;
        }
    }
}
