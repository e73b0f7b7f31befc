/*
 * Shows a list of ApplicationInfoVO entries as RecyclerView rows. Each row gets an icon chosen by
 * the entry's id, drawn over a circle tinted with the entry's colour. The long constructor sets
 * edit mode, marks whether the list holds the user's own functions, and passes the ids already
 * selected. Together these decide whether a row shows a delete badge, an add badge, or neither.
 * Either badge hands the row's bound entry to the one listener given through
 * setOnItemClickListener.
 */
package com.sytevo.intelligentparking.ui.editApplication;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sytevo.intelligentparking.R;
import com.sytevo.intelligentparking.bean.ApplicationInfoVO;
import com.sytevo.intelligentparking.databinding.AdapterEditApplicationBinding;

import java.util.ArrayList;
import java.util.List;

public class EditApplicationAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<ApplicationInfoVO> mApplicationInfoVOS;
    /**
     * The short constructor leaves both flags false, so its rows never show a badge or the edit
     * border.
     */
    private boolean isEditStatus = false;
    private boolean isMyFunction = false;
    private List<String> selectedFun = new ArrayList<>();

    public EditApplicationAdapter(Context context, List<ApplicationInfoVO> datas) {
        mContext = context;
        this.mApplicationInfoVOS = datas;
    }

    public EditApplicationAdapter(Context context, List<ApplicationInfoVO> datas, boolean isEdit, boolean isMyFun, List<String> selected) {
        mContext = context;
        this.mApplicationInfoVOS = datas;
        isEditStatus = isEdit;
        isMyFunction = isMyFun;
        // This replaces the default empty list with the caller's list, which may be null;
        // onBindView checks for null before using it.
        selectedFun = selected;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_edit_application, parent, false);
        return new ViewHolderApplication(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolderApplication) {
            ((ViewHolderApplication) holder).onBindView(position);
            ((ViewHolderApplication) holder).mDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnItemImgClickListener.onClick(((ViewHolderApplication) holder).mInfoVO);
                }
            });

            ((ViewHolderApplication) holder).mAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnItemImgClickListener.onClick(((ViewHolderApplication) holder).mInfoVO);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindView is never asked to index it.
        if (mApplicationInfoVOS == null || mApplicationInfoVOS.size() == 0) {
            return 0;
        }
        return mApplicationInfoVOS.size();
    }

    class ViewHolderApplication extends RecyclerView.ViewHolder {
        AdapterEditApplicationBinding bind;
        ImageView mImageSrc, mDel, mAdd;
        RelativeLayout mEditApp;
        /**
         * Holds the entry last bound to this row; the badge click listeners in the adapter read
         * it.
         */
        ApplicationInfoVO mInfoVO;

        public ViewHolderApplication(View itemView) {
            super(itemView);
            bind = DataBindingUtil.bind(itemView);
            mImageSrc = itemView.findViewById(R.id.img_edit);
            mEditApp = itemView.findViewById(R.id.main_edit_app);
            mDel = itemView.findViewById(R.id.delete_img);
            mAdd = itemView.findViewById(R.id.add_img);
        }

        void onBindView(int position) {
            ApplicationInfoVO logVo = mApplicationInfoVOS.get(position);
            mInfoVO = logVo;
            bind.setApplication(logVo);
            setImageViewIcon(mImageSrc, logVo.getId());
            // mutate() gives this row its own copy of the circle drawable's state, so tinting it
            // below does not recolour the circle in other rows that share the same resource.
            mImageSrc.setBackground(mContext.getResources().getDrawable(R.drawable.circle).mutate());
            GradientDrawable gd1 = (GradientDrawable) mImageSrc.getBackground();
            // Color.parseColor accepts strings such as "#FF8800" or "#80FF8800" and throws
            // IllegalArgumentException for anything it cannot parse.
            gd1.setColor(Color.parseColor(logVo.getColor()));
            mImageSrc.setBackground(gd1);
            if (isEditStatus) {
                mEditApp.setBackground(mContext.getResources().getDrawable(R.drawable.border));
            }
            // Badges appear only in edit mode when this is not the own-functions list. For
            // example, with selected ids ["3"], the entry with id "3" shows delete and the entry
            // with id "5" shows add. In every other case both badges are hidden.
            if (isEditStatus && !isMyFunction) {
                if (selectedFun != null && selectedFun.contains(logVo.getId())) {
                    mDel.setVisibility(View.VISIBLE);
                    mAdd.setVisibility(View.GONE);
                } else {
                    mDel.setVisibility(View.GONE);
                    mAdd.setVisibility(View.VISIBLE);
                }
            } else {
                mDel.setVisibility(View.GONE);
                mAdd.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Maps ids "1" to "12" to fixed mipmap icons. Any other id falls through to default and leaves
     * the ImageView's current image as it is.
     */
    private void setImageViewIcon(ImageView imageSrc, String id) {
        switch (id) {
            case "1":
                imageSrc.setImageResource(R.mipmap.carmage);
                break;
            case "2":
                imageSrc.setImageResource(R.mipmap.scan);
                break;
            case "3":
                imageSrc.setImageResource(R.mipmap.wallet);
                break;
            case "4":
                imageSrc.setImageResource(R.mipmap.wallet1);
                break;
            case "5":
                imageSrc.setImageResource(R.mipmap.pay);
                break;
            case "6":
                imageSrc.setImageResource(R.mipmap.search);
                break;
            case "7":
                imageSrc.setImageResource(R.mipmap.parkrecord);
                break;
            case "8":
                imageSrc.setImageResource(R.mipmap.reserve);
                break;
            case "9":
                imageSrc.setImageResource(R.mipmap.batchpay);
                break;
            case "10":
                imageSrc.setImageResource(R.mipmap.my_coupon);
                break;
            case "11":
                imageSrc.setImageResource(R.mipmap.book);
                break;
            case "12":
                imageSrc.setImageResource(R.mipmap.monthly);
                break;
            default:
                break;
        }
    }

    /**
     * Receives the entry of the row whose delete or add badge was tapped; the same callback serves
     * both badges.
     */
    private OnItemImgClickListener mOnItemImgClickListener;

    public void setOnItemClickListener(OnItemImgClickListener l) {
        this.mOnItemImgClickListener = l;
    }

    public interface OnItemImgClickListener {
        public void onClick(ApplicationInfoVO info);
    }
}
