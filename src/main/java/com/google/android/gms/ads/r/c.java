/*
 * Callback interface of eight methods; one takes an int, another a b_2.
 */
package com.google.android.gms.ads.r;

public interface c {
    void a(int i);

    void a(b_2 item);

    void b0();

    void c0();

    void d0();

    void h0();

    void i();

    void j();
}
