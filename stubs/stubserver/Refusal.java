// Stand-in for the app's server: a refusal, answered as {"code": code, "msg": msg}.
package stubserver;

public class Refusal extends Exception {
    public final int code;

    public Refusal(int code, String msg) {
        super(msg);
        this.code = code;
    }
}
