// Stand-in for the Facebook SDK's access token: no session is kept, so there is no current one.
package com.facebook;

public class AccessToken {
    public static AccessToken getCurrentAccessToken() {
        return null;
    }
}
