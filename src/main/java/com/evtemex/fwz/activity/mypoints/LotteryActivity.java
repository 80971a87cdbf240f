/*
 * Runs a points prize wheel. findData loads the prizes, which onSuccess passes to the wheel along
 * with the points balance and the cost per draw, and it also loads a list of past winners. Tapping
 * the start button or the cost text requests a draw. A "000" reply starts the wheel at the
 * returned index and stores isWin. When the wheel stops it calls showEndRotate through
 * RotateListener, which shows a win dialog only when isWin is true. The drawing flag and
 * idlottery.isRotateEnabled() together block overlapping draws, and the rotation check also blocks
 * leaving the screen while the wheel turns.
 */
package com.evtemex.fwz.activity.mypoints;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtemex.fwz.AppContext;
import com.evtemex.fwz.R;
import com.evtemex.fwz.UIHelper;
import com.evtemex.fwz.base.BaseActivityWithGsonHandler;
import com.evtemex.fwz.base.NewCommonAdapter;
import com.evtemex.fwz.base.ViewHolder;
import com.evtemex.fwz.bean.LotteryBean;
import com.evtemex.fwz.bean.Lucky;
import com.evtemex.fwz.bean.WinningListBean;
import com.evtemex.fwz.dialog.WarnDialog;
import com.evtemex.fwz.http.GsonGenerator;
import com.evtemex.fwz.http.GsonResponseHander;
import com.evtemex.fwz.http.JsonObjectHandler;
import com.evtemex.fwz.http.RequstClient;
import com.evtemex.fwz.util.CountUserClickAPI;

import org.apache.http.Header;
import org.json.JSONObject;

public class LotteryActivity extends BaseActivityWithGsonHandler<LotteryBean> implements
        View.OnClickListener, RotateListener {

    private LinearLayout lotterybottom;
    private TextView lotterytext;
    private RelativeLayout lotterymain, lotteryresult;
    private TextView lotteryprice;
    private Button lotteryagain;
    private TextView lotteryresulttext;
    private RelativeLayout lotteryzhuanpan; // 整个转盘

    private ImageView idstartbtn;
    private LotteryView idlottery; // 可旋转的转盘
    private TextView right_text, lottery_cost;
    private ListView win_list;

    /**
     * Set from the latest draw reply and read when the wheel stops or when the again button is
     * tapped.
     */
    private boolean isWin;
    /** A draw request is on its way; the wheel only starts turning when it is answered. */
    private boolean drawing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findBackAndTitle(this, this.getThisTitle());

        // A java.util.Timer runs TimeTaskScroll on the winner list on its own thread, first after
        // 20 ms and then every 20 ms.
        new java.util.Timer().schedule(new TimeTaskScroll(this, win_list), 20,
                20);
    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_lottery;
    }

    @Override
    public void findView() {
        lotterybottom = findViewById(R.id.lottery_bottom);
        lotterytext = findViewById(R.id.lottery_text);
        lotterymain = findViewById(R.id.lottery_main);
        lotteryresult = findViewById(R.id.lottery_result);
        lotteryprice = findViewById(R.id.lottery_price);
        lotteryagain = findViewById(R.id.lottery_again);
        lotteryresulttext = findViewById(R.id.lottery_result_text);
        lotteryzhuanpan = findViewById(R.id.lottery_zhuanpan);

        idstartbtn = findViewById(R.id.id_start_btn);
        idlottery = findViewById(R.id.id_lottery);
        right_text = findViewById(R.id.right_text);
        lottery_cost = findViewById(R.id.lottery_cost);
        win_list = findViewById(R.id.win_list);
    }

    @Override
    public void findData() {
        super.findData();
        // The prize reply goes through the shared gsonResponseHander to parseResponse and
        // onSuccess; the winner list uses its own handler in winList.
        RequstClient.luckProductList(AppContext.companyId, AppContext.distributorManageId, gsonResponseHander);
        winList();
    }

    @Override
    public LotteryBean parseResponse(String json) {
        return mGson.fromJson(json, LotteryBean.class);
    }

    @Override
    public void onSuccess(String notifyType, LotteryBean lotteryBean) {
        lotteryzhuanpan.setVisibility(View.VISIBLE);
        // The wheel gets the prize list and this activity as its listener, so it can report the
        // stopped prize to showEndRotate.
        idlottery.prepare(lotteryBean.data, this);
        right_text.setText(lotteryBean.currIntegral + "积分");
        // The same cost-per-draw text is shown both under the wheel and on the result view.
        lottery_cost.setText(lotteryBean.beans + "积分/次");
        lotteryprice.setText(lotteryBean.beans + "积分/次");
    }

    @Override
    public void findListener() {
        idstartbtn.setOnClickListener(this);
        lottery_cost.setOnClickListener(this);
        lotteryagain.setOnClickListener(this);
    }

    @Override
    public String getThisTitle() {
        return "积分抽奖";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_back:
                destoryLotteryView();
                break;

            case R.id.id_start_btn:
            case R.id.lottery_cost:
                // The tap is counted before the guard below, so every tap is recorded even when no
                // draw is sent.
                CountUserClickAPI.saveUserEfficiency(this, "1064");
                // A draw is requested only while the wheel is not turning and no draw is awaiting its
                // answer, so repeated taps cannot send overlapping draws.
                if (!idlottery.isRotateEnabled() && !drawing) {
                    drawing = true;
                    luck();
                }
                break;

            case R.id.lottery_again:
                // Passes empty text, so the dialog repeats only the congratulation line, and only
                // when the last draw set isWin.
                showOrHideGame(true, "");
                break;
            default:
                break;
        }
    }

    private void destoryLotteryView() {
        // Leaving is allowed only when the wheel is not turning; otherwise a toast asks the user
        // to wait.
        if (!idlottery.isRotateEnabled()) {
            back();
        } else {
            UIHelper.showToast(this, "正在抽奖，请稍后退出");
        }
    }

    @Override
    public void showEndRotate(Lucky lucky) {
        // Rechecks that rotation has ended before showing the prize name.
        if (!idlottery.isRotateEnabled()) {
            this.showOrHideGame(false, lucky.getPRODUCT_NAME());
        }
    }

    private void showOrHideGame(boolean status, String s) {

        // A losing draw shows nothing; the cast requires mContext to be an Activity for the
        // dialog.
        if (isWin) {
            s = "恭喜您中奖！\n" + s;
            WarnDialog warnDialog = new WarnDialog((Activity) mContext);
            warnDialog.setText(s);
            warnDialog.show();
        }
    }


    private void luck() {
        RequstClient.luckResult(AppContext.companyId, AppContext.distributorManageId, new JsonObjectHandler(mContext, this) {
            @Override
            public void onSuccess(JSONObject object) {
                if (object.optString("status").equals("000")) {
                    // optInt gives 0 when luckIndex is missing, so the wheel then stops on the
                    // first prize; the balance shown is the one the server returns after the draw.
                    idlottery.start(object.optInt("luckIndex"), true);
                    isWin = object.optBoolean("isWin");
                    right_text.setText(object.optString("currIntegral") + "积分");
                } else {
                    UIHelper.showToast(mContext, object.optString("msg"));
                }
            }

            @Override
            public void onFinish() {
                // onFinish clears drawing whether the request succeeded or failed, so a failed
                // draw does not lock the button; after a success, the wheel's rotation state keeps
                // blocking taps until it stops.
                super.onFinish();
                drawing = false;
            }
        });
    }

    private void winList() {
        // Uses its own GsonResponseHander, so this reply never reaches the activity's onSuccess;
        // each row shows unit, user, phone, date and prize.
        RequstClient.luckRecord(AppContext.companyId, new GsonResponseHander<WinningListBean>(mContext, this){
            @Override
            protected WinningListBean parseResponse(String json, boolean afterError) throws Throwable {
                return GsonGenerator.generator().fromJson(json,WinningListBean.class);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String json, WinningListBean bean) {
                win_list.setAdapter(new NewCommonAdapter<WinningListBean.DataEntity>(mContext, bean.data, R.layout.win_list_item) {
                    @Override
                    public void convert(ViewHolder helper, WinningListBean.DataEntity item) {
                        helper.setText(R.id.lottery_text, item.UNITNAME);
                        helper.setText(R.id.lottery_text1, item.USER_NAME);
                        helper.setText(R.id.lottery_text2, item.PHONE);
                        helper.setText(R.id.lottery_text3, item.LUCK_DATE);
                        helper.setText(R.id.lottery_text4, item.PRODUCT_NAME);

                    }
                });
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The back key goes through the same rotation check as the back button.
        destoryLotteryView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The wheel view is told to tear down after the base class's own onDestroy has run.
        idlottery.destory();
    }
}
