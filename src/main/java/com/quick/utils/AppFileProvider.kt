/*
 * Subclasses the support-library FileProvider without adding anything.
 */
package com.quick.utils

import android.support.v4.content.FileProvider

class AppFileProvider : FileProvider()
