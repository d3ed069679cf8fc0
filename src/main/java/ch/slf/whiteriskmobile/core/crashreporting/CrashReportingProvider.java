/*
 * Pluggable crash-reporting backend: one-time setup, recording a throwable, and flagging code that
 * should not run.
 */
package ch.slf.whiteriskmobile.core.crashreporting;

import android.content.Context;

public interface CrashReportingProvider {
    void setup(Context context);

    void log(Throwable t);

    void shouldNotBeReached();
}
