/*
 * Empty androidx FileProvider subclass; every behavior is inherited from FileProvider.
 */
package com.example.aepssdk_digigovi.aeps_pack_.helper;

import androidx.core.content.FileProvider;

public class FAepsSdkFileProvider extends FileProvider {
}
