// Stand-in for AndroidX AppCompat's AppCompatActivity: a platform Activity whose "support" action
// bar, toolbar and fragment manager are the platform ones.
package androidx.appcompat.app;

import android.app.Activity;
import android.app.FragmentManager;
import android.view.Window;

import androidx.appcompat.widget.Toolbar;

public class AppCompatActivity extends Activity {

    /**
     * Makes the toolbar the action bar, unless the window's theme already gives one (the
     * platform refuses a second).
     */
    public void setSupportActionBar(Toolbar toolbar) {
        if (!getWindow().hasFeature(Window.FEATURE_ACTION_BAR)) {
            setActionBar(toolbar);
        }
    }

    public ActionBar getSupportActionBar() {
        android.app.ActionBar bar = getActionBar();
        return bar == null ? null : new ActionBar(bar);
    }

    public FragmentManager getSupportFragmentManager() {
        return getFragmentManager();
    }
}
