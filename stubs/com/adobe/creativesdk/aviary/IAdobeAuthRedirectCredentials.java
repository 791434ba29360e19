// Stand-in for the Adobe Creative SDK's redirect credentials interface (discontinued, not served).
package com.adobe.creativesdk.aviary;

public interface IAdobeAuthRedirectCredentials {
    String getRedirectUri();
}
