/*
 * Plays the system's part in handling activities. start builds an activity from an intent by
 * loading its class by name. follow takes a parent's latest start-for-result request and remembers
 * the pair, and returnFrom delivers the child's result code and intent to that parent. Both maps
 * are filled only by follow, so returnFrom needs an activity reached through follow. Main-looper
 * time moves only through idle, which the other methods call with zero so that posted work runs.
 */
package com.alribex.tallycounter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Plays the watch's part for the tests and the start: launches the app from its launcher entry,
 * starts each activity that the app asks for, and hands results back to the activity that asked.
 */
class Watch
{
    /**
     * Keyed by the child activity; the stored request holds the intent that receiveResult must be
     * given to match.
     */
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
        // Null when nothing was started for a result since the last call, which makes the next
        // line throw.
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
        // Runs work that the result handlers posted, such as a finish, before the test checks
        // anything.
        idle(Duration.ZERO);
    }

    // The texts on an activity's screen, top to bottom.
    static List<String> texts(Activity activity)
    {
        List<String> texts = new ArrayList<>();
        addTexts(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void addTexts(View view, List<String> texts)
    {
        // isShown is false for a view that is hidden or whose ancestors are, so only visible text
        // is listed.
        if (view instanceof TextView && view.isShown())
        {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup)
        {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
            {
                addTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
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
            // setup drives create, start, post-create, resume and visible, so the activity is on
            // screen when it is returned.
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
