// Stand-in for outside code (ButterKnife): finds <TargetClass>_ViewBinding by name and runs it.
package butterknife;

import android.app.Activity;
import android.view.View;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

public final class ButterKnife {
  private static final Map<Class<?>, Constructor<?>> BINDINGS = new HashMap<>();

  private ButterKnife() {}

  public static Unbinder bind(Object target) {
    if (target instanceof Activity) {
      return bind(target, ((Activity) target).getWindow().getDecorView());
    }
    if (target instanceof View) {
      return bind(target, (View) target);
    }
    // A Dialog target ends up here in this stub, unlike ButterKnife, which has a bind(Dialog) that
    // binds against the dialog's window decor view.
    throw new IllegalArgumentException("No view to bind for " + target.getClass().getName());
  }

  public static Unbinder bind(Object target, View source) {
    Constructor<?> constructor = bindingConstructor(target.getClass());
    if (constructor == null) {
      return Unbinder.EMPTY;
    }
    try {
      return (Unbinder) constructor.newInstance(target, source);
    } catch (InvocationTargetException e) {
      Throwable cause = e.getCause();
      if (cause instanceof RuntimeException) {
        throw (RuntimeException) cause;
      }
      if (cause instanceof Error) {
        throw (Error) cause;
      }
      throw new RuntimeException("Unable to bind " + target.getClass().getName(), cause);
    } catch (ReflectiveOperationException e) {
      throw new RuntimeException("Unable to bind " + target.getClass().getName(), e);
    }
  }

  private static synchronized Constructor<?> bindingConstructor(Class<?> cls) {
    if (BINDINGS.containsKey(cls)) {
      return BINDINGS.get(cls);
    }
    Constructor<?> constructor = null;
    String name = cls.getName();
    if (!name.startsWith("android.") && !name.startsWith("java.")) {
      try {
        Class<?> binding = Class.forName(name + "_ViewBinding", true, cls.getClassLoader());
        constructor = binding.getConstructor(cls, View.class);
      } catch (ClassNotFoundException e) {
        constructor = bindingConstructor(cls.getSuperclass());
      } catch (NoSuchMethodException e) {
        throw new IllegalStateException(name + "_ViewBinding has no (" + name + ", View) constructor", e);
      }
    }
    BINDINGS.put(cls, constructor);
    return constructor;
  }
}
