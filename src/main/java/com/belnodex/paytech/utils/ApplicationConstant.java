/*
 * Adds nothing to FApplicationConstant; MAINURL2 and its other constants are read through
 * inheritance.
 */
package com.belnodex.paytech.utils;

import com.example.aepssdk_digigovi.aeps_pack_.services.FApplicationConstant;

public class ApplicationConstant extends FApplicationConstant {
}
