/*
 * Bundles a GiftModel, a hostId string and a RewardInfoModel into one plain object. It implements
 * neither Parcelable nor Serializable, so it cannot be put into an Intent as it is, even though
 * RewardInfoModel can.
 */
package com.galmeto.base.bean;

import com.galmeto.base.bean.live.GiftModel;

public class RewardModel {
    private GiftModel model;
    private String hostId;
    private RewardInfoModel rewardInfoModel;

    public String getHostId() {
        return hostId;
    }

    public GiftModel getModel() {
        return model;
    }

    public RewardInfoModel getRewardInfoModel() {
        return rewardInfoModel;
    }

    public void setHostId(String hostId) {
        this.hostId = hostId;
    }

    public void setModel(GiftModel model) {
        this.model = model;
    }

    public void setRewardInfoModel(RewardInfoModel rewardInfoModel) {
        this.rewardInfoModel = rewardInfoModel;
    }
}
