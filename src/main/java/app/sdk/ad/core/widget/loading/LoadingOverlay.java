/*
 * Overlay contract: attach to a root container, then optionally set a type.
 */
package app.sdk.ad.core.widget.loading;

import android.view.ViewGroup;

/**
 * 盖在页面内容上的加载提示
 */
public interface LoadingOverlay {
    void attach(ViewGroup root);

    //2、3 类型显示一小段时间后自动移除
    void setType(int type);
}
