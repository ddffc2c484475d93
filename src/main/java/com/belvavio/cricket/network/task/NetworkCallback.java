/*
 * Receives NetworkTask's stages; showError flags: 0 offline, 2 empty, 5 failed fetch.
 */
package com.belvavio.cricket.network.task;

public interface NetworkCallback {
    void onPrepare();

    void onSuccess(String result);

    void showError(int flag, String errorMessage, String url);

    void onRetry();
}
