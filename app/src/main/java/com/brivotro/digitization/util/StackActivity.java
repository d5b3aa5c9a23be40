package com.brivotro.digitization.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The screens of the course creation flow, so that a finished save can close them all at once.
 */
public class StackActivity {
    /**
     * Created on first use without locking. The list holds strong references, so activities stay
     * reachable until delete or deleteAll removes them.
     */
    private static StackActivity instance;
    private List<Activity> activities = new ArrayList<>();

    private StackActivity() {
    }

    public static StackActivity newInstance() {
        if (instance == null) {
            instance = new StackActivity();
        }
        return instance;
    }

    public void add(Activity activity) {
        activities.add(activity);
    }

    /**
     * Takes the newest entry off the stack.
     */
    public void delete() {
        if (!activities.isEmpty()) {
            activities.remove(activities.size() - 1);
        }
    }

    /**
     * Finishes every activity on the stack and empties it.
     */
    public void deleteAll() {
        // Iterates a copy so that finish callbacks that call delete do not change the list during
        // the loop.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }
}
