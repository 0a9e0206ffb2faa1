/*
 * Wraps a single location string read from JSON, with @Keep keeping its property intact.
 */
package com.ellerix.membership.api.bean

import androidx.annotation.Keep

@Keep
data class UploadBean(val location: String)
