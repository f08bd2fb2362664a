/*
 * Holds a user's profile and session data: identity strings, flags, a token, medal details and a
 * list of recommended users. It is Serializable, so it and every object it references can be
 * written with Java object serialization. The nested RecommendBean and the inner MedalsBeans also
 * implement Serializable, while LevelBean does not. Several fields have two accessor spellings
 * that read the same field, so callers may use either one.
 */
package com.galmeto.base.bean.user;

import java.io.Serializable;
import java.util.List;

/**
 * @Describe(登陆/注册)
 */
public class LoginModel implements Serializable {

    private String uid;// 用户uniqueid
    private String nickname;// 昵称
    private String cellphone;// 手机号
    private boolean auth;// 是否实名认证
    private String level;// 等级
    private String avatar;// 头像
    private String sex;// 性别：M  F
    private String utype;/// m管理员 u普通用户g游客  宙斯会给 app 发送 c指挥官   md指挥官和管理员
    /**
     * Public and also reachable through isIsagent/setIsagent, so writes can bypass the setter.
     */
    public boolean isagent;//是否是经纪人
    private boolean ismanager;// 本事件和utype 不能一起
    private String age;// 年龄
    private String sig;//签名

    /**
     * ismanager() and getIsmanager() both return the same field; keep them in step if the field
     * changes.
     */
    public boolean ismanager() {
        return ismanager;
    }

    public boolean getIsmanager() {
        return ismanager;
    }

    /**
     * Despite the is prefix, this returns the raw String field, not a boolean. Callers must
     * therefore compare text such as "1" rather than test a flag.
     */
    public String isHavesendgrab() {
        return havesendgrab;
    }

    /**
     * Public field declared between methods; both setHavesendgrab and direct assignment change it.
     */
    public String havesendgrab;//1可以发包 0不可以发包

    private MedalsBeans medals;
    private String token;// 自动登录凭证
    /**
     * Primitive boolean, so it is false until set.
     */
    private boolean xAnchor;// 是否主播
    /**
     * May be null when never set. getRecommend returns the stored list itself, so changes made
     * through it affect this model.
     */
    private List<RecommendBean> recommend;// 推荐语

    public boolean isIsagent() {
        return isagent;
    }

    public void setIsagent(boolean isagent) {
        this.isagent = isagent;
    }
    public void setHavesendgrab(String havesendgrab) {
        this.havesendgrab = havesendgrab;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setIsmanager(boolean ismanager) {
        this.ismanager = ismanager;
    }

    public String getSig() {
        return sig;
    }

    public void setSig(String sig) {
        this.sig = sig;
    }

    public String getUtype() {
        return utype;
    }

    public void setUtype(String utype) {
        this.utype = utype;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public boolean isAuth() {
        return auth;
    }

    public void setAuth(boolean auth) {
        this.auth = auth;
    }


    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getCellphone() {
        return cellphone;
    }

    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public MedalsBeans getMedals() {
        return medals;
    }

    public void setMedals(MedalsBeans medals) {
        this.medals = medals;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * isXAnchor/setXAnchor and isxAnchor/setxAnchor below all read or write the same xAnchor
     * field.
     */
    public boolean isXAnchor() {
        return xAnchor;
    }

    public void setXAnchor(boolean xAnchor) {
        this.xAnchor = xAnchor;
    }

    public List<RecommendBean> getRecommend() {
        return recommend;
    }

    public void setRecommend(List<RecommendBean> recommend) {
        this.recommend = recommend;
    }

    public boolean isxAnchor() {
        return xAnchor;
    }

    public void setxAnchor(boolean xAnchor) {
        this.xAnchor = xAnchor;
    }

    @Override
    public String toString() {
        // Leaves out utype, isagent, ismanager and havesendgrab, and prints level without quotes
        // even though it is a String.
        return "LoginModel{" +
                "uid='" + uid + '\'' +
                ", nickname='" + nickname + '\'' +
                ", cellphone='" + cellphone + '\'' +
                ", auth=" + auth +
                ", level=" + level +
                ", avatar='" + avatar + '\'' +
                ", sex='" + sex + '\'' +
                ", age='" + age + '\'' +
                ", sig='" + sig + '\'' +
                ", token='" + token + '\'' +
                ", xAnchor=" + xAnchor +
                ", medals=" + medals +
                ", recommend=" + recommend +
                '}';
    }

    /**
     * Static nested holder of three ints. It does not implement Serializable, so a LevelBean
     * placed in a serialized object graph would fail with NotSerializableException.
     */
    public static class LevelBean {
        @Override
        public String toString() {
            return "LevelBean{" +
                    "lev=" + lev +
                    ", nextexp=" + nextexp +
                    ", exp=" + exp +
                    '}';
        }

        private int lev;
        private int nextexp;
        private int exp;

        public int getLev() {
            return lev;
        }

        public void setLev(int lev) {
            this.lev = lev;
        }

        public int getNextexp() {
            return nextexp;
        }

        public void setNextexp(int nextexp) {
            this.nextexp = nextexp;
        }

        public int getExp() {
            return exp;
        }

        public void setExp(int exp) {
            this.exp = exp;
        }
    }

    /**
     * Static nested class, so it needs no LoginModel instance. Its uid is an int while the outer
     * uid is a String, so converting between them needs parsing.
     */
    public static class RecommendBean implements Serializable {
        @Override
        public String toString() {
            return "RecommendBean{" +
                    "uid=" + uid +
                    ", avatar='" + avatar + '\'' +
                    ", nickname='" + nickname + '\'' +
                    '}';
        }

        private int uid;
        private String avatar;
        private String nickname;

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }
    }

    /**
     * Inner (non-static) class: each instance keeps a hidden reference to the LoginModel that
     * created it and must be built as outer.new MedalsBeans(). Serializing it also serializes that
     * outer object.
     */
    public class MedalsBeans implements Serializable {

        private String onuse;
        private String img;
        private String onimg;
        private boolean cjMedals;
        /**
         * A long, unlike the other fields, which are strings and one boolean; it is 0 until set.
         */
        private long watch;

        public String getOnuse() {
            return onuse;
        }

        public void setOnuse(String onuse) {
            this.onuse = onuse;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getOnimg() {
            return onimg;
        }

        public void setOnimg(String onimg) {
            this.onimg = onimg;
        }

        public boolean isCjMedals() {
            return cjMedals;
        }

        public void setCjMedals(boolean cjMedals) {
            this.cjMedals = cjMedals;
        }

        public long getWatch() {
            return watch;
        }

        public void setWatch(long watch) {
            this.watch = watch;
        }

        @Override
        public String toString() {
            // Prints watch and cjMedals unquoted and the three strings in single quotes; a null
            // string appears as 'null'.
            return "MedalsBeans{" +
                    "onuse='" + onuse + '\'' +
                    ", img='" + img + '\'' +
                    ", onimg='" + onimg + '\'' +
                    ", cjMedals=" + cjMedals +
                    ", watch=" + watch +
                    '}';
        }
    }
}
