package vip.qqf.common.loader;

/**
 * Network loader handed to modules with the SDK info.
 */
public interface QfqNetworkLoader {
}
