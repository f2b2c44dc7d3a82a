/*
 * Collects the fixed log and error messages used across the SDK, plus the "tel:" URI scheme
 * prefix. As interface fields, they are all implicitly public, static and final.
 */
package com.mivaro.sdk.util;

public interface ConstantsSdk {

    /**
     * Has no modifiers but is just as public static final as the rest; it ends with a space, so
     * any text appended to it stays separated.
     */
    String sPartTextOfErrorInInit = "Unable to obtain AR initialization data. ";

    public static final String eventWasAdded = "event was added";

    public static final String badResponseFromServer = "Response from server is bad";

    public static final String errorParseCalendarEvent = "Can't obtain calendar event";

    public static final String errorGeneralPermission   = "App hasn't got permissions";
    public static final String errorUserNotfound        = "Username not found";
    public static final String errorGetExpById          = "Experience doesn't exist";

    public static final String errorArCoreSupport       = "ArCore doesn't exist";
    public static final String errorCompassSupport      = "This device is not equipped with an onboard magnetometer and will be unable to display Markerless AR experiences.";

    public static final String isntEmail      = "value isn't e-mail";
    public static final String isntPhone      = "value isn't phone";
    public static final String phonePrefix    = "tel:";

}
