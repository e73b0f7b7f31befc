/*
 * Lists application entries in a RecyclerView, one row per ApplicationInfoVO, with no placeholder
 * row when the list is null or empty. Each row is filled through data binding and gets an icon
 * chosen by the entry's id. Its background is a circle tinted with the entry's color, and its
 * delete and add markers are hidden. A tap on the row's main layout passes the bound entry to the
 * OnItemImgClickListener, so setOnItemClickListener must be called before any row can be tapped.
 */
package com.sytevo.intelligentparking.ui.menu;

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

import java.util.List;

public class MainAdapter extends RecyclerView.Adapter {

    private List<ApplicationInfoVO> mApplicationInfoVOS;
    private Context mContext;
    private OnItemImgClickListener mOnItemImgClickListener;

    public MainAdapter(Context context, List<ApplicationInfoVO> datas) {
        mContext = context;
        mApplicationInfoVOS = datas;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_edit_application,parent,false);

        return new ViewHolderApplication(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ViewHolderApplication){
            ((ViewHolderApplication) holder).onBindView(position);
            ((ViewHolderApplication) holder).mEditApp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemImgClickListener.onClick(((ViewHolderApplication) holder).mInfoVO);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // Null and empty lists both give zero rows, so no holder is created or bound.
        if(mApplicationInfoVOS == null || mApplicationInfoVOS.size()==0){
            return 0;
        }
        return mApplicationInfoVOS.size();
    }


    class ViewHolderApplication extends RecyclerView.ViewHolder{
        ImageView mImageSrc, mDel, mAdd;
        AdapterEditApplicationBinding bind;
        RelativeLayout mEditApp;
        ApplicationInfoVO mInfoVO;

        public ViewHolderApplication(View itemView) {
            super(itemView);
            bind = DataBindingUtil.bind(itemView);
            mImageSrc = (ImageView) itemView.findViewById(R.id.img_edit);
            mEditApp = (RelativeLayout) itemView.findViewById(R.id.main_edit_app);
            mDel = (ImageView) itemView.findViewById(R.id.delete_img);
            mAdd = (ImageView) itemView.findViewById(R.id.add_img);
        }

        void onBindView(int position){
            ApplicationInfoVO logVo = mApplicationInfoVOS.get(position);
            // The entry is kept on the holder so the click handler can report it.
            mInfoVO = logVo;
            bind.setApplication(logVo);

            // The id must be non-null, because a switch on a null String throws
            // NullPointerException.
            setImageViewIcon(mImageSrc, logVo.getId());
            // mutate gives this row its own drawable state, so tinting it does not recolor the
            // shared circle used by other rows.
            mImageSrc.setBackground(mContext.getResources().getDrawable(R.drawable.circle).mutate());
            // The cast needs R.drawable.circle to load as a GradientDrawable, such as a shape
            // drawable.
            GradientDrawable gd1 = (GradientDrawable) mImageSrc.getBackground();
            // parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
            // IllegalArgumentException for others, so getColor must return one of them.
            gd1.setColor(Color.parseColor(logVo.getColor()));
            mImageSrc.setBackground(gd1);
            // Both edit markers are hidden, so rows in this adapter only show and open entries.
            mDel.setVisibility(View.GONE);
            mAdd.setVisibility(View.GONE);
        }
    }

    /**
     * Maps ids 1 to 13 to icon resources. Any other id leaves the image as it is, so a reused row
     * can keep the icon of the entry it showed before.
     */
    private void setImageViewIcon(ImageView imageSrc,String id){
        switch (id){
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
            case "13":
                imageSrc.setImageResource(R.mipmap.more_icon);
                break;
            default:
                break;
        }
    }

    public interface OnItemImgClickListener{
        void onClick(ApplicationInfoVO info);
    }

    public void setOnItemClickListener(OnItemImgClickListener l){
        mOnItemImgClickListener = l;
    }
}
