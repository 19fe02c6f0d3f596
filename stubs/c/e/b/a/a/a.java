// Stand-in for the ads library's error, which is not served; the stand-in never reports one.
package c.e.b.a.a;

public class a {
}
