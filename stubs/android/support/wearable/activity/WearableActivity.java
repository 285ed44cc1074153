// Stand-in for the Wear support library, written from this app's calls: an Activity whose ambient
// callbacks the watch calls and the app overrides. No watch is here, so whatever plays its part
// calls them directly.
package android.support.wearable.activity;

import android.app.Activity;
import android.os.Bundle;

public class WearableActivity extends Activity
{
    // Asks the watch to show this activity in ambient mode instead of leaving it.
    public final void setAmbientEnabled() {}

    public void onEnterAmbient(Bundle ambientDetails) {}

    public void onUpdateAmbient() {}

    public void onExitAmbient() {}
}
