/*
 * Buffers log lines in memory and appends them to text files under a "MyAppLogs" folder inside the
 * path set with setPath. Calls to logToFile add entries to a static buffer and hand a full batch
 * of 100 to flushBufferToFile. writeAllLog flushes whatever is buffered and reports the result
 * through a callback. Both buffer methods are synchronized on the class, so the shared list is
 * never changed by two threads at once. The writing itself runs as a Runnable started through
 * Retry.
 */
package sy.chat.im.util;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import sy.chat.im.manager.callBack.SyCallback;
import sy.chat.im.util.retry.Retry;

/**
 * @FileName:sy.chat.im.util.FileLogger.java
 * @Description: 日志记录帮助程序类
 */
public class FileLogger {
    private static final String TAG = "FileLogger";
    private static final String LOG_DIRECTORY = "MyAppLogs";
    /**
     * logToFile flushes when the buffer reaches this many entries: the 100th entry triggers a
     * batch of 100.
     */
    private static final int MAX_BUFFER_SIZE = 100;
    /**
     * This buffer is shared by all callers and guarded by the class lock of the synchronized
     * methods.
     */
    private static final List<LogData> logBuffer = new ArrayList<>();
    /**
     * Stays empty until setPath is called, and while it is empty logToFile drops every message.
     */
    private static String PATH = "";

    public static class LogData {
        private String timeStampLog;
        private String tag;
        private String message;

        public String getMessage() {
            return message;
        }

        public String getTag() {
            return tag;
        }

        public String getTimeStampLog() {
            return timeStampLog;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public void setTimeStampLog(String timeStampLog) {
            this.timeStampLog = timeStampLog;
        }
    }


    public static synchronized void logToFile(String tag, String message) {
        // With no path set, messages are dropped, not kept for later.
        if (ObjectUtil.isEmpty(PATH)) {
            return;
        }
        // The timestamp is taken when the entry is logged, not when it is written, so lines keep
        // their real order and time.
        String timeStampLog = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault()).format(new Date());
        LogData data = new LogData();
        data.setMessage(message);
        data.setTag(tag);
        data.setTimeStampLog(timeStampLog);

        logBuffer.add(data);
        if (logBuffer.size() >= MAX_BUFFER_SIZE) {
            // The batch is copied before clearing, because the Runnable keeps its own list and
            // must not see the buffer being cleared or refilled.
            List<LogData> copyLog = new ArrayList<>(logBuffer);
            logBuffer.clear();
            flushBufferToFile(copyLog, null);
        }

    }

    /**
     * Flushes every buffered entry no matter how many there are, even none. The caller's callback
     * is wrapped so that a null callback is allowed.
     */
    public static synchronized void writeAllLog(SyCallback<Boolean> callback) {
        List<LogData> copyLog = new ArrayList<>(logBuffer);
        logBuffer.clear();
        flushBufferToFile(copyLog, new SyCallback<Boolean>() {
            @Override
            public void onFail(int code, String message) {
                if (callback != null) {
                    callback.onFail(code, message);
                }
            }

            @Override
            public void onSuccess(Boolean aBoolean) {
                if (callback != null) {
                    callback.onSuccess(aBoolean);
                }

            }
        });

    }

    private static void flushBufferToFile(List<LogData> logDataList, SyCallback<Boolean> syCallback) {
        Retry.getInstance().start(new Runnable() {
            @Override
            public void run() {
                try {
                    // File names go down to the minute and the writer opens in append mode, so
                    // every flush in the same minute goes into one file; a flush in minute 14:05
                    // writes to a name ending "_1405.txt".
                    String fileName = "log_" + new SimpleDateFormat("yyyyMMdd_HHmm", Locale.getDefault()).format(new Date()) + ".txt";
                    File externalDir = new File(getPath(), LOG_DIRECTORY);
                    if (!externalDir.exists()) {
                        // Creates missing parent folders too; the result of mkdirs is not checked,
                        // and a failure shows up as the IOException from opening the writer.
                        externalDir.mkdirs();
                    }
                    File logFile = new File(externalDir, fileName);
                    // The writer is closed also when a write fails.
                    try (BufferedWriter writer = new BufferedWriter(new FileWriter(logFile, true))) {
                        for (LogData logData : logDataList) {
                            if (logData != null) {
                                // Each line has the form timestamp--->tag: message, and null
                                // entries in the batch are skipped.
                                writer.append(logData.getTimeStampLog()).append("--->").append(logData.getTag()).append(": ").append(logData.getMessage());
                                writer.newLine();
                            }
                        }

                        writer.flush();
                    }
                    if (syCallback != null) {
                        syCallback.onSuccess(true);
                    }

                } catch (IOException e) {
                    if (syCallback != null) {
                        // I/O failures are reported with code 500 and the exception message.
                        syCallback.onFail(500, e.getMessage());
                    }
                }
            }
        });

    }

    public static void setPath(String path) {
        PATH = path;
    }

    public static String getPath() {
        return PATH;
    }
}
