package app.serial;

import com.alibaba.fastjson.parser.deserializer.ParseProcess;

import java.lang.reflect.Type;

/**
 * Supplies the declared Type for a field while an object is being deserialized.
 */
public interface TypeProvider extends ParseProcess{
    /**
     * @param object which is currently being deserialized
     * @param key of a field in the object that is currently being deserialized
     */
    Type getType(Object object, String key);
}
