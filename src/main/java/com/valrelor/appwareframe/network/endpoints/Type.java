/*
 * Names the three server environments; FabricEndpoint maps each one to an Endpoint.
 */
package com.valrelor.appwareframe.network.endpoints;

public enum Type {
    test,
    stage,
    prod
}
