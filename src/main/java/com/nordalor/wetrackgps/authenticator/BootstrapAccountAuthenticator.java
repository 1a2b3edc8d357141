/*
 * Implements the account-manager callbacks for the app's account type. Requests that need the
 * user, adding an account or fetching a token not yet stored, are answered with a bundle holding
 * an intent for BootstrapAuthenticatorActivity along with the caller's response object; the
 * account manager launches that intent. The activity later answers through the same response. A
 * stored token is returned at once without prompting.
 */
package com.nordalor.wetrackgps.authenticator;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * The account type's authenticator: new accounts and missing tokens go to the sign-in screen.
 */
public class BootstrapAccountAuthenticator extends AbstractAccountAuthenticator {

    /**
     * Serves as both account type and token type in the sign-in activity and ApiKeyProvider; the
     * request interceptor repeats the same string as a literal, so the two must change together.
     */
    public static final String ACCOUNT_TYPE = "com.nordalor.wetrackgps";

    private final Context context;

    public BootstrapAccountAuthenticator(final Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public Bundle addAccount(final AccountAuthenticatorResponse response, final String accountType,
                             final String authTokenType, final String[] requiredFeatures, final Bundle options) {
        return loginIntent(response);
    }

    @Override
    public Bundle confirmCredentials(final AccountAuthenticatorResponse response, final Account account, final Bundle options) {
        // Returns no result and starts no screen, so credential confirmation is not offered.
        return null;
    }

    @Override
    public Bundle editProperties(final AccountAuthenticatorResponse response, final String accountType) {
        // Property editing for this account type throws instead of showing a screen.
        throw new UnsupportedOperationException();
    }

    /**
     * The stored session token, or the sign-in screen when there is none.
     */
    @Override
    public Bundle getAuthToken(final AccountAuthenticatorResponse response, final Account account,
                               final String authTokenType, final Bundle options) {
        // peekAuthToken reads the stored token without calling back into this authenticator; the
        // sign-in activity fills that store with setAuthToken.
        final String token = AccountManager.get(context).peekAuthToken(account, authTokenType);
        if (token == null) {
            return loginIntent(response);
        }
        final Bundle bundle = new Bundle();
        bundle.putString(AccountManager.KEY_ACCOUNT_NAME, account.name);
        bundle.putString(AccountManager.KEY_ACCOUNT_TYPE, ACCOUNT_TYPE);
        bundle.putString(AccountManager.KEY_AUTHTOKEN, token);
        return bundle;
    }

    @Override
    public String getAuthTokenLabel(final String authTokenType) {
        // Shows the token type itself as its label.
        return authTokenType;
    }

    @Override
    public Bundle hasFeatures(final AccountAuthenticatorResponse response, final Account account, final String[] features) {
        final Bundle result = new Bundle();
        // Reports that the account has none of the features asked for; ApiKeyProvider asks for an
        // empty feature list.
        result.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, false);
        return result;
    }

    @Override
    public Bundle updateCredentials(final AccountAuthenticatorResponse response, final Account account,
                                    final String authTokenType, final Bundle options) {
        // Returns no result, so credentials cannot be updated through the account manager.
        return null;
    }

    private Bundle loginIntent(final AccountAuthenticatorResponse response) {
        final Intent intent = new Intent(context, BootstrapAuthenticatorActivity.class);
        // Carrying the response lets the activity send its result or cancellation back to the
        // account-manager call that is waiting.
        intent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);
        final Bundle bundle = new Bundle();
        bundle.putParcelable(AccountManager.KEY_INTENT, intent);
        return bundle;
    }
}
