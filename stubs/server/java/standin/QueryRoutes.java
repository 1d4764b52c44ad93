/*
 * The stand-in backend's paths for queries and push tokens (see StandInBackend).
 */
package standin;

final class QueryRoutes {

    private QueryRoutes() {
    }

    static void register(StandInBackend b) {
    }
}
