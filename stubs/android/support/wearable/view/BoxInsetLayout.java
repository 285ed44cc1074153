// Stand-in for the Wear support library, written from this app's calls: a frame that holds its
// children.
package android.support.wearable.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Unlike the real layout, this one adds no insets for round screens.
 */
public class BoxInsetLayout extends FrameLayout
{
    public BoxInsetLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
}
