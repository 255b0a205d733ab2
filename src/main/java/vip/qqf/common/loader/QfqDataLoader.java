package vip.qqf.common.loader;

/**
 * Data loader handed to modules with the SDK info.
 */
public interface QfqDataLoader {
}
