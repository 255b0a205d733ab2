package ads.client.platform.tool.model.req;

/**
 * Body of the ad config request.
 */
public class QfqReqInfo {

    private String oaid;

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }
}
