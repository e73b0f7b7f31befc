/*
 * Binds booking records to list rows with data binding, and shows a single placeholder row when
 * the list is null or empty. getItemCount and getItemViewType agree on this case: with no data
 * they report one item of type VIEW_TYPE, so the empty layout is inflated instead of a record row.
 * Row clicks pass the record last bound to that holder to the listener registered through
 * setOnItemClickListener. The adapter keeps the list it was given, and add appends to that same
 * list.
 */
package com.sytevo.intelligentparking.ui.bookInfo;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sytevo.intelligentparking.R;
import com.sytevo.intelligentparking.bean.SpkBookCarInfoVO;
import com.sytevo.intelligentparking.databinding.AdapterBookInfoBinding;

import java.util.List;

public class BookInfoAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<SpkBookCarInfoVO> mData;

    private OnItemImgClickListener mOnItemImgClickListener = null;
    /**
     * -1 cannot clash with the default type 0 that super.getItemViewType returns for record rows.
     */
    private final static int VIEW_TYPE = -1;

    public BookInfoAdapter(Context context, List<SpkBookCarInfoVO> data) {
        mContext = context;
        mData = data;
    }

    /**
     * Appends rows and notifies only the inserted range, or all rows when the placeholder was
     * shown. Does nothing if either list is null.
     */
    public void add(List<SpkBookCarInfoVO> data) {
        if (mData != null && data != null) {
            int start = mData.size();
            mData.addAll(data);
            // Size 0 means the placeholder row was on screen, so a range insert would not match
            // the old count of 1.
            if (start == 0) {
                this.notifyDataSetChanged();
            } else {
                this.notifyItemRangeInserted(start, data.size());
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        if (VIEW_TYPE == viewType) {
            View view = inflater.inflate(R.layout.item_book_record_empty, parent, false);
            return new EmptyViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.adapter_book_info, parent, false);
            return new ViewHolderRecord(view);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolderRecord) {
            ((ViewHolderRecord) holder).onBindView(position);
            // The listener is read at bind time, so it must be set before rows are bound.
            // BookFragment sets it before setAdapter.
            if (mOnItemImgClickListener != null) {
                ((ViewHolderRecord) holder).mConstraintLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the holder's current record at click time, so a recycled holder
                        // reports the record it now shows.
                        mOnItemImgClickListener.onClick(((ViewHolderRecord) holder).mBookVO);
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        if (mData == null) {
            // One item for the placeholder row when there is no data.
            return 1;
        } else {
            if (mData.size() == 0) {
                return 1;
            } else {
                return mData.size();
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (mData == null || mData.size() == 0) {
            return VIEW_TYPE;
        } else {
            return super.getItemViewType(position);
        }
    }

    public void setOnItemClickListener(OnItemImgClickListener l) {
        mOnItemImgClickListener = l;
    }

    class ViewHolderRecord extends RecyclerView.ViewHolder {
        AdapterBookInfoBinding bind;
        ConstraintLayout mConstraintLayout;
        /**
         * Replaced on every bind and read by the click handler.
         */
        SpkBookCarInfoVO mBookVO;

        public ViewHolderRecord(View itemView) {
            super(itemView);
            bind = DataBindingUtil.bind(itemView);
            mConstraintLayout = (ConstraintLayout) itemView.findViewById(R.id.book_item);
        }

        void onBindView(int position) {
            SpkBookCarInfoVO logVo = mData.get(position);
            mBookVO = logVo;
            bind.setRecord(logVo);
        }
    }

    class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OnItemImgClickListener {
        void onClick(SpkBookCarInfoVO bookCarInfoVO);
    }
}
