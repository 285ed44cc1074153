// Stand-in for the Wear support library, written from this app's calls: a GridPagerAdapter whose
// pages are fragments, added to the pager through the given FragmentManager so that each page's
// fragment is attached to its activity while it shows.
package android.support.wearable.view;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.view.ViewGroup;

public abstract class FragmentGridPagerAdapter extends GridPagerAdapter
{
    private final FragmentManager mFragmentManager;

    public FragmentGridPagerAdapter(FragmentManager fm)
    {
        mFragmentManager = fm;
    }

    public abstract Fragment getFragment(int row, int column);

    @Override
    public Object instantiateItem(ViewGroup container, int row, int column)
    {
        Fragment fragment = getFragment(row, column);
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        if (fragment.isDetached())
        {
            transaction.attach(fragment);
        }
        else
        {
            transaction.add(container.getId(), fragment);
        }
        transaction.commit();
        mFragmentManager.executePendingTransactions();
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int row, int column, Object object)
    {
        mFragmentManager.beginTransaction().detach((Fragment) object).commit();
        mFragmentManager.executePendingTransactions();
    }
}
