/*
 * Process-wide SDK state, created by setup and read through getInstance by the rest of the SDK,
 * for example by ApiClientProvider for the server URL. getInstance returns null until setup has
 * run.
 */
package com.jalvibex.library;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's state for one application: its context, storage, server and whether it was shut down.
 */
public final class SdkCore {
  public static final String VERSION = "2.1.0";
  private static SdkCore instance;

  private final Context context;
  private final SdkStorage storage;
  /**
   * volatile, so a write on one thread is seen by reads on another without locking.
   */
  private volatile String serverUrl;
  private volatile boolean shutdown;

  private SdkCore(Context context) {
    this.context = context;
    this.storage = new SdkStorage(context);
  }

  static synchronized SdkCore setup(Context context, String serverUrl) {
    Context application = context.getApplicationContext();
    // The same application context keeps the instance, with its shutdown flag and storage; a
    // different context starts fresh state.
    if (instance == null || instance.context != application) {
      instance = new SdkCore(application);
    }
    instance.serverUrl = serverUrl;
    return instance;
  }

  public static synchronized SdkCore getInstance() {
    return instance;
  }

  public Context getContext() {
    return context;
  }

  public SdkStorage getStorage() {
    return storage;
  }

  public String getServerUrl() {
    return serverUrl;
  }

  public boolean isShutdown() {
    return shutdown;
  }

  /** Stops the SDK: it starts no further session. */
  public void shutdown() {
    shutdown = true;
  }

  public Map<String, String> getEnvironment(Context context) throws PackageManager.NameNotFoundException {
    Map<String, String> environment = new HashMap<>();
    // SdkStorage stamps the version with VERSION when it is built. An unknown package name throws
    // NameNotFoundException.
    environment.put("sdk_version", storage.getSdkVersion());
    environment.put("os_version", Build.VERSION.RELEASE);
    environment.put("app_version", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
    environment.put("platform", "android");
    return environment;
  }
}
