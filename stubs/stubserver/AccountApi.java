// Stand-in for the app's server: area "account (captcha, register, log-in, profile, passwords, addresses, areas)".
package stubserver;

class AccountApi {
    static void register(StubServer s) {}
}
