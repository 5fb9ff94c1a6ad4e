// Stand-in for outside code (support library FragmentStatePagerAdapter, the pager adapter that removes far pages), written from the app's calls.
package android.support.v4.app;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public abstract class FragmentStatePagerAdapter extends PagerAdapter {
  private final FragmentManager fragmentManager;
  private final ArrayList<Fragment> fragments = new ArrayList<>();
  private FragmentTransaction transaction;
  private Fragment primary;

  public FragmentStatePagerAdapter(FragmentManager fm) {
    this.fragmentManager = fm;
  }

  public abstract Fragment getItem(int position);

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    if (position < fragments.size() && fragments.get(position) != null) {
      return fragments.get(position);
    }
    if (transaction == null) {
      transaction = fragmentManager.beginTransaction();
    }
    Fragment fragment = getItem(position);
    if (fragment == null) {
      return null;
    }
    fragment.setUserVisibleHint(false);
    while (fragments.size() <= position) {
      fragments.add(null);
    }
    fragments.set(position, fragment);
    transaction.add(container.getId(), fragment);
    return fragment;
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    if (transaction == null) {
      transaction = fragmentManager.beginTransaction();
    }
    int index = fragments.indexOf(object);
    if (index >= 0) {
      fragments.set(index, null);
    }
    transaction.remove((Fragment) object);
  }

  @Override
  public void setPrimaryItem(ViewGroup container, int position, Object object) {
    Fragment fragment = (Fragment) object;
    if (fragment != primary) {
      if (primary != null) {
        primary.setUserVisibleHint(false);
      }
      if (fragment != null) {
        fragment.setUserVisibleHint(true);
      }
      primary = fragment;
    }
  }

  @Override
  public void finishUpdate(ViewGroup container) {
    if (transaction != null) {
      transaction.commit();
      transaction = null;
      fragmentManager.executePendingTransactions();
    }
  }

  @Override
  public boolean isViewFromObject(View view, Object object) {
    return ((Fragment) object).getView() == view;
  }
}
