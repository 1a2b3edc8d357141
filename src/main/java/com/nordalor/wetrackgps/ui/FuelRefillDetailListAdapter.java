/*
 * Displays FuelRefillData events in a RecyclerView, one row per event with start time, litre
 * difference rounded to two places, a fill or drain marker and location text. The list arrives
 * through setData. setItem replaces one entry, which FuelRefillDetailActivity uses when an address
 * arrives, and a long press stores the row's index through setPosition.
 */
package com.nordalor.wetrackgps.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nordalor.wetrackgps.R;
import com.nordalor.wetrackgps.core.FuelRefillData;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.List;

public class FuelRefillDetailListAdapter extends RecyclerView.Adapter<FuelRefillDetailListAdapter.FuelRefillDetailItemView> {
  private int position;
  private Context mContext;
  /**
   * Starts as an empty list, so getItemCount is 0 until setData supplies data.
   */
  private List<FuelRefillData> fuelRefillDetails = Collections.emptyList();
  private RecyclerView mAttechedRecyclerView;

  public FuelRefillDetailListAdapter(Context c) {
    this.mContext = c;
  }

  @Override
  public void onAttachedToRecyclerView(RecyclerView recyclerView) {
    super.onAttachedToRecyclerView(recyclerView);
    mAttechedRecyclerView = recyclerView;
  }

  @Override
  public FuelRefillDetailItemView onCreateViewHolder(ViewGroup parent, int viewType) {
    // create a new view
    View v = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.fuel_refill_detail_list_item, mAttechedRecyclerView, false);

    FuelRefillDetailItemView vh = new FuelRefillDetailItemView(v);
    return vh;
  }

  @Override
  public void onBindViewHolder(FuelRefillDetailItemView holder, final int position) {
    FuelRefillData fuelRefill = fuelRefillDetails.get(position);
    if(fuelRefill != null)
      holder.bind(fuelRefill);

    holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View view) {
        setPosition(position);
        return false;
      }
    });
  }

  public int getItemCount() {
    return fuelRefillDetails == null ? 0 : fuelRefillDetails.size();
  }

  public void setData(List<FuelRefillData> fuelRefillDetails){
    this.fuelRefillDetails = fuelRefillDetails;
  }

  /**
   * Replaces only an existing non-null entry, leaving a null entry as it is. The list passed to
   * setData must support set.
   */
  public void setItem(int position, FuelRefillData data){
    if(fuelRefillDetails != null && fuelRefillDetails.get(position) != null)
      this.fuelRefillDetails.set(position, data);
  }

  public class FuelRefillDetailItemView extends RecyclerView.ViewHolder {

    @BindView(R.id.fuel_refill)
    TextView fuelRefill;

    @BindView(R.id.fuel_stime)
    TextView stime;

    @BindView(R.id.fuel_detail_sloc)
    TextView sloc;

    @BindView(R.id.fuel_fill_layout)
    LinearLayout fuel_fill_layout;

    @BindView(R.id.fuel_drain_layout)
    LinearLayout fuel_drain_layout;


    private final SimpleDateFormat istFormat;

    public FuelRefillDetailItemView(View view) {
      super(view);

      ButterKnife.bind(this, view);
      // Day-month-year with a 12-hour clock and AM/PM marker, in the default locale and time zone;
      // each holder keeps its own formatter.
      istFormat = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss a");

    }

    public void bind(FuelRefillData item){

      stime.setText(istFormat.format(item.getSt()));
      double diff_ltr = item.getDiff();

      // Rounds to two decimal places. For example, -12.3456 becomes -1234.56, Math.round gives
      // -1235, and dividing gives -12.35, shown as "-12.35 L". Trailing zeros are not kept, so
      // 12.3 shows as "12.3 L".
      diff_ltr = Math.round(diff_ltr * 100.0) / 100.0;

      fuelRefill.setText(diff_ltr+" L");

      // The sign of the unrounded difference picks the marker, and zero counts as a fill. A diff
      // of -0.001 therefore shows "0.0 L" with the drain layout.
      if(item.getDiff() < 0){
        fuel_fill_layout.setVisibility(View.GONE);
        fuel_drain_layout.setVisibility(View.VISIBLE);
      }
      else{
        fuel_fill_layout.setVisibility(View.VISIBLE);
        fuel_drain_layout.setVisibility(View.GONE);
      }

      sloc.setText(item.getSlco());
    }
  }


  public void setPosition(int position) {
    this.position = position;
  }

  @Override
  public long getItemId(int position) {
    // Ids equal the row index, so they follow position and not the event.
    return position;
  }

}
