// Stand-in for the Tencent X5 (TBS) web view SDK's ConsoleMessage (not on Maven Central); filled from android.webkit.ConsoleMessage.
package com.tencent.smtt.export.external.interfaces;

/**
 * A message a page wrote to its JavaScript console.
 */
public interface ConsoleMessage {
    String message();

    String sourceId();

    int lineNumber();
}
