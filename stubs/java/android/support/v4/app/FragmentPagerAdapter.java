// Stand-in for outside code (support library FragmentPagerAdapter, the pager adapter that keeps its fragments), written from the app's calls.
package android.support.v4.app;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public abstract class FragmentPagerAdapter extends PagerAdapter {
  private final FragmentManager fragmentManager;
  private FragmentTransaction transaction;
  private Fragment primary;

  public FragmentPagerAdapter(FragmentManager fm) {
    this.fragmentManager = fm;
  }

  public abstract Fragment getItem(int position);

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    if (transaction == null) {
      transaction = fragmentManager.beginTransaction();
    }
    String name = "pager:" + container.getId() + ":" + position;
    Fragment fragment = fragmentManager.findFragmentByTag(name);
    if (fragment != null && !fragment.added) {
      transaction.attach(fragment);
    } else if (fragment == null) {
      fragment = getItem(position);
      if (fragment == null) {
        return null;
      }
      transaction.add(container.getId(), fragment, name);
    }
    if (fragment != primary) {
      fragment.setUserVisibleHint(false);
    }
    return fragment;
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    if (transaction == null) {
      transaction = fragmentManager.beginTransaction();
    }
    transaction.detach((Fragment) object);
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
