/*
 * Default hooks that return actions unchanged and supply no scheduler; a subclass can override
 * either one to wrap actions or to provide a scheduler.
 */
package app.plugins;

import rx.Scheduler;
import rx.functions.Action0;

public class BaseProvider {
    public static final BaseProvider DEFAULT = new BaseProvider();

    public static BaseProvider getDefault() {
        return DEFAULT;
    }

    public Action0 decorate(Action0 actual) {
        return actual;
    }

    public Scheduler createHandler() {
        return null;
    }

}
