// Stand-in for the app's server: a successful answer with its own msg.
package stubserver;

public class Reply {
    final String msg;
    final Object jsonResult;

    private Reply(String msg, Object jsonResult) {
        this.msg = msg;
        this.jsonResult = jsonResult;
    }

    public static Reply ok(String msg, Object jsonResult) {
        return new Reply(msg, jsonResult);
    }
}
