/*
 * Feeds a RecyclerView with one row per parking lot, or one placeholder row when the list is null
 * or empty. getItemCount and getItemViewType agree on that case: both switch to a single row of
 * view type -1, which onCreateViewHolder inflates as the empty layout. Real rows bind a lot
 * through data binding and add a text line of idle and total spaces. Taps on a row go to the
 * ParkInfoClickListener registered through mOnItemImgClickListener.
 */
package com.sytevo.intelligentparking.ui.map;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytevo.intelligentparking.R;
import com.sytevo.intelligentparking.bean.SpkWeixinMarker;
import com.sytevo.intelligentparking.databinding.ItemParkInfoBinding;

import java.util.List;

public class ParkInfoAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<SpkWeixinMarker> parkList;
    /**
     * Marks the placeholder row, so it must differ from the default type 0 that getItemViewType
     * returns for real rows.
     */
    private final static int VIEW_TYPE =-1;
    private ParkInfoClickListener mOnItemImgClickListener = null;
    public ParkInfoAdapter(Context context,List<SpkWeixinMarker> data){
        this.context = context;
        this.parkList = data;
    }

    /**
     * Appends in place, so the list given to the constructor is changed and must support addAll;
     * if either list is null the call does nothing.
     */
    public void add( List<SpkWeixinMarker> data){
        if(parkList != null && data != null) {
            int start = parkList.size();
            parkList.addAll(data);
            // When the list was empty the placeholder row was showing, so the whole set is
            // refreshed instead of reporting inserts; with 3 existing lots and 2 new ones it
            // reports 2 rows inserted at position 3.
            if (start == 0) {
                notifyDataSetChanged();
            } else {
                notifyItemRangeInserted(start,data.size());
            }
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view;

        if(VIEW_TYPE == viewType){
            view = inflater.inflate(R.layout.item_park_record_empty, parent, false);
            return new EmptyViewHolder(view);
        }

        view = inflater.inflate(R.layout.item_park_info, parent, false);
        return new ViewHolderParkRecord(view);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Placeholder holders have nothing to bind, so only lot rows are handled.
        if(holder instanceof ViewHolderParkRecord){
            ((ViewHolderParkRecord) holder).onBindView(position);
            // The handler reads holder.park at tap time, so it reports the lot the holder shows
            // then; a listener set after rows are bound reaches only rows bound later.
            if(null != mOnItemImgClickListener){
                ((ViewHolderParkRecord) holder).mRelativeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemImgClickListener.clickPark(((ViewHolderParkRecord) holder).park);
                    }
                });
            }
        }
    }


    @Override
    public int getItemCount() {
        // Null and empty lists both give one row so the placeholder can be shown.
        if(parkList == null ){
            return 1;
        }
        if(parkList.size()==0){
            return 1;
        }
        return parkList.size();
    }


    @Override
    public int getItemViewType(int position) {
        if(parkList == null || parkList.size() == 0){
            return VIEW_TYPE;
        }
        return super.getItemViewType(position);
    }

    class ViewHolderParkRecord extends RecyclerView.ViewHolder{
        SpkWeixinMarker park;
        ItemParkInfoBinding bind;
        TextView lot_info;
        RelativeLayout mRelativeLayout;

        public ViewHolderParkRecord(View itemView) {
            super(itemView);
            bind = DataBindingUtil.bind(itemView);
            lot_info = (TextView) itemView.findViewById(R.id.lot_info);
            mRelativeLayout = (RelativeLayout)itemView.findViewById(R.id.list_item);
        }

        void onBindView(int position){
            // The bound lot is kept on the holder so the click handler can pass it on.
            park = parkList.get(position);
            bind.setMarker(park);
            // For example, 5 idle of 20 total shows the label followed by 5/20.
            lot_info.setText("余位/总泊位:"+park.getLotIdleNumber()+"/"+park.getLotNumber());
        }

    }

    class EmptyViewHolder extends RecyclerView.ViewHolder{

        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    public void mOnItemImgClickListener(ParkInfoClickListener l){
        this.mOnItemImgClickListener = l;
    }

    public interface ParkInfoClickListener{
        void clickPark(SpkWeixinMarker park);
    }
}
