/*
 * Implements QfqNetworkLoader without adding or overriding any member.
 */
package qfq.app.core.loader;

import vip.qqf.common.loader.QfqNetworkLoader;

public class QfqNetworkLoaderImpl implements QfqNetworkLoader {
}
