/*
 * Binds the notice list to rows through data binding, or shows a single placeholder row when there
 * is nothing to show. getItemCount and getItemViewType apply the same null-or-empty test. The one
 * row reported in that case is therefore typed VIEW_TYPE, so onCreateViewHolder inflates the empty
 * layout for it. onBindViewHolder then binds data only into NoticeViewHolder rows.
 */
package com.sytevo.intelligentparking.ui.systemConfig;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sytevo.intelligentparking.R;
import com.sytevo.intelligentparking.bean.SpkGovernmentNoticeVO;
import com.sytevo.intelligentparking.databinding.AdapterGovernmentNoticeBinding;

import java.util.List;

public class GovernmentNoticeInfoAdapter extends RecyclerView.Adapter {
    /**
     * -1 cannot clash with super.getItemViewType, which returns 0 for every position.
     */
    private static final int VIEW_TYPE = -1; /*空数据时候的视图*/
    private Context mContext;
    private List<SpkGovernmentNoticeVO> datas;

    public GovernmentNoticeInfoAdapter(Context context, List<SpkGovernmentNoticeVO> data) {
        mContext = context;
        datas = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        if (viewType == VIEW_TYPE) { //空数据显示
            return new EmptyViewHolder(inflater.inflate(R.layout.item_announce_record_empty, parent, false));
        }
        return new NoticeViewHolder(inflater.inflate(R.layout.adapter_government_notice, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof NoticeViewHolder) {
            ((NoticeViewHolder) holder).bind.setNotice(datas.get(position));
        }
    }

    @Override
    public int getItemCount() {
        if (datas == null || datas.size() == 0) {
            // Reporting one row for null or empty data makes the empty-state view appear.
            // datas.get is never reached for that row because its holder is an EmptyViewHolder.
            return 1;
        }
        return datas.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (datas == null || datas.size() == 0) {
            return VIEW_TYPE;
        }
        return super.getItemViewType(position);
    }

    /*有记录数据的视图*/
    class NoticeViewHolder extends RecyclerView.ViewHolder {
        AdapterGovernmentNoticeBinding bind;

        NoticeViewHolder(View itemView) {
            super(itemView);
            // DataBindingUtil.bind attaches the generated binding to the inflated
            // adapter_government_notice view; setNotice then fills it for each row.
            bind = DataBindingUtil.bind(itemView);
        }
    }

    /*没有记录数据的视图*/
    class EmptyViewHolder extends RecyclerView.ViewHolder {
        EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }
}
