/*
 * Records, for one permission, whether the system grants it and whether the usage scene allows it.
 */
package com.ralsavex.module.privacy.permission

class PermissionStatus(val permission: String) {

  var systemGranted = false
  var sceneGranted = false

  override fun toString(): String {
    return "permission='$permission' systemGranted=$systemGranted sceneGranted=$sceneGranted"
  }
}
