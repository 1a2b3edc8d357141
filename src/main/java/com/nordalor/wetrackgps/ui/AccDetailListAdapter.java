/*
 * Shows TrackerLog entries as RecyclerView rows with start and end time, run time, distance, and
 * start and end locations. The activity supplies the list through setData and may replace single
 * entries through setItem. The adapter keeps the list reference it is given. Neither setter
 * notifies, so callers must call notifyDataSetChanged themselves. Each row's long-press records
 * its position through setPosition.
 */
package com.nordalor.wetrackgps.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nordalor.wetrackgps.R;
import com.nordalor.wetrackgps.core.TrackerLog;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.List;

public class AccDetailListAdapter extends RecyclerView.Adapter<AccDetailListAdapter.AccDetailItemView> {
    /**
     * Empty rather than null by default, so getItemCount is 0 before setData.
     */
    private List<TrackerLog> accDetails = Collections.emptyList();
    /**
     * Kept from onAttachedToRecyclerView and used as the inflate parent. With attach set to false
     * it only supplies layout params.
     */
    private RecyclerView mAttechedRecyclerView;
    private Context mContext;
    /**
     * Last long-pressed row, set by setPosition.
     */
    private int position;

    public AccDetailListAdapter(Context context) {
        super();
        mContext = context;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView attachedRecyclerView) {
        super.onAttachedToRecyclerView(attachedRecyclerView);
        mAttechedRecyclerView = attachedRecyclerView;

    }

    @Override
    public AccDetailItemView onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.acc_detail_list_item, mAttechedRecyclerView, false);
        return new AccDetailItemView(view);
    }

    @Override
    public void onBindViewHolder(AccDetailItemView holder, final int position) {
        TrackerLog accdetail = accDetails.get(position);
        // A null entry is skipped, so the row keeps whatever the holder last displayed.
        if (accdetail != null) {
            holder.bind(accdetail);
        }
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // position is the value captured at bind time. Returning false lets other
                // long-click handling run as well.
                setPosition(position);
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        if (accDetails == null)
            return 0;
        return accDetails.size();
    }

    public void setData(List<TrackerLog> accEventList) {
        this.accDetails = accEventList;
    }
    public void setItem(int position, TrackerLog log) {
        // Replaces an entry only when one is already there; a position outside the list throws
        // from get.
        if(accDetails!=null && accDetails.get(position)!=null)
        this.accDetails.set(position, log);
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change whenever the list order changes.
        return position;
    }

    public class AccDetailItemView extends RecyclerView.ViewHolder {
        @BindView(R.id.acc_total_hours)
        TextView total;
        @BindView(R.id.acc_total_km)
        TextView totalkm;
        @BindView(R.id.acc_detail_stime)
        TextView stime;
        @BindView(R.id.acc_detail_etime)
        TextView etime;
        @BindView(R.id.acc_detail_sloc)
        TextView sloc;
        @BindView(R.id.acc_detail_eloc)
        TextView eloc;
        private final SimpleDateFormat istFormat;

        public AccDetailItemView(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // hh with a gives a 12-hour clock plus an AM/PM marker. Each holder gets its own
            // formatter instance.
            istFormat = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss a");
        }

        public void bind(TrackerLog trackerLog) {
            stime.setText(istFormat.format(trackerLog.getSt()));
            etime.setText(istFormat.format(trackerLog.getEt()));
            // Run time in milliseconds between the log's end and start times.
            long millis = trackerLog.getEt() - trackerLog.getSt();
            long seconds = (millis / 1000) % 60;
            // Hours are not wrapped at 24, so a run of 90,000,000 ms shows as 25:00:00.
            long hours = millis / (1000 * 60 * 60);
            // Minutes and seconds are zero-padded by prefixing "0" and keeping the last two
            // characters: 7 becomes "07", and 42 becomes "042", then "42".
            String minutes = "0" + (millis / (1000 * 60) % 60);
            minutes = minutes.substring(minutes.length() - 2);
            String secs = "0" + seconds;
            secs = secs.substring(secs.length() - 2);
            total.setText(hours + ":" + minutes + ":" + secs + " hr");
            // Rounds to two decimals: 12.3456 becomes 1234.56, rounds to 1235, then divides back
            // to 12.35.
            totalkm.setText((Math.round((trackerLog.getKm()) * 100.0) / 100.0) + " km");
            sloc.setText(trackerLog.getSlco());
            eloc.setText(trackerLog.getElco());
        }
    }
}
