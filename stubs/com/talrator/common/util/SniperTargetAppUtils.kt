// Stand-in for the install-attribution SDK that tells organic installs from ad-attributed ones:
// with no attribution, every install counts as organic.
package com.talrator.common.util

object SniperTargetAppUtils {
    @JvmStatic
    fun isNature(): Boolean = true
}
