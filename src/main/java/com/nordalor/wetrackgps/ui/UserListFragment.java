/*
 * Supplies ItemListFragment with users. loadItems runs the getUsers call synchronously and unwraps
 * its results list, the adapter shows name and username, and a tap opens UserActivity with the
 * User as a Serializable extra. A 401 reply becomes an AccountsException, the signal
 * ItemListFragment uses to log out and return to MainActivity.
 */
package com.nordalor.wetrackgps.ui;

import android.accounts.AccountsException;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.nordalor.wetrackgps.BootstrapApplication;
import com.nordalor.wetrackgps.R;
import com.nordalor.wetrackgps.core.BootstrapService;
import com.nordalor.wetrackgps.core.User;
import com.nordalor.wetrackgps.core.UsersWrapper;

import java.util.List;

import retrofit2.Response;

/**
 * The users from the service; a tap opens {@link UserActivity}.
 */
public class UserListFragment extends ItemListFragment<User> {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BootstrapApplication.component().inject(this);
    }

    @Override
    protected String emptyText() {
        return "No users";
    }

    @Override
    protected List<User> loadItems(BootstrapService service) throws Exception {
        // execute() blocks, which is acceptable here because loadItems runs on SafeAsyncTask's
        // worker thread, not the main thread.
        Response<UsersWrapper> response = service.getUsers().execute();
        // Only this status is turned into the logout signal; other codes continue to the body.
        if (response.code() == 401)
            throw new AccountsException("Unauthorized");
        return response.body().getResults();
    }

    @Override
    protected ListAdapter createAdapter(LayoutInflater inflater, List<User> items) {
        return new UserListAdapter(inflater, items);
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
