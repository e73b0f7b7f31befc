/*
 * Feeds a list of colour names into a RecyclerView, one TextView row per name, and reports taps on
 * a row's text to one registered listener. The owner creates it with the list, sets the listener
 * and attaches it to the RecyclerView, which then calls onCreateViewHolder and onBindViewHolder
 * for each visible position.
 */
package com.sytevo.intelligentparking.ui.MyCar;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sytevo.intelligentparking.R;

import java.util.List;

/**
 * 车牌号码颜色弹出框Adapter类
 */
public class CarColorPopupwindowAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<String> colors;

    //自定义点击事件
    public interface OnItemClickListener {
        /**
         * Receives the tapped TextView, whose text is the colour, together with the position it
         * was bound at.
         */
        void onClick(TextView tv_color, int position);
    }

    /**
     * Null until setOnItemClickListener is called, and while it is null rows get no click handler.
     */
    private OnItemClickListener onItemClickListener = null;

    public CarColorPopupwindowAdapter(Context context, List<String> colors) {
        this.context = context;
        this.colors = colors;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.adapter_pop_carcolor, parent, false);
        ViewHolder viewHolder = new ViewHolder(inflate);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ((ViewHolder) holder).carColor.setText(colors.get(position));
        // The handler is attached at bind time, so a listener set after rows are bound only
        // reaches them when they are bound again.
        if (onItemClickListener != null) {
            ((ViewHolder) holder).carColor.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the position captured when this row was bound.
                    onItemClickListener.onClick(((ViewHolder) holder).carColor, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list is shown as zero rows instead of throwing.
        return colors != null ? colors.size() : 0;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView carColor;

        public ViewHolder(View itemView) {
            super(itemView);
            // The TextView is looked up once per holder and reused each time the row is bound
            // again.
            carColor = (TextView) itemView.findViewById(R.id.carColors);
        }
    }
}
