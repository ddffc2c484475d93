/*
 * Declares one refresh action that callers can trigger on an implementer.
 */
package com.belvavio.cricket.network;

public interface Refreshable {
    void refresh();
}
