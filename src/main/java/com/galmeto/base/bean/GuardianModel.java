/*
 * Serializable guardian profile that extends CommonModel. It holds age, amount, level, uid and
 * ouid, nickname, avatar, concern and fans values, sex and sign, all as strings.
 */
package com.galmeto.base.bean;

import com.galmeto.base.bean.common.CommonModel;

import java.io.Serializable;

public class GuardianModel extends CommonModel implements Serializable{

  private String age;
  /**
   * Read and written only through getAnchorLevel and setAnchorLevel; no accessor is named after
   * star.
   */
  private String star;
  private String amount;
  private String level;
  private String uid;
  private String nickname;
  private String avatar;
  private String concern;
  private String fans;
  private String ouid;
  private String sex;
  private String sign;

  public String getAge() {
    return age;
  }

  public String getAmount() {
    return amount;
  }

  /**
   * Exposes the star field under the anchor-level name; both names refer to the same value.
   */
  public String getAnchorLevel() {
    return star;
  }

  public String getAvatar() {
    return avatar;
  }

  public String getConcern() {
    return concern;
  }

  public String getFans() {
    return fans;
  }

  public String getLevel() {
    return level;
  }

  public String getNickname() {
    return nickname;
  }

  public String getOuid() {
    return ouid;
  }

  public String getSex() {
    return sex;
  }

  public String getSign() {
    return sign;
  }

  public String getUid() {
    return uid;
  }

  public void setAge(String age) {
    this.age = age;
  }

  public void setAmount(String amount) {
    this.amount = amount;
  }

  /**
   * Writes into star, so a later getAnchorLevel returns exactly this value.
   */
  public void setAnchorLevel(String anchorLevel) {
    this.star = anchorLevel;
  }

  public void setAvatar(String avatar) {
    this.avatar = avatar;
  }

  public void setConcern(String concern) {
    this.concern = concern;
  }

  public void setFans(String fans) {
    this.fans = fans;
  }

  public void setLevel(String level) {
    this.level = level;
  }

  public void setNickname(String nickname) {
    this.nickname = nickname;
  }

  public void setOuid(String ouid) {
    this.ouid = ouid;
  }

  public void setSex(String sex) {
    this.sex = sex;
  }

  public void setSign(String sign) {
    this.sign = sign;
  }

  public void setUid(String uid) {
    this.uid = uid;
  }
}
