/*
 * Writes log messages to Android logcat. Each public method first checks its level through Logger
 * and then builds the text: it fills in format args, appends a stack trace, pretty-prints JSON or
 * expands arrays. logMessage then adds the caller's class, method, file and line, hands the result
 * to the config's formatter if there is one, picks a tag and splits long text into logcat-sized
 * pieces. A tag given to setTag is kept per thread and is used for one printed message only, after
 * which the config tag applies again.
 */
package com.github.norderel.android.logger;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LogcatPrinter implements Printer {
    /**
     * Content of this length or more is split, and each piece passed to Log is at most this long.
     */
    private static final int MAX_LOG_LENGTH = 4000;

    /**
     * Tags longer than this are cut by truncateTag to their first 22 characters.
     */
    private static final int MAX_TAG_LENGTH = 23;


    /**
     * getCallerInfo starts looking for the caller's frame at this stack index.
     */
    private static final int STACK_START_INDEX = 5;

    private static final int EXTRA_DEPTH = 2;

    /**
     * Set by setTag and removed by currentTag, so it covers the next printed message on the same
     * thread.
     */
    private final ThreadLocal<String> localTag = new ThreadLocal<>();

    @Override
    public void verbose(String msg, Object... args) {
        // Each per-level method checks its own level first, so a disabled message is never
        // formatted. log and logThrowable check again through isLoggable.
        if(Logger.isVerboseEnabled())
            log(Level.VERBOSE, msg, args);
    }

    @Override
    public void verbose(Throwable tr, String msg, Object... args) {
        if(Logger.isVerboseEnabled())
            logThrowable(Level.VERBOSE, tr, msg, args);
    }

    @Override
    public void verbose(Object msg) {
        if(Logger.isVerboseEnabled())
            logObject(Level.VERBOSE, msg);
    }

    @Override
    public void debug(String msg, Object... args) {
        if(Logger.isDebugEnabled())
            log(Level.DEBUG, msg, args);
    }

    @Override
    public void debug(Throwable tr, String msg, Object... args) {
        if(Logger.isDebugEnabled())
            logThrowable(Level.DEBUG, tr, msg, args);
    }

    @Override
    public void debug(Object msg) {
        if(Logger.isDebugEnabled())
            logObject(Level.DEBUG, msg);
    }

    @Override
    public void info(String msg, Object... args) {
        if(Logger.isInfoEnabled())
            log(Level.INFO, msg, args);
    }

    @Override
    public void info(Throwable tr, String msg, Object... args) {
        if(Logger.isInfoEnabled())
            logThrowable(Level.INFO, tr, msg, args);
    }

    @Override
    public void info(Object msg) {
        if(Logger.isInfoEnabled())
            logObject(Level.INFO, msg);
    }

    @Override
    public void warn(String msg, Object... args) {
        if(Logger.isWarnEnabled())
            log(Level.WARN, msg, args);
    }

    @Override
    public void warn(Throwable tr, String msg, Object... args) {
        if(Logger.isWarnEnabled())
            logThrowable(Level.WARN, tr, msg, args);
    }

    @Override
    public void warn(Object msg) {
        if(Logger.isWarnEnabled())
            logObject(Level.WARN, msg);
    }

    @Override
    public void error(String msg, Object... args) {
        if(Logger.isErrorEnabled())
            log(Level.ERROR, msg, args);
    }

    @Override
    public void error(Throwable tr, String msg, Object... args) {
        if(Logger.isErrorEnabled())
            logThrowable(Level.ERROR, tr, msg, args);
    }

    @Override
    public void error(Object msg) {
        if(Logger.isErrorEnabled())
            logObject(Level.ERROR, msg);
    }

    @Override
    public void wtf(String msg, Object... args) {
        if(Logger.isAssertEnabled())
            log(Level.ASSERT, msg, args);
    }

    @Override
    public void wtf(Throwable tr, String msg, Object... args) {
        if(Logger.isAssertEnabled())
            logThrowable(Level.ASSERT, tr, msg, args);
    }

    @Override
    public void wtf(Object msg) {
        if(Logger.isAssertEnabled())
            logObject(Level.ASSERT, msg);
    }

    @Override
    public void logFormat(Level level, String json, String msg, Object... args) {
        if(!Logger.isLoggable(level)) {
            return;
        }
        // A null or empty msg becomes "", and String.format runs only when args were given.
        if (TextUtils.isEmpty(msg)) {
            msg = "";
        } else if (args.length > 0){
            msg = String.format(msg, args);
        }
        if (TextUtils.isEmpty(json)) {
            // This calls log with no args, so formatMessage does not format again, and a '%' in
            // the text is kept as it is.
            this.log(level, (msg + lineSeparator()) + "Empty/Null json content");
            return;
        }
        try {
            json = json.trim();
            // The first character after trimming picks object or array parsing, and toString(2)
            // indents by two spaces. Text that starts with neither character logs nothing.
            if (json.startsWith("{")) {
                JSONObject jsonObject = new JSONObject(json);
                this.log(level, (msg + lineSeparator()) + jsonObject.toString(2));
                return;
            }
            if (json.startsWith("[")) {
                JSONArray jsonArray = new JSONArray(json);
                this.log(level, (msg + lineSeparator()) + jsonArray.toString(2));
            }
        } catch (JSONException e) {
            // This call resolves to error(Object), so a parse failure is logged at ERROR with the
            // exception message followed by the trimmed JSON.
            this.error(
                    e.getMessage()
                    + lineSeparator()
                    + json
            );
        }
    }

    @Override
    public void log(Level level, String msg, Object... args) {
        if(!Logger.isLoggable(level)) {
            return;
        }
        logMessage(level, formatMessage(null, msg, args), null);
    }

    /**
     * Does not check the level itself; the per-level callers do. Arrays go through deepToString,
     * so nested arrays are expanded as well; wrapped in one more array so that arrays of
     * primitives (int[], byte[]) are taken too, whose extra brackets are then cut off.
     */
    protected void logObject(Level level, Object obj) {
        // For example, an int[]{1, 2} becomes "[[1, 2]]", and the substring drops the outer
        // brackets to give "[1, 2]".
        String array = obj.getClass().isArray() ? Arrays.deepToString(new Object[]{obj}) : null;
        logMessage(level, formatMessage(null, array != null ? array.substring(1, array.length() - 1) : obj.toString() ), null);
    }

    @Override
    public void logThrowable(Level level, Throwable tr, String msg, Object... args) {
        if(!Logger.isLoggable(level)) {
            return;
        }
        logMessage(level, formatMessage(tr, msg, args), tr);
    }

    /**
     * An empty msg is treated as null. With no msg and no throwable the result is null, and with
     * only a throwable it is just the stack trace. For example, ("id=%d", 7) with an exception
     * gives "id=7", a line separator, then the trace.
     */
    protected String formatMessage(Throwable tr, String msg, Object... args) {
        if (null != msg && msg.length() == 0) {
            msg = null;
        }
        String resultMessage;
        if (null == msg) {
            if (null == tr) {
                return null;
            }
            resultMessage = stackTraceToString(tr);
        } else {
            if (args != null && args.length > 0) {
                msg = String.format(msg, args);
            }
            if (null != tr) {
                msg += lineSeparator() + stackTraceToString(tr);
            }
            resultMessage = msg;
        }
        return resultMessage;
    }


    protected String lineSeparator() {
        // Below KITKAT a fixed "\n" is returned instead of calling System.lineSeparator.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return "\n";
        } else {
            return System.lineSeparator();
        }
    }

    protected String getCallerInfo() {
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        int i = STACK_START_INDEX;
        // skip the frames of the logger itself to find the caller
        for (i = STACK_START_INDEX; i < stackTrace.length; i++) {
            String className = stackTrace[i].getClassName();
            if (!className.equals(LogcatPrinter.class.getName()) && !className.equals(Logger.class.getName())) {
                break;
            }
        }
        // If every frame from the start index belongs to Logger or LogcatPrinter, no caller info
        // is added.
        if(i < stackTrace.length) {
            StackTraceElement stackTraceElement = stackTrace[i];
            String className = stackTraceElement.getClassName();
            String fileName = stackTraceElement.getFileName();
            String[] splits = className.split("\\.");

            // Only the part after the last dot is kept, so "a.b.Outer$Inner" gives "Outer$Inner".
            String simpleClassName = splits.length > 0 ? splits[splits.length - 1] : className;
            String methodName = stackTraceElement.getMethodName();
            int lineNumber = stackTraceElement.getLineNumber();
            // Negative line numbers, which a frame can report when its line is unknown, are shown
            // as 0.
            if (lineNumber < 0) {
                lineNumber = 0;
            }
            StringBuilder builder = new StringBuilder();
            // The method's first letter is upper-cased, giving for example "MainActivity.OnCreate
            // (MainActivity.java:42) ". The trailing space separates it from the message.
            builder.append(simpleClassName)
                    .append('.')
                    .append(methodName.substring(0, 1).toUpperCase() + methodName.substring(1))
                    .append(" (")
                    .append(fileName)
                    .append(':')
                    .append(lineNumber)
                    .append(") ");
            return builder.toString();
        } else {
            return "";
        }
    }

    protected String stackTraceToString(Throwable tr) {
        StringWriter sw = new StringWriter(256);
        PrintWriter pw = new PrintWriter(sw, false);
        tr.printStackTrace(pw);
        // The PrintWriter was made without auto-flush, so it is flushed before the buffer is read.
        pw.flush();
        return sw.toString();
    }

    @Override
    public Printer setTag(String tag) {
        // A null tag is ignored, and any tag already waiting for this thread stays in place.
        if(null != tag) {
            this.localTag.set(truncateTag(tag));
        }
        return this;
    }

    private String truncateTag(String tag) {
        if (tag.length() > MAX_TAG_LENGTH) {
            return tag.substring(0, MAX_TAG_LENGTH - 1);
        }
        return tag;
    }

    private String currentTag() {
        // The tag is removed only when a message reaches this point. If the level was disabled, a
        // tag set earlier stays waiting for the next printed message on this thread.
        String tag = this.localTag.get();

        if (null != tag) {
            this.localTag.remove();
            return tag;
        }
        return Logger.getConfig().getTag();
    }


    public void logMessage(Level level, String msg, Throwable tr) {
        String logContent;

        String callerInfo = getCallerInfo();
        logContent = Logger.getConfig().getFormatter() != null
                ? Logger.getConfig().getFormatter().format(level, msg, tr, callerInfo)
                : null;
        // Formatter output is used unless it is null or empty; otherwise the caller info is put in
        // front of the message.
        if (logContent == null || logContent.isEmpty()) {
            logContent = callerInfo + msg;
        }

        if(logContent.length() < MAX_LOG_LENGTH) {
            printToLogcat(level, currentTag(), logContent);
            return;
        }
        // split long content by line, then into chunks of at most MAX_LOG_LENGTH
        String tag = currentTag();
        int offset = 0;
        // The text is split at each '\n', and a line longer than the limit is cut further; the
        // newline itself is dropped by offset++. For example, 9000 characters with no newline
        // print as [0,4000), [4000,8000) and [8000,9000), and then offset becomes 9001. Two
        // newlines in a row print an empty piece.
        while (offset < logContent.length()) {
            int newline =  logContent.indexOf('\n', offset);
            newline = newline != -1 ? newline : logContent.length();
            do {
                int end = Math.min(newline, offset + MAX_LOG_LENGTH);
                String part = logContent.substring(offset, end);
                printToLogcat(level, tag, part);
                offset = end;
            } while (offset < newline);
            offset++;
        }
    }

    private void printToLogcat(Level level, String tag, String msg) {
        // Any other level, such as ALL or OFF, prints nothing.
        if(level == Level.VERBOSE) {
            Log.v(tag, msg);
        } else if(level == Level.DEBUG) {
            Log.d(tag, msg);
        } else if(level == Level.INFO) {
            Log.i(tag, msg);
        } else if(level == Level.WARN) {
            Log.w(tag, msg);
        } else if(level == Level.ERROR) {
            Log.e(tag, msg);
        } else if(level == Level.ASSERT) {
            Log.wtf(tag, msg);
        }
    }
}
