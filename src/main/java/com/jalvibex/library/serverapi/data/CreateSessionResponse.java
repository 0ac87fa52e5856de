/*
 * Gson model of the server's session reply. is_invalid is set locally, and because it is public,
 * SdkStorage saves it along with the rest.
 */
package com.jalvibex.library.serverapi.data;

public class CreateSessionResponse {
  public boolean ok;
  public Error error;
  public Result result;
  public boolean is_invalid;

  public CreateSessionResponse withIsInvalid(boolean isInvalid) {
    this.is_invalid = isInvalid;
    return this;
  }

  public static class Error {
    public int code;
    public String message;

    @Override
    public String toString() {
      return code + " " + message;
    }
  }

  public static class Result {
    public String access_token;
  }
}
