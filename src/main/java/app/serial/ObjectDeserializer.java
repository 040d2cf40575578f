package app.serial;

import com.alibaba.fastjson.parser.b_2;

import java.lang.reflect.Type;

/**
 * Reads from the parser and builds a value of the given type. fieldName is passed through as an
 * Object.
 */
public interface ObjectDeserializer {
    <T> T deserialize(b_2 parser, Type type, Object fieldName);

}
