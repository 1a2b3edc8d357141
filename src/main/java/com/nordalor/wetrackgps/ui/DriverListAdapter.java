/*
 * Shows RDriver records from Realm in a RecyclerView, one row per driver with name, asset name and
 * first phone number. updateDrivers reads every driver sorted by name, passes the list to setData
 * and refreshes the attached view, and onBindViewHolder then fills rows from that list. A tap on a
 * row opens DriverDetailActivity with the driver's id. A long press records the row's index
 * through setPosition before the row's context menu offers a delete item, so a menu handler can
 * read the index back with getPosition.
 */
package com.nordalor.wetrackgps.ui;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nordalor.wetrackgps.BootstrapApplication;
import com.nordalor.wetrackgps.R;
import com.nordalor.wetrackgps.models.RDriver;

import io.realm.Realm;
import io.realm.Sort;

import java.util.List;

public class DriverListAdapter extends RecyclerView.Adapter<DriverListAdapter.DriverItemView> {
    /**
     * Index of the row last long-pressed, or 0 before any long press.
     */
    private int position;
    private Context mContext;
    private List<RDriver> drivers = null;
    /**
     * Set in onAttachedToRecyclerView; onCreateViewHolder and updateDrivers both use it, so the
     * adapter must be attached before either runs.
     */
    private RecyclerView mAttechedRecyclerView;

    public DriverListAdapter(Context c) {
        this.mContext = c;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mAttechedRecyclerView = recyclerView;
    }

    @Override
    public DriverItemView onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.driver_list_item, mAttechedRecyclerView, false);

        // Inflating with attachToRoot false leaves adding the row to the RecyclerView itself; the
        // parent only supplies layout parameters.
        DriverItemView vh = new DriverItemView(v);
        return vh;
    }

  @Override
    public void onBindViewHolder(DriverItemView holder, final int position) {
        // getItemCount reports 0 while drivers is null, so no bind is requested before setData has
        // supplied a list.
        RDriver driver = drivers.get(position);
        if(driver != null)
            holder.bind(driver);

        // A new listener is set on every bind and keeps the position given to that bind. Returning
        // false lets the long press carry on to the context menu, so the index is already stored
        // when the menu appears.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                setPosition(position);
                return false;
            }
        });
    }

    public int getItemCount() {
        return drivers == null ? 0 : drivers.size();
    }

    public void setData(List<RDriver> drivers){
        this.drivers = drivers;
    }

    /**
     * Reloads the whole driver table sorted by name ascending, swaps it in and scrolls back to the
     * top. The default Realm instance is opened and closed within this one call.
     */
    public void updateDrivers(){
        Realm realm = Realm.getDefaultInstance();
        setData(realm.where(RDriver.class).findAll().sort("name", Sort.ASCENDING));
        notifyDataSetChanged();
        mAttechedRecyclerView.scrollToPosition(0);
        mAttechedRecyclerView.invalidate();
        realm.close();
    }

    /**
     * Returns null when no list is set or the entry is null; an index outside the list still
     * throws from List.get.
     */
    public Object getItem(int index){
        if(drivers != null && drivers.get(index) != null)
            return drivers.get(index);

        return null;
    }

    /*
    * ViewHolder for DriverItemView
    */
    public class DriverItemView extends RecyclerView.ViewHolder
            implements View.OnClickListener, View.OnCreateContextMenuListener {

        @BindView(R.id.driver_name)
        TextView driverName;

        @BindView(R.id.driver_asset_name)
        TextView assetName;

        @BindView(R.id.driver_detail_phone1)
        TextView phone1;


        public DriverItemView(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(this);
            itemView.setOnCreateContextMenuListener(this);
        }

        public void bind(RDriver item){

            driverName.setText(item.getName());
            assetName.setText(item.getAssetName());
            phone1.setText(item.getPhone1());

        }

        public void onClick(View v) {
            // A tap between a data change and the next layout has no position and is ignored.
            if (getAdapterPosition() == RecyclerView.NO_POSITION)
                return;
            // The lookup goes through the holder's own getItem, which reads the same drivers list
            // as the adapter.
            RDriver driver = (RDriver)getItem(getAdapterPosition());

            // The intent is built with the application context but started from mContext; the "id"
            // extra carries the tapped driver's id to the detail screen.
            Intent detailIntent = new Intent(BootstrapApplication.getInstance().getApplicationContext(), DriverDetailActivity.class);
            detailIntent.putExtra("id", driver.getId());
            mContext.startActivity(detailIntent);
        }


        public Object getItem(int index){
            if(drivers == null || drivers.get(index) == null)
                return null;

            return drivers.get(index);
        }


        @Override
        public void onCreateContextMenu(ContextMenu menu, View v,
                                        ContextMenu.ContextMenuInfo menuInfo) {
            // The adapter does not handle this item; whoever handles action_delete_driver can use
            // getPosition to find the long-pressed row.
            menu.add(Menu.NONE, R.id.action_delete_driver, Menu.NONE, "Delete");
        }
    }


    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal the row index, so a given driver's id changes whenever the list is reloaded or
        // re-sorted.
        return position;
    }

}
