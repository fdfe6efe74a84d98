package j4;

import java.io.Serializable;

import r4.p_2;

import s4.k_2;

public final class h_2 implements g_2, Serializable {
    public static final h_2 a = new h_2();

    private h_2() {
    }

    @Override
    public g_2 H(g_2.c_2 key) {
        k_2.e(key, "key");
        return this;
    }

    @Override
    public Object I(Object initial, p_2 operation) {
        k_2.e(operation, "operation");
        return initial;
    }

    @Override
    public g_2.b_2 a(g_2.c_2 key) {
        k_2.e(key, "key");
        return null;
    }

    @Override
    public int hashCode() {
        // Constant hash code; equality stays identity-based.
        return 0;
    }

    @Override
    public String toString() {
        return "EmptyCoroutineContext";
    }

    @Override
    public g_2 y(g_2 context) {
        k_2.e(context, "context");
        return context;
    }
}
