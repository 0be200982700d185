package com.torneren.android.app.application.permissions

/**
 * Which permissions the app has asked for, and which the user answered with "don't ask again".
 */
interface PermissionInfoDataStore {
    var askedPermissionsSet: Set<String>
    var neverAskAgainPermissionsSet: Set<String>
}
