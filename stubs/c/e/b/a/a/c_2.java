// Stand-in for the ads library's ad listener, which is not served: e() loaded, g(), b() and I()
// the other ad events; each does nothing unless overridden.
package c.e.b.a.a;

public abstract class c_2 {

    public void e() {
    }

    public void g() {
    }

    public void b() {
    }

    public void I() {
    }
}
