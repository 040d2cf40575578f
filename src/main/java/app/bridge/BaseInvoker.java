package app.bridge;

/**
 * The common type of the bridge's invokers; each kind of invoker adds its own call.
 */
public interface BaseInvoker {
}
