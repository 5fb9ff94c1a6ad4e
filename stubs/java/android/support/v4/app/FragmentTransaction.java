// Stand-in for outside code (support library FragmentTransaction), written from the app's calls.
package android.support.v4.app;

import java.util.ArrayList;
import java.util.List;

public class FragmentTransaction implements FragmentManager.BackStackEntry {
  private static final int ADD = 1;
  private static final int REPLACE = 2;
  private static final int REMOVE = 3;
  private static final int DETACH = 4;
  private static final int ATTACH = 5;

  private static final class Op {
    final int cmd;
    final Fragment fragment;
    final int enterAnim;
    final int exitAnim;
    final int popEnterAnim;
    final int popExitAnim;

    Op(int cmd, Fragment fragment, int enterAnim, int exitAnim, int popEnterAnim, int popExitAnim) {
      this.cmd = cmd;
      this.fragment = fragment;
      this.enterAnim = enterAnim;
      this.exitAnim = exitAnim;
      this.popEnterAnim = popEnterAnim;
      this.popExitAnim = popExitAnim;
    }

    Op with(int newCmd, Fragment f) {
      return new Op(newCmd, f, enterAnim, exitAnim, popEnterAnim, popExitAnim);
    }
  }

  private final FragmentManager manager;
  private List<Op> ops = new ArrayList<>();
  private int enterAnim;
  private int exitAnim;
  private int popEnterAnim;
  private int popExitAnim;
  private boolean addToBackStack;
  private String name;
  private boolean committed;

  FragmentTransaction(FragmentManager manager) {
    this.manager = manager;
  }

  public FragmentTransaction add(int containerId, Fragment fragment) {
    return add(containerId, fragment, null);
  }

  public FragmentTransaction add(int containerId, Fragment fragment, String tag) {
    return addOp(ADD, containerId, fragment, tag);
  }

  public FragmentTransaction replace(int containerId, Fragment fragment) {
    return replace(containerId, fragment, null);
  }

  public FragmentTransaction replace(int containerId, Fragment fragment, String tag) {
    if (containerId == 0) {
      throw new IllegalArgumentException("Must use non-zero containerViewId");
    }
    return addOp(REPLACE, containerId, fragment, tag);
  }

  public FragmentTransaction remove(Fragment fragment) {
    return addOp(REMOVE, -1, fragment, null);
  }

  /**
   * Package-private here, while detach and attach are public in the support library.
   */
  FragmentTransaction detach(Fragment fragment) {
    return addOp(DETACH, -1, fragment, null);
  }

  FragmentTransaction attach(Fragment fragment) {
    return addOp(ATTACH, -1, fragment, null);
  }

  public FragmentTransaction setCustomAnimations(int enter, int exit) {
    return setCustomAnimations(enter, exit, 0, 0);
  }

  public FragmentTransaction setCustomAnimations(int enter, int exit, int popEnter, int popExit) {
    enterAnim = enter;
    exitAnim = exit;
    popEnterAnim = popEnter;
    popExitAnim = popExit;
    return this;
  }

  public FragmentTransaction addToBackStack(String name) {
    this.addToBackStack = true;
    this.name = name;
    return this;
  }

  public int commit() {
    if (committed) {
      throw new IllegalStateException("commit already called");
    }
    committed = true;
    manager.enqueue(new Runnable() {
      @Override
      public void run() {
        execute();
      }
    });
    // Always -1 in this stub, unlike the support library, which returns the back stack index when
    // addToBackStack was called.
    return -1;
  }

  @Override
  public String getName() {
    return name;
  }

  private FragmentTransaction addOp(int cmd, int containerId, Fragment fragment, String tag) {
    if (containerId >= 0) {
      if (fragment.tag != null && tag != null && !tag.equals(fragment.tag)) {
        throw new IllegalStateException("Can't change tag of fragment " + fragment);
      }
      if (tag != null) {
        fragment.tag = tag;
      }
      fragment.containerId = containerId;
    }
    ops.add(new Op(cmd, fragment, enterAnim, exitAnim, popEnterAnim, popExitAnim));
    return this;
  }

  private void execute() {
    List<Op> expanded = new ArrayList<>();
    for (Op op : ops) {
      if (op.cmd == REPLACE) {
        for (Fragment old : new ArrayList<>(manager.added)) {
          if (old != op.fragment && old.containerId == op.fragment.containerId) {
            expanded.add(op.with(REMOVE, old));
            manager.removeFragment(old, op.exitAnim, addToBackStack);
          }
        }
        op = op.with(ADD, op.fragment);
      }
      expanded.add(op);
      switch (op.cmd) {
        case ADD:
        case ATTACH:
          manager.addFragment(op.fragment, op.enterAnim);
          break;
        case REMOVE:
          manager.removeFragment(op.fragment, op.exitAnim, addToBackStack);
          break;
        case DETACH:
          manager.removeFragment(op.fragment, op.exitAnim, true);
          break;
        default:
          break;
      }
    }
    ops = expanded;
    if (addToBackStack) {
      manager.addToBackStack(this);
    }
  }

  void popFrom() {
    for (int i = ops.size() - 1; i >= 0; i--) {
      Op op = ops.get(i);
      switch (op.cmd) {
        case ADD:
          manager.removeFragment(op.fragment, op.popExitAnim, false);
          break;
        case ATTACH:
          manager.removeFragment(op.fragment, op.popExitAnim, true);
          break;
        case REMOVE:
        case DETACH:
          manager.addFragment(op.fragment, op.popEnterAnim);
          break;
        default:
          break;
      }
    }
  }
}
