package ru.sybetra.ucamsmodule.Network;

import java.io.IOException;

import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;
import ru.sybetra.ucamsmodule.Database.DbManager;
import ru.sybetra.ucamsmodule.Helpers.Utils;
import ru.sybetra.ucamsmodule.Models.UcamsUser;
import ru.sybetra.ucamsmodule.UcamsManager;

/**
 * On a 401 asks the app (UcamsManager.NeedAuth) for a new camera-service token for the user whose
 * token was sent, and repeats the request with it; without a new token the 401 stands.
 */
public class UcamsTokenAuthenticator implements Authenticator {

    @Override
    public synchronized Request authenticate(Route route, Response response) throws IOException {
        Utils.printError("UCAMS Authenticator: " + response.code());

        UcamsManager.NeedAuth needAuth = UcamsManager.INSTANCE.getNeedAuth();
        String sentToken = response.request().header("Authorization");
        if (needAuth == null || sentToken == null || DbManager.get() == null) return null;

        UcamsUser user = DbManager.get().getUserClass().getUserByToken(sentToken);
        if (user == null) return null;

        String newToken = needAuth.onUcamsReloginRequired(user.getUsername(), false);
        if (newToken == null || newToken.equals(sentToken)) return null;

        return response.request().newBuilder()
                .header("Authorization", newToken)
                .build();
    }
}
