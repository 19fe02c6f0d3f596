// Stand-in for the ads library's ad size, which is not served: a width and height in dp.
package c.e.b.a.a;

public class f_2 {

    public static final f_2 i = new f_2(320, 50);

    public final int width;
    public final int height;
    public boolean n;

    public f_2(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
