// Stand-in for the Wear support library, written from this app's calls: a frame that holds a card
// where its card gravity puts it.
package android.support.wearable.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Unlike the real view, this frame never scrolls its card.
 */
public class CardScrollView extends FrameLayout
{
    public CardScrollView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void setCardGravity(int gravity)
    {
        for (int i = 0; i < getChildCount(); i++)
        {
            ((LayoutParams) getChildAt(i).getLayoutParams()).gravity = gravity;
        }
        requestLayout();
    }
}
