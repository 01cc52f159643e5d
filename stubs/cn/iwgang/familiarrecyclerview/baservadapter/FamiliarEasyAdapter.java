// Stand-in for FamiliarRecyclerView (cn.iwgang:familiarrecyclerview, not served by any registry):
// a RecyclerView adapter over a list that inflates one row layout; subclasses bind rows through
// onBindViewHolder and look up the row's views with ViewHolder.findView.
package cn.iwgang.familiarrecyclerview.baservadapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class FamiliarEasyAdapter<T> extends RecyclerView.Adapter<FamiliarEasyAdapter.ViewHolder> {

    protected Context mContext;
    protected List<T> mData;
    private final int layoutId;

    public FamiliarEasyAdapter(Context context, int layoutId, List<T> data) {
        this.mContext = context;
        this.layoutId = layoutId;
        this.mData = data;
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(layoutId, parent, false));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final SparseArray<View> views = new SparseArray<>();

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @SuppressWarnings("unchecked")
        public <V extends View> V findView(int id) {
            View view = views.get(id);
            if (view == null) {
                view = itemView.findViewById(id);
                views.put(id, view);
            }
            return (V) view;
        }
    }
}
