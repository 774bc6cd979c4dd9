// Stand-in for the older VPN SDK used by ChooseCountryActivity (com.anchorfree, not served): see
// com.anchorfree.sdk.l6.
package e.a.i.p;

/** The SDK's failure. */
public class o extends Exception {
    public o(String message, Throwable cause) {
        super(message, cause);
    }
}
