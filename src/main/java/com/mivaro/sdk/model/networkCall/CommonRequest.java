package com.mivaro.sdk.model.networkCall;

/**
 * Common base type of the request models.
 */
public class CommonRequest {

}
