// Stand-in for the app's server: area "cart and orders (cart, checkout, payment, order list and status)".
package stubserver;

class OrderApi {
    static void register(StubServer s) {}
}
