/*
 * The stand-in backend's paths for COVID, newborn and prenatal screening, repeat and held samples (see StandInBackend).
 */
package standin;

final class ScreeningRoutes {

    private ScreeningRoutes() {
    }

    static void register(StandInBackend b) {
    }
}
