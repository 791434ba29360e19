// Stand-in for the Adobe Creative SDK foundation (discontinued, not served): nothing to initialise.
package com.adobe.creativesdk.foundation;

import android.content.Context;

public final class AdobeCSDKFoundation {
    public static void initializeCSDKFoundation(Context context) {
    }
}
