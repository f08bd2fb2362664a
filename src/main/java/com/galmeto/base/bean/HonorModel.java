/*
 * Serializable description of one glory entry: id, name, status, type, images, description, svga
 * values, time and shell limits, and progress. Every one is held as a string, with no parsing or
 * validation.
 */
package com.galmeto.base.bean;

import java.io.Serializable;

public class HonorModel implements Serializable {

  private String glory_id;
  private String glory_name;
  /**
   * Status and type are free strings; no allowed values are checked here.
   */
  private String status;
  private String type;
  private String img;
  private String desc;
  private String svga;
  /**
   * Limits are strings; parse them before comparing.
   */
  private String time_limit;
  private String shell_limit;
  private String sub_img;
  private String svga_pre;
  /**
   * Progress is a string too, so computing a percentage needs parsing first.
   */
  private String progress;

  public String getDesc() {
    return desc;
  }

  public String getGlory_id() {
    return glory_id;
  }

  public String getGlory_name() {
    return glory_name;
  }

  public String getImg() {
    return img;
  }

  public String getProgress() {
    return progress;
  }

  public String getShell_limit() {
    return shell_limit;
  }

  public String getStatus() {
    return status;
  }

  public String getSub_img() {
    return sub_img;
  }

  public String getSvga() {
    return svga;
  }

  public String getSvga_pre() {
    return svga_pre;
  }

  public String getTime_limit() {
    return time_limit;
  }

  public String getType() {
    return type;
  }

  /**
   * Each setter stores its argument as given, including null.
   */
  public void setDesc(String desc) {
    this.desc = desc;
  }

  public void setGlory_id(String glory_id) {
    this.glory_id = glory_id;
  }

  public void setGlory_name(String glory_name) {
    this.glory_name = glory_name;
  }

  public void setImg(String img) {
    this.img = img;
  }

  public void setProgress(String progress) {
    this.progress = progress;
  }

  public void setShell_limit(String shell_limit) {
    this.shell_limit = shell_limit;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  public void setSub_img(String sub_img) {
    this.sub_img = sub_img;
  }

  public void setSvga(String svga) {
    this.svga = svga;
  }

  public void setSvga_pre(String svga_pre) {
    this.svga_pre = svga_pre;
  }

  public void setTime_limit(String time_limit) {
    this.time_limit = time_limit;
  }

  public void setType(String type) {
    this.type = type;
  }
}
