// Stand-in for the app's server: answers one path. The return value becomes "jsonResult"
// (msg "success"); a Reply sets the msg too; a Refusal becomes a non-zero code.
package stubserver;

public interface Handler {
    Object handle(Request r) throws Refusal;
}
