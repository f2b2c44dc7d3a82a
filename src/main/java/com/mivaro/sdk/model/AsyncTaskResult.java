/*
 * Carries a success flag and message from a background task to its result handler; setters return
 * this for chaining, and the no-argument constructor leaves the flag false and the message null.
 */
package com.mivaro.sdk.model;

public class AsyncTaskResult {

  private boolean isSuccess;
  private String message;

  public AsyncTaskResult() {
  }

  public AsyncTaskResult(boolean isSuccess, String message) {
    this.isSuccess = isSuccess;
    this.message = message;
  }

  public boolean isSuccess() {
    return isSuccess;
  }

  public AsyncTaskResult setSuccess(boolean success) {
    isSuccess = success;
    return this;
  }

  public String getMessage() {
    return message;
  }

  public AsyncTaskResult setMessage(String message) {
    this.message = message;
    return this;
  }
}
