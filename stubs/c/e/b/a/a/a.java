// Stand-in for the ads library's error, which is not served: it carries a code and a message.
package c.e.b.a.a;

public class a {

    public final int code;
    public final String message;

    public a(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
