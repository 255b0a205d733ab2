package vip.qqf.common.loader;

/**
 * Ad loader handed to modules with the SDK info.
 */
public interface QfqAdLoader {
}
