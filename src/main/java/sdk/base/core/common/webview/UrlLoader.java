/*
 * Single-method contract through which a caller hands over a URL to open.
 */
package sdk.base.core.common.webview;

/**
 * 在UI线程加载链接
 */
public interface UrlLoader {
    void openUrl(String url);
}
