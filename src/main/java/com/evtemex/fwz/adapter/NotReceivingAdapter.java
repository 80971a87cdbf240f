/*
 * Lists delivery orders in one of two modes, chosen by the type passed to the constructor. When
 * the type equals ReceivingManagementActivity.NOTRECEIVING, rows hide the rating button and
 * divider, and a tap opens NotBillofLadingDetailActivity. Any other type shows the button and
 * divider and opens AlreadyBillofLadingDetailActivity. Rows arrive through clear and add, and each
 * of these redraws the list. Taps on the question and rating buttons are logged with
 * CountUserClickAPI and passed to the QuestionCallBack set by setQuestionCallBackListener, which
 * must be set before those buttons are tapped.
 */
package com.evtemex.fwz.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtemex.fwz.R;
import com.evtemex.fwz.activity.receiving.AlreadyBillofLadingDetailActivity;
import com.evtemex.fwz.activity.receiving.NotBillofLadingDetailActivity;
import com.evtemex.fwz.activity.receiving.ReceivingManagementActivity;
import com.evtemex.fwz.bean.RecevingBean;
import com.evtemex.fwz.util.CountUserClickAPI;
import com.evtemex.fwz.util.StringUtils;
import com.evtemex.fwz.wight.MyListView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * 未提货adapter
 */
public class NotReceivingAdapter extends BaseAdapter {
    
    /**
     * Owned by the adapter and starts empty, so getCount needs no null check. Only clear and add
     * change it.
     */
    private List<RecevingBean.RecevingItemEntity> datas = new ArrayList<RecevingBean.RecevingItemEntity>();
    
    private Context context;
    
    /**
     * Compared with ReceivingManagementActivity.NOTRECEIVING on every bind to pick the row mode.
     * It stays fixed for the adapter's life.
     */
    private int type;
    public NotReceivingAdapter( Context context , int type) {
        this.context = context;
        this.type = type;
    }
    
    public void clear() {
      datas.clear();
      notifyDataSetChanged();
    }
    
    /**
     * Appends to the current rows instead of replacing them, so a paged load can call it
     * repeatedly. Call clear first to show a fresh list.
     */
    public void add(ArrayList<RecevingBean.RecevingItemEntity> data) {
        datas.addAll(data);
        notifyDataSetChanged();
      }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.layout_item_notreceiving, null);
            holder.number = convertView.findViewById(R.id.number);
            
            holder.text_question = convertView.findViewById(R.id.btn_question);
            holder.line = convertView.findViewById(R.id.line);
            holder.text_comment = convertView.findViewById(R.id.evaluation_btn);
            holder.time1 = convertView.findViewById(R.id.time1);
            // Stores the ViewHolder in the row's tag so that a recycled row skips the findViewById
            // calls.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final RecevingBean.RecevingItemEntity entity = datas.get(position);
        holder.number.setText(entity.deliveryNumber);
        holder.time1.setText(entity.createDate2);
        // A score of "0" (not yet rated) shows "评价"; any other score shows "已评价".
        if("0".equals(entity.score)){
            holder.text_comment.setText("评价");
        } else {
            holder.text_comment.setText("已评价");
        }
        // Both branches set visibility and listeners explicitly, because a recycled row can still
        // carry another row's state.
        if(ReceivingManagementActivity.NOTRECEIVING == type){
            holder.line.setVisibility(View.GONE);
            holder.text_comment.setVisibility(View.GONE);
            // The listener captures this position's entity. Setting it again on every bind stops a
            // recycled row from opening the previous item's order id.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    context.startActivity(new Intent(context, NotBillofLadingDetailActivity.class).putExtra("deliveryOrderId", entity.id));
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        } else {
            holder.line.setVisibility(View.VISIBLE);
            holder.text_comment.setVisibility(View.VISIBLE);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    context.startActivity(new Intent(context, AlreadyBillofLadingDetailActivity.class).putExtra("deliveryOrderId", entity.id));
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            // Passes the order id, the current score and the two differential fields to
            // EvaluateCallBack. The listener is set only in this mode, where the button is
            // visible.
            holder.text_comment.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                  NBSEventTraceEngine.onClickEventEnter(v, this);
                  CountUserClickAPI.saveUserEfficiency(context, "1035");
                  mCallBack.EvaluateCallBack(entity.id, entity.score,entity.differentialAssessment,entity.differentialEvaluation);
                  NBSEventTraceEngine.onClickEventExit();
              }
          });
        }
        // The tag holds the position this bind used. The handler calls QuestionCallBack with the
        // order id and delivery number only when that tag matches the captured position, and both
        // are set in the same bind.
        holder.text_question.setTag(position);
        holder.text_question.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                CountUserClickAPI.saveUserEfficiency(context, "1033");
                int index = (Integer) v.getTag();
                if(index == position){
                    mCallBack.QuestionCallBack(entity.id, entity.deliveryNumber);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        
        return convertView;
    }
    
    /**
     * Holds the views of one row. Only number, time1, text_question, text_comment and line are
     * assigned in getView.
     */
    class ViewHolder {
      TextView number,totalmoney,time1,time2,text_question,text_comment;
      MyListView mListView;
      View line;
    }
    
    /**
     * A single public listener shared by every row, receiving both question and rating taps.
     */
    public QuestionCallBack mCallBack;

    public void setQuestionCallBackListener(QuestionCallBack mCallBack) {
        this.mCallBack = mCallBack;
    }

    /**
     * Implemented by the screen that hosts the list. It receives the id, score and assessment
     * strings exactly as they are held in the RecevingItemEntity.
     */
    public interface QuestionCallBack {
        void QuestionCallBack(String deliveryOrderId, String deliveryNumber);
        void EvaluateCallBack(String id, String score,String differentialAssessment,String differentialEvaluation);
    }

}
