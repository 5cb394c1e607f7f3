// Stand-in for the app's backend: orders and the live trip, messages, the referral page.
package server;

class Orders {
    static void routes() {
    }

    static String recommendPage(Req r) {
        return "<html></html>";
    }
}
