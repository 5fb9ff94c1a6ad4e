// Stand-in for outside code (ButterKnife): marks a click handler wired by its _ViewBinding class; the ids are optional.
package butterknife;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface OnClick {
  /**
   * Defaults to no ids, unlike ButterKnife's {View.NO_ID}.
   */
  int[] value() default {};
}
