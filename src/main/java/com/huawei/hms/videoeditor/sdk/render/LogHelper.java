package com.huawei.hms.videoeditor.sdk.render;

import com.huawei.hms.videoeditor.sdk.util.SmartLog;

import java.io.IOException;

/**
 * LogHelper
 *
 */
public class LogHelper {
    /**
     * exceptionMessage
     *
     * @param e IOException
     * @param tag  StringBuilder
     * @return String
     */
    public static String exceptionMessage(IOException e, StringBuilder tag) {
        // Appending mutates the caller's builder, so reusing the same builder would accumulate
        // earlier messages.
        return tag.append(e.getMessage()).toString();
    }

    /**
     * concat
     *
     * @param tag  String
     * @param v String
     * @return String
     */
    public static String concat(String tag, String v) {
        return tag + v;
    }

    /**
     * appendBoth
     *
     * @param builder StringBuilder
     * @param v1      String
     * @param v2      String
     * @return String
     */
    public static String appendBoth(StringBuilder builder, String v1, String v2) {
        return builder.append(v1).append(v2).toString();
    }

    /**
     * newBuilder
     *
     * @param v String
     * @return StringBuilder
     */
    public static StringBuilder newBuilder(String v) {
        return new StringBuilder().append(v);
    }

    /**
     * appendWithChar
     *
     * @param target StringBuilder
     * @param v1     String
     * @param c     char
     * @param v2     String
     * @return StringBuilder
     */
    public static StringBuilder appendWithChar(StringBuilder target, String v1, char c, String v2) {
        return target.append(v1).append(c).append(v2);
    }

    /**
     * logError
     *
     * @param e   IOException
     * @param tag  StringBuilder
     * @param v String
     */
    public static void logError(IOException e, StringBuilder tag, String v) {
        // The tag builder is mutated in place; the last argument is the log tag and the builder
        // holds the message.
        SmartLog.e(v, tag.append(e.getMessage()).toString());
    }

    /**
     * logError
     *
     * @param e Exception
     * @param tag  StringBuilder
     * @param v String
     */
    public static void logError(Exception e, StringBuilder tag, String v) {
        // Same as the IOException overload; Java picks the IOException one when the static type is
        // IOException.
        SmartLog.e(v, tag.append(e.getMessage()).toString());
    }

    /**
     * logError
     *
     * @param s String
     * @param n int
     * @param v String
     */
    public static void logError(String s, int n, String v) {
        // The int is concatenated straight after the text, with no separator, e.g. "size" and 3
        // give "size3".
        SmartLog.e(v, s + n);
    }

    /**
     * logErrorDetailed
     *
     * @param s1 String
     * @param i1 int
     * @param s2 String
     * @param i2 int
     * @param v  String
     */
    public static void logErrorDetailed(String s1, int i1, String s2, int i2, String v) {
        // Both numbers are appended without separators, so s1 and s2 must carry any spacing, e.g.
        // "w=",1,",h=",2 gives "w=1,h=2".
        SmartLog.e(v, s1 + i1 + s2 + i2);
    }

    /**
     * logDebug
     *
     * @param s  String
     * @param n1 long
     * @param v  String
     */
    public static void logDebug(String s, long n1, String v) {
        SmartLog.d(v, s + n1);
    }

    /**
     * logError
     *
     * @param s String
     * @param n Object
     * @param v String
     */
    public static void logError(String s, Object n, String v) {
        // A null object is printed as the text "null" by string concatenation.
        SmartLog.e(v, s + n);
    }

    /**
     * logError
     *
     * @param s String
     * @param n String
     * @param v String
     */
    public static void logError(String s, String n, String v) {
        SmartLog.e(v, s + n);
    }

    /**
     * logDebug
     *
     * @param s StringBuilder
     * @param n float
     * @param v String
     */
    public static void logDebug(StringBuilder s, float n, String v) {
        // The float is appended to the caller's builder, so the builder keeps the appended value
        // afterwards.
        SmartLog.d(v, s.append(n).toString());
    }

    /**
     * logDebug
     *
     * @param s StringBuilder
     * @param n int
     * @param v String
     */
    public static void logDebug(StringBuilder s, int n, String v) {
        SmartLog.d(v, s.append(n).toString());
    }

    /**
     * logDebug
     *
     * @param s StringBuilder
     * @param n long
     * @param v String
     */
    public static void logDebug(StringBuilder s, long n, String v) {
        SmartLog.d(v, s.append(n).toString());
    }

    /**
     * concatBuilder
     *
     * @param s1 String
     * @param s2 String
     * @return StringBuilder
     */
    public static StringBuilder concatBuilder(String s1, String s2) {
        return new StringBuilder().append(s1).append(s2);
    }

    /**
     * logDebug
     *
     * @param s String
     * @param n int
     * @param v String
     */
    public static void logDebug(String s, int n, String v) {
        SmartLog.d(v, s + n);
    }

    /**
     * logInfo
     *
     * @param s String
     * @param n long
     * @param v String
     */
    public static void logInfo(String s, long n, String v) {
        SmartLog.i(v, s + n);
    }

    /**
     * logInfo
     *
     * @param s String
     * @param n Object
     * @param v String
     */
    public static void logInfo(String s, Object n, String v) {
        SmartLog.i(v, s + n);
    }

    /**
     * logInfo
     *
     * @param s String
     * @param n String
     * @param v String
     */
    public static void logInfo(String s, String n, String v) {
        SmartLog.i(v, s + n);
    }

    /**
     * logInfo
     *
     * @param s StringBuilder
     * @param n int
     * @param v String
     */
    public static void logInfo(StringBuilder s, int n, String v) {
        // Mutates the given builder before logging it.
        SmartLog.i(v, s.append(n).toString());
    }

    /**
     * logInfo
     *
     * @param s StringBuilder
     * @param n long
     * @param v String
     */
    public static void logInfo(StringBuilder s, long n, String v) {
        SmartLog.i(v, s.append(n).toString());
    }

    /**
     * logInfo
     *
     * @param s StringBuilder
     * @param n String
     * @param v String
     */
    public static void logInfo(StringBuilder s, String n, String v) {
        SmartLog.i(v, s.append(n).toString());
    }

    /**
     * buildWithLong
     *
     * @param s String
     * @param n long
     * @param t String
     * @return StringBuilder
     */
    public static StringBuilder buildWithLong(String s, long n, String t) {
        // Produces s, n, t in that order with no separators, e.g. "t=",5L,"ms" gives "t=5ms".
        return new StringBuilder().append(s).append(n).append(t);
    }

    public static void logJoined(String s, Object n, String v) {
        SmartLog.i(v, s + n);
    }

    public static void logAppended(StringBuilder s, String n, String v) {
        SmartLog.i(v, s.append(n).toString());
    }
}
