/*
 * Lists the two header icon choices, back and close.
 */
package com.melrivo.express_common.ui.common

enum class DefaultHeaderIcon {
  BACK,
  CLOSE
}
