package ran1.iq0.gqhwkfapdgi.tool.activity.pop;

import java.io.Serializable;

/**
 * Tag a pop dialog puts on a feed container: the rendered ad is shown after delay seconds.
 */
public class QfqPopSpeModel implements Serializable {
    public int delay;
}
