/*
 * Status words; CommonResponse checks the message against the name of success.
 */
package com.mivaro.sdk.model.networkCall;

public enum ResponseStatus {

	success, failed
}
