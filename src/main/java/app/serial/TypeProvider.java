package app.serial;

import java.lang.reflect.Type;

/**
 * Supplies the declared Type for a field while an object is being deserialized.
 */
public interface TypeProvider extends SerialHandler{
    /**
     * @param object which is currently being deserialized
     * @param key of a field in the object that is currently being deserialized
     */
    Type getType(Object object, String key);
}
