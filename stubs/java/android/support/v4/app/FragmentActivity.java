// Stand-in for outside code (support library FragmentActivity), written from the app's calls.
package android.support.v4.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

public class FragmentActivity extends Activity {
  private final FragmentManager fragmentManager = new FragmentManager(this, null);
  private final SparseArray<Fragment> resultFragments = new SparseArray<>();
  private int nextResultKey = 1;

  public FragmentManager getSupportFragmentManager() {
    return fragmentManager;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Fragment state saved in savedInstanceState is ignored here, whereas the support library
    // restores the fragments from it.
    super.onCreate(savedInstanceState);
    fragmentManager.dispatch(Fragment.CREATED);
  }

  @Override
  protected void onStart() {
    super.onStart();
    fragmentManager.dispatch(Fragment.STARTED);
  }

  @Override
  protected void onPostResume() {
    super.onPostResume();
    fragmentManager.dispatch(Fragment.RESUMED);
  }

  @Override
  protected void onPause() {
    super.onPause();
    fragmentManager.dispatch(Fragment.STARTED);
  }

  @Override
  protected void onStop() {
    super.onStop();
    fragmentManager.dispatch(Fragment.ACTIVITY_CREATED);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    fragmentManager.dispatch(Fragment.INITIALIZING);
  }

  @Override
  public void onBackPressed() {
    if (!fragmentManager.popBackStackImmediate()) {
      super.onBackPressed();
    }
  }

  void startActivityFromFragment(Fragment fragment, Intent intent, int requestCode) {
    if (requestCode == -1) {
      startActivityForResult(intent, -1, null);
      return;
    }
    if ((requestCode & 0xffff0000) != 0) {
      throw new IllegalArgumentException("Can only use lower 16 bits for requestCode");
    }
    int key = nextResultKey++;
    resultFragments.put(key, fragment);
    startActivityForResult(intent, (key << 16) | requestCode, null);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    int key = requestCode >>> 16;
    if (key != 0) {
      Fragment fragment = resultFragments.get(key);
      resultFragments.remove(key);
      if (fragment != null) {
        fragment.onActivityResult(requestCode & 0xffff, resultCode, data);
      }
      return;
    }
    super.onActivityResult(requestCode, resultCode, data);
  }
}
