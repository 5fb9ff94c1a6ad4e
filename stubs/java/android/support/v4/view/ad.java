// Stand-in for outside code (the support library's second name for ViewCompat), written from the app's calls.
package android.support.v4.view;

public class ad extends ViewCompat {
  protected ad() {
  }
}
