/*
 * Source-only annotation with no members, so it is dropped after compilation.
 */
package lib.linktop.carering.api;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface BoResultState {
}
