// Stand-in for the app's server: area "lecture hall (article classes, articles, sharing)".
package stubserver;

class LectureApi {
    static void register(StubServer s) {}
}
