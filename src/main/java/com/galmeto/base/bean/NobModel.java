/*
 * Groups one response's values into a Serializable tree: top-level strings and a boolean, a
 * CanRelegationBean, a list of ItemsBean and a ViplevelBean. Each has getters and setters that
 * store and return references directly. Nothing is copied, so a list passed to setItems and later
 * changed by the caller shows those changes through getItems. Only CanRelegationBean turns null
 * strings into empty ones; every other getter can return null.
 */
package com.galmeto.base.bean;

import java.io.Serializable;
import java.util.List;

    /**
     * Serializable holder. Nested bean classes also implement Serializable, so Java
     * serialization of this object includes those references and the list elements.
     */
    public class NobModel implements Serializable {


        /**
         * Its accessors are named getCanRelegationBean and setCanRelegationBean, so code that
         * derives property names from JavaBeans accessors sees canRelegationBean, not the field
         * name.
         */
        private CanRelegationBean canRelegation;
        /**
         * Uses the JavaBeans boolean pattern through isHas_get_today and defaults to false.
         */
        private boolean has_get_today;
        /**
         * Java serialization can write this list only if its implementation is Serializable, which
         * ArrayList is. A null list stays null.
         */
        private List<ItemsBean> items;
        /**
         * The getter and setter use the same nowmoeny spelling, so renaming one without the other
         * breaks the accessor pair.
         */
        private String nowmoeny;
        private String recharge_amount;
        private String vip_prize;
        private ViplevelBean viplevel;

        public CanRelegationBean getCanRelegationBean() {
            return canRelegation;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        public String getNowmoeny() {
            return nowmoeny;
        }

        public String getRecharge_amount() {
            return recharge_amount;
        }

        public String getVip_prize() {
            return vip_prize;
        }

        public ViplevelBean getViplevel() {
            return viplevel;
        }

        public boolean isHas_get_today() {
            return has_get_today;
        }

        public void setCanRelegationBean(CanRelegationBean canRelegation) {
            this.canRelegation = canRelegation;
        }

        public void setHas_get_today(boolean has_get_today) {
            this.has_get_today = has_get_today;
        }

        public void setItems(List<ItemsBean> items) {
            this.items = items;
        }

        public void setNowmoeny(String nowmoeny) {
            this.nowmoeny = nowmoeny;
        }

        public void setRecharge_amount(String recharge_amount) {
            this.recharge_amount = recharge_amount;
        }

        public void setVip_prize(String vip_prize) {
            this.vip_prize = vip_prize;
        }

        public void setViplevel(ViplevelBean viplevel) {
            this.viplevel = viplevel;
        }

        public static class CanRelegationBean implements Serializable {
            private String expire_time;
            private String start_time;

            public String getExpire_time() {
                // Returns an empty string instead of null, so a caller can call length or compare
                // the result without a null check. An unset start_time behaves the same way.
                return expire_time == null ? "" : expire_time;
            }

            public String getStart_time() {
                return start_time == null ? "" : start_time;
            }

            public void setExpire_time(String expire_time) {
                this.expire_time = expire_time;
            }

            public void setStart_time(String start_time) {
                this.start_time = start_time;
            }
        }

        /**
         * One entry of the items list. All six values are strings, so any arithmetic on them needs
         * parsing at the call site.
         */
        public static class ItemsBean implements Serializable {
            private String base_recharge;
            private String coin;
            private String honor;
            private String id;
            private String month_need;
            private String more_recharge;

            public String getBase_recharge() {
                return base_recharge;
            }

            public String getCoin() {
                return coin;
            }

            public String getHonor() {
                return honor;
            }

            public String getId() {
                return id;
            }

            public String getMonth_need() {
                return month_need;
            }

            public String getMore_recharge() {
                return more_recharge;
            }

            public void setBase_recharge(String base_recharge) {
                this.base_recharge = base_recharge;
            }

            public void setCoin(String coin) {
                this.coin = coin;
            }

            public void setHonor(String honor) {
                this.honor = honor;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setMonth_need(String month_need) {
                this.month_need = month_need;
            }

            public void setMore_recharge(String more_recharge) {
                this.more_recharge = more_recharge;
            }
        }

        /**
         * Shares the name expire_time with CanRelegationBean, but here the getter returns the raw
         * field, which can be null.
         */
        public static class ViplevelBean implements Serializable {
            private String expire_time;
            private String url;
            private String vip_level;

            public String getExpire_time() {
                return expire_time;
            }

            public String getUrl() {
                return url;
            }

            public String getVip_level() {
                return vip_level;
            }

            public void setExpire_time(String expire_time) {
                this.expire_time = expire_time;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public void setVip_level(String vip_level) {
                this.vip_level = vip_level;
            }
        }
    }
