/*
 * Adds to BaseInvoker one invoke call taking a target, a string parameter and a callback.
 */
package app.bridge;

public interface Invoker extends BaseInvoker {

    Object invoke(Object object, String param, Object callBack);

}
