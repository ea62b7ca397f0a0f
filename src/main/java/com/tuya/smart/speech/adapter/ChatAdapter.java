/*
 * Keeps chat messages in an in-memory list, newest first, and shows each one as a single TextView
 * row in a RecyclerView. addMessage puts new messages at index 0, and removeFirstMessage drops the
 * last element, which is the oldest. updateMessage and isContain match stored messages by
 * timestamp, while getPosition matches them by text. After each change the adapter sends the
 * matching notify call so the list redraws.
 */
package com.tuya.smart.speech.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tuya.smart.speech.R;
import com.tuya.smart.speech.bean.MessageBean;

import java.util.ArrayList;
import java.util.List;

public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.ChatViewHolder> {
    private final LayoutInflater mLayoutInflater;
    private final float mNormalMessageFontSize;
    private final float mOldMessageFontSize;

    /**
     * List index equals adapter position, so index 0 is always the most recent message added.
     */
    private List<MessageBean> mDataList;
    private Context mContext;

    public ChatAdapter(Context context) {
        this.mLayoutInflater = LayoutInflater.from(context);
        this.mDataList = new ArrayList<>();
        this.mContext = context;
        mNormalMessageFontSize = 18.0f;
        mOldMessageFontSize = 16.0f;
    }

    public void clearMessage() {
        mDataList.clear();
        notifyDataSetChanged();
    }

    public void addMessage(MessageBean message) {
        mDataList.add(0, message);
        notifyItemInserted(0);
    }

    /**
     * Copies the new text into the first stored message with the same timestamp and keeps that
     * stored object. If nothing matches, the list is left unchanged and no refresh is sent.
     */
    public void updateMessage(MessageBean message) {
        int position = -1;
        for (int i = 0; i < mDataList.size(); i++) {
            if (mDataList.get(i).getTimeStamp() == message.getTimeStamp()) {
                mDataList.get(i).setText(message.getText());
                position = i;
                break;
            }
        }
        if (position != -1) {
            // Every row is redrawn, not just the changed one.
            notifyDataSetChanged();
        }
    }

    /**
     * Linear scan; returns true as soon as any stored message has this timestamp.
     */
    public boolean isContain(long timeStamp) {
        int position = -1;
        for (int i = 0; i < mDataList.size(); i++) {
            if (mDataList.get(i).getTimeStamp() == timeStamp) {
                position = i;
                break;
            }
        }
        return position != -1;
    }

    /**
     * Returns the index of the first message whose text equals the argument, or -1 when none does
     * or the list is empty.
     */
    public int getPosition(String text) {
        int position = -1;
        for (int i = 0; i < mDataList.size(); i++) {
            if (mDataList.get(i).getText().equals(text)) {
                position = i;
                break;
            }
        }
        return position;
    }

    // New messages are inserted at the head, so the oldest one is at the end of the list.
    public void removeFirstMessage() {
        if (!mDataList.isEmpty()) {
            // With three messages, position 2 is removed, which is the oldest one.
            int position = mDataList.size() - 1;
            mDataList.remove(position);
            notifyItemRemoved(position);
        }
    }

    @Override
    public ChatViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ChatViewHolder(this.mLayoutInflater.inflate(R.layout.speech_list_item_chat, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ChatViewHolder chatViewHolder, int position) {
        chatViewHolder.update(position);
    }

    @Override
    public int getItemCount() {
        return this.mDataList.size();
    }

    /**
     * Casts the inflated row root to TextView, so the item layout's root view must be a TextView.
     */
    class ChatViewHolder extends RecyclerView.ViewHolder {
        TextView mTv;

        public ChatViewHolder(View itemView) {
            super(itemView);
            mTv = (TextView) itemView;
        }

        public void update(int position) {
            // The tag stores the position this view was last bound to.
            mTv.setTag(position);

            MessageBean messageBean = mDataList.get(position);
            mTv.setTextColor(mContext.getResources().getColor(R.color.black));
            mTv.setTextSize(mNormalMessageFontSize);
            mTv.setText(messageBean.getText());
        }
    }
}
