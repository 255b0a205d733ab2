/*
 * Installs an accessibility delegate on a view whose node provider passes every request straight
 * to the base AccessibilityNodeProvider implementation. setupAccessibility sets the delegate, and
 * the platform then asks it for a provider through getAccessibilityNodeProvider. Each overridden
 * provider method only calls super, so accessibility queries for the view reach a provider that
 * adds no behaviour of its own.
 */
package app.ui;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import java.util.List;

public class AccessibilityHelper {

    public static void setupAccessibility(View view) {
        // A null view is ignored. Otherwise any delegate already set on the view is replaced by
        // this one.
        if (view != null) {
            view.setAccessibilityDelegate(new View.AccessibilityDelegate() {
                @Override
                public AccessibilityNodeProvider getAccessibilityNodeProvider(View host) {
                    // A fresh provider is built on every call, so no state is shared between
                    // calls.
                    AccessibilityNodeProvider provider = new AccessibilityNodeProvider() {

                        @Override
                        public void addExtraDataToAccessibilityNodeInfo(int virtualViewId, AccessibilityNodeInfo info, String extraDataKey, Bundle arguments) {
                            super.addExtraDataToAccessibilityNodeInfo(virtualViewId, info, extraDataKey, arguments);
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

                    };
                    return provider;
                }
            });
        }
    }

}
