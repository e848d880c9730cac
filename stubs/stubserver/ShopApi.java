// Stand-in for the app's server: area "shop (categories, goods, stock, comments, favourites, stores)".
package stubserver;

class ShopApi {
    static void register(StubServer s) {}
}
