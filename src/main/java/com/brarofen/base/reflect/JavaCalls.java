package com.brarofen.base.reflect;

import java.lang.reflect.Method;

/**
 * Calls a method by its name, where the platform may not have it.
 */
public final class JavaCalls {

  private JavaCalls() {
  }

  /** The method's result, or null when the object has no public method of the name that takes the arguments. */
  public static Object callMethod(Object target, String name, Object... args) {
    for (Method method : target.getClass().getMethods()) {
      // Matches by name and argument count only. Where the types don't fit, invoke throws
      // IllegalArgumentException and the loop goes on. A void method also gives null.
      if (method.getName().equals(name) && method.getParameterTypes().length == args.length) {
        try {
          return method.invoke(target, args);
        } catch (ReflectiveOperationException | IllegalArgumentException e) {
          // try the next one of the name
        }
      }
    }
    return null;
  }
}
