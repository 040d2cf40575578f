/*
 * Base class for per-property JSON deserializers. It holds the target class and the FieldInfo of
 * one property, and writes parsed values into an object through reflection. For an enum-typed
 * property, the constructor builds a sorted table of 64-bit name hashes and a parallel table of
 * constants, so getEnumByHash can find a constant by binary search. Subclasses implement
 * parseField and store results through setValue or the primitive setters.
 */
package app.serial;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.parser.DefaultJSONParser;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Collection;
import java.util.Map;

import com.alibaba.fastjson.util.FieldInfo;

public abstract class FieldDeserializer {

    public final FieldInfo property;
    public final Class<?> targetClass;

    /**
     * Both arrays stay null unless the property's class is an enum. The constant at enumValues[i]
     * has the hash at enumHashes[i].
     */
    public long[] enumHashes;
    public Enum[] enumValues;

    public FieldDeserializer(Class<?> targetClass, FieldInfo property, int ordinal) {
        this.targetClass = targetClass;
        this.property = property;

        // With no property there is no enum table, so getEnumByHash always returns null.
        if(property == null) {
            return;
        }

        Class<?> fieldClass = property.fieldClass;
        if(fieldClass.isEnum()) {
            Enum[] enums = (Enum[]) fieldClass.getEnumConstants();
            // smartEnumHashes keeps hashes in declaration order while enumHashes is sorted below;
            // matching the two maps each sorted slot back to its constant.
            long[] smartEnumHashes = new long[enums.length];
            enumHashes = new long[enums.length];
            for(int i = 0; i < enums.length; i++) {
                String name = enums[i].name();

                // 64-bit FNV-1a hash of the constant name
                final long BASIS = 0xcbf29ce484222325L;
                final long PRIME = 0x100000001b3L;

                long hash = BASIS;

                for(int j = 0; j < name.length(); j++) {
                    char c = name.charAt(j);
                    // Each 16-bit char is XORed in whole, not split into UTF-8 bytes.
                    hash ^= c;
                    hash *= PRIME;
                }
                smartEnumHashes[i] = hash;
                enumHashes[i] = hash;
            }
            Arrays.sort(enumHashes);

            enumValues = new Enum[enums.length];
            // Example: for enum {B, A} where hash(A) < hash(B), sorted enumHashes is [hA, hB]. The
            // inner loop finds hA at smartEnumHashes[1], so enumValues[0] = A. If two names shared
            // a hash, both slots would get the earlier-declared constant.
            outer: for(int i = 0; i < enumHashes.length; i++) {
                for(int j = 0; j < smartEnumHashes.length; j++) {
                    if(enumHashes[i] == smartEnumHashes[j]) {
                        enumValues[i] = enums[j];
                        continue outer;
                    }
                }
            }
        }
    }

    public Enum getEnumByHash(long hash) {
        if(enumValues == null) {
            return null;
        }

        // binarySearch depends on enumHashes being sorted, which the constructor guarantees. A
        // hash not in the table gives a negative index and a null result.
        int index = Arrays.binarySearch(enumHashes, hash);
        if(index < 0) {
            return null;
        }

        return enumValues[index];
    }

    public abstract void parseField(DefaultJSONParser parser, Object object, Type objectType, Map<String, Object> fieldValuesMap);

    /**
     * These primitive setters write only through the Field and never use the method path, so
     * property.field must be present.
     */
    public void setDoubleValue(Object object, double value) throws IllegalAccessException {
        Field fieldInfo = property.field;
        // IllegalAccessException goes to the caller here, unlike setValue, which wraps every
        // failure in JSONException.
        fieldInfo.setDouble(object, value);
    }

    public void setFloatValue(Object object, float value) throws IllegalAccessException {
        Field fieldInfo = property.field;
        fieldInfo.setFloat(object, value);
    }

    public void setIntValue(Object object, int value) throws IllegalAccessException {
        Field fieldInfo = property.field;
        fieldInfo.setInt(object, value);
    }

    public void setLongValue(Object object, long value) throws IllegalAccessException {
        Field fieldInfo = property.field;
        fieldInfo.setLong(object, value);
    }

    public void setValue(Object object, Object value) {
        // A null for a primitive property is ignored, so the field keeps its current value instead
        // of failing on unboxing.
        if(value == null) {
            Class<?> propertyClass = property.fieldClass;
            if(propertyClass.isPrimitive()) {
                return;
            }
        }

        Field fieldInfo = property.field;
        Method method = property.method;

        try {
            // When property.fieldAccess is set the field is used directly, otherwise the method. When
            // property.getOnly is set, value is merged into the existing Map or Collection instead of
            // replacing it, and a null current container drops the value.
            if(property.fieldAccess) {
                if(property.getOnly) {
                    if(Map.class.isAssignableFrom(property.fieldClass)) {
                        @SuppressWarnings("unchecked")
                        Map<Object, Object> map = (Map<Object, Object>)fieldInfo.get(object);
                        if(map != null)
                            //noinspection unchecked
                            map.putAll((Map<Object, Object>)value);
                    } else {
                        @SuppressWarnings("unchecked")
                        Collection<Object> collection = (Collection<Object>)fieldInfo.get(object);
                        if(collection != null)
                            //noinspection unchecked
                            collection.addAll((Collection<Object>) value);
                    }
                } else {
                    // Field.set unboxes wrapper values when the field is primitive.
                    fieldInfo.set(object, value);
                }
            } else {
                if(property.getOnly) {
                    if(Map.class.isAssignableFrom(property.fieldClass)) {
                        @SuppressWarnings("unchecked")
                        Map<Object, Object> map = (Map<Object, Object>)method.invoke(object);
                        if(map != null)
                            //noinspection unchecked
                            map.putAll((Map<Object, Object>)value);
                    } else {
                        @SuppressWarnings("unchecked")
                        Collection<Object> collection = (Collection<Object>)method.invoke(object);
                        if(collection != null)
                            //noinspection unchecked
                            collection.addAll((Collection<Object>) value);
                    }
                } else {
                    // Otherwise method is called as a one-argument setter.
                    method.invoke(object, value);
                }
            }
        } catch (Exception e) {
            // Any failure, including a failed cast, is rethrown as a JSONException naming
            // property.name.
            throw new JSONException("set property error, " + property.name, e);
        }
    }
}
