package com.alribex.tallycounter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/**
 * Plays the watch's part for the tests and the start: launches the app from its launcher entry,
 * starts each activity that the app asks for, and hands results back to the activity that asked.
 */
class Watch
{
    private final Map<Activity, ShadowActivity.IntentForResult> mStartedBy = new HashMap<>();
    private final Map<Activity, Activity> mParents = new HashMap<>();

    // Starts the manifest's MAIN/LAUNCHER activity, as the watch's launcher does.
    Activity launch()
    {
        Context context = RuntimeEnvironment.getApplication();
        return start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
    }

    // Starts the activity that the given one asked for last.
    Activity follow(Activity from)
    {
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        Activity activity = start(started.intent);
        mStartedBy.put(activity, started);
        mParents.put(activity, from);
        return activity;
    }

    // Hands a finished activity's result to the activity that started it.
    void returnFrom(Activity finished)
    {
        ShadowActivity.IntentForResult started = mStartedBy.get(finished);
        shadowOf(mParents.get(finished)).receiveResult(started.intent,
                shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        idle(Duration.ZERO);
    }

    static void idle(Duration duration)
    {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent)
    {
        try
        {
            Class<? extends Activity> type =
                    (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            idle(Duration.ZERO);
            return activity;
        }
        catch (ClassNotFoundException e)
        {
            throw new IllegalStateException(e);
        }
    }
}
