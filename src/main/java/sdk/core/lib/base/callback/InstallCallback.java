package sdk.core.lib.base.callback;

/**
 * 安装结果：1 已安装，0 未安装，-1 安装包无效
 */
public interface InstallCallback {
    void onResult(int resultCode);
}
