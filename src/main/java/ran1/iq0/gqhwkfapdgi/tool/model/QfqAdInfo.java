/*
 * Plain serializable holder for one ad placement's identity: the constructor fixes an ad id, a
 * channel and a render type, and the module, module name and description stay null until set.
 * Every field stays writable through its setter, and none is checked. This top-level type is
 * separate from QfqAdEntity's nested class of the same simple name.
 */
package ran1.iq0.gqhwkfapdgi.tool.model;

import java.io.Serializable;

public class QfqAdInfo implements Serializable {

    private String desc;
    private String adModule;
    private String adModuleName;
    private int renderType;
    private String channel;
    private String adId;

    public QfqAdInfo(String adId,String channel,int renderType) {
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
    }

    public void setAdModule(String adModule) {
        this.adModule = adModule;
    }

    public void setAdModuleName(String adModuleName) {
        this.adModuleName = adModuleName;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setRenderType(int renderType) {
        this.renderType = renderType;
    }
}
