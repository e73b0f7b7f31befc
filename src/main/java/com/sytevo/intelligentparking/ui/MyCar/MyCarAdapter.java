/*
 * Binds a list of ParkCarVO to adapter_mycar rows through data binding. Each row's status text
 * opens MyCarReviewActivity with that row's plate, status text and check state. Each row's delete
 * icon forwards the row's name view and position to an OnItemClickListener, but only if one was
 * set before the row was bound. add appends to the backing list and reports only the inserted
 * range.
 */
package com.sytevo.intelligentparking.ui.MyCar;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytevo.intelligentparking.R;
import com.sytevo.intelligentparking.bean.ParkCarVO;
import com.sytevo.intelligentparking.databinding.AdapterMycarBinding;

import java.util.List;

public class MyCarAdapter extends RecyclerView.Adapter{

    private Context context;
    private List<ParkCarVO> carVOList;
    private OnItemClickListener onItemClickListener = null;

    MyCarAdapter(Context context, List<ParkCarVO> datas) {
        this.context = context;
        carVOList = datas;
    }

    /**
     * If the list holds 3 items and 2 are added, start is 3 and RecyclerView is told that
     * positions 3 and 4 were inserted. If either list is null, nothing changes.
     */
    public void add(List<ParkCarVO> data) {
        if (carVOList == null || data == null) {
            return;
        }
        int start = carVOList.size();
        carVOList.addAll(data);
        notifyItemRangeInserted(start, data.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.adapter_mycar, parent, false);
        ViewHolder viewHolder = new ViewHolder(inflate);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ((ViewHolder) holder).onBindView(position);

        // The listener is read at bind time, so rows already bound before setOnItemClickListener
        // keep no delete handler until they are rebound. The position passed on is the one
        // captured when the row was bound.
        if (onItemClickListener != null) {
            ((ViewHolder) holder).delBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onClick(((ViewHolder) holder).carNama, position);
                }
            });
        }


    }

    public void setOnItemClickListener(OnItemClickListener l) {
        this.onItemClickListener = l;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows.
        return (carVOList!=null)?carVOList.size():0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Generated binding for adapter_mycar; setMycar fills the row's fields from the ParkCarVO.
         */
        AdapterMycarBinding bind;

        public TextView carNama;
        public TextView carId;
        public ImageView delBtn;
        public TextView tv_reviewStatu;

        public ViewHolder(View itemView) {
            super(itemView);
            bind = DataBindingUtil.bind(itemView);
            carNama = itemView.findViewById(R.id.carName);
            carId = itemView.findViewById(R.id.mycarId);
            delBtn = itemView.findViewById(R.id.delete_btn);
            tv_reviewStatu = itemView.findViewById(R.id.tv_checkstate);
        }

        void onBindView(int position) {
            final ParkCarVO carVO = carVOList.get(position);
            bind.setMycar(carVO);

            tv_reviewStatu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, MyCarReviewActivity.class);
                    // Sends the texts currently displayed in the row, rather than values taken
                    // directly from carVO, along with carVO's check state.
                    intent.putExtra("carNum", carNama.getText().toString());
                    intent.putExtra("checkStateStr", tv_reviewStatu.getText().toString());
                    intent.putExtra("checkState", carVO.getCheckState());
                    // Needed because context may not be an Activity, and starting an activity from
                    // a non-Activity context requires a new task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onClick(TextView carName, int position);
    }


}
