/*
 * Subclasses FileProvider without adding or overriding anything, so it inherits all of its
 * behavior.
 */
package com.ixvevio.imgselect.provider;

import androidx.core.content.FileProvider;

public class ImageSelectorProvider extends FileProvider {
}
