// Stand-in for the Wear support library, written from this app's calls: the pages of a
// GridViewPager, in rows of columns, with the backgrounds behind them.
package android.support.wearable.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

public abstract class GridPagerAdapter
{
    // A page that gives this shows its row's background.
    public static final Drawable BACKGROUND_NONE = new ColorDrawable(Color.TRANSPARENT);

    private GridViewPager mPager;

    public abstract int getRowCount();

    public abstract int getColumnCount(int row);

    public abstract Object instantiateItem(ViewGroup container, int row, int column);

    public abstract void destroyItem(ViewGroup container, int row, int column, Object object);

    public Drawable getBackgroundForRow(int row)
    {
        return BACKGROUND_NONE;
    }

    public Drawable getBackgroundForPage(int row, int column)
    {
        return BACKGROUND_NONE;
    }

    public void notifyRowBackgroundChanged(int row)
    {
        if (mPager != null)
        {
            mPager.onRowBackgroundChanged(row);
        }
    }

    void setPager(GridViewPager pager)
    {
        mPager = pager;
    }
}
