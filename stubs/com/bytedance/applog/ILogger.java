// Stand-in for the Ocean Engine AppLog SDK's logger type.
package com.bytedance.applog;

public interface ILogger {
    void log(String msg, Throwable throwable);
}
