// Stand-in for the billing library's result, which is not served: a is the response code
// (0 OK, 1 cancelled by the user, other values errors).
package c.c.a.a;

public class g_2 {

    public final int a;

    public g_2(int responseCode) {
        this.a = responseCode;
    }
}
