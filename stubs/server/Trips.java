// Stand-in for the app's backend: published trips, matching lists, invitations and friends.
package server;

class Trips {
    static void routes() {
    }
}
