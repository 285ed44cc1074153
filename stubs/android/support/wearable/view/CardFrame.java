// Stand-in for the Wear support library, written from this app's calls: the frame of a card,
// holding its children.
package android.support.wearable.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CardFrame extends FrameLayout
{
    public CardFrame(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
}
