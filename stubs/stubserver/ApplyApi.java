// Stand-in for the app's server: area "applications (open a store, core or operation centre)".
package stubserver;

class ApplyApi {
    static void register(StubServer s) {}
}
