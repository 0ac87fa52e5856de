/*
 * Wraps a private SharedPreferences file that holds the last session response as Gson JSON, the
 * SDK version and the last error code. Writes use apply, so they reach disk asynchronously.
 */
package com.jalvibex.library;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.jalvibex.library.serverapi.data.CreateSessionResponse;

/** What the SDK keeps between starts, in SharedPreferences. */
public class SdkStorage {
  private final SharedPreferences preferences;
  private final Gson gson = new Gson();

  SdkStorage(Context context) {
    preferences = context.getSharedPreferences("jalvibex", Context.MODE_PRIVATE);
    // Written on every construction, so the stored value matches the running SDK's VERSION.
    preferences.edit().putString("sdk_version", SdkCore.VERSION).apply();
  }

  public CreateSessionResponse getCreateSessionResponse() {
    // When nothing is stored, the string is null and Gson returns null. Each call builds a new
    // object.
    return gson.fromJson(preferences.getString("create_session_response", null), CreateSessionResponse.class);
  }

  public void setCreateSessionResponse(CreateSessionResponse response) {
    preferences.edit().putString("create_session_response", gson.toJson(response)).apply();
  }

  public String getSdkVersion() {
    return preferences.getString("sdk_version", null);
  }

  public void setLastErrorCode(int code) {
    preferences.edit().putInt("last_error_code", code).apply();
  }
}
