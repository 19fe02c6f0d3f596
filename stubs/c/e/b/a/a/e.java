// Stand-in for the ads library's ad request and its builder a, which are not served.
package c.e.b.a.a;

public class e {

    public e(a builder) {
    }

    public static class a {
    }
}
