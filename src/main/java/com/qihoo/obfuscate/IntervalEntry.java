/*
 * Holds one order's wait interval in seconds, its start time and a message, for VerifyResponse.
 */
package com.qihoo.obfuscate;

final class IntervalEntry {
    long interval;
    long entryTime;
    String message;

    IntervalEntry() {
    }
}
