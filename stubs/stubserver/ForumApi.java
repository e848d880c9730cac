// Stand-in for the app's server: area "supply and demand board (boards, topics, posts, favourites)".
package stubserver;

class ForumApi {
    static void register(StubServer s) {}
}
