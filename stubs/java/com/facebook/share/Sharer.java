// Stand-in for the Facebook SDK's sharer: its share result.
package com.facebook.share;

public interface Sharer {
    class Result {
    }
}
