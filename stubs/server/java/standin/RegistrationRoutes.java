/*
 * The stand-in backend's paths for registration, KYC, profile, documents and signatures (see StandInBackend).
 */
package standin;

final class RegistrationRoutes {

    private RegistrationRoutes() {
    }

    static void register(StandInBackend b) {
    }
}
