// Stand-in for Firebase Analytics: the app instance id is made once per install.
package com.google.firebase.analytics;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;

import java.util.UUID;

public class FirebaseAnalytics {
    private final Context context;

    private FirebaseAnalytics(Context context) {
        this.context = context;
    }

    public static FirebaseAnalytics getInstance(Context context) {
        return new FirebaseAnalytics(context.getApplicationContext());
    }

    /**
     * Completes at once with the stored id; Firebase Analytics can answer null, for example when
     * analytics storage consent is denied, which this stub does not.
     */
    public Task<String> getAppInstanceId() {
        Task<String> task = new Task<>();
        task.setResult(installId(context));
        return task;
    }

    private static synchronized String installId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("firebase_analytics_stand_in", Context.MODE_PRIVATE);
        String id = prefs.getString("app_instance_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("app_instance_id", id).commit();
        }
        return id;
    }
}
