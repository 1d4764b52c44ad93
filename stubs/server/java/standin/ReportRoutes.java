/*
 * The stand-in backend's paths for reports, sample tracking and orders (see StandInBackend).
 */
package standin;

final class ReportRoutes {

    private ReportRoutes() {
    }

    static void register(StandInBackend b) {
    }
}
