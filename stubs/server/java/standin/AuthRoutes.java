/*
 * The stand-in backend's paths for sign-in, OTP login, password reset (issue: sign-in) (see StandInBackend).
 */
package standin;

final class AuthRoutes {

    private AuthRoutes() {
    }

    static void register(StandInBackend b) {
    }
}
