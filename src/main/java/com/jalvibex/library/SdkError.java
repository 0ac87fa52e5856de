/*
 * SDK exception tagged with an ErrorType, which stays Unknown until setErrorType changes it.
 */
package com.jalvibex.library;

import java.io.IOException;

public class SdkError extends Exception {
  public enum ErrorType {
    Unknown,
    NetworkUnavailable,
    InvalidAppToken;

    /** An SdkError's own type; NetworkUnavailable for an I/O failure such as a refused connection. */
    public static ErrorType fromError(Throwable error) {
      if (error instanceof SdkError) {
        return ((SdkError) error).errorType;
      }
      // For example, a SocketTimeoutException is an IOException and gives NetworkUnavailable,
      // while a RuntimeException gives Unknown.
      return error instanceof IOException ? NetworkUnavailable : Unknown;
    }
  }

  private ErrorType errorType = ErrorType.Unknown;

  public SdkError(String message) {
    super(message);
  }

  public void setErrorType(ErrorType errorType) {
    this.errorType = errorType;
  }
}
