/*
 * Serializable model with two levels of data. viphonor holds two lists: VipBean entries carry
 * price strings, and HonorBean entries carry recharge strings. honor and vip each hold one object,
 * HonorBeanX or VipBeanX, with a level, honor and expiry. Each class's toString concatenates its
 * fields, and nested objects and lists call their own toString, so printing the root prints the
 * whole tree.
 */
package com.calrovel.live.model;

import java.io.Serializable;
import java.util.List;

public class ViphonorModel implements Serializable {

    /**
     * Holds the lists of entries, unlike honor and vip below, which each hold one object.
     */
    private ViphonorBean viphonor;
    private HonorBeanX honor;
    private VipBeanX vip;
    /**
     * keep and next are plain strings with no parsing in this class.
     */
    private String keep;
    private String next;

    public HonorBeanX getHonor() {
        return honor;
    }

    public String getKeep() {
        return keep;
    }

    public String getNext() {
        return next;
    }

    public VipBeanX getVip() {
        return vip;
    }

    public ViphonorBean getViphonor() {
        return viphonor;
    }

    public void setHonor(HonorBeanX honor) {
        this.honor = honor;
    }

    public void setKeep(String keep) {
        this.keep = keep;
    }

    public void setNext(String next) {
        this.next = next;
    }

    public void setVip(VipBeanX vip) {
        this.vip = vip;
    }

    public void setViphonor(ViphonorBean viphonor) {
        this.viphonor = viphonor;
    }

    /**
     * Concatenation calls toString on viphonor, honor and vip, so the whole nested structure
     * appears in one string. A null member prints as "null" instead of throwing.
     */
    @Override
    public String toString() {
        return "ViphonorModel{" +
                "viphonor=" + viphonor +
                ", honor=" + honor +
                ", vip=" + vip +
                ", keep='" + keep + '\'' +
                ", next='" + next + '\'' +
                '}';
    }


    /**
     * Wraps the two lists. Java serialization also writes the list objects, so the List
     * implementations actually stored, such as ArrayList, must be Serializable for the root object
     * to serialize.
     */
    public static class ViphonorBean implements Serializable {
        private List<VipBean> vip;
        private List<HonorBean> honor;

        public List<HonorBean> getHonor() {
            return honor;
        }

        public List<VipBean> getVip() {
            return vip;
        }

        public void setHonor(List<HonorBean> honor) {
            this.honor = honor;
        }

        public void setVip(List<VipBean> vip) {
            this.vip = vip;
        }

        /**
         * Lists print through their own toString, which calls each element's toString. For
         * example, one VipBean in vip and an empty honor list give
         * "ViphonorBean{vip=[VipBean{level='1', honor='a', quarterly_price='x',
         * semi_annually_price='y', annually_price='z'}], honor=[]}".
         */
        @Override
        public String toString() {
            return "ViphonorBean{" +
                    "vip=" + vip +
                    ", honor=" + honor +
                    '}';
        }

        /**
         * One list entry with level, honor and two recharge amounts. All four are strings, so
         * numeric comparison needs parsing.
         */
        public static class HonorBean implements Serializable {

            private String level;
            private String honor;
            private String base_recharge;
            private String more_recharge;

            public String getBase_recharge() {
                return base_recharge;
            }

            public String getHonor() {
                return honor;
            }

            public String getLevel() {
                return level;
            }

            public String getMore_recharge() {
                return more_recharge;
            }

            public void setBase_recharge(String base_recharge) {
                this.base_recharge = base_recharge;
            }

            public void setHonor(String honor) {
                this.honor = honor;
            }

            public void setLevel(String level) {
                this.level = level;
            }

            public void setMore_recharge(String more_recharge) {
                this.more_recharge = more_recharge;
            }

            @Override
            public String toString() {
                return "HonorBean{" +
                        "level='" + level + '\'' +
                        ", honor='" + honor + '\'' +
                        ", base_recharge='" + base_recharge + '\'' +
                        ", more_recharge='" + more_recharge + '\'' +
                        '}';
            }
        }

        /**
         * One list entry with three price strings, quarterly, semi-annual and annual, next to its
         * level and honor. No price is derived from another here.
         */
        public static class VipBean implements Serializable {

            private String level;
            private String honor;
            private String quarterly_price;
            private String semi_annually_price;
            private String annually_price;

            public String getAnnually_price() {
                return annually_price;
            }

            public String getHonor() {
                return honor;
            }

            public String getLevel() {
                return level;
            }

            public String getQuarterly_price() {
                return quarterly_price;
            }

            public String getSemi_annually_price() {
                return semi_annually_price;
            }

            public void setAnnually_price(String annually_price) {
                this.annually_price = annually_price;
            }

            public void setHonor(String honor) {
                this.honor = honor;
            }

            public void setLevel(String level) {
                this.level = level;
            }

            public void setQuarterly_price(String quarterly_price) {
                this.quarterly_price = quarterly_price;
            }

            public void setSemi_annually_price(String semi_annually_price) {
                this.semi_annually_price = semi_annually_price;
            }

            @Override
            public String toString() {
                return "VipBean{" +
                        "level='" + level + '\'' +
                        ", honor='" + honor + '\'' +
                        ", quarterly_price='" + quarterly_price + '\'' +
                        ", semi_annually_price='" + semi_annually_price + '\'' +
                        ", annually_price='" + annually_price + '\'' +
                        '}';
            }
        }
    }

    /**
     * A single object with the same three fields as VipBeanX, but a separate type, so the two
     * cannot be assigned to each other.
     */
    public static class HonorBeanX implements Serializable {

        private String vip_level;
        private String honor;
        /**
         * expire_time is a String, so date comparison needs parsing by the caller.
         */
        private String expire_time;

        public String getExpire_time() {
            return expire_time;
        }

        public String getHonor() {
            return honor;
        }

        public String getVip_level() {
            return vip_level;
        }

        public void setExpire_time(String expire_time) {
            this.expire_time = expire_time;
        }

        public void setHonor(String honor) {
            this.honor = honor;
        }

        public void setVip_level(String vip_level) {
            this.vip_level = vip_level;
        }

        @Override
        public String toString() {
            return "HonorBeanX{" +
                    "vip_level='" + vip_level + '\'' +
                    ", honor='" + honor + '\'' +
                    ", expire_time='" + expire_time + '\'' +
                    '}';
        }
    }

    /**
     * Mirrors HonorBeanX field for field and in its toString format; only the class name in the
     * output differs.
     */
    public static class VipBeanX implements Serializable {

        private String vip_level;
        private String honor;
        private String expire_time;

        public String getExpire_time() {
            return expire_time;
        }

        public String getHonor() {
            return honor;
        }

        public String getVip_level() {
            return vip_level;
        }

        public void setExpire_time(String expire_time) {
            this.expire_time = expire_time;
        }

        public void setHonor(String honor) {
            this.honor = honor;
        }

        public void setVip_level(String vip_level) {
            this.vip_level = vip_level;
        }

        /**
         * Produces the same layout as HonorBeanX.toString, prefixed with "VipBeanX".
         */
        @Override
        public String toString() {
            return "VipBeanX{" +
                    "vip_level='" + vip_level + '\'' +
                    ", honor='" + honor + '\'' +
                    ", expire_time='" + expire_time + '\'' +
                    '}';
        }
    }
}
