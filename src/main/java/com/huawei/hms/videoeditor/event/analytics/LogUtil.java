/*
 * Wraps android.util.Log so that message text can be masked. Messages pass through mask, which
 * every caller here invokes with allMask false, and empty messages are dropped before logging.
 * logThrowable rebuilds a throwable and its whole cause chain as WrappedThrowable copies. Each
 * copy keeps the original stack trace, but its message has every even-indexed character starred,
 * so logged exceptions keep their structure while hiding much of the message content.
 */
package com.huawei.hms.videoeditor.event.analytics;

import android.text.TextUtils;
import android.util.Log;

import java.util.regex.Pattern;

public class LogUtil {

    /**
     * Tested one character at a time. It matches a single digit, an ASCII letter, the pipe sign,
     * or a character in the CJK ideograph range given. Anything else, such as punctuation or
     * spaces, fails.
     */
    public static final Pattern pattern = Pattern.compile("[0-9]*[a-z|A-Z]*[\u4e00-\u9fa5]*");

    /**
     * Returns "" for null or empty text, and returns the text unchanged when allMask is false.
     * With allMask, a one-character text becomes "*". Otherwise every second matching character is
     * starred, while non-matching characters are kept and do not advance the count. For example,
     * "ab-cd" becomes "a*-c*".
     */
    public static String mask(String text, boolean allMask) {
        StringBuilder builder = new StringBuilder(512);

        if (!TextUtils.isEmpty(text)) {
            if (allMask) {
                if (!TextUtils.isEmpty(text)) {
                    int len = text.length();

                    if (1 == len) {
                        text = String.valueOf('*');
                    } else {
                        StringBuilder allMaskBuilder = new StringBuilder(len);
                        int index = 1;
                        for (int i = 0; i < len; i++) {
                            char character = text.charAt(i);
                            if (pattern.matcher(String.valueOf(character)).matches()) {
                                if (index % 2 == 0)
                                    character = '*';
                                index++;
                            }
                            allMaskBuilder.append(character);
                        }

                        text = allMaskBuilder.toString();
                    }
                }
                builder.append(text);
            } else {
                builder.append(text);
            }
        }
        return builder.toString();
    }

    /**
     * 不输出任何日志。
     *
     * @param TAG     TAG
     * @param message message
     */
    public static void logNoop(String TAG, String message) {

    }

    /**
     * err日志输出
     *
     * @param TAG     TAG
     * @param message message
     */
    public static void logError(String TAG, String message) {
        if (!TextUtils.isEmpty(message)) {
            Log.e(TAG, mask(message, false));
        }
    }

    /**
     * info日志输出
     *
     * @param TAG     TAG
     * @param message message
     */
    public static void logInfo(String TAG, String message) {
        if (!TextUtils.isEmpty(message)) {
            Log.i(TAG, mask(message, false));
        }
    }

    /**
     * warn日志输出
     *
     * @param TAG     TAG
     * @param message message
     */
    public static void logWarn(String TAG, String message) {
        if (!TextUtils.isEmpty(message)) {
            Log.w(TAG, mask(message, false));
        }
    }

    /**
     * 日志输出异常
     *
     * @param TAG       TAG
     * @param message   message
     * @param throwable throwable
     */
    public static void logThrowable(String TAG, String message, Throwable throwable) {
        // Nothing is logged only when the message is empty and the throwable is null together. A
        // null message alone becomes "" through mask.
        if (TextUtils.isEmpty(message) && null == throwable) {
            return;
        }

        WrappedThrowable wrappedThrowable = null;

        message = mask(message, false);

        if (null != throwable) {
            Throwable target = throwable;
            wrappedThrowable = new WrappedThrowable(target);
            wrappedThrowable.setStackTrace(target.getStackTrace());
            wrappedThrowable.setMessage(maskEveryOther(target.getMessage()));

            Throwable cause = target.getCause();
            WrappedThrowable wrappedTail = wrappedThrowable;

            // Walks the cause chain, linking each new copy after the current tail, so the wrapped
            // chain keeps the original order.
            while (null != cause) {
                WrappedThrowable wrappedCause = new WrappedThrowable(cause);
                wrappedCause.setStackTrace(cause.getStackTrace());
                wrappedCause.setMessage(maskEveryOther(cause.getMessage()));
                wrappedTail.cause = wrappedCause;
                wrappedTail = wrappedCause;
                cause = cause.getCause();
            }
        }

        Log.e(TAG, message, wrappedThrowable);
    }

    /**
     * Stars indices 0, 2, 4 and so on, so "error" becomes "*r*o*". Null or empty text is returned
     * as it is.
     */
    public static String maskEveryOther(String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }

        char[] chars = text.toCharArray();

        for (int index = 0; index < chars.length; index++) {
            if (index % 2 == 0) {
                chars[index] = '*';
            }
        }
        return new String(chars);
    }


    /**
     * Used in place of the real throwable when logging. It carries the source's stack trace and a
     * masked message, and its toString names the source's class.
     */
    private static class WrappedThrowable extends Throwable {
        public Throwable source;

        public String message;

        public Throwable cause;

        public WrappedThrowable(Throwable source) {
            this.source = source;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        @Override
        public Throwable getCause() {
            // A cause that refers to this same object is reported as null, which ends the chain.
            return this == this.cause ? null : this.cause;
        }

        @Override
        public String getMessage() {
            return this.message;
        }

        @Override
        public String toString() {
            // Formats as "ClassName: message" using the source's class name. A message that
            // already starts with that prefix is returned unchanged, and when there is no message
            // only the class name is printed.
            if (null == this.source) {
                return "";
            }

            String cname = this.source.getClass().getName();

            if (null != this.message) {
                String needle = cname + ": ";

                if (this.message.startsWith(needle)) {
                    return this.message;
                } else {
                    cname = TextBuilderUtil.createBuilder(needle).append(this.message).toString();
                }
            }
            return cname;
        }
    }

}
