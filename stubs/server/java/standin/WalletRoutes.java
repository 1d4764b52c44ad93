/*
 * The stand-in backend's paths for wallet and payments (see StandInBackend).
 */
package standin;

final class WalletRoutes {

    private WalletRoutes() {
    }

    static void register(StandInBackend b) {
    }
}
