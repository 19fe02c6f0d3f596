// Stand-in for the ads library's full-screen content callback, which is not served: a()
// dismissed, b(error) failed to show, c() shown.
package c.e.b.a.a;

public abstract class k_2 {

    public void a() {
    }

    public void b(a error) {
    }

    public void c() {
    }
}
