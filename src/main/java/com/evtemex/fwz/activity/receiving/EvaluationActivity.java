/*
 * Shows a delivery order's rating screen with three rows of five check boxes (quality, service,
 * price) and a comment field, and either prefills it read-only or lets the user submit a new
 * rating. onCreate finds the views, then reads the intent extras, then attaches listeners. A
 * non-empty "score" extra is parsed into checked boxes and locks the screen; otherwise one shared
 * listener keeps each row filled from box one up to the chosen box. On submit, getScore and
 * getDifferentialAssessment turn the box states into strings that confirm sends with the comment
 * text through RequstClient. A successful reply returns the user to ChangePlanActivityNew.
 */
package com.evtemex.fwz.activity.receiving;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtemex.fwz.AppContext;
import com.evtemex.fwz.R;
import com.evtemex.fwz.UIHelper;
import com.evtemex.fwz.activity.buymaterial.ChangePlanActivityNew;
import com.evtemex.fwz.base.BaseActivityImpl;
import com.evtemex.fwz.http.CustomResponseHandler;
import com.evtemex.fwz.http.RequstClient;
import com.evtemex.fwz.util.CountUserClickAPI;
import com.evtemex.fwz.util.JsonParseUtils;
import com.evtemex.fwz.util.LogUtil;
import com.evtemex.fwz.util.StringUtils;
import com.loopj.android.http.RequestParams;

import de.greenrobot.event.EventBus;

import org.apache.http.Header;

public class EvaluationActivity extends  BaseActivityImpl {
    private static final String TAG = EvaluationActivity.class.getSimpleName();
    private ImageView imageViewBack;
    private CheckBox imgbtn_hpmy, imgbtn_bmy, imgbtn_yb, imgbtn_my, imgbtn_hmy;
    private LinearLayout ll_edit, ll_bmy, comment_bottom_linearlayout;
    private TextView textView_commit;
    private EditText et_comment_content;
    /**
     * score and differentialEvaluation come from the intent and only drive the prefill in
     * initData; the submit path rebuilds the score from the check boxes instead of reading this
     * field.
     */
    private String score, deliveryOrderId, differentialAssessment, differentialEvaluation;
    private CheckBox quality_one,quality_two,quality_three,quality_four,quality_five;//说明1到5
    private CheckBox service_one,service_two,service_three,service_four,service_five;//说明1到5
    private CheckBox price_one,price_two,price_three,price_four,price_five;//说明1到5
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must contain every id that initViews looks up, since the fields are used
        // without null checks afterwards.
        setContentView(R.layout.activity_evaluation_new);
        // The order matters: initData needs the views found here, and setListener runs last so the
        // boxes checked during prefill do not set off the cascade listener.
        initViews();
        initData();
        setListener();

    }
    /**
     * Binds the back arrow, the fifteen rating boxes, the submit text, the comment field and the
     * bottom bar; the remaining view fields are not assigned here.
     */
    protected void initViews() {
        super.initViews();
        imageViewBack = findViewById(R.id.imageView_back);
        quality_one = findViewById(R.id.quality_one);
        quality_two = findViewById(R.id.quality_two);
        quality_three = findViewById(R.id.quality_three);
        quality_four = findViewById(R.id.quality_four);
        quality_five = findViewById(R.id.quality_five);
        service_one = findViewById(R.id.service_one);
        service_two = findViewById(R.id.service_two);
        service_three = findViewById(R.id.service_three);
        service_four = findViewById(R.id.service_four);
        service_five = findViewById(R.id.service_five);
        price_one = findViewById(R.id.price_one);
        price_two = findViewById(R.id.price_two);
        price_three = findViewById(R.id.price_three);
        price_four = findViewById(R.id.price_four);
        price_five = findViewById(R.id.price_five);
        textView_commit = findViewById(R.id.textView_commit);
        et_comment_content = findViewById(R.id.et_comment_content);
        comment_bottom_linearlayout = findViewById(R.id.comment_bottom_linearlayout);
    }
    /**
     * Reads the order id and any earlier rating from the intent, then either leaves the form
     * editable or fills it in and locks it.
     */
    protected void initData() {
        super.initData();
        deliveryOrderId = getIntent().getStringExtra("deliveryOrderId");
        score = getIntent().getStringExtra("score");
        Log.d("zdd","score == "+score);
        differentialAssessment = getIntent().getStringExtra("differentialAssessment");//评价标签
        differentialEvaluation = getIntent().getStringExtra("differentialEvaluation");//文本框内容
        // Prior comment text is shown whenever it is present, even if no score came with it, so a
        // comment alone does not make the screen read-only.
        if (differentialEvaluation != null) {
            et_comment_content.setText(differentialEvaluation);
        }
        // A null or empty score means a new rating: boxes stay enabled and the submit button stays
        // visible; the field is normalised to "" rather than left null.
        if (StringUtils.isEmpty(score)) {
            score = "";
        } else {
            // Locking happens before the boxes are checked; setChecked still works on a disabled
            // CompoundButton, so the prefill below is unaffected.
            setCilckfalse();
            // The score is a comma-joined list like the one getScore builds, e.g.
            // "zl_yb,fw_hmy,jg_bmy". Each row is matched by its own prefix and only the first
            // matching level is used; the level decides how many boxes from box one are checked,
            // so "zl_yb" checks quality one to three.
            if (score.contains("zl_hbmy")) {
                // Every branch checks all the lower boxes itself because the listener that would
                // fill them in is not attached yet at this point.
                quality_one.setChecked(true);
            }else if (score.contains("zl_bmy")) {
                quality_one.setChecked(true);
                quality_two.setChecked(true);
            }else if (score.contains("zl_yb")) {
                quality_one.setChecked(true);
                quality_two.setChecked(true);
                quality_three.setChecked(true);
            }else if (score.contains("zl_my")) {
                quality_one.setChecked(true);
                quality_two.setChecked(true);
                quality_three.setChecked(true);
                quality_four.setChecked(true);
            }else if (score.contains("zl_my")) {
                quality_one.setChecked(true);
                quality_two.setChecked(true);
                quality_three.setChecked(true);
                quality_four.setChecked(true);
            }else if (score.contains("zl_hmy")) {
                quality_one.setChecked(true);
                quality_two.setChecked(true);
                quality_three.setChecked(true);
                quality_four.setChecked(true);
                quality_five.setChecked(true);
            }
            // Service is matched separately from quality, so a string holding one token per row
            // fills all three rows; a row with no token stays unchecked.
            if (score.contains("fw_hbmy")) {
                service_one.setChecked(true);
            }else if (score.contains("fw_bmy")) {
                service_one.setChecked(true);
                service_two.setChecked(true);
            }else if (score.contains("fw_yb")) {
                service_one.setChecked(true);
                service_two.setChecked(true);
                service_three.setChecked(true);
            }else if (score.contains("fw_my")) {
                service_one.setChecked(true);
                service_two.setChecked(true);
                service_three.setChecked(true);
                service_four.setChecked(true);
            }else if (score.contains("fw_my")) {
                service_one.setChecked(true);
                service_two.setChecked(true);
                service_three.setChecked(true);
                service_four.setChecked(true);
            }else if (score.contains("fw_hmy")) {
                service_one.setChecked(true);
                service_two.setChecked(true);
                service_three.setChecked(true);
                service_four.setChecked(true);
                service_five.setChecked(true);
            }
            // Same level mapping for the price row, e.g. "jg_bmy" checks price one and two.
            if (score.contains("jg_hbmy")) {
                price_one.setChecked(true);
            }else if (score.contains("jg_bmy")) {
                price_one.setChecked(true);
                price_two.setChecked(true);
            }else if (score.contains("jg_yb")) {
                price_one.setChecked(true);
                price_two.setChecked(true);
                price_three.setChecked(true);
            }else if (score.contains("jg_my")) {
                price_one.setChecked(true);
                price_two.setChecked(true);
                price_three.setChecked(true);
                price_four.setChecked(true);
            }else if (score.contains("jg_my")) {
                price_one.setChecked(true);
                price_two.setChecked(true);
                price_three.setChecked(true);
                price_four.setChecked(true);
            }else if (score.contains("jg_hmy")) {
                price_one.setChecked(true);
                price_two.setChecked(true);
                price_three.setChecked(true);
                price_four.setChecked(true);
                price_five.setChecked(true);
            }
        }
    }

    /**
     * Puts the screen in read-only mode: all fifteen boxes and the comment field stop taking
     * input.
     */
    private void setCilckfalse() {
        quality_one.setEnabled(false);
        quality_two.setEnabled(false);
        quality_three.setEnabled(false);
        quality_four.setEnabled(false);
        quality_five.setEnabled(false);
        service_one.setEnabled(false);
        service_two.setEnabled(false);
        service_three.setEnabled(false);
        service_four.setEnabled(false);
        service_five.setEnabled(false);
        price_one.setEnabled(false);
        price_two.setEnabled(false);
        price_three.setEnabled(false);
        price_four.setEnabled(false);
        price_five.setEnabled(false);
        et_comment_content.setEnabled(false);
        // GONE removes the submit text from the layout, so confirm cannot be triggered for a
        // rating that already exists.
        textView_commit.setVisibility(View.GONE);
    }

    /**
     * Runs after initData, so the listeners only react to user taps and to the cascades they start
     * themselves.
     */
    protected void setListener() {
        super.setListener();


        // back() is inherited from BaseActivityImpl; nothing is sent when leaving this way.
        imageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        // All fifteen boxes share one listener that tells them apart by view id.
        quality_one.setOnCheckedChangeListener(checkBoxOnCheckedChangeListener);
        quality_two.setOnCheckedChangeListener(checkBoxOnCheckedChangeListener);
        quality_three.setOnCheckedChangeListener(checkBoxOnCheckedChangeListener);
        quality_four.setOnCheckedChangeListener(checkBoxOnCheckedChangeListener);
        quality_five.setOnCheckedChangeListener(checkBoxOnCheckedChangeListener);
        service_one.setOnCheckedChangeListener(checkBoxOnCheckedChangeListener);
        service_two.setOnCheckedChangeListener(checkBoxOnCheckedChangeListener);
        service_three.setOnCheckedChangeListener(checkBoxOnCheckedChangeListener);
        service_four.setOnCheckedChangeListener(checkBoxOnCheckedChangeListener);
        service_five.setOnCheckedChangeListener(checkBoxOnCheckedChangeListener);
        price_one.setOnCheckedChangeListener(checkBoxOnCheckedChangeListener);
        price_two.setOnCheckedChangeListener(checkBoxOnCheckedChangeListener);
        price_three.setOnCheckedChangeListener(checkBoxOnCheckedChangeListener);
        price_four.setOnCheckedChangeListener(checkBoxOnCheckedChangeListener);
        price_five.setOnCheckedChangeListener(checkBoxOnCheckedChangeListener);

        textView_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The comment is read fresh from the field at tap time.
                Editable text = et_comment_content.getText();
                String comment_content = text.toString();
                // This local shadows the score field: it is rebuilt from the current box states,
                // not taken from the intent.
                String score = getScore();
                // Submission needs both a non-empty comment and at least one rated row; otherwise
                // a toast asks the user to rate first and nothing is sent.
                if (StringUtils.isEmpty(comment_content) || StringUtils.isEmpty(score)) {
                    UIHelper.showToast(mContext, "请先评价后再提交!");
                } else {
                    confirm();
                }

            }
        });

    }

    /**
     * Keeps every row a run of checked boxes starting at box one. Checking box N checks boxes one
     * to N-1; unchecking box N unchecks boxes N+1 to five. Each setChecked call here fires this
     * listener again for that box, but a CompoundButton only notifies when its state actually
     * changes, so the cascade ends after one pass. Example: boxes one and two checked, the user
     * taps four, which checks one, two and three; three's own callback re-checks one and two,
     * which are already set, so the row ends at four.
     */
    CompoundButton.OnCheckedChangeListener checkBoxOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            switch (buttonView.getId()){
                // Box one has no lower boxes, so checking it needs no action; unchecking it clears
                // the whole row, which sets the row back to unrated.
                case R.id.quality_one: {//质量
                    if (!isChecked) {
                        quality_two.setChecked(false);
                        quality_three.setChecked(false);
                        quality_four.setChecked(false);
                        quality_five.setChecked(false);
                    }
                    break;
                }
                // Tapping a box that is already checked unchecks it. With a rating of four,
                // tapping box two unchecks three, four and five, leaving two.
                case R.id.quality_two: {
                    if (isChecked) {
                        quality_one.setChecked(true);
                    }else {
                        quality_three.setChecked(false);
                        quality_four.setChecked(false);
                        quality_five.setChecked(false);
                    }
                    break;
                }
                case R.id.quality_three: {
                    if (isChecked) {
                        quality_one.setChecked(true);
                        quality_two.setChecked(true);
                    }else {
                        quality_four.setChecked(false);
                        quality_five.setChecked(false);
                    }
                    break;
                }
                case R.id.quality_four: {
                    if (isChecked) {
                        quality_one.setChecked(true);
                        quality_two.setChecked(true);
                        quality_three.setChecked(true);
                    }else {
                        quality_five.setChecked(false);
                    }
                    break;
                }
                // Box five has nothing above it, so unchecking it leaves boxes one to four as they
                // are.
                case R.id.quality_five: {
                    if (isChecked) {
                        quality_one.setChecked(true);
                        quality_two.setChecked(true);
                        quality_three.setChecked(true);
                        quality_four.setChecked(true);
                    }
                    break;
                }
                // The service row follows the same rules as quality, within its own five boxes
                // only.
                case R.id.service_one: {//服务
                    if (!isChecked) {
                        service_two.setChecked(false);
                        service_three.setChecked(false);
                        service_four.setChecked(false);
                        service_five.setChecked(false);
                    }
                    break;
                }
                case R.id.service_two: {
                    if (isChecked) {
                        service_one.setChecked(true);
                    }else {
                        service_three.setChecked(false);
                        service_four.setChecked(false);
                        service_five.setChecked(false);
                    }
                    break;
                }
                case R.id.service_three: {
                    if (isChecked) {
                        service_one.setChecked(true);
                        service_two.setChecked(true);
                    }else {
                        service_four.setChecked(false);
                        service_five.setChecked(false);
                    }
                    break;
                }
                case R.id.service_four: {
                    if (isChecked) {
                        service_one.setChecked(true);
                        service_two.setChecked(true);
                        service_three.setChecked(true);
                    }else {
                        service_five.setChecked(false);
                    }
                    break;
                }
                case R.id.service_five: {
                    if (isChecked) {
                        service_one.setChecked(true);
                        service_two.setChecked(true);
                        service_three.setChecked(true);
                        service_four.setChecked(true);
                    }
                    break;
                }
                // The price row follows the same rules; no case touches another row, so the three
                // ratings stay independent.
                case R.id.price_one: {//价格
                    if (!isChecked) {
                        price_two.setChecked(false);
                        price_three.setChecked(false);
                        price_four.setChecked(false);
                        price_five.setChecked(false);
                    }
                    break;
                }
                case R.id.price_two: {
                    if (isChecked) {
                        price_one.setChecked(true);
                    }else {
                        price_three.setChecked(false);
                        price_four.setChecked(false);
                        price_five.setChecked(false);
                    }
                    break;
                }
                case R.id.price_three: {
                    if (isChecked) {
                        price_one.setChecked(true);
                        price_two.setChecked(true);
                    }else {
                        price_four.setChecked(false);
                        price_five.setChecked(false);
                    }
                    break;
                }
                case R.id.price_four: {
                    if (isChecked) {
                        price_one.setChecked(true);
                        price_two.setChecked(true);
                        price_three.setChecked(true);
                    }else {
                        price_five.setChecked(false);
                    }
                    break;
                }
                case R.id.price_five: {
                    if (isChecked) {
                        price_one.setChecked(true);
                        price_two.setChecked(true);
                        price_three.setChecked(true);
                        price_four.setChecked(true);
                    }
                    break;
                }
            }

        }
    };


    /**
     * 提交评价内容
     */
    private void confirm() {
        // The handler is created before the request is sent; its onSuccess runs once the server
        // replies.
        CustomResponseHandler handler = new CustomResponseHandler(this, true) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String content) {
                super.onSuccess(statusCode, headers, content);

                Log.d("zd", content);
                // When isSuccessJSONResult returns true, this branch treats the call as accepted. It
                // clears and locks the text field, since a null key listener stops typing, and
                // shows the bottom bar. After 2000 ms it shows the server msg, posts the status
                // string on the EventBus and opens ChangePlanActivityNew on tab 3. It then closes
                // this screen.
                if (JsonParseUtils.isSuccessJSONResult(content)) {
                    et_comment_content.setText("");
                    et_comment_content.setKeyListener(null);
                    et_comment_content.setHint("");
                    comment_bottom_linearlayout.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            UIHelper.showToast(mContext, JsonParseUtils.getString(content, "msg"));
                            EventBus.getDefault().post(JsonParseUtils.getString(content, "status"));
                            Intent intent = new Intent(EvaluationActivity.this, ChangePlanActivityNew.class);
                            intent.putExtra("selectTab", 3);
                            startActivity(intent);
                            finish();

                        }
                    }, 2000);


                } else {
                    // Any reply that isSuccessJSONResult rejects ends here; the form stays filled
                    // and editable, so the user can tap submit again.
                    UIHelper.showToast(mContext, "评价失败");
                }
            }
        };
        RequestParams params = new RequestParams();
        // companyId and distributorManageId are read from static fields on AppContext at send time
        // and must already be set when this runs.
        params.put("companyId", AppContext.companyId);
        params.put("distributorManageId", AppContext.distributorManageId);
        params.put("deliveryOrderId", deliveryOrderId);
        // getScore reads the boxes as they are now, so the score sent is the one that passed the
        // check in the submit listener.
        params.put("score", getScore());
        // Calling getDifferentialAssessment here also records its usage counts, once for each
        // submit that reaches confirm.
        params.put("differentialAssessment", getDifferentialAssessment());
        params.put("differentialEvaluation", et_comment_content.getText().toString());
        // getScore is run a second time only for this log line; it returns the same string because
        // the boxes have not changed in between.
        LogUtil.d("score", getScore() + "");

        // The call returns before the reply arrives; the screen stays open until the success
        // branch's delayed task calls finish().
        RequstClient.AppAboutDeliveryOrder(params, handler);
    }

    /**
     * 获取评价分数
     */
    private String getScore() {

        // Builds one token per rated row in the order quality, service, price, each ending in a
        // comma, and then strips the final comma.
        StringBuilder totalScore = new StringBuilder();
        // A row with no checked box adds "" and so leaves no token; if all three rows are empty
        // the result is "".
        String qualityScore = "",serviceScore = "",priceScore = "";
        //质量
        if (quality_one.isChecked()) {
            // Each later check overwrites the earlier one, so the highest checked box sets the
            // token. Rows kept full from box one by the listener give the same result as counting
            // the boxes.
            qualityScore = "zl_hbmy,";
        }
        if (quality_two.isChecked()) {
            qualityScore = "zl_bmy,";
        }
        if (quality_three.isChecked()) {
            qualityScore = "zl_yb,";
        }
        if (quality_four.isChecked()) {
            qualityScore = "zl_my,";
        }
        if (quality_five.isChecked()) {
            qualityScore = "zl_hmy,";
        }
        //服务
        if (service_one.isChecked()) {
            serviceScore = "fw_hbmy,";
        }
        if (service_two.isChecked()) {
            serviceScore = "fw_bmy,";
        }
        if (service_three.isChecked()) {
            serviceScore = "fw_yb,";
        }
        if (service_four.isChecked()) {
            serviceScore = "fw_my,";
        }
        if (service_five.isChecked()) {
            serviceScore = "fw_hmy,";
        }
        //价格
        if (price_one.isChecked()) {
            priceScore = "jg_hbmy,";
        }
        if (price_two.isChecked()) {
            priceScore = "jg_bmy,";
        }
        if (price_three.isChecked()) {
            priceScore = "jg_yb,";
        }
        if (price_four.isChecked()) {
            priceScore = "jg_my,";
        }
        if (price_five.isChecked()) {
            priceScore = "jg_hmy,";
        }
        // Example: quality up to box three, service empty, price up to box two gives
        // "zl_yb,jg_bmy,", which the step below trims to "zl_yb,jg_bmy"; initData can read that
        // string back.
        totalScore.append(qualityScore);
        totalScore.append(serviceScore);
        totalScore.append(priceScore);
        // nothing checked leaves no trailing comma to remove
        int lastComma = totalScore.lastIndexOf(",");
        if (lastComma >= 0) {
            totalScore.deleteCharAt(lastComma);
        }
        return totalScore.toString();
    }

    /**
     * 质量差异化评价
     * */
    class CheckBoxListener implements CompoundButton.OnCheckedChangeListener{
        int type;
        int totalValue;
        public CheckBoxListener(int type){
            this.type = type;
            Log.d("zd","type   ==  "+type);
        }
        @Override
        public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
            CountUserClickAPI.saveUserEfficiency(EvaluationActivity.this, "1040");
            Log.d("zd","arg1 = "+arg1+"   == "+type);
            if (arg1) {
                if (type==1) {
                    imgbtn_hpmy.setChecked(true);
                    imgbtn_bmy.setChecked(false);
                    imgbtn_yb.setChecked(false);
                    imgbtn_my.setChecked(false);
                    imgbtn_hmy.setChecked(false);
                }else if(type==2){
                    imgbtn_hpmy.setChecked(true);
                    imgbtn_bmy.setChecked(true);
                    imgbtn_yb.setChecked(false);
                    imgbtn_my.setChecked(false);
                    imgbtn_hmy.setChecked(false);
                }else if(type==3){
                    imgbtn_hpmy.setChecked(true);
                    imgbtn_bmy.setChecked(true);
                    imgbtn_yb.setChecked(true);
                    imgbtn_my.setChecked(false);
                    imgbtn_hmy.setChecked(false);
                    ll_bmy.setVisibility(View.INVISIBLE);
                    ll_edit.setVisibility(View.INVISIBLE);
                }else if(type==4){
                    imgbtn_hpmy.setChecked(true);
                    imgbtn_bmy.setChecked(true);
                    imgbtn_yb.setChecked(true);
                    imgbtn_my.setChecked(true);
                    imgbtn_hmy.setChecked(false);
                }else if(type==5){
                    imgbtn_hpmy.setChecked(true);
                    imgbtn_bmy.setChecked(true);
                    imgbtn_yb.setChecked(true);
                    imgbtn_my.setChecked(true);
                    imgbtn_hmy.setChecked(true);
                }
            }else {
                if (type==1) {
                    imgbtn_hpmy.setChecked(false);
                    imgbtn_bmy.setChecked(false);
                    imgbtn_yb.setChecked(false);
                    imgbtn_my.setChecked(false);
                    imgbtn_hmy.setChecked(false);
                }else if(type==2){
                    imgbtn_hpmy.setChecked(true);
                    imgbtn_bmy.setChecked(false);
                    imgbtn_yb.setChecked(false);
                    imgbtn_my.setChecked(false);
                    imgbtn_hmy.setChecked(false);
                }else if(type==3){
                    imgbtn_hpmy.setChecked(true);
                    imgbtn_bmy.setChecked(true);
                    imgbtn_yb.setChecked(false);
                    imgbtn_my.setChecked(false);
                    imgbtn_hmy.setChecked(false);
                    ll_bmy.setVisibility(View.VISIBLE);
                    ll_edit.setVisibility(View.VISIBLE);
                }else if(type==4){
                    imgbtn_hpmy.setChecked(true);
                    imgbtn_bmy.setChecked(true);
                    imgbtn_yb.setChecked(true);
                    imgbtn_my.setChecked(false);
                    imgbtn_hmy.setChecked(false);
                }else if(type==5){
                    imgbtn_hpmy.setChecked(true);
                    imgbtn_bmy.setChecked(true);
                    imgbtn_yb.setChecked(true);
                    imgbtn_my.setChecked(true);
                    imgbtn_hmy.setChecked(false);
                }
            }
        }
    }
    /**
     * 选择评价标签和统计
     * */
    class CheckBoxListener1 implements CompoundButton.OnCheckedChangeListener{

        int type;
        public CheckBoxListener1(int type){
            this.type = type;
        }
        @Override
        public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
            switch (type) {
                case 6: //质量评价
                    CountUserClickAPI.saveUserEfficiency(EvaluationActivity.this, "1043");
                    break;
                case 7: //服务评价
                    CountUserClickAPI.saveUserEfficiency(EvaluationActivity.this, "1042");
                    break;
                case 8: //价格评价
                    CountUserClickAPI.saveUserEfficiency(EvaluationActivity.this, "1041");
                    break;
            };
        }
    }
    /**获取差异化评价（拼接）*/
    private String getDifferentialAssessment(){
        // Adds a row's label when that row's first box is checked, which holds whenever the row
        // has any rating, because the listener never leaves a higher box checked without box one.
        StringBuffer sb = new StringBuffer();
        if(quality_one.isChecked()){
            sb.append("质量,");
            // Each rated row also records one usage count under its own code through
            // CountUserClickAPI, so calling this method has side effects beyond returning a value.
            CountUserClickAPI.saveUserEfficiency(EvaluationActivity.this, "1043");
        }
        if(service_one.isChecked()){
            sb.append("服务,");
            CountUserClickAPI.saveUserEfficiency(EvaluationActivity.this, "1042");
        }
        if(price_one.isChecked()){
            sb.append("价格,");
            CountUserClickAPI.saveUserEfficiency(EvaluationActivity.this, "1041");
        }
        // With no rated rows the method returns null, not an empty string.
        String result = null;
        if (sb.length() > 0) {
            // Drops the trailing comma: quality and price rated give "质量,价格," and return "质量,价格".
            result = sb.substring(0, sb.length() - 1);
        }
        return result;
    }



}
