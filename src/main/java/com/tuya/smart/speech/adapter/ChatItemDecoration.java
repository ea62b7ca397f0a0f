/*
 * Adds a 12dp top gap, converted to pixels once at construction, to every chat row except the one
 * at the adapter's last position.
 */
package com.tuya.smart.speech.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import unnamed.DensityUtil;

/**
 * Space between messages. The list is laid out in reverse, so each message but the oldest gets the
 * space above it.
 */
public class ChatItemDecoration extends RecyclerView.ItemDecoration {
    private final int mSpace;
    private final ChatAdapter mAdapter;

    public ChatItemDecoration(Context context, ChatAdapter adapter) {
        mSpace = DensityUtil.dipToPx(context, 12);
        mAdapter = adapter;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // NO_POSITION covers a view being removed. With 3 items, positions 0 and 1 get the gap and
        // position 2, the oldest, gets none; the count is read on every call, so a new message
        // moves the cut-off.
        if (position != RecyclerView.NO_POSITION && position < mAdapter.getItemCount() - 1) {
            outRect.top = mSpace;
        }
    }
}
