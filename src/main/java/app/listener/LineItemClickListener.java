package app.listener;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fast.free.vpn.smooth.smoothui.SmoothSelectLineActivity;

/**
 * Forwards a row click to the adapter's onItemClick with the row position.
 */
public final class LineItemClickListener implements View.OnClickListener {
    public final SmoothSelectLineActivity.SmoothServerAdapter adapter;
    public final SmoothSelectLineActivity.SmoothServerAdapter.ServerViewHolder holder;

    @Override
    public final void onClick(View v) {
        SmoothSelectLineActivity.SmoothServerAdapter adapter = this.adapter;
        RecyclerView.c0_2 holder = this.holder;
        p4.a0_2.h(adapter, "this$0");
        p4.a0_2.h(holder, "$this_apply");
        g4.l_2<Integer, w3.m_2> callback = adapter.onItemClick;
        // With no callback set, the click is ignored.
        if (callback != null) {
            // The position is read at click time, not bind time, so it tracks moves. It may be -1
            // while the holder has no adapter position.
            callback.invoke(holder.getAdapterPosition());
        }
    }

    public LineItemClickListener(SmoothSelectLineActivity.SmoothServerAdapter adapter, SmoothSelectLineActivity.SmoothServerAdapter.ServerViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }
}
