package f.f.a;

/** Stand-in for binioter guideview's BuildException (library not served), under its callers' name. */
public class a_2 extends RuntimeException {
    public a_2(String message) {
        super(message);
    }
}
