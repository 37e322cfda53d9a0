/*
 * Final subclass of kotlin.coroutines.a_2 that also implements kotlin.coroutines.d_2.
 */
package arrow.fx;

public final class a_2 extends kotlin.coroutines.a_2 implements kotlin.coroutines.d_2 {

    protected a_2() {
        super(null);
    }
}
