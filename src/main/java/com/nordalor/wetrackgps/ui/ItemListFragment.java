/*
 * Lets subclasses supply three hooks (empty text, loading call, adapter), which onActivityCreated
 * joins into one load. loadItems runs on a SafeAsyncTask worker with the service from
 * serviceProvider. The adapter is built on the main thread in onSuccess. Failures take one of two
 * routes: an AccountsException starts the logout flow, and any other exception becomes a long
 * toast with its message.
 */
package com.nordalor.wetrackgps.ui;

import android.accounts.AccountsException;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.widget.ListAdapter;

import com.nordalor.wetrackgps.BootstrapServiceProvider;
import com.nordalor.wetrackgps.authenticator.LogoutService;
import com.nordalor.wetrackgps.core.BootstrapService;
import com.nordalor.wetrackgps.util.SafeAsyncTask;
import com.nordalor.wetrackgps.util.Toaster;

import java.util.List;

import javax.inject.Inject;

/**
 * A list of items from the service. An authentication failure signs out and goes back to
 * MainActivity, which asks for a sign-in.
 */
public abstract class ItemListFragment<E> extends ListFragment {

    /**
     * The base class never injects these; subclasses must call inject in onCreate, before
     * onActivityCreated uses them.
     */
    @Inject BootstrapServiceProvider serviceProvider;
    @Inject LogoutService logoutService;

    protected abstract String emptyText();

    /**
     * Runs off the main thread, so it may block on network calls; throwing AccountsException
     * triggers logout.
     */
    protected abstract List<E> loadItems(BootstrapService service) throws Exception;

    protected abstract ListAdapter createAdapter(LayoutInflater inflater, List<E> items);

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setEmptyText(emptyText());
        // Captured once, so the callbacks use the activity that the load started from.
        final Activity activity = getActivity();
        new SafeAsyncTask<List<E>>() {
            @Override
            public List<E> call() throws Exception {
                return loadItems(serviceProvider.getService(activity));
            }

            @Override
            protected void onSuccess(List<E> items) {
                // An empty items list leaves the emptyText view showing.
                setListAdapter(createAdapter(activity.getLayoutInflater(), items));
            }

            @Override
            protected void onException(Exception e) throws RuntimeException {
                if (e instanceof AccountsException)
                    logoutService.logout(new Runnable() {
                        @Override
                        public void run() {
                            // CLEAR_TOP removes the activities above an existing MainActivity,
                            // this one included, instead of stacking a new copy.
                            activity.startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        }
                    });
                else
                    Toaster.showLong(activity, e.getMessage());
            }
        }.execute();
    }
}
