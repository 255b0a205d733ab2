/*
 * Implements QfqDataLoader and adds no members of its own.
 */
package qfq.app.core.loader;

import vip.qqf.common.loader.QfqDataLoader;

public class QfqDataLoaderImpl implements QfqDataLoader {
}
