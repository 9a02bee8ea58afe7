package cn.evnomex.yuepai.util;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

/**
 * The app's one Otto bus. Base activities and fragments register themselves on it.
 */
public class BusProvider {
    /**
     * ThreadEnforcer.ANY allows register and post off the main thread; subscribers run on the
     * posting thread.
     */
    private static final Bus BUS = new Bus(ThreadEnforcer.ANY);

    public static Bus getInstance() {
        return BUS;
    }
}
