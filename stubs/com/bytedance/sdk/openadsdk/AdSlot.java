// Stand-in for the Pangle (ByteDance) ad SDK's AdSlot (com.bytedance.sdk.openadsdk, not on Maven Central).
package com.bytedance.sdk.openadsdk;

/**
 * What to load for one ad placement.
 */
public final class AdSlot {

    private final String codeId;
    private final String rewardName;
    private final int rewardAmount;
    private final String userId;
    private final int orientation;

    private AdSlot(Builder builder) {
        codeId = builder.codeId;
        rewardName = builder.rewardName;
        rewardAmount = builder.rewardAmount;
        userId = builder.userId;
        orientation = builder.orientation;
    }

    public String getCodeId() {
        return codeId;
    }

    public String getRewardName() {
        return rewardName;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }

    @Override
    public String toString() {
        return "AdSlot{codeId=" + codeId + ", reward=" + rewardAmount + " " + rewardName + ", userId=" + userId
                + ", orientation=" + orientation + "}";
    }

    public static class Builder {
        private String codeId;
        private String rewardName;
        private int rewardAmount;
        private String userId;
        private int orientation;

        /**
         * The placement id the ad service gave.
         */
        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        /**
         * Whether the ad may open other apps by deep link; the stand-in opens none.
         */
        public Builder setSupportDeepLink(boolean supportDeepLink) {
            return this;
        }

        /**
         * Size of the ad image wanted, in pixels; the stand-in shows no image.
         */
        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        public Builder setRewardName(String rewardName) {
            this.rewardName = rewardName;
            return this;
        }

        public Builder setRewardAmount(int rewardAmount) {
            this.rewardAmount = rewardAmount;
            return this;
        }

        /**
         * The user the reward is for.
         */
        public Builder setUserID(String userId) {
            this.userId = userId;
            return this;
        }

        /**
         * Extra data for the reward check on the app's server; the stand-in has no server.
         */
        public Builder setMediaExtra(String mediaExtra) {
            return this;
        }

        /**
         * 1 vertical, 2 horizontal.
         */
        public Builder setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        public AdSlot build() {
            return new AdSlot(this);
        }
    }
}
