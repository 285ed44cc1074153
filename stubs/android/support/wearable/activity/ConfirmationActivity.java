// Stand-in for the Wear support library, written from this app's calls: shows the message that it
// is given and closes itself after a moment.
package android.support.wearable.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class ConfirmationActivity extends Activity
{
    public static final String EXTRA_MESSAGE = "message";
    public static final String EXTRA_ANIMATION_TYPE = "animation_type";
    public static final int SUCCESS_ANIMATION = 1;

    private static final int DISPLAY_MILLIS = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        TextView message = new TextView(this);
        message.setGravity(Gravity.CENTER);
        // The animation type is ignored; the real activity plays the animation it names.
        message.setText(getIntent().getStringExtra(EXTRA_MESSAGE));
        setContentView(message);
        message.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                finish();
            }
        }, DISPLAY_MILLIS);
    }
}
