/*
 * A Kotlin zero-argument function that calls reportFullyDrawn() on the stored activity each time
 * it is invoked and always returns null.
 */
package androidx.activity;

public final class c_2 implements kotlin.jvm.functions.Function0<Object> {
    public final ComponentActivity a;

    public c_2(ComponentActivity componentActivity) {
        this.a = componentActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        this.a.reportFullyDrawn();
        return null;
    }
}
