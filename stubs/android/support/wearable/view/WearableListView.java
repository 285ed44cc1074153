// Stand-in for the Wear support library, written from this app's calls: a vertical list that shows
// one item view per adapter item, in order, with the first item in the centre, and reports taps.
package android.support.wearable.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class WearableListView extends LinearLayout
{
    private ClickListener mClickListener;

    public WearableListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAdapter(Adapter adapter)
    {
        removeAllViews();
        for (int position = 0; position < adapter.getItemCount(); position++)
        {
            // Every item gets its own holder, made with view type 0, unlike the real
            // RecyclerView-based list, which makes and rebinds only the views it needs.
            final ViewHolder holder = adapter.onCreateViewHolder(this, 0);
            holder.mPosition = position;
            adapter.onBindViewHolder(holder, position);
            holder.itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (mClickListener != null)
                    {
                        mClickListener.onClick(holder);
                    }
                }
            });
            if (holder.itemView instanceof OnCenterProximityListener)
            {
                OnCenterProximityListener item = (OnCenterProximityListener) holder.itemView;
                // Centre state is set once, without animation; the real list changes it as it
                // scrolls.
                if (position == 0)
                {
                    item.onCenterPosition(false);
                }
                else
                {
                    item.onNonCenterPosition(false);
                }
            }
            addView(holder.itemView);
        }
    }

    public void setClickListener(ClickListener listener)
    {
        mClickListener = listener;
    }

    public abstract static class Adapter
    {
        public abstract ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(ViewHolder holder, int position);

        public abstract int getItemCount();
    }

    public static class ViewHolder
    {
        public final View itemView;
        private int mPosition;

        public ViewHolder(View itemView)
        {
            this.itemView = itemView;
        }

        public int getPosition()
        {
            return mPosition;
        }
    }

    public interface ClickListener
    {
        void onClick(ViewHolder viewHolder);

        /**
         * This stub never calls this.
         */
        void onTopEmptyRegionClick();
    }

    public interface OnCenterProximityListener
    {
        void onCenterPosition(boolean animate);

        void onNonCenterPosition(boolean animate);
    }
}
