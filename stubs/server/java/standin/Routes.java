/*
 * The stand-in backend's API paths (see StandInBackend): one route per path the app calls, answered
 * from the backend's state and from what the app posted.
 */
package standin;

import com.google.gson.JsonObject;

import static standin.StandInBackend.envelope;

final class Routes {

    private Routes() {
    }

    static void register(StandInBackend b) {
        JsonObject s = b.state;

        // Version gate: SplashActivity and MainActivity compare GDFAppVersion with their own version.
        b.on("GET", "api/home/GetCurrentVersionsForAPI", r -> envelope(true, "Success", s.getAsJsonObject("versions")));

        AuthRoutes.register(b);
        MainRoutes.register(b);
        LogisticsRoutes.register(b);
        BookingRoutes.register(b);
        ScreeningRoutes.register(b);
        WalletRoutes.register(b);
        ReportRoutes.register(b);
        ShopRoutes.register(b);
        RegistrationRoutes.register(b);
        QueryRoutes.register(b);
    }
}
