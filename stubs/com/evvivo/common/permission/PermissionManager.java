/* Stand-in for the AR engine's permission manager (no public package); the app only holds one. */
package com.evvivo.common.permission;

public class PermissionManager {
}
