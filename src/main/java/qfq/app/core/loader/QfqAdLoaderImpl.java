/*
 * Implements QfqAdLoader and adds no members of its own.
 */
package qfq.app.core.loader;

import vip.qqf.common.loader.QfqAdLoader;

public class QfqAdLoaderImpl implements QfqAdLoader {
}
