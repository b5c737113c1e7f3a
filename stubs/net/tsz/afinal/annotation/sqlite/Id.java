// Stand-in for the afinal library's @Id annotation: marks the field that FinalDb (stubs) uses as
// the table's primary key. Written from the app's use in MessageListModel.
package net.tsz.afinal.annotation.sqlite;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Id {
}
