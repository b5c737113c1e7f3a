// Stand-in for EasyPermissions' @AfterPermissionGranted: marks a no-argument method of the
// requesting activity that EasyPermissions (stubs) calls again once every permission of the
// request with this code is granted.
package pub.devrel.easypermissions;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface AfterPermissionGranted {
    int value();
}
