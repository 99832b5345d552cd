/*
 * Demo store screen. It loads item definitions from the GTPaymentItem.json asset and lists them.
 * Tapping an item builds a PaymentInfo from that item, the current user ID, and fixed server and
 * role IDs, then passes it to GTPaymentManager.pay, which reports its outcome in a toast. Two more
 * handlers check for a pending reward and verify one using a fixed RewardInfo. The purchase and
 * verify paths stop with a "UserID null" toast when no user is signed in.
 */
package com.torvotix.vng.demovn.payment;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torvotix.vng.demovn.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import vng.com.gtsdk.GTPaymentManager;
import vng.com.gtsdk.GTSDK;
import vng.com.gtsdk.core.helper.Utils;
import vng.com.gtsdk.core.model.PaymentInfo;
import vng.com.gtsdk.core.model.RewardInfo;
import vng.com.gtsdk.gtpaymentkit.listener.CheckHasRewardListener;
import vng.com.gtsdk.gtpaymentkit.listener.PaymentListener;
import vng.com.gtsdk.gtpaymentkit.listener.VerifyRewardListener;

public class PaymentActivity extends AppCompatActivity{

    /**
     * Assigned in initView before setUpListItem uses it.
     */
    RecyclerView rcListItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        initView();
    }

    /**
     * Reads the asset JSON and takes the value under "listitemid". getString turns an array value
     * into its JSON text, so {"listitemid":[{...},{...}]} becomes two Items after Gson parses it.
     */
    public void setUpListItem() {
        String strJson = null;
        try {
            // A missing key or malformed JSON throws JSONException. The catch only prints it, so
            // no adapter is set and the list stays blank.
            strJson = new JSONObject(Utils.assetReadJson("GTPaymentItem.json")).getString("listitemid");
            ArrayList<Item> mListItem = new Gson().fromJson(strJson, new TypeToken<ArrayList<Item>>() {
            }.getType());
            ListItemAdapter mAdapterListItem = new ListItemAdapter(mListItem);
            rcListItem.setAdapter(mAdapterListItem);
            mAdapterListItem.setOnItemClick(new ListItemAdapter.onItemClick() {
                @Override
                public void onClicked(Item item) {
                    // This check guards the userId reads below, which would throw on a null user.
                    if (GTSDK.currentUserInfo() == null) {
                        Toast.makeText(PaymentActivity.this, "UserID null", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    PaymentInfo mPaymentInfo = new PaymentInfo();
                    mPaymentInfo.setUserID(GTSDK.currentUserInfo().userId);
                    // The server ID "883" and role ID "123454" are fixed for every purchase.
                    mPaymentInfo.setServerID("883");
                    mPaymentInfo.setAddInfo(item.getAppInfo());
                    // The amount text must be numeric: "20000" becomes 20000.0. Anything else
                    // throws NumberFormatException, which is not caught here.
                    mPaymentInfo.setAmount(Double.valueOf(item.getAmount()));
                    mPaymentInfo.setAppTransID(item.getAppTransID());
                    mPaymentInfo.setItemID(item.getItemID());
                    mPaymentInfo.setItemDisplayName("VNĐ");
                    mPaymentInfo.setRoleID("123454");
                    // Each of the four outcomes only shows a toast, using the application context.
                    GTPaymentManager.pay(PaymentActivity.this, mPaymentInfo, new PaymentListener() {
                        @Override
                        public void onSuccess() {
                            Toast.makeText(getApplicationContext(), "onSuccess", Toast.LENGTH_SHORT).show();

                        }

                        @Override
                        public void onProcessing() {
                            Toast.makeText(getApplicationContext(), "onProcessing", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onCancel() {
                            Toast.makeText(getApplicationContext(), "onCancel", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onFail(String err) {
                            Toast.makeText(getApplicationContext(), "Fail : " + err, Toast.LENGTH_SHORT).show();

                        }
                    });
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void initView() {
        rcListItem = findViewById(R.id.dlgPayment_rcListItem);
        LinearLayoutManager layoutManager
                = new LinearLayoutManager(getApplicationContext());
        // The layout manager is set after the adapter. Both happen in onCreate before the first
        // layout pass, so the order is harmless.
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        setUpListItem();
        rcListItem.setLayoutManager(layoutManager);

    }

    public void onCheckReward(View view) {
        // Needs no user info. The boolean result and any error are only toasted.
        GTPaymentManager.checkItemReward(new CheckHasRewardListener() {
            @Override
            public void onSuccess(boolean isHas) {
                if (isHas) {
                    Toast.makeText(PaymentActivity.this, "is has", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(PaymentActivity.this, "hasnt", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(String errorMsg) {
                Toast.makeText(PaymentActivity.this, "Error :" + errorMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void finishReward(View view)   {
            // Same guard as for purchases, since userId is read next.
            if (GTSDK.currentUserInfo() == null) {
                Toast.makeText(PaymentActivity.this, "UserID null", Toast.LENGTH_SHORT).show();
                return;
            }
            RewardInfo mRewardInfo = new RewardInfo();
            mRewardInfo.setUserID(GTSDK.currentUserInfo().userId);
            mRewardInfo.setServerID("883");
            mRewardInfo.setRoleID("123454");
            mRewardInfo.setAddInfo("add info");
            // The server, role, add-info, and transaction IDs are all fixed values.
            mRewardInfo.setAppTransID("833");

        // Success returns the reward's add-info text. Both failure callbacks are handled
        // identically and toast the error message.
        GTPaymentManager.verifyRewared(mRewardInfo, new VerifyRewardListener() {
            @Override
            public void onFinishSuccess(String addInfo) {
                // finish succ
                Toast.makeText(PaymentActivity.this, addInfo, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinishFailToRetry(String errorMsg) {
                // finish failed
                Toast.makeText(PaymentActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinishFailNonRetry(String errorMsg) {
                // finish failed
                Toast.makeText(PaymentActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
