/*
 * Runs a background session request against the server and caches the reply in the SDK's storage.
 * doInBackground first reads the cached response, and a non-empty access token skips the network
 * unless forceCreate is set. Otherwise it sends the app token, the cached token and the
 * environment synchronously through a Retrofit service. It stores the body only when the call
 * succeeded, ok is true and no error is present. Failures go through buildError, which may shut
 * the SDK down or mark the cached response invalid, and onPostExecute logs every error except an
 * unavailable network.
 */
package com.jalvibex.library.task.session;

import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.jalvibex.library.Jalvibex;
import com.jalvibex.library.SdkCore;
import com.jalvibex.library.SdkError;
import com.jalvibex.library.send.ApiClientProvider;
import com.jalvibex.library.serverapi.JalvibexService;
import com.jalvibex.library.serverapi.data.CreateSessionRequest;
import com.jalvibex.library.serverapi.data.CreateSessionResponse;
import com.jalvibex.library.task.AsyncTaskResult;
import com.jalvibex.library.util.StringUtils;
import com.jalvibex.library.util.Logger;

import java.text.MessageFormat;

import retrofit2.Response;

public class CreateSessionTask extends AsyncTask<Void, Void, AsyncTaskResult<Boolean>> {

  private static final String LOG_TAG = "a";
  private final String appToken;
  private final boolean forceCreate;

  public CreateSessionTask(String appToken, boolean forceCreate) {
    this.appToken = appToken;
    this.forceCreate = forceCreate;
  }

  @Override
  protected AsyncTaskResult<Boolean> doInBackground(Void... params) {
    try {
      SdkCore sdkCore = SdkCore.getInstance();
      CreateSessionResponse cachedCreateSessionResponse = sdkCore.getStorage().getCreateSessionResponse();
      // A missing cache or result yields an empty token, which both forces a request and is sent
      // as the request's access token.
      String accessToken = cachedCreateSessionResponse != null &&
              cachedCreateSessionResponse.result != null ?
              cachedCreateSessionResponse.result.access_token : "";

      if (!StringUtils.isNullOrEmpty(accessToken) && !forceCreate) {
        return new AsyncTaskResult<>(true);
      }

      CreateSessionRequest request = new CreateSessionRequest();
      request.app_token = appToken;
      request.access_token = accessToken;
      request.environment = sdkCore.getEnvironment(sdkCore.getContext());

      Response<CreateSessionResponse> response = ApiClientProvider.getInstance().getRetrofit()
          .create(JalvibexService.class)
          .createSession(request).execute();
      // All three checks must pass; an HTTP 200 whose body reports ok as false or carries an error
      // still goes to buildError.
      if (response.isSuccessful() && response.body().ok && response.body().error == null) {
        sdkCore.getStorage().setCreateSessionResponse(response.body());
        return new AsyncTaskResult<>(true);
      }

      return new AsyncTaskResult<>(buildError(response));
    } catch (Exception | OutOfMemoryError e) {
      return new AsyncTaskResult<>(e);
    }
  }

  @Override
  protected void onPostExecute(AsyncTaskResult<Boolean> result) {
    super.onPostExecute(result);

    if(result.hasError()) {
      if (SdkError.ErrorType.fromError(result.getError()) != SdkError.ErrorType.NetworkUnavailable) {
        Logger.logError(LOG_TAG, "CreateSessionTask failed", result.getError());
      }
    }
  }

  private SdkError buildError(Response<CreateSessionResponse> response) {
    SdkCore sdkCore = SdkCore.getInstance();
    // A refusal with an error status carries its reply in the error body, if any.
    CreateSessionResponse body = response.body();
    try {
      // A parse failure leaves body null, so the message falls back to the status code, for
      // example "HTTP 500".
      body = body != null ? body : new Gson().fromJson(response.errorBody().charStream(), CreateSessionResponse.class);
    } catch (JsonParseException ignored) {
    }
    SdkError error = new SdkError("CreateSessionTask failed with error: "
        + (body != null ? body.error : "HTTP " + response.code()));

    if (body != null && body.error != null) {
      int error_code = body.error.code;
      switch (error_code) {
        case 99098: // unsupported SDK version
          handleUnsupportedSdk();
          break;
        case 99099: // server requested to kill the SDK
          Logger.logWarning(LOG_TAG, "Server asked to kill SDK");
          sdkCore.shutdown();
          break;
        case 11004: // application type mismatch
          Logger.logMessage(LOG_TAG, "Got APPLICATION_TYPE_MISMATCH_CODE for the app token " + appToken, true);
          Log.w(Jalvibex.TAG, MessageFormat.format(
              "It seems that application token {0} belongs to an application of another type (iOS or Web)", appToken));
          sdkCore.shutdown();
          break;
        case 14019: // invalid application token
          Logger.logMessage(LOG_TAG, "Invalid app token, kill SDK.", true);
          sdkCore.shutdown();
          break;
        default:
          break;
      }

      // Only these three codes are recorded as an invalid app token; the kill request 99099 shuts
      // the SDK down without marking the cached response.
      if (error_code == 14019 ||
          error_code == 99098 ||
          error_code == 11004) {
        error.setErrorType(SdkError.ErrorType.InvalidAppToken);
        sdkCore.getStorage().setCreateSessionResponse(new CreateSessionResponse().withIsInvalid(true));
      }
    }

    return error;
  }


  /**
   * Public and static so it can be called without a task instance; it logs the stored SDK version
   * and records 99098 as the last error code, but unlike the other codes it does not shut the SDK
   * down itself.
   */
  public static void handleUnsupportedSdk() {
    SdkCore sdkCore = SdkCore.getInstance();
    String version = sdkCore.getStorage().getSdkVersion();
    Logger.logMessage(LOG_TAG, "Got UNSUPPORTED_SDK_TOKEN_CODE for the version " + version, true);
    Log.w(Jalvibex.TAG, MessageFormat.format(
        "Jalvibex version {0} is too old. Please, update Jalvibex to a newer version.", version));
    sdkCore.getStorage().setLastErrorCode(99098);
  }
}
