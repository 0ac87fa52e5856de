/*
 * Singleton that builds the Retrofit client for the SDK's service calls.
 */
package com.jalvibex.library.send;

import com.jalvibex.library.SdkCore;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class ApiClientProvider {
  private static final ApiClientProvider instance = new ApiClientProvider();

  public static ApiClientProvider getInstance() {
    return instance;
  }

  /** Retrofit with Gson on the server URL that the SDK was started with. */
  public Retrofit getRetrofit() {
    // Built anew on every call, so a server URL changed by a later setup is picked up. SdkCore
    // must be set up first, and Retrofit requires the URL to end with a slash.
    return new Retrofit.Builder()
        .baseUrl(SdkCore.getInstance().getServerUrl())
        .addConverterFactory(GsonConverterFactory.create())
        .build();
  }
}
