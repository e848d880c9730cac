// Stand-in for the app's server: area "farm (farm records, uploads, traceability)".
package stubserver;

class FarmApi {
    static void register(StubServer s) {}
}
