// Stand-in for the ad network's SDK (an ad service, not rebuilt here): the members that the
// project calls, answering later on the main thread with plain ads made on the spot.
package com.bytedance.sdk.openadsdk;

public class AdSlot {

    String codeId;
    float expressViewWidth;
    float expressViewHeight;
    String rewardName;
    int rewardAmount;
    private String userID;
    private String mediaExtra;

    @Override
    public String toString() {
        return "codeId=" + codeId + ", expressViewSize=" + expressViewWidth + "x" + expressViewHeight
                + ", rewardName=" + rewardName + ", rewardAmount=" + rewardAmount
                + ", userID=" + userID + ", mediaExtra=" + mediaExtra;
    }

    public static class Builder {

        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        /**
         * This setter, setAdCount, setImageAcceptedSize and setOrientation all drop their
         * argument, while the real builder keeps each value in the slot it sends with the ad
         * request.
         */
        public Builder setSupportDeepLink(boolean support) {
            return this;
        }

        public Builder setAdCount(int count) {
            return this;
        }

        /** In dp. */
        public Builder setExpressViewAcceptedSize(float width, float height) {
            slot.expressViewWidth = width;
            slot.expressViewHeight = height;
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public Builder setRewardName(String rewardName) {
            slot.rewardName = rewardName;
            return this;
        }

        public Builder setRewardAmount(int rewardAmount) {
            slot.rewardAmount = rewardAmount;
            return this;
        }

        public Builder setUserID(String userID) {
            slot.userID = userID;
            return this;
        }

        public Builder setMediaExtra(String mediaExtra) {
            slot.mediaExtra = mediaExtra;
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
