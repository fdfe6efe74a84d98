/*
 * Builds a continuation from block, receiver and completion, passes it through k4.b_2.b, and calls
 * f on the result once with h4.k_2.a(q_2.a).
 */
package j4;

import h4.q_2;

import r4.p_2;

import s4.k_2;

public abstract class f_2 {
    public static final void a(p_2 block, Object receiver, d_2 completion) {
        k_2.e(block, "<this>");
        k_2.e(completion, "completion");
        d_2 intercepted = k4.b_2.b(k4.b_2.a(block, receiver, completion));
        h4.k_2.a_2 companion = h4.k_2.a;
        intercepted.f(h4.k_2.a(q_2.a));
    }
}
