/*
 * Callback for each non-empty value that BottomTabManager.putValue forwards.
 */
package vip.qqf.common.bottom_tab;

public interface OnBottomTabClick {
    void onClick(String value);
}
