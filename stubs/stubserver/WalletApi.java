// Stand-in for the app's server: area "wallet, rewards and messages (balance, recharge, withdraw, coupons, sign-in, draws, messages)".
package stubserver;

class WalletApi {
    static void register(StubServer s) {}
}
