/*
 * Holds the views of a message list row: a layout, head image, name, time and text, each in a
 * plain and a My variant.
 */
package com.evtemex.fwz.base;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * ClassName:MsgViewHolder
 * Function: 留言列表Item的视图控制类
 *
 */
public class MsgViewHolder {
    public LinearLayout lly, llyMy;
    public ImageView ivHead, ivHeadMy;
    public TextView tvName, tvTime, tvNameMy, tvTimeMy, tvMsg, tvMsgMy;
}
