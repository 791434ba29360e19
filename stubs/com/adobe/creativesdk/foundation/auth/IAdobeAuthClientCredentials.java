// Stand-in for the Adobe Creative SDK's client credentials interface (discontinued, not served).
package com.adobe.creativesdk.foundation.auth;

public interface IAdobeAuthClientCredentials {
    String getClientID();

    String getClientSecret();
}
