// Stand-in for the Facebook SDK's Graph request error.
package com.facebook;

public class FacebookRequestError {
}
