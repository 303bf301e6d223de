// Stand-in for Glide's RequestManager: starts a request for an image address.
package com.bumptech.glide;

public class RequestManager {

    public RequestBuilder load(String url) {
        return new RequestBuilder(url);
    }
}
