/*
 * The stand-in backend's paths for GD shop, marketing material and delivery addresses (see StandInBackend).
 */
package standin;

final class ShopRoutes {

    private ShopRoutes() {
    }

    static void register(StandInBackend b) {
    }
}
