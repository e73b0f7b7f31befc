/*
 * RecyclerView adapter for the announcement list. It wraps the list passed to it and appends later
 * pages with add. When the list is null or empty it reports a single item of view type -1, so one
 * empty-state row appears instead of a blank list. Data rows are bound through data binding, and
 * the click listener set by the activity receives that row's announcement.
 */
package com.sytevo.intelligentparking.ui.systemConfig;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.sytevo.intelligentparking.R;
import com.sytevo.intelligentparking.bean.SpkAnnouncementVO;
import com.sytevo.intelligentparking.databinding.AdapterAnnouceBinding;

import java.util.List;

public class AnnouncementInfoAdapter extends RecyclerView.Adapter {
    private Context mContext;
    /**
     * Returned by getItemViewType only for the placeholder row; data rows use the default type.
     */
    private static final int VIEW_TYPE = -1; /*空数据时候的视图*/
    private OnItemImgClickListener mOnItemImgClickListener = null;
    private List<SpkAnnouncementVO> datas;

    public AnnouncementInfoAdapter(Context context,List<SpkAnnouncementVO> data){
        mContext=context;
        datas=data;
    }

    /**
     * Appends to the same list object the adapter was built with. If that list was empty, the
     * placeholder row disappears, so the whole set is refreshed; otherwise only the new range is
     * announced. For example, with 20 rows plus 20 more, rows 20 to 39 are inserted.
     */
    public void add(List<SpkAnnouncementVO> data) {
        if(datas!=null && data!=null){
            int start = datas.size();
            datas.addAll(data);
            if (start == 0) {
                notifyDataSetChanged();
            } else {
                notifyItemRangeInserted(start, data.size());
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        if(viewType==VIEW_TYPE){ //空数据显示
            View view=inflater.inflate(R.layout.item_announce_record_empty, parent, false);
            return new EmptyViewHolder(view);
        }
        View view=inflater.inflate(R.layout.adapter_annouce, parent, false);
        return new AnnounceViewHolder(view);
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only data rows are bound; the placeholder row has nothing to fill in.
        if(holder instanceof AnnounceViewHolder){
            ((AnnounceViewHolder) holder).onBindView(position);
            if(mOnItemImgClickListener != null) {
                ((AnnounceViewHolder) holder).rl_announce_detail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemImgClickListener.onClick(((AnnounceViewHolder) holder).mSpkAnnouncementVO);
                    }
                });
            }
        }
    }
    @Override
    public int getItemCount() {
        // Reports one row when empty, so the placeholder view can be created.
        if(datas==null || datas.size()==0){
            return 1;
        }
        return datas.size();
    }

    @Override
    public int getItemViewType(int position) {
        if(datas==null || datas.size()==0){
            return VIEW_TYPE;
        }
        // The default type is 0, which keeps data rows apart from the -1 placeholder.
        return super.getItemViewType(position);
    }

    public void setOnItemClickListener(OnItemImgClickListener l) {
        mOnItemImgClickListener = l;
    }

    public interface OnItemImgClickListener {
        void onClick(SpkAnnouncementVO vo);
    }

    /*有记录数据的视图*/
    class AnnounceViewHolder extends RecyclerView.ViewHolder {
        /**
         * The announcement last bound to this row, read by the click handler.
         */
        private SpkAnnouncementVO mSpkAnnouncementVO;
        private RelativeLayout rl_announce_detail;
        AdapterAnnouceBinding bind;
        public AnnounceViewHolder(View itemView) {
            super(itemView);
            rl_announce_detail=(RelativeLayout) itemView.findViewById(R.id.rl_announce_detail);
            // Attaches the generated binding to the view already inflated by onCreateViewHolder.
            bind= DataBindingUtil.bind(itemView);
        }
        /**
         * position must be a valid index into datas; that holds here because only data rows reach
         * this method.
         */
        public void onBindView(int position){
            SpkAnnouncementVO spkAnnouncementVO = datas.get(position);
            mSpkAnnouncementVO=spkAnnouncementVO;
            bind.setAnnounce(spkAnnouncementVO);
        }
    }
    /*没有记录数据的视图*/
    class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }
}
