/*
 * Shows a list of RTracker records in a RecyclerView, one TrackerItemView per record, and routes
 * taps back to the hosting Activity. The adapter reads from whatever list setData last stored, and
 * onBindViewHolder hands each non-null record to TrackerItemView.bind, which fills in the name,
 * icon, status colour, location and a speed or idle-time label. Tapping the coloured icon of an
 * active tracker posts an AssetItemSelectedEvent on the Otto bus and switches the activity's
 * ViewPager to page 0, while the button opens TrackerActivity for that asset.
 * onAttachedToRecyclerView must run before holders are created, since inflation uses the stored
 * RecyclerView.
 */
package com.nordalor.wetrackgps.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nordalor.wetrackgps.R;
import com.nordalor.wetrackgps.events.AssetItemSelectedEvent;
import com.nordalor.wetrackgps.models.RTracker;
import com.squareup.otto.Bus;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class TrackerListAdapter extends RecyclerView.Adapter<TrackerListAdapter.TrackerItemView> {

    private final Activity mactivity;
    private final Bus mbus;
    /**
     * Starts as an immutable empty list, so counting and binding work before setData is called.
     */
    private List<RTracker> trackers = Collections.emptyList();
    private RecyclerView mAttechedRecyclerView;
    /**
     * Last adapter position recorded by a long press on an item row.
     */
    private int position;

    public TrackerListAdapter(Activity activity,Bus bus) {
        this.mactivity = activity;
        this.mbus = bus;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.mAttechedRecyclerView = recyclerView;
    }

    @Override
    public TrackerItemView onCreateViewHolder(ViewGroup parent, int viewType) {
        // The attached RecyclerView is passed only to supply layout params; attachToRoot is false
        // because the RecyclerView adds item views itself.
        final View trackerListgItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.tracker_list_item, mAttechedRecyclerView, false);
        return new TrackerItemView(trackerListgItemView);
    }

    @Override
    public void onBindViewHolder(TrackerItemView holder,  final int position) {
        // A null entry skips bind, so the recycled holder keeps whatever it last showed.
        final RTracker tracker = trackers.get(position);
        if(tracker != null)
            holder.bind(tracker);
        // The listener captures the position passed to this bind call; returning false leaves the
        // long press unconsumed, so the view's other long-click handling, such as a context menu,
        // still runs.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                setPosition(position);
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        // Covers the case where setData stored null.
        if (trackers == null) {
            return 0;
        }
        return trackers.size();
    }

    public void setData(final List<RTracker> trackers) {
        // Stores the caller's list by reference and does not notify the RecyclerView, so the
        // caller must trigger a refresh itself.
        this.trackers = trackers;
    }

    public void setPosition(int p){
        position = p;
    }

    public class TrackerItemView extends RecyclerView.ViewHolder implements View.OnClickListener{

        @BindView(R.id.openTrackerFromList)
        ImageButton openTrackerFromList;

        @BindView(R.id.tracker_name)
        TextView tracker_name;

        @BindView(R.id.asset_type_bg)
        LinearLayout asset_type_bg;

        @BindView(R.id.asset_type)
        ImageView asset_type;

        @BindView(R.id.asset_speed)
        TextView asset_speed;

        @BindView(R.id.asset_location)
        TextView asset_location;



        public TrackerItemView(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }


        /**
         * Runs on every bind, so each listener set here replaces the one left from the holder's
         * previous tracker.
         */
        public void bind(final RTracker tracker){
            tracker_name.setText(tracker.getLplate());


            // type 1 = truck, type 2 = bus
            if(tracker.getaType() == 1 )
                asset_type.setImageResource(R.drawable.ic_truck_empty);
            else if(tracker.getaType() == 2 )
                asset_type.setImageResource(R.drawable.ic_bus_empty);
            else
                asset_type.setImageDrawable(null);


            // A dType of "n", in any case, marks the tracker inactive and takes the else branch;
            // any other value shows live data.
            if(!tracker.getdType().equalsIgnoreCase("n") ){
                asset_location.setText(tracker.getCaddress());
                asset_speed.setText("SPEED "+tracker.getSpeed()+" KM");
                // Colour checks run in order: charging and voltage both at zero wins even when
                // moving, then speed 0 is stop, above 50 is overspeed, and anything else is
                // moving. For example, speed 60 with charging 1 gives overspeed, and speed 50
                // gives move.
                if(tracker.getCharging()==0 && tracker.getVoltage()==0){
                    asset_type_bg.setBackgroundResource(R.color.asset_inactive);
                }
                else if(tracker.getSpeed()==0){
                    asset_type_bg.setBackgroundResource(R.color.asset_stop);
                }
                else if(tracker.getSpeed()>50){
                    asset_type_bg.setBackgroundResource(R.color.asset_overspeed);
                }
                else{
                    asset_type_bg.setBackgroundResource(R.color.asset_move);
                }

                // Any fraction of dTime is dropped.
                BigDecimal bd = new BigDecimal(tracker.getdTime());
                // The truncated dTime is used as epoch milliseconds.
                Long millis = bd.longValue();

                Date datetime = new Date(millis);

                // For a stopped tracker, the speed label set above is replaced by the time elapsed
                // since dTime.
                if(tracker.getSpeed()==0){
                    Date currentDate = new Date();
                    long diff = currentDate.getTime() - datetime.getTime();
                    long days = TimeUnit.MILLISECONDS.toDays(diff);
                    // hours counts total hours rather than hours within a day, but the days branch
                    // takes over from 24 hours on, so the hour shown stays below 24; minutes is
                    // the remainder within the hour.
                    long hours = TimeUnit.MILLISECONDS.toHours(diff);
                    long minutes = TimeUnit.MILLISECONDS.toMinutes(diff) % 60;
                    if(days>0){
                        asset_speed.setText("IDLE "+days+" days");
                    }
                    else{
                        // Pads to two digits by prefixing 0 and keeping the last two characters: 5
                        // gives "05", and 42 gives "042" and then "42". A gap of 3 h 5 min
                        // therefore shows "IDLE 3:05 hr", while a gap of 26 h shows "IDLE 1 days".
                        String minS = "0"+minutes;
                        minS = minS.substring(minS.length() - 2);
                        asset_speed.setText("IDLE "+hours+":"+minS+" hr");
                    }
                }
            }else{
                // Inactive trackers show fixed placeholder text and no speed or idle time.
                asset_type_bg.setBackgroundResource(R.color.asset_inactive);
                asset_location.setText("N/A");
                asset_speed.setText("IN ACTIVE");
            }

            asset_type_bg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Re-checks dType at click time against the tracker captured by this bind, so
                    // taps on inactive rows do nothing.
                    if(!tracker.getdType().equalsIgnoreCase("n")) {
                        ViewPager mViewPager = (ViewPager) mactivity.findViewById(R.id.vp_pages);
                        // Posts the selection before switching pages; the ViewPager is looked up
                        // in the activity on each click and must exist there with id vp_pages.
                        mbus.post(new AssetItemSelectedEvent(tracker.getAssetId()));
                        mViewPager.setCurrentItem(0);
                    }
                }
            });

            openTrackerFromList.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the asset id under the extra key "id", which TrackerActivity has to
                    // read under that same key.
                    mactivity.startActivity(new Intent(mactivity, TrackerActivity.class)
                            .putExtra("id", tracker.getAssetId()));
                }
            });
        }

        @Override
        public void onClick(View view) {


        }
    }
}
