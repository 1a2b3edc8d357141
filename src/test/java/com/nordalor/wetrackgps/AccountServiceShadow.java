/*
 * Replaces AccountManager.getAuthTokenByFeatures under Robolectric, so app code that asks for a
 * token gets one from the accounts this shadow stores or else goes through the app's own
 * authenticator service. A stored token completes the returned future at once. Otherwise a task
 * posted to the main looper binds the authenticator found through the authenticator intent and
 * calls addAccount. It then either starts the sign-in intent that comes back or completes the
 * future with the reported account name and token. The future resolves only after that response
 * arrives, so the main looper has to be run (for example by idling it) for the posted task and any
 * sign-in screen to make progress.
 */
package com.nordalor.wetrackgps;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.IAccountAuthenticator;
import android.accounts.IAccountAuthenticatorResponse;
import android.accounts.OperationCanceledException;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAccountManager;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * Host stand-in for the part of Android's account service that Robolectric leaves out: its
 * AccountManager keeps accounts but never asks an app's authenticator. As the system does,
 * getAuthTokenByFeatures answers the stored token of the type's account, and with none it binds (on the
 * main thread) the authenticator service that the manifest declares, asks it to add an account, starts the sign-in
 * intent it answers from the calling activity and waits for the authenticator's response.
 */
@Implements(AccountManager.class)
public class AccountServiceShadow extends ShadowAccountManager {

    /**
     * Only the first account of the type is consulted, and features play no part in choosing it,
     * though they are passed on to addAccount. The callback and handler arguments are ignored, so
     * callers read the result only through the returned future.
     */
    @Implementation
    protected AccountManagerFuture<Bundle> getAuthTokenByFeatures(String type, String tokenType, String[] features,
            Activity activity, Bundle addOptions, Bundle getOptions, AccountManagerCallback<Bundle> callback, Handler handler) {
        // Shared by the posted authenticator task and the returned future; getResult blocks on it
        // until one of the paths below completes it.
        final CompletableFuture<Bundle> result = new CompletableFuture<>();
        Account[] accounts = getAccountsByType(type);
        // With no account of the type, token stays null and the authenticator path runs; with
        // several accounts, only accounts[0] is checked.
        String token = accounts.length == 0 ? null : peekAuthToken(accounts[0], tokenType);
        if (token != null) {
            result.complete(tokenBundle(accounts[0].name, type, token));
        } else {
            // This call returns before the posted task runs, so nothing happens until the main
            // looper is idled.
            new Handler(Looper.getMainLooper()).post(() -> {
            try {
                // The response object is the only channel back: onResult either hands off to a
                // sign-in screen or finishes the future, and onError fails it; a null addOptions
                // is replaced by an empty Bundle.
                authenticator(type).addAccount(new IAccountAuthenticatorResponse.Stub() {
                    @Override public void onResult(Bundle value) {
                        // A KEY_INTENT answer means the authenticator needs user input; the intent
                        // is started from the caller's activity, and the future stays open until
                        // this response is called again without an intent.
                        Intent intent = value.getParcelable(AccountManager.KEY_INTENT);
                        if (intent != null) {
                            activity.startActivity(intent);
                        } else {
                            // When the answer carries no token, the token is read back from the
                            // account store for that name and type, which covers an authenticator
                            // that stores it with setAuthToken instead of returning it.
                            String name = value.getString(AccountManager.KEY_ACCOUNT_NAME);
                            String stored = value.getString(AccountManager.KEY_AUTHTOKEN);
                            result.complete(tokenBundle(name, type,
                                    stored != null ? stored : peekAuthToken(new Account(name, type), tokenType)));
                        }
                    }
                    // Nothing to do here; the future keeps waiting.
                    @Override public void onRequestContinued() { }
                    @Override public void onError(int code, String message) {
                        // Only ERROR_CODE_CANCELED maps to cancellation; every other code becomes
                        // an AuthenticatorException, which getResult rethrows.
                        result.completeExceptionally(code == AccountManager.ERROR_CODE_CANCELED
                                ? new OperationCanceledException(message) : new AuthenticatorException(message));
                    }
                }, type, tokenType, features, addOptions == null ? new Bundle() : addOptions);
            } catch (Exception e) {
                // A failure to find or bind the authenticator, such as get(0) on an empty service
                // list, reaches the caller as an AuthenticatorException instead of being lost on
                // the looper.
                result.completeExceptionally(new AuthenticatorException(e));
            }
            });
        }
        // Adapts the CompletableFuture to AccountManagerFuture; cancel and the state queries
        // delegate directly.
        return new AccountManagerFuture<Bundle>() {
            @Override public boolean cancel(boolean interrupt) { return result.cancel(interrupt); }
            @Override public boolean isCancelled() { return result.isCancelled(); }
            @Override public boolean isDone() { return result.isDone(); }
            @Override public Bundle getResult() throws OperationCanceledException, AuthenticatorException {
                // Without an explicit timeout, waits at most 60 seconds.
                return getResult(60, TimeUnit.SECONDS);
            }
            @Override public Bundle getResult(long timeout, TimeUnit unit) throws OperationCanceledException, AuthenticatorException {
                try {
                    // For example, a cancelled sign-in makes get throw an ExecutionException whose
                    // cause is an OperationCanceledException, which is rethrown as is; any other
                    // cause is wrapped in a new AuthenticatorException.
                    return result.get(timeout, unit);
                } catch (ExecutionException e) {
                    if (e.getCause() instanceof OperationCanceledException) throw (OperationCanceledException) e.getCause();
                    throw new AuthenticatorException(e.getCause());
                } catch (Exception e) {
                    // A timeout, an interruption or a cancelled future (CancellationException) all
                    // come out as OperationCanceledException.
                    throw new OperationCanceledException(e);
                }
            }
        };
    }

    /**
     * Builds the result shape that AccountManager callers read: name, type and token under the
     * standard keys.
     */
    private static Bundle tokenBundle(String name, String type, String token) {
        Bundle bundle = new Bundle();
        bundle.putString(AccountManager.KEY_ACCOUNT_NAME, name);
        bundle.putString(AccountManager.KEY_ACCOUNT_TYPE, type);
        bundle.putString(AccountManager.KEY_AUTHTOKEN, token);
        return bundle;
    }

    /** Binds the service that answers android.accounts.AccountAuthenticator, as the system does. */
    @SuppressWarnings("unchecked")
    private static IAccountAuthenticator authenticator(String type) throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        // Grants the permission the system holds when it binds authenticators.
        shadowOf(app).grantPermissions(Manifest.permission.ACCOUNT_MANAGER);
        Intent intent = new Intent(AccountManager.ACTION_AUTHENTICATOR_INTENT).setPackage(app.getPackageName());
        // Takes the first service in this package that answers the authenticator action; the type
        // argument plays no part in the choice, and an empty result throws
        // IndexOutOfBoundsException.
        ResolveInfo info = app.getPackageManager().queryIntentServices(intent, 0).get(0);
        // Creates the service from its declared class name and runs its creation, then binds it
        // directly through onBind with the same intent.
        Service service = Robolectric.setupService((Class<? extends Service>) Class.forName(info.serviceInfo.name));
        return IAccountAuthenticator.Stub.asInterface(service.onBind(intent));
    }
}
