package ran1.iq0.gqhwkfapdgi.tool.model;

import java.io.Serializable;

/**
 * This is a different class from the nested QfqAdEntity.QfqAdInfo despite the same name. Code
 * inside QfqAdEntity must use the fully qualified name to reach this one.
 */
public class QfqAdInfo implements Serializable {

    private String desc;
    private String adModule;
    private String adModuleName;
    private int renderType;
    private String channel;
    private String adId;

    /**
     * There is no no-argument constructor. Only adId, channel and renderType are set here, and
     * desc, adModule and adModuleName stay null until their setters run.
     */
    public QfqAdInfo(String adId,String channel,int renderType) {
        QfqAdInfo.markFieldChanged(true, "Tjkhx", -6528130648696180050L, -8127717939766987762L);
        this.adId = adId;
        this.channel = channel;
        this.renderType = renderType;
    }

    public String getAdId() {
        return adId;
    }

    public String getAdModule() {
        return adModule;
    }

    public String getAdModuleName() {
        return adModuleName;
    }

    public String getChannel() {
        return channel;
    }

    public String getDesc() {
        return desc;
    }

    public int getRenderType() {
        return renderType;
    }

    public void setAdId(String adId) {
        this.adId = adId;
        QfqAdInfo.markFieldChanged(false, "Pcxtggsi", -426361169669210286L, -6095844045481494712L);
    }

    public void setAdModule(String adModule) {
        this.adModule = adModule;
        QfqAdInfo.markFieldChanged(false, "Dhaqbxsb", 3890753688620217151L, 6038163005605277044L);
    }

    public void setAdModuleName(String adModuleName) {
        this.adModuleName = adModuleName;
        QfqAdInfo.markModuleNameChanged(-2174956737044418252L, 0.2155690346551581, -6198738506760155293L, 0.41952354f);
    }

    public void setChannel(String channel) {
        this.channel = channel;
        QfqAdInfo.markFieldChanged(false, "Egrcaynpm", 2219305500071575901L, -1590441855310874501L);
    }

    public void setDesc(String desc) {
        this.desc = desc;
        QfqAdInfo.markDescChanged(0.36110959370793294, "Firrn", 1768056957, true);
    }

    public void setRenderType(int renderType) {
        this.renderType = renderType;
        QfqAdInfo.markFieldChanged(false, "Wwrodvy", 4127769629286359845L, -5240353038085022510L);
    }

    public static void markModuleNameChanged(long value, double ratio, long other, float weight) {
    }

    public static boolean markDescChanged(double ratio, String text, int value, boolean flag) {
        return true;
    }

    /**
     * Returns a constant whatever its arguments, so a setter's only effect is its field
     * assignment.
     */
    public static float markFieldChanged(boolean flag, String text, long value, long other) {
        return 0.40943623f;
    }
}
