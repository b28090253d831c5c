// Stand-in for LitePal (org.litepal), which no registry here serves: only the members this app calls.
package org.litepal.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** On a bean field: ignore = true keeps the field out of the table. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {
    /**
     * Only ignore is declared; LitePal's Column also has nullable, unique and defaultValue.
     */
    boolean ignore() default false;
}
