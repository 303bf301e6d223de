// Stand-in for AndroidX Core's ActivityCompat: its callers use only what it takes from
// ContextCompat.
package androidx.core.app;

import androidx.core.content.ContextCompat;

public class ActivityCompat extends ContextCompat {

    protected ActivityCompat() {
    }
}
