/*
 * Public entry point of the session SDK. It binds SdkCore to the app and the server, then runs a
 * session task unless the SDK has been shut down.
 */
package com.jalvibex.library;

import android.content.Context;

import com.jalvibex.library.task.session.CreateSessionTask;

public final class Jalvibex {
  public static final String TAG = "Jalvibex";

  /**
   * Sets up the SDK on the given server and creates a session, or keeps the cached one. Returns the
   * running task, or null when the SDK has been shut down.
   */
  public static CreateSessionTask start(Context context, String appToken, String serverUrl) {
    if (SdkCore.setup(context, serverUrl).isShutdown()) {
      return null;
    }
    CreateSessionTask task = new CreateSessionTask(appToken, false);
    task.execute();
    return task;
  }
}
