// Stand-in for the vendor AEPS SDK com.aeps.aepslib, which no registry serves.
package com.aeps.aepslib.fragments;

import com.aeps.aepslib.ICICIEKYCActivity;

public class EKYCActivity extends ICICIEKYCActivity {
}
