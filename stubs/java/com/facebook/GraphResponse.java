// Stand-in for the Facebook SDK's Graph response.
package com.facebook;

import java.net.HttpURLConnection;

/**
 * Holds only the connection and error it is built with, with no JSON result.
 */
public class GraphResponse {
    private final HttpURLConnection connection;
    private final FacebookRequestError error;

    public GraphResponse(HttpURLConnection connection, FacebookRequestError error) {
        this.connection = connection;
        this.error = error;
    }

    public HttpURLConnection getConnection() {
        return connection;
    }

    public FacebookRequestError getError() {
        return error;
    }
}
