/*
 * Builds full-width wallet cards, 72% of the screen height, for the wallet screen. The
 * three-argument constructor holds one SpkWalletVO and, with its flag true, shows a single account
 * card that displays the balance. The two-argument constructor holds a plate list and shows one
 * data-bound card per plate. Taps on each card's rl_charge area go to the OnItemImgClickListener
 * that is set at that moment.
 */
package com.sytevo.intelligentparking.ui.myWallet;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytevo.intelligentparking.R;
import com.sytevo.intelligentparking.bean.ParkCarVO;
import com.sytevo.intelligentparking.bean.SpkWalletVO;
import com.sytevo.intelligentparking.databinding.AdapterCarWalletBinding;
import com.sytevo.intelligentparking.databinding.AdapterMyWalletBinding;

import java.util.List;

public class MyWalletAdapter extends RecyclerView.Adapter {

    private boolean isMyWallt = false;
    private Context mContext;
    /**
     * Only the three-argument constructor sets this field, and only the two-argument one sets
     * datas.
     */
    private SpkWalletVO mWalletVO;
    private List<ParkCarVO> datas;


    public MyWalletAdapter(Context mContext,  SpkWalletVO data,boolean isMyWallt) {
        this.mContext = mContext;
        this.mWalletVO = data;
        this.isMyWallt = isMyWallt;
    }

    public MyWalletAdapter(Context mContext, List<ParkCarVO> data) {
        this.mContext = mContext;
        this.datas= data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        if (isMyWallt){
            View view = inflater.inflate(R.layout.adapter_my_wallet,parent,false);
            // Card height is the screen height times 0.72, truncated: a 1920 px screen gives (int)
            // 1382.4 = 1382 px.
            int height = mContext.getResources().getDisplayMetrics().heightPixels;// 屏幕的高度
            double rate = 0.72;

            AbsListView.LayoutParams param = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)(height * rate));
            view.setLayoutParams(param);
            return new MyWalletViewHolder(view);
        }else {
            View view = inflater.inflate(R.layout.adapter_car_wallet, parent, false);
            int height = mContext.getResources().getDisplayMetrics().heightPixels;// 屏幕的高度
            double rate = 0.72;
            if (datas.size() ==1){
                 rate =0.72;

            }
            AbsListView.LayoutParams param = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)(height * rate));
            view.setLayoutParams(param);
            return new CarWalletViewHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CarWalletViewHolder) {
            ((CarWalletViewHolder) holder).onBindView(position);

            // The listener is read when the row is bound, so it must be set before setAdapter for
            // the first rows to respond; the activity sets it that way.
            if (mOnItemImgClickListener != null) {
                ((CarWalletViewHolder) holder).chargeDetail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Reads the holder's plate when the tap happens, which is the plate last
                        // bound to this recycled holder.
                        mOnItemImgClickListener.onClick(((CarWalletViewHolder) holder).mParkCarVO);
                    }
                });
            }
        } else if (holder instanceof MyWalletViewHolder){

            ((MyWalletViewHolder) holder).onBindView(position);
            if (mOnItemImgClickListener != null) {
                ((MyWalletViewHolder) holder).chargeDetail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mOnItemImgClickListener.onClick();
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // With no plate list (account mode) the adapter reports exactly one card.
        return datas != null ? datas.size() : 1;
    }

    /**
     * One callback carries the tapped plate, the other serves the account card, which has no
     * plate.
     */
    public interface OnItemImgClickListener {
        void onClick(ParkCarVO parkCarVO);
        void onClick();
    }

    private OnItemImgClickListener mOnItemImgClickListener;

    public void setOnItemClickListener(OnItemImgClickListener mOnItemImgClickListener) {
        this.mOnItemImgClickListener = mOnItemImgClickListener;
    }


    private class CarWalletViewHolder extends RecyclerView.ViewHolder{
        private TextView mView;
        private TextView mRmb;
        private ParkCarVO mParkCarVO;
        AdapterCarWalletBinding bind;
        private RelativeLayout chargeDetail;

        public CarWalletViewHolder(View view) {
            super(view);
            bind = DataBindingUtil.bind(view);
            chargeDetail = (RelativeLayout) view.findViewById(R.id.rl_charge);
            mView = (TextView) view.findViewById(R.id.wallet_money);
            mRmb = (TextView) view.findViewById(R.id.wallet_rmb);
        }

        public void onBindView(final int position) {
            ParkCarVO vo = datas.get(position);
            mParkCarVO = vo;
            // Approved plates ("2") show the amount with its currency label. Other plates hide the
            // label and get the check-state text written into moneyStr of the object held in
            // datas, so that text remains on the object.
            if (vo.getCheckState().equals("2")){
                mRmb.setVisibility(View.VISIBLE);
                vo.setMoneyStr(vo.getMoneyStr());
            }else {
                mRmb.setVisibility(View.GONE);
                vo.setMoneyStr(vo.getCheckStateStr());
            }
            bind.setPrepay(vo);
        }




    }
    private class MyWalletViewHolder extends RecyclerView.ViewHolder{
        private TextView mView;
        private TextView mRmb;
        AdapterMyWalletBinding bind;
        private RelativeLayout chargeDetail;

        public MyWalletViewHolder(View view) {
            super(view);
            bind = DataBindingUtil.bind(view);
            chargeDetail = (RelativeLayout) view.findViewById(R.id.rl_charge);
            mView = (TextView) view.findViewById(R.id.wallet_money);
            mRmb = (TextView) view.findViewById(R.id.wallet_rmb);
        }

        public void onBindView(final int position) {
            // The balance is stored in fen and must be non-null; it is formatted as yuan below.
            mView.setText(fenToYuan(mWalletVO.getBalance().longValue()));
        }




    }

    /**
     * Uses integer division for the whole part, then the tens and units digits of the remainder.
     * For example, 12345 gives "123", then ".", then 4, then 5, so "123.45", and 5 gives "0.05";
     * this holds for non-negative amounts.
     */
    private String fenToYuan(long charge) {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(charge / 100);
        stringBuffer.append(".");
        stringBuffer.append((charge % 100) / 10);
        stringBuffer.append(charge%10);
        return stringBuffer.toString();
    }
}
