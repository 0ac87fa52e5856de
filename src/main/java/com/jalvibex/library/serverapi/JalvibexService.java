/*
 * Retrofit interface that posts a session request as JSON; "createSession" resolves against the
 * base URL.
 */
package com.jalvibex.library.serverapi;

import com.jalvibex.library.serverapi.data.CreateSessionRequest;
import com.jalvibex.library.serverapi.data.CreateSessionResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface JalvibexService {
  @POST("createSession")
  Call<CreateSessionResponse> createSession(@Body CreateSessionRequest request);
}
