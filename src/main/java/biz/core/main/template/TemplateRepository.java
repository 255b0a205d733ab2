package biz.core.main.template;

import app.ads.init.AdSdkManager;
import ran1.iq0.gqhwkfapdgi.tool.model.QfqAdConfig;
import ran1.iq0.gqhwkfapdgi.tool.model.QfqTemplate;

/**
 * The template of the current ad config (tabs, WeChat app id, ...); null without a config.
 */
public class TemplateRepository {

    private static final TemplateRepository INSTANCE = new TemplateRepository();

    public static TemplateRepository getInstance() {
        return INSTANCE;
    }

    public QfqTemplate getTemplate() {
        QfqAdConfig.AdConfigModel adConfig = AdSdkManager.getInstance().getAdConfig();
        return adConfig == null ? null : adConfig.getTemplate();
    }
}
