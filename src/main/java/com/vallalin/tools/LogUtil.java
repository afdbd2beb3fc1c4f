/*
 * Writes Android logcat entries at five levels. By default each entry is tagged with the calling
 * file's name and line, and each message starts with a bracketed description of the thread and
 * call site. Every public logging method captures the caller's stack frame itself. It always
 * passes that frame to getLogInfo, and passes it to getDefaultTag when a tag has to be built, so
 * both helpers must receive the frame of the code that called LogUtil. The d and i methods split
 * messages longer than 4000 characters into several entries.
 */
package com.vallalin.tools;

import android.text.TextUtils;
import android.util.Log;

/**
 * 日志工具
 */
public class LogUtil {
    /**
     * The levels are ordered so that a method logs only when LEVEL is at or below its own value;
     * NOTHING sits above ERROR, so setting LEVEL to it would silence every method.
     */
    public static final int VERBOSE = 1;
    public static final int DEBUG = 2;
    public static final int INFO = 3;
    public static final int WARN = 4;
    public static final int ERROR = 5;
    public static final int NOTHING = 6;
    public static final String SEPARATOR = ",";

    /**
     * With LEVEL at 1 (VERBOSE), every level check passes and all methods log.
     */
    public static final int LEVEL = 1;


    /**
     * Log.v() 显示调试信息
     *
     * @param msg 打印内容
     */
    public static void v(String msg) {
        if (LEVEL <= VERBOSE) {
            // Index 3 relies on the Android runtime's frame layout, where slots 0 to 2 hold the
            // stack-capture calls and this method, leaving the method that called v. Capturing
            // here rather than in a shared helper matters, because an extra frame would change
            // which index is the caller.
            StackTraceElement caller = Thread.currentThread().getStackTrace()[3];
            String tag = getDefaultTag(caller) + "——" + caller.getLineNumber();
            Log.v(tag, getLogInfo(caller) + msg);
        }
    }

    /**
     * Log.v() 显示调试信息
     *
     * @param tag 标签
     * @param msg 打印内容
     */
    public static void v(String tag, String msg) {
        if (LEVEL <= VERBOSE) {
            StackTraceElement caller = Thread.currentThread().getStackTrace()[3];
            // An empty or null tag falls back to the same file-and-line tag that the one-argument
            // form builds.
            if (TextUtils.isEmpty(tag)) {
                tag = getDefaultTag(caller) + "——" + caller.getLineNumber();
            }
            Log.v(tag, getLogInfo(caller) + msg);
        }
    }


    /**
     * Log.d() 显示调式信息
     *
     * @param msg 打印内容
     */
    public static void d(String msg) {
        if (LEVEL <= DEBUG) {
            StackTraceElement caller = Thread.currentThread().getStackTrace()[3];
            String tag = getDefaultTag(caller) + "——" + caller.getLineNumber();
            // 内容超过4000字符时分段打印
            if (msg.length() > 4000) {
                // For a 9000-character message, i takes 0, 4000 and 8000, giving entries with the
                // tag suffixes "---0", "---4000" and "---8000" that hold 4000, 4000 and 1000
                // characters, each with the call-site prefix repeated. A message of exactly 4000
                // characters stays a single entry.
                for (int i = 0; i < msg.length(); i += 4000) {
                    //剩余的字符还是大于4000，就打印4000
                    if (i + 4000 < msg.length())
                        Log.d(tag + "---" + i, getLogInfo(caller) + msg.substring(i, i + 4000));
                        //剩余字符小于4000，全部打印
                    else
                        Log.d(tag + "---" + i, getLogInfo(caller) + msg.substring(i, msg.length()));
                }
            } else
                Log.d(tag, getLogInfo(caller) + msg);
        }
    }

    /**
     * Log.d() 显示调式信息
     *
     * @param tag 标签
     * @param msg 打印内容
     */
    public static void d(String tag, String msg) {
        if (LEVEL <= DEBUG) {
            StackTraceElement caller = Thread.currentThread().getStackTrace()[3];
            if (TextUtils.isEmpty(tag)) {
                tag = getDefaultTag(caller) + "——" + caller.getLineNumber();
            }
            // This is the same chunking as d(String), applied after the tag fallback, so a
            // caller-supplied tag also gets the "---offset" suffix.
            if (msg.length() > 4000) {
                for (int i = 0; i < msg.length(); i += 4000) {
                    //剩余的字符还是大于4000，就打印4000
                    if (i + 4000 < msg.length())
                        Log.d(tag + "---" + i, getLogInfo(caller) + msg.substring(i, i + 4000));
                        //剩余字符小于4000，全部打印
                    else
                        Log.d(tag + "---" + i, getLogInfo(caller) + msg.substring(i, msg.length()));
                }
            } else
                Log.d(tag, getLogInfo(caller) + msg);
        }
    }


    /**
     * Log.i() 显示调试信息
     *
     * @param msg 打印内容
     */
    public static void i(String msg) {
        if (LEVEL <= INFO) {
            StackTraceElement caller = Thread.currentThread().getStackTrace()[3];
            String tag = getDefaultTag(caller) + "——" + caller.getLineNumber();
            // 内容超过4000字符时分段打印
            if (msg.length() > 4000) {
                // This is the same 4000-character split as d, written at info priority.
                for (int i = 0; i < msg.length(); i += 4000) {
                    //剩余的字符还是大于4000，就打印4000
                    if (i + 4000 < msg.length())
                        Log.i(tag + "---" + i, getLogInfo(caller) + msg.substring(i, i + 4000));
                        //剩余字符小于4000，全部打印
                    else
                        Log.i(tag + "---" + i, getLogInfo(caller) + msg.substring(i, msg.length()));
                }
            } else
                Log.i(tag, getLogInfo(caller) + msg);
        }
    }

    /**
     * Log.i() 显示调试信息
     *
     * @param tag 标签
     * @param msg 打印内容
     */
    public static void i(String tag, String msg) {
        if (LEVEL <= INFO) {
            StackTraceElement caller = Thread.currentThread().getStackTrace()[3];
            if (TextUtils.isEmpty(tag)) {
                tag = getDefaultTag(caller) + "——" + caller.getLineNumber();
            }
            if (msg.length() > 4000) {
                // Here too a caller-supplied tag gets the "---offset" suffix on each chunk.
                for (int i = 0; i < msg.length(); i += 4000) {
                    //剩余的字符还是大于4000，就打印4000
                    if (i + 4000 < msg.length())
                        Log.i(tag + "---" + i, getLogInfo(caller) + msg.substring(i, i + 4000));
                        //剩余字符小于4000，全部打印
                    else
                        Log.i(tag + "---" + i, getLogInfo(caller) + msg.substring(i, msg.length()));
                }
            } else
                Log.i(tag, getLogInfo(caller) + msg);
        }
    }

    /**
     * Log.w() 显示警告信息
     *
     * @param msg 打印内容
     */
    public static void w(String msg) {
        if (LEVEL <= WARN) {
            StackTraceElement caller = Thread.currentThread().getStackTrace()[3];
            String tag = getDefaultTag(caller) + "——" + caller.getLineNumber();
            Log.w(tag, getLogInfo(caller) + msg);
        }
    }

    /**
     * Log.w() 显示警告信息
     *
     * @param tag 标签
     * @param msg 打印内容
     */
    public static void w(String tag, String msg) {
        if (LEVEL <= WARN) {
            StackTraceElement caller = Thread.currentThread().getStackTrace()[3];
            if (TextUtils.isEmpty(tag)) {
                // Here the fallback tag is the file name alone, without the "——line" suffix that
                // the other methods append.
                tag = getDefaultTag(caller);
            }
            Log.w(tag, getLogInfo(caller) + msg);
        }
    }

    /**
     * Log.e() 显示错误信息
     *
     * @param tag 标签
     * @param msg 打印内容
     */
    public static void e(String tag, String msg) {
        // ERROR is the highest level any method uses, so e logs at every LEVEL up to ERROR and is
        // silenced only by NOTHING.
        if (LEVEL <= ERROR) {
            StackTraceElement caller = Thread.currentThread().getStackTrace()[3];
            if (TextUtils.isEmpty(tag)) {
                tag = getDefaultTag(caller) + "——" + caller.getLineNumber();
            }
            Log.e(tag, getLogInfo(caller) + msg);
        }
    }


    /**
     * 获取TAG标签的默认值
     *
     * @param caller 调用者堆栈信息
     * @return 不带扩展名的调用者文件名
     */
    public static String getDefaultTag(StackTraceElement caller) {
        String callerClazzName = caller.getFileName();
        // Keeps the text before the first dot, so "MainActivity.java" becomes "MainActivity"; the
        // dot is escaped because split takes a regular expression.
        callerClazzName = callerClazzName.split("\\.")[0];
        return callerClazzName;
    }

    /**
     * 获取Log信息
     *
     * @param caller 调用者堆栈信息
     * @return 线程、文件、类、方法及行号信息
     */
    public static String getLogInfo(StackTraceElement caller) {
        // The thread is read here rather than from the frame, and it matches the caller because
        // the logging methods call this on the same thread they captured the stack on.
        String threadName = Thread.currentThread().getName();
        long threadID = Thread.currentThread().getId();
        String fileName = caller.getFileName();
        String className = caller.getClassName();
        String methodName = caller.getMethodName();
        int lineNumber = caller.getLineNumber();
        StringBuilder logInfo = new StringBuilder();
        // Example result: "[
        // threadID=1,threadName=main,fileName=MainActivity.java,className=com.vallalin.tools.MainActivity,methodName=onCreate,lineNumber=57
        // ] ". The trailing space separates it from the message.
        logInfo.append("[ ");
        logInfo.append("threadID=" + threadID).append(SEPARATOR);
        logInfo.append("threadName=" + threadName).append(SEPARATOR);
        logInfo.append("fileName=" + fileName).append(SEPARATOR);
        logInfo.append("className=" + className).append(SEPARATOR);
        logInfo.append("methodName=" + methodName).append(SEPARATOR);
        logInfo.append("lineNumber=" + lineNumber);
        logInfo.append(" ] ");
        return logInfo.toString();
    }
}
