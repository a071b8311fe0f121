// Stand-in for the FinalHttp HTTP library (outside code, not served): a request's callback.
package fp;

public abstract class a_2<T> {
    /** The request succeeded with this result. */
    public void f(T t) {
    }

    /** The request failed: the error, an HTTP status or 0, and a message. */
    public void c(Throwable t, int errorNo, String strMsg) {
    }
}
