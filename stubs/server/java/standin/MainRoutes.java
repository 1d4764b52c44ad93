/*
 * The stand-in backend's paths for the main screen: home, drawer, account and contact pages (see StandInBackend).
 */
package standin;

final class MainRoutes {

    private MainRoutes() {
    }

    static void register(StandInBackend b) {
    }
}
