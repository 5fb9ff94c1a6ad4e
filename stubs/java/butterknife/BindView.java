// Stand-in for outside code (ButterKnife): marks a field bound by its _ViewBinding class; the id is optional.
package butterknife;

import android.view.View;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Unlike ButterKnife, where the id is required, this stub makes it optional.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface BindView {
  int value() default View.NO_ID;
}
