/*
 * Describes an ad request slot: code, accepted view size, user, task, channel, action,
 * orientation, interaction type and a splash flag are gathered in the nested Builder, and build
 * copies them into a new QfqAdSlot. After building, only errChannel, param and the splash flag can
 * still change, through the three setters; the other fields are read-only from outside.
 */
package ran1.iq0.gqhwkfapdgi.tool.model;

public class QfqAdSlot {

    /**
     * These are static but not final, so any code can reassign them. A slot whose orientation was
     * never set holds 0, which matches VIDEO_ORIENTATION_VERTICAL while that constant keeps its
     * initial value.
     */
    public static int VIDEO_ORIENTATION_VERTICAL = 0;
    public static int VIDEO_ORIENTATION_HORIZONTAL = 1;


    private String adCode;
    private int adWidth;
    private int adHeight;
    private String userId;
    private String taskId;
    private String channel;
    private String errChannel;
    private String actionId;
    private int orientation;
    private int interactionType;
    /**
     * Has no Builder method, so it stays 0 until setParam is called on the built slot; errChannel
     * likewise stays null until setErrChannel.
     */
    private int param;//额外参数
    private boolean isOtherSplash;

    public String getActionId() {
        return actionId;
    }

    public String getAdCode() {
        return adCode;
    }

    public int getAdHeight() {
        return adHeight;
    }

    public int getAdWidth() {
        return adWidth;
    }

    public String getChannel() {
        return channel;
    }

    public String getErrChannel() {
        return errChannel;
    }

    public int getInteractionType() {
        return interactionType;
    }

    public int getOrientation() {
        return orientation;
    }

    public int getParam() {
        return param;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isOtherSplash() {
        return isOtherSplash;
    }

    public void setErrChannel(String errChannel) {
        this.errChannel = errChannel;
    }

    public void setOtherSplash(boolean otherSplash) {
        isOtherSplash = otherSplash;
    }

    public void setParam(int param) {
        this.param = param;
    }

    public static class Builder {


        private String adCode;
        private int adWidth;
        private int adHeight;
        private String userId;
        private String taskId;
        private String channel;
        private String actionId;
        private int orientation;
        private int interactionType;
        private boolean isOtherSplash;

        public Builder() {
        }

        public Builder actionId(String actionId){
            this.actionId = actionId;
            return this;
        }

        public Builder adCode(String adCode){
            this.adCode = adCode;
            return this;
        }

        /**
         * Arguments come width first, then height, while the fields are assigned in the opposite
         * order. No check rejects zero or negative sizes, and an unset size stays 0.
         */
        public Builder adViewAcceptedSize(int width,int height){
            this.adHeight = height;
            this.adWidth = width;
            return this;
        }

        /**
         * Each call makes a fresh slot from the builder's current values, so one builder can yield
         * several slots, and later builder changes do not touch slots already built. Any field
         * never given keeps null, 0 or false.
         */
        public QfqAdSlot build(){
            QfqAdSlot adSlot = new QfqAdSlot();
            adSlot.adCode = this.adCode;
            adSlot.adWidth = this.adWidth;
            adSlot.adHeight = this.adHeight;
            adSlot.userId = this.userId;
            adSlot.actionId = this.actionId;
            adSlot.taskId = this.taskId;
            adSlot.channel = this.channel;
            adSlot.orientation = this.orientation;
            adSlot.interactionType = this.interactionType;
            adSlot.isOtherSplash = this.isOtherSplash;
            return adSlot;
        }

        public Builder channel(String channel){
            this.channel = channel;
            return this;
        }

        public Builder interactionType(int type){
            this.interactionType = type;
            return this;
        }

        public Builder isOtherSplash(boolean isOtherSplash){
            this.isOtherSplash = isOtherSplash;

            return this;
        }

        public Builder orientation(int orientation){
            this.orientation = orientation;
            return this;
        }

        public Builder taskId(String taskId){
            this.taskId = taskId;
            return this;
        }

        public Builder userId(String userId){
            this.userId = userId;
            return this;
        }
    }
}
