/*
 * Abstract key holding a cast function and the root of its chain of such keys.
 */
package j4;

import r4.l_2;

import s4.k_2;

public abstract class b_2 implements g_2.c_2 {
    private final l_2 safeCast;
    private final g_2.c_2 topmostKey;

    public b_2(g_2.c_2 baseKey, l_2 safeCast) {
        k_2.e(baseKey, "baseKey");
        k_2.e(safeCast, "safeCast");
        this.safeCast = safeCast;
        // A key built on another such key shares that key's base.
        this.topmostKey = baseKey instanceof b_2 ? ((b_2) baseKey).topmostKey : baseKey;
    }

    public final boolean a(g_2.c_2 key) {
        k_2.e(key, "key");
        // For key K2 built on K1, which is built on plain key B, K2's root is B, so a(B) is true
        // but a(K1) is false.
        return key == this || this.topmostKey == key;
    }

    public final g_2.b_2 b(g_2.b_2 element) {
        k_2.e(element, "element");
        return (g_2.b_2) this.safeCast.invoke(element);
    }
}
