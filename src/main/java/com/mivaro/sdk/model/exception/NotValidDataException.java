package com.mivaro.sdk.model.exception;

/**
 * Signals invalid data met while creating models.
 */
public class NotValidDataException extends Exception {

	public NotValidDataException(String message) {
		 // Only a message is kept; no cause is chained to this exception.
		 super(message);
	}
}
