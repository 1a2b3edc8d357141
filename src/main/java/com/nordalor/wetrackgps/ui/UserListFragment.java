package com.nordalor.wetrackgps.ui;

import android.accounts.AccountsException;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.nordalor.wetrackgps.BootstrapApplication;
import com.nordalor.wetrackgps.BootstrapServiceProvider;
import com.nordalor.wetrackgps.R;
import com.nordalor.wetrackgps.authenticator.LogoutService;
import com.nordalor.wetrackgps.core.User;
import com.nordalor.wetrackgps.core.UsersWrapper;
import com.nordalor.wetrackgps.util.SafeAsyncTask;
import com.nordalor.wetrackgps.util.Toaster;

import java.util.List;

import retrofit2.Response;

import javax.inject.Inject;

/**
 * The users from the service; a tap opens {@link UserActivity}. An authentication failure signs
 * out and goes back to MainActivity, which asks for a sign-in.
 */
public class UserListFragment extends ListFragment {

    @Inject BootstrapServiceProvider serviceProvider;
    @Inject LogoutService logoutService;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BootstrapApplication.component().inject(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setEmptyText("No users");
        final Activity activity = getActivity();
        new SafeAsyncTask<List<User>>() {
            @Override
            public List<User> call() throws Exception {
                Response<UsersWrapper> response = serviceProvider.getService(activity).getUsers().execute();
                if (response.code() == 401)
                    throw new AccountsException("Unauthorized");
                return response.body().getResults();
            }

            @Override
            protected void onSuccess(List<User> users) {
                setListAdapter(new UserListAdapter(activity.getLayoutInflater(), users));
            }

            @Override
            protected void onException(Exception e) throws RuntimeException {
                if (e instanceof AccountsException)
                    logoutService.logout(new Runnable() {
                        @Override
                        public void run() {
                            activity.startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        }
                    });
                else
                    Toaster.showLong(activity, e.getMessage());
            }
        }.execute();
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        startActivity(new Intent(getActivity(), UserActivity.class).putExtra("user", (User) l.getItemAtPosition(position)));
    }

    static class UserListAdapter extends AlternatingColorListAdapter<User> {

        UserListAdapter(LayoutInflater inflater, List<User> items) {
            super(R.layout.user_list_item, inflater, items);
        }

        @Override
        protected void update(int position, User item) {
            super.update(position, item);
            ((TextView) updater.view.findViewById(R.id.tv_name)).setText(item.getName());
            ((TextView) updater.view.findViewById(R.id.tv_summary)).setText(item.getUsername());
        }
    }
}
