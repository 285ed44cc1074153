// Stand-in for the Wear support library, written from this app's calls: shows one page of its
// adapter at a time, starting at row 0, column 0, over the page's background, or its row's where
// the page has none.
package android.support.wearable.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class GridViewPager extends FrameLayout
{
    private GridPagerAdapter mAdapter;
    private Object mCurrentPage;
    private int mRow;
    private int mColumn;

    public GridViewPager(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void setAdapter(GridPagerAdapter adapter)
    {
        mAdapter = adapter;
        adapter.setPager(this);
        setCurrentItem(0, 0);
    }

    // Moves to another page, as a swipe does.
    public void setCurrentItem(int row, int column)
    {
        // Only the current page is built here; the real pager also keeps its neighbouring pages
        // instantiated.
        if (mCurrentPage != null)
        {
            mAdapter.destroyItem(this, mRow, mColumn, mCurrentPage);
        }
        mRow = row;
        mColumn = column;
        mCurrentPage = mAdapter.instantiateItem(this, row, column);
        showBackground();
    }

    void onRowBackgroundChanged(int row)
    {
        if (row == mRow)
        {
            showBackground();
        }
    }

    private void showBackground()
    {
        Drawable background = mAdapter.getBackgroundForPage(mRow, mColumn);
        if (background == GridPagerAdapter.BACKGROUND_NONE)
        {
            background = mAdapter.getBackgroundForRow(mRow);
        }
        setBackground(background);
    }
}
