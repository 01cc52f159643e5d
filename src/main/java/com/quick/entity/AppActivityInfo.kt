/*
 * Holds an activity status and a detail page URL, both defaulting to empty strings.
 */
package com.quick.entity

class AppActivityInfo(
      var activityStatus: String? = "",
      var activityDetailPageUrl: String? = ""
) {

    /**
     * True only when status is exactly the string 1, so a null status gives false.
     */
    fun isInActivity(): Boolean {
        return "1".equals(activityStatus)
    }

}
