package app.plugins;

/**
 * Default provider: decorate returns its argument unchanged and createHandler returns null.
 */
public class BaseProvider {
    public static final BaseProvider DEFAULT = new BaseProvider();

    public static BaseProvider getDefault() {
        return DEFAULT;
    }

    public z7.a_2 decorate(z7.a_2 actual) {
        return actual;
    }

    public v7.e_2 createHandler() {
        return null;
    }

}
