// Stand-in for the Facebook SDK's access token: no account signs in here, so there is none.
package com.facebook;

public class AccessToken {
    public static AccessToken getCurrentAccessToken() {
        return null;
    }
}
