/*
 * Shows whether the user is a member and offers a button that prompts them to become one. The
 * status text is set in onResume rather than in onCreateView, so it is read again every time the
 * fragment comes back to the front.
 */
package com.telvalix.xiazmtimeutil.wxapi;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.telvalix.xiazmtimeutil.R;

/**
 * 我的：会员状态与开通入口
 */
public class PaySettingFragment extends Fragment {
    /**
     * Only set by the one-argument constructor; with the empty constructor, which the framework
     * uses when it restores a fragment, this stays null and both pay calls receive null.
     */
    private Context mContext;
    private TextView mIdVipState;

    public PaySettingFragment() {
    }

    public PaySettingFragment(Context context) {
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.daofg_pay_setting, null);
        mIdVipState = view.findViewById(R.id.id_vip_state);
        Button idBtVip = view.findViewById(R.id.id_bt_vip);
        idBtVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YYPaySDK.checkVIP(mContext, "请开通会员后再使用哦！");
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        mIdVipState.setText(YYPaySDK.getVip(mContext) ? "您已是会员" : "您还不是会员");
    }
}
