/*
 * Abstract base for a g_2.b_2 that holds its key and returns it from getKey. It hands H, I, a and
 * y to the matching static helpers on g_2.b_2.a_2, passing itself, so subclasses need only supply
 * the key.
 */
package j4;

import r4.p_2;

import s4.k_2;

public abstract class a_2 implements g_2.b_2 {
    private final g_2.c_2 key;

    public a_2(g_2.c_2 key) {
        k_2.e(key, "key");
        this.key = key;
    }

    @Override
    public g_2 H(g_2.c_2 key) {
        return g_2.b_2.a_2.c(this, key);
    }

    @Override
    public Object I(Object initial, p_2 operation) {
        return g_2.b_2.a_2.a(this, initial, operation);
    }

    @Override
    public g_2.b_2 a(g_2.c_2 key) {
        return g_2.b_2.a_2.b(this, key);
    }

    @Override
    public g_2.c_2 getKey() {
        return this.key;
    }

    @Override
    public g_2 y(g_2 context) {
        return g_2.b_2.a_2.d(this, context);
    }
}
