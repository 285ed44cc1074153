// Stand-in for the Wear support library, written from this app's calls: once attached, it inflates
// its roundLayout on a round screen and its rectLayout elsewhere, then tells its listener.
package android.support.wearable.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

public class WatchViewStub extends FrameLayout
{
    private final int mRectLayout;
    private final int mRoundLayout;
    private OnLayoutInflatedListener mListener;
    private boolean mInflated;

    public WatchViewStub(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // The attributes belong to the app that uses this view, so they are found by name.
        Resources res = context.getResources();
        String pkg = context.getPackageName();
        TypedArray a = context.obtainStyledAttributes(attrs, new int[] {
                res.getIdentifier("rectLayout", "attr", pkg), res.getIdentifier("roundLayout", "attr", pkg)});
        mRectLayout = a.getResourceId(0, 0);
        mRoundLayout = a.getResourceId(1, 0);
        a.recycle();
    }

    public void setOnLayoutInflatedListener(OnLayoutInflatedListener listener)
    {
        mListener = listener;
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        if (mInflated)
        {
            return;
        }
        mInflated = true;
        // Roundness comes from the configuration here; the real stub decides from the window
        // insets it is given.
        boolean round = getResources().getConfiguration().isScreenRound();
        LayoutInflater.from(getContext()).inflate(round ? mRoundLayout : mRectLayout, this);
        if (mListener != null)
        {
            mListener.onLayoutInflated(this);
        }
    }

    public interface OnLayoutInflatedListener
    {
        void onLayoutInflated(WatchViewStub stub);
    }
}
