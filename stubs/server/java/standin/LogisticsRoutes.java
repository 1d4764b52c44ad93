/*
 * The stand-in backend's paths for sample pickups, pay cash, transport details, free points, the centre's location (see StandInBackend).
 */
package standin;

final class LogisticsRoutes {

    private LogisticsRoutes() {
    }

    static void register(StandInBackend b) {
    }
}
