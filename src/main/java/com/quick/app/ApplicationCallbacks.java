/*
 * Callback contract for the app moving between foreground and background.
 */
package com.quick.app;

interface ApplicationCallbacks {
    void onApplicationWentBackground();
    void onApplicationWentForeground();
}
