package com.example.aepssdk.aeps_pack.helper;

import androidx.core.content.FileProvider;

/**
 * FileProvider subclass used by the SDK for sharing files (like receipts) with external apps.
 */
public class AepsSdkFileProvider extends FileProvider {
    // No body needed. Base FileProvider handles sharing of files.
}
