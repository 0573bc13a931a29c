/*
 * Forwards a click on a server row to the adapter's onItemClick callback, passing the row's
 * current adapter position.
 */
package app.listener;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fast.free.vpn.smooth.smoothui.SmoothSelectLineActivity;

public final class LineItemClickListener implements View.OnClickListener {
    public final SmoothSelectLineActivity.SmoothServerAdapter adapter;
    public final SmoothSelectLineActivity.SmoothServerAdapter.ServerViewHolder holder;

    @Override
    public final void onClick(View v) {
        SmoothSelectLineActivity.SmoothServerAdapter adapter = this.adapter;
        RecyclerView.ViewHolder holder = this.holder;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(adapter, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(holder, "$this_apply");
        // The callback is read at click time rather than at construction, so a callback set on the
        // adapter later is still used. When it is null, the click does nothing.
        kotlin.jvm.functions.Function1<Integer, kotlin.Unit> callback = adapter.onItemClick;
        if (callback != null) {
            // The position is taken at click time, so it reflects any moves since binding. It can
            // be RecyclerView.NO_POSITION (-1) if the holder is no longer bound.
            callback.invoke(holder.getAdapterPosition());
        }
    }

    public LineItemClickListener(SmoothSelectLineActivity.SmoothServerAdapter adapter, SmoothSelectLineActivity.SmoothServerAdapter.ServerViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }
}
