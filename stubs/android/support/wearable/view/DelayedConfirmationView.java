// Stand-in for the Wear support library, written from this app's calls: an image that counts its
// total time down on the main thread once started, then calls onTimerFinished. A tap before then
// calls onTimerSelected instead, and the timer no longer fires.
package android.support.wearable.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class DelayedConfirmationView extends ImageView
{
    private long mTotalTimeMs;
    private DelayedConfirmationListener mListener;

    private final Runnable mTimerFinished = new Runnable()
    {
        @Override
        public void run()
        {
            if (mListener != null)
            {
                mListener.onTimerFinished(DelayedConfirmationView.this);
            }
        }
    };

    public DelayedConfirmationView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                removeCallbacks(mTimerFinished);
                if (mListener != null)
                {
                    mListener.onTimerSelected(DelayedConfirmationView.this);
                }
            }
        });
    }

    public void setTotalTimeMs(long totalTimeMs)
    {
        mTotalTimeMs = totalTimeMs;
    }

    public void setListener(DelayedConfirmationListener listener)
    {
        mListener = listener;
    }

    public void start()
    {
        removeCallbacks(mTimerFinished);
        // Only a delayed callback; the real view also animates a progress ring around its image
        // during the countdown.
        postDelayed(mTimerFinished, mTotalTimeMs);
    }

    public interface DelayedConfirmationListener
    {
        void onTimerFinished(View view);

        void onTimerSelected(View view);
    }
}
