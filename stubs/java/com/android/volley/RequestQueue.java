// Stand-in for Volley's RequestQueue: only the type is used (a field nothing fills).
package com.android.volley;

public class RequestQueue {
}
