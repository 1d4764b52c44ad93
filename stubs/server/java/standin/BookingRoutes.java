/*
 * The stand-in backend's paths for routine test booking (see StandInBackend).
 */
package standin;

final class BookingRoutes {

    private BookingRoutes() {
    }

    static void register(StandInBackend b) {
    }
}
