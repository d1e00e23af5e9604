package com.huawei.hms.videoeditor.ai;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

public class Objects {
    /**
     * get whether two Objects are equal
     *
     * @param a: one of the two objects that need to be compared
     * @param b: the other one of the two objects for comparison
     * @return a boolean value, true for equal and false for otherwise
     */
    public static boolean equal(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }

    /**
     * get hash code of Object Array
     *
     * @param objects: the array of to-be-processed objects
     * @return integer value of the hash code
     */
    public static int hashCode(Object... objects) {
        return Arrays.hashCode(objects);
    }

    /**
     * get instance of ToStringHelper
     *
     * @param object: the to-be-processed object
     * @return instance of ToStringHelper
     */
    public static ToStringHelper toStringHelper(Object object) {
        return new ToStringHelper(object);
    }

    /**
     * the class to get string of object
     */
    public static final class ToStringHelper {
        private Object obj;

        private Map<String, Object> attributes = new LinkedHashMap<>();

        private ToStringHelper(Object obj) {
            this.obj = obj;
        }

        /**
         * override the method of Object to string
         *
         * @return String of the Object
         */
        @Override
        public String toString() {
            String lineSeparator = ",";
            String equalSign = "=";
            String left = "{";
            String right = "}";
            StringBuffer contentStr = new StringBuffer(71);
            contentStr.append(obj.getClass().getName()).append(left);
            // add content
            for (Map.Entry<String, Object> entry : attributes.entrySet()) {
                String key = entry.getKey();
                Object value = entry.getValue();
                if (value == null) {
                    contentStr.append(key + equalSign + "null");
                } else if (obj.getClass().isPrimitive()) {
                    contentStr.append(key + equalSign + value.toString());
                } else {
                    contentStr.append(key + equalSign + left + value.toString() + right);
                }
                contentStr.append(lineSeparator);
            }
            if (contentStr.charAt(contentStr.length() - 1) == ',') {
                contentStr.deleteCharAt(contentStr.length() - 1);
            }
            // add suffix token
            contentStr.append(right);
            return contentStr.toString();
        }

        /**
         * put map of attribute to be string of object
         *
         * @param key: key in the map
         * @param value: value in the map
         * @return original object
         */
        public ToStringHelper attribute(String key, Object value) {
            this.attributes.put(key, value);
            return this;
        }
    }
}
