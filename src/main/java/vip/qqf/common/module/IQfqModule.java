package vip.qqf.common.module;

import androidx.fragment.app.Fragment;

import java.util.HashSet;
import java.util.Set;

import vip.qqf.common.dto.QfqModuleConfig;

/**
 * One bottom tab of the main screen: its config and the fragment it shows.
 */
public interface IQfqModule {
    /** Activities over which the return-to-foreground splash may show. */
    Set<String> splashWhiteList = new HashSet<>();

    QfqModuleConfig getConfig();

    Fragment getFragment();
}
