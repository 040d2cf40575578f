package app.serial;

/**
 * Assigns a value under the given key on the target object.
 */
public interface ObjectSetter extends SerialHandler {
    void set(Object o, String key, Object value);
}
