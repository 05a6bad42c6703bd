/*
 * Declares an app-specific FileProvider subclass that adds no behavior of its own.
 */
package com.belnodex.paytech.activities;

import androidx.core.content.FileProvider;

public class CustomAppFileProvider extends FileProvider {
}
