// Stand-in for the older VPN SDK used by ChooseCountryActivity (com.anchorfree, not served): see
// com.anchorfree.sdk.l6.
package e.a.i.m;

import e.a.i.p.o;

/** A request's callback: a() on failure, b() with the result. */
public interface b_2<T> {
    void a(o e);

    void b(T result);
}
