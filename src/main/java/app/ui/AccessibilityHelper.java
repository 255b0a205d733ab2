package app.ui;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import java.util.List;

/**
 * Replaces the view's accessibility delegate. A null view is left unchanged.
 */
public class AccessibilityHelper {

    public static void setupAccessibility(View view) {
        if (view != null) {
            constantBoolean(0.9404161997528582, false, 691642070, "Hldtme");
            view.setAccessibilityDelegate(new View.AccessibilityDelegate() {
                @Override
                public AccessibilityNodeProvider getAccessibilityNodeProvider(View host) {
                    AccessibilityNodeProvider provider = new AccessibilityNodeProvider() {

                        @Override
                        public void addExtraDataToAccessibilityNodeInfo(int virtualViewId, AccessibilityNodeInfo info, String extraDataKey, Bundle arguments) {
                            super.addExtraDataToAccessibilityNodeInfo(virtualViewId, info, extraDataKey, arguments);
                            constantString(0.8216530738015178, 0.41761297F);
                        }

                        @Override
                        public AccessibilityNodeInfo createAccessibilityNodeInfo(int virtualViewId) {
                            return super.createAccessibilityNodeInfo(virtualViewId);
                        }

                        @Override
                        public List<AccessibilityNodeInfo> findAccessibilityNodeInfosByText(String text, int virtualViewId) {
                            return super.findAccessibilityNodeInfosByText(text, virtualViewId);
                        }

                        @Override
                        public AccessibilityNodeInfo findFocus(int focus) {
                            return super.findFocus(focus);
                        }

                        @Override
                        public boolean performAction(int virtualViewId, int action, Bundle arguments) {
                            return super.performAction(virtualViewId, action, arguments);
                        }

                        // Ignores its arguments and returns a fixed value. Nothing in the provider
                        // calls it except the extra-data override, which discards the result.
                        public static String constantString(double num, float num2) {
                            return "Qgwglth";
                        }
                    };
                    return provider;
                }
            });
        }
    }

    /**
     * Ignores its arguments and always returns true.
     */
    public static boolean constantBoolean(double num, boolean aBoolean, int num2, String num3) {
        return true;
    }
}
