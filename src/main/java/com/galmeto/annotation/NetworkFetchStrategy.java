/*
 * Lists the fetch strategies SpCache can name, each carrying its own name as label.
 */
package com.galmeto.annotation;

public enum NetworkFetchStrategy {

  OnlyCache ("OnlyCache"),
  OnlyRemote ("OnlyRemote"),
  CacheFirst ("CacheFirst"),
  AppFirst ("AppFirst"),
  Both ("Both");
  public String label = "OnlyRemote";

  private NetworkFetchStrategy(String label) {
    this.label = label;
  }

}
