/*
 * Stand-in for part of the Pushe SDK (co.ronash.pushe), which no registry serves: only the
 * members that NotificationBuilder calls.
 */
package co.ronash.pushe.task;

import android.content.Context;
import android.content.Intent;

import co.ronash.pushe.notification.Parameters;

import java.util.Map;

public class TaskManager {
    private static TaskManager instance;
    private final Context context;

    private TaskManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized TaskManager getInstance(Context context) {
        if (instance == null) {
            instance = new TaskManager(context);
        }
        return instance;
    }

    /** An intent, within this app, that names the task and carries every parameter as an extra. */
    public Intent createIntent(Class<?> task, Parameters params) {
        Intent intent = new Intent(task.getName()).setPackage(context.getPackageName());
        for (Map.Entry<String, String> param : params.entrySet()) {
            intent.putExtra(param.getKey(), param.getValue());
        }
        return intent;
    }
}
