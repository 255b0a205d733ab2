package ads.client.platform.tool.model.req;

/**
 * Body of the init report; the signed common params are all it sends.
 */
public class QfqReqInit {
}
