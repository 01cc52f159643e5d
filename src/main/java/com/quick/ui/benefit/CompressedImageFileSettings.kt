/*
 * Compressor configuration block that sets quality to 80 and size to 2 * 1024 * 1024 = 2,097,152
 * bytes.
 */
package com.quick.ui.benefit

import id.zelory.compressor.constraint.Compression
import id.zelory.compressor.constraint.quality
import id.zelory.compressor.constraint.size

object CompressedImageFileSettings : (Compression) -> Unit {
    override fun invoke(compression: Compression) {
        compression.apply {
            quality(80)
            size((2 * 1024 * 1024).toLong())
        }
    }
}
